// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the runtime
// permission android.permission.READ_EXTERNAL_STORAGE.
package com.hjq.permissions.permission.dangerous;

public class ReadExternalStoragePermission extends StandardDangerousPermission {
    public ReadExternalStoragePermission() {
        super("android.permission.READ_EXTERNAL_STORAGE", "storage", 16);
    }
}

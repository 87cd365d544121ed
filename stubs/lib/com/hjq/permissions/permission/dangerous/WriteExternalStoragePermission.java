// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the runtime
// permission android.permission.WRITE_EXTERNAL_STORAGE.
package com.hjq.permissions.permission.dangerous;

public class WriteExternalStoragePermission extends StandardDangerousPermission {
    public WriteExternalStoragePermission() {
        super("android.permission.WRITE_EXTERNAL_STORAGE", "storage", 4);
    }
}

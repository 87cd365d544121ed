// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: all-files access, checked with Environment.isExternalStorageManager.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

/**
 * Below Android 11 this counts as granted; XXPermissions asks for storage read and write instead.
 */
public class ManageExternalStoragePermission extends SpecialPermission {
    public ManageExternalStoragePermission() {
        super("android.permission.MANAGE_EXTERNAL_STORAGE", 30);
    }

    @Override
    protected boolean isGranted(Context context) {
        return Environment.isExternalStorageManager();
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri(context));
    }
}

// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: changing system settings, checked with Settings.System.canWrite.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class WriteSettingsPermission extends SpecialPermission {
    public WriteSettingsPermission() {
        super("android.permission.WRITE_SETTINGS", 23);
    }

    @Override
    protected boolean isGranted(Context context) {
        return Settings.System.canWrite(context);
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(context));
    }
}

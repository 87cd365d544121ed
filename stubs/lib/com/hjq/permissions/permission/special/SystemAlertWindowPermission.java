// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: drawing over other apps, checked with Settings.canDrawOverlays.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SystemAlertWindowPermission extends SpecialPermission {
    public SystemAlertWindowPermission() {
        super("android.permission.SYSTEM_ALERT_WINDOW", 23);
    }

    @Override
    protected boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(context));
    }
}

// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: full-screen notifications, checked with NotificationManager.canUseFullScreenIntent.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.app.NotificationManager;
import android.provider.Settings;

public class UseFullScreenIntentPermission extends SpecialPermission {
    public UseFullScreenIntentPermission() {
        super("android.permission.USE_FULL_SCREEN_INTENT", 34);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getSystemService(NotificationManager.class).canUseFullScreenIntent();
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, packageUri(context));
    }
}

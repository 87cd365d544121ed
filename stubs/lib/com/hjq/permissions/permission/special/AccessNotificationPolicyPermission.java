// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: Do Not Disturb access, checked with NotificationManager.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.app.NotificationManager;
import android.provider.Settings;

public class AccessNotificationPolicyPermission extends SpecialPermission {
    public AccessNotificationPolicyPermission() {
        super("android.permission.ACCESS_NOTIFICATION_POLICY", 23);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
    }
}

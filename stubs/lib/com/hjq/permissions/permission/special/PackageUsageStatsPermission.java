// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: usage access, checked with AppOpsManager.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.app.AppOpsManager;
import android.provider.Settings;

public class PackageUsageStatsPermission extends SpecialPermission {
    public PackageUsageStatsPermission() {
        super("android.permission.PACKAGE_USAGE_STATS", 21);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }
}

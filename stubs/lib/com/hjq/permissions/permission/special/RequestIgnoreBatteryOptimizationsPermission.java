// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: leaving battery optimisation, checked with PowerManager.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

public class RequestIgnoreBatteryOptimizationsPermission extends SpecialPermission {
    public RequestIgnoreBatteryOptimizationsPermission() {
        super("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", 23);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(context));
    }
}

// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: exact alarms, checked with AlarmManager.canScheduleExactAlarms.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.app.AlarmManager;
import android.provider.Settings;

public class ScheduleExactAlarmPermission extends SpecialPermission {
    public ScheduleExactAlarmPermission() {
        super("android.permission.SCHEDULE_EXACT_ALARM", 31);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri(context));
    }
}

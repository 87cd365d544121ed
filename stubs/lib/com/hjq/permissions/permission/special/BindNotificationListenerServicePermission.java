// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the app's notification listener switched on, checked with NotificationManager. Read
// back from a parcel as the service's class name.
package com.hjq.permissions.permission.special;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.app.NotificationManager;
import android.provider.Settings;

public class BindNotificationListenerServicePermission extends SpecialPermission {
    private final String serviceClassName;

    public BindNotificationListenerServicePermission(Parcel in) {
        super("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", 18);
        this.serviceClassName = in.readString();
    }

    private ComponentName component(Context context) {
        return new ComponentName(context.getPackageName(),
                serviceClassName == null ? "" : serviceClassName);
    }

    @Override
    protected boolean isGranted(Context context) {
        return serviceClassName != null && context.getSystemService(NotificationManager.class)
                .isNotificationListenerAccessGranted(component(context));
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceClassName);
    }
}

// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the app's accessibility service switched on, read from the secure settings. Read
// back from a parcel as the service's class name.
package com.hjq.permissions.permission.special;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;

public class BindAccessibilityServicePermission extends SpecialPermission {
    private final String serviceClassName;

    public BindAccessibilityServicePermission(Parcel in) {
        super("android.permission.BIND_ACCESSIBILITY_SERVICE", 16);
        this.serviceClassName = in.readString();
    }

    private ComponentName component(Context context) {
        return new ComponentName(context.getPackageName(),
                serviceClassName == null ? "" : serviceClassName);
    }

    @Override
    protected boolean isGranted(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return enabled != null && serviceClassName != null && enabled.contains(component(context).flattenToString());
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceClassName);
    }
}

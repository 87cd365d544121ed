// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the app's device admin receiver active, checked with DevicePolicyManager. Read
// back from a parcel as the service's class name.
package com.hjq.permissions.permission.special;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.app.admin.DevicePolicyManager;

public class BindDeviceAdminPermission extends SpecialPermission {
    private final String serviceClassName;

    public BindDeviceAdminPermission(Parcel in) {
        super("android.permission.BIND_DEVICE_ADMIN", 8);
        this.serviceClassName = in.readString();
    }

    private ComponentName component(Context context) {
        return new ComponentName(context.getPackageName(),
                serviceClassName == null ? "" : serviceClassName);
    }

    @Override
    protected boolean isGranted(Context context) {
        return serviceClassName != null
                && context.getSystemService(DevicePolicyManager.class).isAdminActive(component(context));
    }

    @Override
    protected Intent settingsIntent(Context context) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component(context));
        return intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceClassName);
    }
}

// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: a runtime
// (dangerous) permission, checked with checkSelfPermission and asked for with requestPermissions.
// Before the Android version that brought it in, it counts as granted.
package com.hjq.permissions.permission.dangerous;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.BasePermission;

public class StandardDangerousPermission extends BasePermission {
    private final String name;
    private final String group;
    private final int fromAndroidVersion;

    public StandardDangerousPermission(String name, String group, int fromAndroidVersion) {
        this.name = name;
        this.group = group;
        this.fromAndroidVersion = fromAndroidVersion;
    }

    @Override
    public String getPermissionName() {
        return name;
    }

    @Override
    public int getFromAndroidVersion() {
        return fromAndroidVersion;
    }

    @Override
    public PermissionChannel getPermissionChannel(Context context) {
        return PermissionChannel.REQUEST_PERMISSIONS;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        return belowFromVersion()
                || context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(group);
        dest.writeInt(fromAndroidVersion);
    }
}

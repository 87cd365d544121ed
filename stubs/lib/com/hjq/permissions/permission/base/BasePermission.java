// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: what all
// permissions share.
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasePermission implements IPermission {
    @Override
    public List<IPermission> getOldPermissions() {
        return Collections.emptyList();
    }

    protected boolean belowFromVersion() {
        return Build.VERSION.SDK_INT < getFromAndroidVersion();
    }

    /** This app's details page in the system settings. */
    protected static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
        List<Intent> intents = new ArrayList<>();
        intents.add(appDetailsIntent(context));
        return intents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IPermission && getPermissionName().equals(((IPermission) o).getPermissionName());
    }

    @Override
    public int hashCode() {
        return getPermissionName().hashCode();
    }

    @Override
    public String toString() {
        return getPermissionName();
    }
}

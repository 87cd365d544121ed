// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: a permission
// the user grants on a settings screen; it is asked for by opening that screen.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.BasePermission;

import java.util.ArrayList;
import java.util.List;

public abstract class SpecialPermission extends BasePermission {
    private final String name;
    private final int fromAndroidVersion;

    protected SpecialPermission(String name, int fromAndroidVersion) {
        this.name = name;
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
        return PermissionChannel.START_ACTIVITY;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        return belowFromVersion() || isGranted(context);
    }

    /** The real check, on an Android version that has this permission. */
    protected abstract boolean isGranted(Context context);

    /** The settings screen for this permission, or null when there is none. */
    protected abstract Intent settingsIntent(Context context);

    protected static Uri packageUri(Context context) {
        return Uri.fromParts("package", context.getPackageName(), null);
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
        List<Intent> intents = new ArrayList<>();
        Intent own = belowFromVersion() ? null : settingsIntent(context);
        if (own != null) {
            intents.add(own);
        }
        intents.add(appDetailsIntent(context));
        return intents;
    }
}

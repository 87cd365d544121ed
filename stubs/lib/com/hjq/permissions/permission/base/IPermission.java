// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: one permission
// the app can check and ask for.
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.hjq.permissions.permission.PermissionChannel;

import java.util.List;

public interface IPermission extends Parcelable {
    String getPermissionName();

    /** The Android API level from which this permission exists. */
    int getFromAndroidVersion();

    PermissionChannel getPermissionChannel(Context context);

    boolean isGrantedPermission(Context context);

    /** Settings screens where the user can grant it by hand, most specific first. */
    List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest);

    /** Permissions that stand for this one on older Android versions (may be empty). */
    List<IPermission> getOldPermissions();
}

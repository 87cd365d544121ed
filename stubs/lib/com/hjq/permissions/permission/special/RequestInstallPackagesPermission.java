// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: installing packages, checked with PackageManager.canRequestPackageInstalls.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class RequestInstallPackagesPermission extends SpecialPermission {
    public RequestInstallPackagesPermission() {
        super("android.permission.REQUEST_INSTALL_PACKAGES", 26);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri(context));
    }
}

// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: picture-in-picture, checked with AppOpsManager.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.app.AppOpsManager;

public class PictureInPicturePermission extends SpecialPermission {
    public PictureInPicturePermission() {
        super("android.permission.PICTURE_IN_PICTURE", 26);
    }

    @Override
    protected boolean isGranted(Context context) {
        return context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", packageUri(context));
    }
}

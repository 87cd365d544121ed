// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: media management, checked with MediaStore.canManageMedia.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;

public class ManageMediaPermission extends SpecialPermission {
    public ManageMediaPermission() {
        super("android.permission.MANAGE_MEDIA", 31);
    }

    @Override
    protected boolean isGranted(Context context) {
        return MediaStore.canManageMedia(context);
    }

    @Override
    protected Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA, packageUri(context));
    }
}

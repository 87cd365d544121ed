// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: the runtime
// permission READ_MEDIA_IMAGES; before Android 13 reading images needs READ_EXTERNAL_STORAGE instead.
package com.hjq.permissions.permission.dangerous;

import android.content.Context;
import android.os.Build;

import com.hjq.permissions.permission.base.IPermission;

import java.util.Collections;
import java.util.List;

public class ReadMediaImagesPermission extends StandardDangerousPermission {
    private final ReadExternalStoragePermission old = new ReadExternalStoragePermission();

    public ReadMediaImagesPermission() {
        super("android.permission.READ_MEDIA_IMAGES", "images", 33);
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        if (Build.VERSION.SDK_INT < getFromAndroidVersion()) {
            return old.isGrantedPermission(context);
        }
        return super.isGrantedPermission(context);
    }

    @Override
    public List<IPermission> getOldPermissions() {
        return Collections.singletonList(old);
    }
}

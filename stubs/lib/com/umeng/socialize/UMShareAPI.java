// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central. A platform counts as
// installed when the package manager knows its app. Third-party sign-in can't be had here: every
// sign-in request ends as if the user cancelled.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the platform's app is installed on the device. */
    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package of the platform's app. */
    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case FACEBOOK:
                return "com.facebook.katana";
            case QQ:
                return "com.tencent.mobileqq";
            default:
                return "com.tencent.mm";
        }
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        cancelled(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        cancelled(platform, ACTION_GET_PROFILE, listener);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        cancelled(platform, ACTION_DELETE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void cancelled(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        // Posted like a platform round trip: start now, cancel afterwards on the main thread.
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(platform, action));
    }
}

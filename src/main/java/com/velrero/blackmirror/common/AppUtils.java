/*
 * Reads the app's label, version name and version code from the package manager, and opens an
 * update URL with a VIEW intent. A missing package lookup becomes an empty name or code 0, not an
 * exception.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's own name and version, and opening the update address.
 */
public class AppUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence, so String.valueOf turns it into a plain String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // No package info or no versionName gives "".
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // No package info gives 0.
        return info != null ? info.versionCode : 0;
    }

    /**
     * Opens the update address in the browser or store; an empty address or no app for it does
     * nothing but log.
     */
    public static void openAppUpdateUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // startActivity throws when no installed app can handle the URL; the exception is caught
        // and logged, and the call returns normally.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.loge("AppUtils", "openAppUpdateUrl failed: " + e.getMessage());
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Forwards message and string-resource prompts to ToastDialog2, and throttles the
 * network-unavailable prompt per instance so calls within one second of the last accepted one show
 * nothing.
 */
package com.velrero.blackmirror.common;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.ToastDialog2;

@Deprecated
public class ToastUtils {
    private static final long NETWORK_PROMPT_INTERVAL_MS = 1000;

    /**
     * Wall-clock time of the last accepted network prompt; it starts at 0, so the first call on a
     * new instance passes the interval check.
     */
    private long mLastNeedShowTime;

    @Deprecated
    public static void showMsg(Context mContext, String msg) {
        ToastDialog2.showMessage(mContext, msg);
    }

    @Deprecated
    public static void showLMsg(Context mContext, String msg) {
        ToastDialog2.showMessage(mContext, msg);
    }

    @Deprecated
    public static void showLMsg(Context mContext, int resP) {
        ToastDialog2.showResource(mContext, resP);
    }

    @Deprecated
    public static void showMsg(Context mContext, int resId) {
        ToastDialog2.showResource(mContext, resId);
    }

    @Deprecated
    public static void showMsg(String msg) {
        ToastDialog2.showCurrentMessage(msg);
    }

    @Deprecated
    public static void showMsg(int resId) {
        ToastDialog2.showForCurrent(resId);
    }

    @Deprecated
    public void showNetworkNotAvailable(Context context) {
        long now = System.currentTimeMillis();
        if (now - mLastNeedShowTime > NETWORK_PROMPT_INTERVAL_MS) {
            if (context != null) {
                ToastDialog2.showResource(context, R.string.network_not_available);
            }
            // Updated even when context is null, so a call without a context still starts a new
            // one-second quiet window.
            mLastNeedShowTime = now;
        }
    }

}

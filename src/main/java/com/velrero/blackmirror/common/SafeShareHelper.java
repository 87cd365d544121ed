/*
 * Starts Umeng social shares from any context that resolves to a live activity, and turns share
 * failures into a message the user sees. share builds a ShareAction for an image or a web link and
 * attaches a SafeShareListener. That listener's onError feeds into the same failure path used when
 * building or sending the share throws. prepareWeixin is meant to run before a WeChat share: it
 * sets the platform config, then checks that WeChat is installed and shows a notice when it is
 * not.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.ToastDialog2;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;

import java.lang.ref.WeakReference;

public final class SafeShareHelper {
    private static final String TAG = "SafeShareHelper";

    private SafeShareHelper() {
    }

    public static void share(Context context,
                             SHARE_MEDIA platform,
                             UMediaObject media) {
        // The share needs an Activity. A finishing or destroyed one, or null media, ends the call
        // silently with no notice to the user.
        Activity activity = Utils.getActivityFromContext(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || media == null) {
            return;
        }
        try {
            ShareAction shareAction = new ShareAction(activity)
                    .setPlatform(platform)
                    .setCallback(new SafeShareListener(activity));
            // Only UMImage and UMWeb are passed on. Any other media type is logged and dropped
            // without a user message.
            if (media instanceof UMImage) {
                shareAction.withMedia((UMImage) media);
            } else if (media instanceof UMWeb) {
                shareAction.withMedia((UMWeb) media);
            } else {
                LogUtils.loge(TAG, "unsupported share media: " + media);
                return;
            }
            shareAction.share();
        } catch (Throwable throwable) {
            notifyShareFailed(activity, throwable);
        }
    }

    /**
     * Returns true only when WeChat counts as installed. A config error is logged but does not
     * stop the installation check.
     */
    public static boolean prepareWeixin(Context context) {
        Activity activity = Utils.getActivityFromContext(context);
        if (activity == null) {
            return false;
        }
        try {
            PlatformConfig.setWXFileProvider(activity.getPackageName() + ".fileprovider");
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        } catch (Throwable throwable) {
            LogUtils.loge(TAG, "prepareWeixin config failed: " + throwable);
        }
        if (isWeixinInstalled(activity)) {
            return true;
        }
        ToastDialog2.showResource(activity, R.string.share_wechat_not_installed);
        return false;
    }

    public static void reportShareError(Context context, Throwable throwable) {
        notifyShareFailed(context, throwable);
    }

    private static boolean isWeixinInstalled(Activity activity) {
        try {
            UMShareAPI umShareAPI = UMShareAPI.get(activity);
            // A null UMShareAPI is treated as installed, the same as a failed check, so the share
            // is let through.
            return umShareAPI == null || umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
        } catch (Throwable throwable) {
            // 检测失败时按已安装处理，放行分享
            LogUtils.loge(TAG, "isWeixinInstalled failed: " + throwable);
            return true;
        }
    }

    private static void notifyShareFailed(Context context, Throwable throwable) {
        if (context == null) {
            return;
        }
        // A null throwable or an empty message shows the generic share_failed text. Otherwise the
        // message is formatted into share_failed_reason.
        String reason = throwable == null ? null : throwable.getMessage();
        LogUtils.loge(TAG, "share failed: " + throwable + ", reason=" + reason);
        String content = TextUtils.isEmpty(reason)
                ? context.getString(R.string.share_failed)
                : context.getString(R.string.share_failed_reason, reason);
        ToastDialog2.showMessage(context, content);
    }

    public static final class SafeShareListener implements UMShareListener {
        /**
         * A weak reference keeps the listener, which the share SDK holds, from keeping the
         * activity alive. If the activity has been collected, onError still logs, but
         * notifyShareFailed drops the notice because the context is null.
         */
        private final WeakReference<android.content.Context> contextRef;

        public SafeShareListener(android.content.Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.logi(TAG, "onStart:" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.logi(TAG, "onResult:" + share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.loge(TAG, "onError:" + share_media + ", throwable=" + throwable);
            reportShareError(contextRef.get(), throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.logi(TAG, "onCancel:" + share_media);
        }
    }
}

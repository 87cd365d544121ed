/*
 * Logs each stage of a share action (start, result, cancel and error) through the Umeng share
 * listener callbacks, tagging every entry "CommonSharePublishDialog"; it keeps no state of its
 * own.
 */
package com.velrero.blackmirror.views;

import com.velrero.blackmirror.common.LogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class CommoShareUserToSocialDialog$1 implements UMShareListener {
    public CommoShareUserToSocialDialog$1(ShareDialog owner) {
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        LogUtils.logi("CommonSharePublishDialog", "onCancel:" + media);
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {
        // Only the throwable's message is logged, not the platform; a null message is appended as
        // the text "null".
        LogUtils.logi("CommonSharePublishDialog", "onError:" + error.getMessage());
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        LogUtils.logi("CommonSharePublishDialog", "onResult:" + media);
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        // Unlike the other callbacks, the start entry omits the platform.
        LogUtils.logi("CommonSharePublishDialog", "onStart");
    }
}

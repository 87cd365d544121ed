/*
 * Receives the outcome of the auto-save upload started by AutoSaveHelper. It logs each result with
 * the brew mode and deletes the image file it was handed once the request is over. A save counts
 * only when the returned work reports success and has a positive id. In that case an
 * UPDATE_BREW_DATA_LIST message is posted on the default EventBus.
 */
package com.velrero.blackmirror.ui.share;

import android.content.Context;
import android.os.SystemClock;

import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.WorkBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.CallbackListener;

import java.io.File;

import org.xutils.common.Callback;
import org.greenrobot.eventbus.EventBus;

class BrewResultTransitionCoordinator$1 extends CallbackListener<WorkBean> {
    final int savedMode;
    final long startedAt;
    /**
     * The moved or copied upload image; null when the save had no image.
     */
    final File ownedImage;

    public BrewResultTransitionCoordinator$1(Context context, boolean showLoading, int savedMode, long startedAt, File ownedImage) {
        super(context, showLoading);
        this.savedMode = savedMode;
        this.startedAt = startedAt;
        this.ownedImage = ownedImage;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        LogUtils.logi("BrewResultTransition", "\u65E7\u7ED3\u679C\u5728\u7EBF\u4FDD\u5B58\u53D6\u6D88: mode=" + this.savedMode);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.loge("BrewResultTransition", "\u65E7\u7ED3\u679C\u5728\u7EBF\u4FDD\u5B58\u5931\u8D25: mode=" + this.savedMode + ", error=" + ex.getClass().getSimpleName());
    }

    @Override
    public void onFinished() {
        // Cleanup sits here rather than in the outcome methods, so one place covers success, error
        // and cancel. A failed delete is only logged and the file stays on disk.
        File image = this.ownedImage;
        if(image == null) {
            return;
        }

        if(image.delete()) {
            return;
        }

        LogUtils.loge("BrewResultTransition", "\u8BF7\u6C42\u56FE\u7247\u6E05\u7406\u5931\u8D25: " + this.ownedImage.getName());
    }

    @Override
    public void onSuccess(WorkBean result) {
        // A null result, a false success flag or an id of 0 or less all count as failure.
        if(result != null && result.isSuccess() && result.getId() > 0) {
            EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
            // elapsedMs is measured against startedAt on the same monotonic clock.
            LogUtils.logi("BrewResultTransition", "\u65E7\u7ED3\u679C\u5728\u7EBF\u4FDD\u5B58\u6210\u529F: mode=" + this.savedMode + ", workId=" + result.getId() + ", elapsedMs=" + (SystemClock.elapsedRealtime() - this.startedAt));
            return;
        }

        LogUtils.loge("BrewResultTransition", "\u65E7\u7ED3\u679C\u5728\u7EBF\u4FDD\u5B58\u4E1A\u52A1\u5931\u8D25: mode=" + this.savedMode);
    }
}

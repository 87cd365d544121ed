/*
 * Handles the response to reporting a share of brew data. On a successful result it raises the
 * outer dialog's brewData share count by one, notifies the dialog's listener with the new count,
 * and posts an UPDATE_BREW_DATA_LIST message for EventBus subscribers. A null or unsuccessful
 * result is only logged with its message.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.CallbackListener;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class CommoShareBrewDataToSocialDialog$1 extends CallbackListener<BaseBean> {
        final ShareBrewDataDialog this$0;

        public CommoShareBrewDataToSocialDialog$1(ShareBrewDataDialog outer, Context context, boolean isShowLoading) {
            super(context, isShowLoading);
            this.this$0 = outer;
        }

        @Override
        public void onSuccess(BaseBean datas) {
            if (datas == null || !datas.isSuccess()) {
                String detail = datas == null ? "null result" : datas.getMessage();
                LogUtils.loge("CommonShareBrewDataPublishDialog", "reportShareStatistics failed: " + detail);
                return;
            }
            
            // Example: a count of 4 is stored as 5, and 5 is what the listener receives.
            int newShareCount = this.this$0.brewData.getShare_count() + 1;
            this.this$0.brewData.setShare_count(newShareCount);
            
            if (this.this$0.listener != null) {
                this.this$0.listener.onShareCountIncreased(newShareCount);
            }
            
            EventBus.getDefault().post(new MessageBean("UPDATE_BREW_DATA_LIST"));
        }
    }

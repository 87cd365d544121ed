/*
 * Applies the result of a favorite request to BrewDataShowNewActivity, with isCancel choosing the
 * direction. On success it updates four things together: the heart icon, the cached favorite
 * count, the count label and the is_favorite flag on brewData. It then posts an EventBus message
 * and shows a CollectStatusDialog. A refused request shows the server message, and a null reply is
 * ignored.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import app.databinding.ShareReportBinding;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.CollectStatusDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class BrewDataShowNewActivity$23 extends CallbackListener<BaseBean> {
    final BrewDataShowNewActivity this$0;
    /**
     * Fixed when the request is made: true when the request removed the favorite, false when it
     * added one.
     */
    final boolean isCancel;

    public BrewDataShowNewActivity$23(final BrewDataShowNewActivity this$0, final Context context, final boolean isCancel) {
        super(context);
        this.this$0 = this$0;
        this.isCancel = isCancel;
    }

    @Override
    public void onSuccess(final BaseBean data) {
        if (data != null) {
            if (data.isSuccess()) {
                if (!this.isCancel) {
                    BrewDataShowNewActivity.bindingOf(this.this$0).favoriteImage.setImageResource(2131231151);
                    this.this$0.brewData.setFavorite_user_count(this.this$0.brewData.getFavorite_user_count() + 1);
                }
                else {
                    BrewDataShowNewActivity.bindingOf(this.this$0).favoriteImage.setImageResource(2131231149);
                    // The count is clamped at zero, so a cached count of 0 stays 0 instead of
                    // becoming -1.
                    this.this$0.brewData.setFavorite_user_count(Math.max(0, this.this$0.brewData.getFavorite_user_count() - 1));
                }
                // The count is read back after the branch so the label shows whatever value was
                // just stored.
                BrewDataShowNewActivity.bindingOf(this.this$0).favoriteCountText.setText((CharSequence)String.valueOf(this.this$0.brewData.getFavorite_user_count()));
                this.this$0.brewData.setIs_favorite(!this.isCancel);
                EventBus.getDefault().post(new MessageBean("\u66f4\u65b0\u6536\u85cf\u5939\u6570\u636e"));
                // dialog mode: 1 after favoriting, 2 after cancelling
                int mode = 1;
                if (this.isCancel) {
                    mode = 2;
                }
                new CollectStatusDialog((Context)this.this$0, mode, this.this$0.workId, "").show();
            }
            else {
                ToastDialog2.showCurrentMessage(data.getMessage());
            }
        }
    }
}

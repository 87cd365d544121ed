/*
 * Handles the server reply to deleting the brew record shown in BrewDataShowNewActivity. On
 * success it shows a confirmation, posts the workId over EventBus and closes the activity. A
 * refused request only shows a failure toast.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;

class BrewDataShowNewActivity$22 extends CallbackListener<BaseBean> {
    final BrewDataShowNewActivity this$0;

    public BrewDataShowNewActivity$22(final BrewDataShowNewActivity this$0, final Context context) {
        super(context);
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(final BaseBean data) {
        // A null reply does nothing, so the activity stays open with no message.
        if (data != null) {
            if (data.isSuccess()) {
                ToastDialog2.showResource(this.this$0, 2131952077);
                EventBus.getDefault().post(new MessageBean("DEL_BREW_DATA_OK", this.this$0.workId));
                this.this$0.finish();
            }
            else {
                ToastDialog2.showForCurrent(2131952073);
            }
        }
    }
}

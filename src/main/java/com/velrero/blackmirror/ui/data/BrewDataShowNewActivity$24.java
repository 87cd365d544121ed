/*
 * Handles the reply to a request concerning the shown author. On success it reloads the author
 * homepage through loadAuthorHomepage(true) and posts an EventBus message so listeners elsewhere
 * can refresh. A refused request shows the server message, and a null reply is ignored.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class BrewDataShowNewActivity$24 extends CallbackListener<BaseBean> {
    final BrewDataShowNewActivity this$0;

    public BrewDataShowNewActivity$24(final BrewDataShowNewActivity this$0, final Context context) {
        super(context);
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(final BaseBean data) {
        if (data != null) {
            if (data.isSuccess()) {
                this.this$0.loadAuthorHomepage(true);
                EventBus.getDefault().post(new MessageBean("\u5173\u6ce8\u7684\u4eba\u5458\u6216\u7c89\u4e1d\u6709\u66f4\u65b0"));
            }
            else {
                ToastDialog2.showMessage((Context)this.this$0, data.getMessage());
            }
        }
    }
}

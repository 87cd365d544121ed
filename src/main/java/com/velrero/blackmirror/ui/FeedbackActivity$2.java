/*
 * Handles the server reply to a feedback submission. A success result shows a fixed string
 * resource and closes the feedback screen, and a failure shows the server's own message.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class FeedbackActivity$2 extends CallbackListener<BaseBean> {
    final FeedbackActivity this$0;

    public FeedbackActivity$2(FeedbackActivity activity, Context context) {
        super(context);
        this$0 = activity;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        if (baseBean.isSuccess()) {
            ToastDialog2.showResource(this$0, 2131952220);
            // Finishing only on success keeps the typed text and chosen images on screen when the
            // server rejects the request.
            this$0.finish();
        } else {
            ToastDialog2.showMessage(this$0, baseBean.getMessage());
        }
    }

}

/*
 * Handles the reply to a verification-code send request that returns a VerifyCodeBean. On success
 * it passes the bean to the optional OnResultListener. On a server-side failure it shows the text
 * that VerifyErrorCodeUtils derives from the bean. On a transport error it shows a fixed string
 * resource.
 */
package com.velrero.blackmirror.ui.user;

import android.content.Context;

import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class EmailResetFragment$1 extends CallbackListener<VerifyCodeBean> {
    final OnResultListener listener;

    public EmailResetFragment$1(EmailResetFragment fragment, Context context, OnResultListener listener) {
        super(context);
        this.listener = listener;
    }

    public void onError(Throwable throwable, boolean b) {
        ToastDialog2.showForCurrent(2131952635);
    }

    public void onSuccess(VerifyCodeBean data) {
        // A null bean is dropped silently, with no toast and no listener call.
        if(data != null) {
            if(data.isSuccess()) {
                if(this.listener != null) {
                    this.listener.onResult(data);
                }
            }
            else {
                ToastDialog2.showCurrentMessage(VerifyErrorCodeUtils.getSendCodeErrorMessage(data));
            }
        }
    }
}

/*
 * Reply handler for sending a verification code. Success hands the whole reply to the supplied
 * result listener; a failed reply is turned into a readable message by VerifyErrorCodeUtils.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class AccountChangeEmailActivity$4 extends CallbackListener<VerifyCodeBean> {
    final OnResultListener listener;
    public AccountChangeEmailActivity$4(AccountChangeEmailActivity activity, Context context, OnResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSuccess(VerifyCodeBean bean) {
        // A null reply is ignored with no message, and the listener is not called.
        if (bean != null) {
            if (bean.isSuccess()) {
                if (this.listener != null) {
                    this.listener.onResult(bean);
                }
            } else {
                ToastDialog2.showMessage(getContext(), VerifyErrorCodeUtils.getSendCodeErrorMessage(bean));
            }
        }
    }
}

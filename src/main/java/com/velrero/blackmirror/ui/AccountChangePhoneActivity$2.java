package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

/**
 * Result of the change-phone send-code request. On success, the listener receives the bean.
 */
class AccountChangePhoneActivity$2 extends CallbackListener<VerifyCodeBean> {
    final OnResultListener listener;

    public AccountChangePhoneActivity$2(AccountChangePhoneActivity activity, Context context, OnResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSuccess(VerifyCodeBean bean) {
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

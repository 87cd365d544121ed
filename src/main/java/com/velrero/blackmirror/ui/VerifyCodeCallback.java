/*
 * Handles a verification-code reply. A successful bean is passed to the listener, a failed one
 * shows the server's error as a toast, and a null bean does nothing.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class VerifyCodeCallback extends CallbackListener<VerifyCodeBean> {
    /**
     * Optional; a null listener simply drops the successful result.
     */
    final OnResultListener listener;

    public VerifyCodeCallback(AccountChangePhoneActivity accountChangePhoneActivity, Context context, OnResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSuccess(VerifyCodeBean bean) {
        // A null bean is ignored, with neither a toast nor a callback.
        if (bean != null) {
            if (bean.isSuccess()) {
                if (listener != null)
                    listener.onResult(bean);
            } else {
                // VerifyErrorCodeUtils turns the bean's error into a user-facing message.
                ToastDialog2.showMessage(getContext(), VerifyErrorCodeUtils.getSendCodeErrorMessage(bean));
            }
        }
    }
}

/*
 * Handles the response to a send-code request from the bind-account screen. A null response does
 * nothing. A successful one is passed to the optional result listener, and a failed one shows an
 * error message that VerifyErrorCodeUtils builds from the response.
 */
package com.velrero.blackmirror.fragment.user;

import android.content.Context;

import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class UserBindAccountActivity$1 extends CallbackListener<VerifyCodeBean> {
    final OnResultListener listener;

    public UserBindAccountActivity$1(final UserBindAccountActivity activity, final Context context, final OnResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onSuccess(final VerifyCodeBean value) {
        if (value != null) {
            if (value.isSuccess()) {
                final OnResultListener resultListener = listener;
                if (resultListener != null) {
                    resultListener.onResult(value);
                    return;
                }
                return;
            }
            ToastDialog2.showMessage(getContext(), VerifyErrorCodeUtils.getSendCodeErrorMessage(value));
        }
    }
}

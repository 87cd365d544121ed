/*
 * Reply handler for the password change. Success shows a toast, broadcasts an update message over
 * EventBus and closes the screen. Failure leaves the screen open and writes the error inline in
 * errorText rather than in a toast. onError adds nothing beyond the base class behaviour.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.VerifyErrorCodeUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import app.databinding.AccountChangePasswordBinding;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class AccountChangePasswordActivity$1 extends CallbackListener<BaseBean> {
    final AccountChangePasswordActivity activity;
    public AccountChangePasswordActivity$1(AccountChangePasswordActivity activity, Context contex) {
        super(contex);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        super.onError(throwable, isOnCallback);
    }


    @Override
    public void onSuccess(BaseBean bean) {
        // A null bean reaches isSuccess directly, so this handler relies on the reply always being
        // present.
        if (bean.isSuccess()) {
            ToastDialog2.showForCurrent(R.string.modify_successfully);
            // Sends "更新用户信息" with EventBus.getDefault() before closing, after the success toast.
            EventBus.getDefault().post(new MessageBean("更新用户信息"));
            activity.finish();
        } else {
            ((AccountChangePasswordBinding) activity.viewBinding).errorText.setText(VerifyErrorCodeUtils.getSendCodeErrorMessage(bean));
        }
    }
}

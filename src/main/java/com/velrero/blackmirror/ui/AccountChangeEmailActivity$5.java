/*
 * Reply handler for the final email change. On success it shows a toast, broadcasts an update
 * message over EventBus and closes the activity. On failure it shows the server's message and
 * leaves the screen open so the user can retry.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class AccountChangeEmailActivity$5 extends CallbackListener<BaseBean> {
    final AccountChangeEmailActivity activity;

    public AccountChangeEmailActivity$5(AccountChangeEmailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        // The broadcast is posted before finish so other screens receive it while this activity is
        // still in the closing sequence.
        if (bean.isSuccess()) {
            ToastDialog2.showResource(getContext(), R.string.account_modify_email_success);
            // Sends "更新用户信息" with EventBus.getDefault() before closing, after the success toast.
            EventBus.getDefault().post(new MessageBean("更新用户信息"));
            activity.finish();
        } else {
            ToastDialog2.showCurrentMessage(bean.getMessage());
        }
    }
}

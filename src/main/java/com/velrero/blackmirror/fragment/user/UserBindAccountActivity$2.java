/*
 * Handles the response to the bind-account request. On success it shows a login toast, stops the
 * resend countdown, stores the user info and its token, opens the home screen, and finishes the
 * activity with result -1, which is Activity.RESULT_OK. On failure it shows the server's message
 * and leaves the screen open.
 */
package com.velrero.blackmirror.fragment.user;

import android.content.Context;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.views.ToastDialog2;

class UserBindAccountActivity$2 extends CallbackListener<BaseBean> {
    final UserBindAccountActivity activity;

    public UserBindAccountActivity$2(final UserBindAccountActivity activity, final Context context, final boolean flag) {
        super(context, flag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final BaseBean baseBean) {
        if (baseBean.isSuccess()) {
            ToastDialog2.showResource(this.getContext(), R.string.user_login_success);
            // Cancelled before finishing so that no later tick updates the closing screen.
            activity.cancelCountDown();
            Utils.setUserInfoBean(activity.userInfo);
            activity.setToken(activity.userInfo.getToken());
            HomeActivity.start2(this.getContext());
            activity.setResult(-1);
            activity.finish();
        }
        else {
            ToastDialog2.showMessage(this.getContext(), baseBean.getMessage());
        }
    }
}

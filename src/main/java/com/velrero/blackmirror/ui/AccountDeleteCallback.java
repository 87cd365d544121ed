/*
 * Handles the server's reply to an account-deletion request. A rejected reply only shows the
 * server's message. An accepted reply marks AccountDeleteAccountActivity as deleting, shows a
 * loading dialog and hands the activity's BLE service and repository to UserDataResetManager,
 * along with a DeferredActivityAction using code 3.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.UserDataResetManager;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class AccountDeleteCallback extends CallbackListener<BaseBean> {
    final AccountDeleteAccountActivity activity;

    public AccountDeleteCallback(AccountDeleteAccountActivity accountDeleteAccountActivity, Context context) {
        super(context);
        this.activity = accountDeleteAccountActivity;
    }

    @Override
    public void onSuccess(BaseBean bean) {
        // 注销账号
        if (!bean.isSuccess()) {
            ToastDialog2.showCurrentMessage(bean.getMessage());
            return;
        }
        // Set before the reset starts, so onBackPressed blocks leaving while local data is being
        // cleared.
        activity.deleting = true;
        showLoadingDialog();
        UserDataResetManager.clearAfterAccountDeletion(activity, activity.bleService, activity.repository, new DeferredActivityAction(activity, 3));
    }
}

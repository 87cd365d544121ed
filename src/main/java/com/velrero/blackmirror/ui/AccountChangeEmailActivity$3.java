/*
 * Reply handler for the email-availability request. It forwards success to the supplied listener,
 * which may be null, and shows the server's message on failure; the activity argument is not kept.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class AccountChangeEmailActivity$3 extends CallbackListener<BaseBean> {

    final AccountChangeEmailActivity.OnCheckEmailAvailableListener listener;

    public AccountChangeEmailActivity$3(AccountChangeEmailActivity activity, Context contex, AccountChangeEmailActivity.OnCheckEmailAvailableListener listener) {
        super(contex);
        this.listener = listener;
    }


    @Override
    public void onSuccess(BaseBean bean) {
        // A null bean reaches isSuccess directly, so this handler relies on the reply always being
        // present.
        if (bean.isSuccess()) {
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        } else {
            ToastDialog2.showCurrentMessage(bean.getMessage());
        }
    }
}

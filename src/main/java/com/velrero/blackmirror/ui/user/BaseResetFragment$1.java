/*
 * Handles the reply to a request that returns a BaseBean, for a BaseResetFragment. On success it
 * shows a toast, stops that fragment's countdown and closes its host activity. On failure it shows
 * the message from the bean. On a transport error it shows a fixed string resource.
 */
package com.velrero.blackmirror.ui.user;

import android.app.Activity;
import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class BaseResetFragment$1 extends CallbackListener<BaseBean> {
    final com.velrero.blackmirror.ui.user.BaseResetFragment fragment;

    public BaseResetFragment$1(com.velrero.blackmirror.ui.user.BaseResetFragment fragment, Context context) {
        super(context);
        // The fragment reference is the only way back to the countdown and to the host activity in
        // onSuccess.
        this.fragment = fragment;
    }

    public void onError(Throwable throwable, boolean b) {
        ToastDialog2.showForCurrent(2131952635);
    }

    public void onSuccess(BaseBean bean) {
        if(bean.isSuccess()) {
            ToastDialog2.showResource(this.getContext(), 2131952978);
            this.fragment.cancelCountdown();
            // getActivity can return null once the fragment is detached, so finish runs only while
            // a host still exists.
            Activity activity = this.fragment.getActivity();
            if(activity != null) {
                activity.finish();
            }
        }
        else {
            ToastDialog2.showMessage(this.getContext(), bean.getMessage());
        }
    }
}

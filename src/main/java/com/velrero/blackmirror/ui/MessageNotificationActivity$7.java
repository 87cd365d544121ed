package com.velrero.blackmirror.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;

class MessageNotificationActivity$7
        implements CommentRepository.OnCommentPublishedListener {
    final MessageNotificationActivity activity;

    @Override
    public void onFailure(String s) {
        ToastUtils.showMsg(TextUtils.isEmpty(s) ? activity.getString(2131952017) : s);
    }

    @Override
    public void onSuccess() {
        activity.clearReplyState();
        ToastUtils.showMsg(2131952531);
    }

    @Override
    public void onWorkUnavailable() {
        activity.clearReplyState();
        ToastUtils.showMsg(2131952020);
        if (!activity.retryPending) {
            activity.retryPending = true;
            (new Handler(Looper.getMainLooper())).postDelayed(new MessageScrollTask(activity, 1), 2000L);
        }
    }

    public MessageNotificationActivity$7(MessageNotificationActivity activity) {
        super();
        this.activity = activity;
    }
}

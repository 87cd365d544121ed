package com.velrero.blackmirror.ui;

import android.text.TextUtils;

import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;

class MessageNotificationActivity$5
        implements CommentRepository.OnCommentReportedListener {
    final MessageNotificationActivity activity;

    @Override
    public void onFailure(String s) {
        ToastUtils.showMsg(TextUtils.isEmpty(s) ? activity.getString(2131952963) : s);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showMsg(2131952972);
    }

    public MessageNotificationActivity$5(MessageNotificationActivity activity) {
        super();
        this.activity = activity;
    }
}

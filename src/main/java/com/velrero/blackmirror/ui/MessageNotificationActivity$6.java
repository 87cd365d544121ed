package com.velrero.blackmirror.ui;

import android.text.TextUtils;

import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;

class MessageNotificationActivity$6
        implements CommentRepository.OnCommentDeletedListener {
    final MessageNotificationActivity activity;
    final long commentId;

    @Override
    public void onFailure(String s) {
        ToastUtils.showMsg(TextUtils.isEmpty(s) ? activity.getString(2131952073) : s);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showMsg(2131952077);
        if (activity.replyTarget != null && activity.replyTarget.getReplyToCommentId() == commentId) {
            activity.clearReplyState();
        }
        int i = 0;
        do {
            if (i >= activity.messages.size()) {
                return;
            }
            MessageNotifyBean messagenotifybean = activity.messages.get(i);
            if (messagenotifybean != null && messagenotifybean.getReplyToCommentId() == commentId) {
                activity.messages.remove(i);
                activity.adapter.notifyItemRemoved(i);
                activity.refreshEmptyState();
                return;
            }
            i++;
        } while (true);
    }


    public MessageNotificationActivity$6(MessageNotificationActivity activity, long commentId) {
        super();
        this.activity = activity;
        this.commentId = commentId;
    }
}

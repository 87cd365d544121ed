package com.velrero.blackmirror.ui;

import android.text.TextUtils;

import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.CommentActionSheetDialog$OnActionClickListener;
import com.velrero.blackmirror.views.ReportDialog;

class MessageNotificationActivity$4
        implements CommentActionSheetDialog$OnActionClickListener {
    final MessageNotificationActivity activity;
    final MessageNotifyBean bean;

    public static void dispatchReport(MessageNotificationActivity$4 listener, MessageNotifyBean bean, String reason) {
        listener.submitReport(bean, reason);
    }

    private void submitReport(MessageNotifyBean bean, String reason) {
        if (bean != null && bean.getReplyToCommentId() > 0L && !Utils.interceptIfGuest(activity)) {
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showMsg(2131952971);
            } else {
                CommentRepository.reportComment(activity, bean.getReplyToCommentId(), reason,
                        new MessageNotificationActivity$5(activity));
            }
        }
    }

    @Override
    public void onDelete() {
        if (bean == null || bean.getReplyToCommentId() <= 0L) {
            return;
        }
        long commentId = bean.getReplyToCommentId();
        CommentRepository.deleteComment(activity, commentId, new MessageNotificationActivity$6(activity, commentId));
    }

    @Override
    public void onReply() {
        activity.startReply(bean);
    }

    @Override
    public void onReport() {
        ReportDialog reportdialog = new ReportDialog(activity);
        reportdialog.submitListener = new DeviceReportCallback(this, bean);
        reportdialog.show();
    }


    public MessageNotificationActivity$4(MessageNotificationActivity activity, MessageNotifyBean bean) {
        super();
        this.activity = activity;
        this.bean = bean;
    }
}

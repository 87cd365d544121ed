/*
 * Handles the choices in the action sheet for one comment: delete, reply and report. Delete and
 * report send requests through CommentRepository and report the outcome through
 * CommentDeleteCallback or CommentReportCallback. Reporting takes two steps: the report dialog
 * first collects a reason, and submitReport then checks it and sends it.
 */
package com.velrero.blackmirror.ui.data;

import android.text.TextUtils;

import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.views.CommentActionSheetDialog$OnActionClickListener;
import com.velrero.blackmirror.views.ReportDialog;

class CommentActionSheetListener implements CommentActionSheetDialog$OnActionClickListener {
    final BrewDataShowNewActivity activity;
    /**
     * The comment the sheet was opened for; every action applies to it.
     */
    final CommentBean bean;

    public CommentActionSheetListener(BrewDataShowNewActivity brewDataShowNewActivity, CommentBean commentBean) {
        this.activity = brewDataShowNewActivity;
        this.bean = commentBean;
    }

    private void submitReport(CommentBean commentBean, String str) {
        this.activity.getClass();
        // A comment without a positive id is dropped without any message.
        if (commentBean == null || commentBean.getId() <= 0) {
            return;
        }
        // An empty reason shows a fixed resource message and sends no report.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showMsg(2131952971);
        } else {
            CommentRepository.reportComment(this.activity, commentBean.getId(), str, new CommentReportCallback(this.activity));
        }
    }

    @Override // com.velrero.blackmirror.views.CommentActionSheetDialog.OnActionClickListener
    public void onDelete() {
        this.activity.getClass();
        // Same id guard as submitReport; without it no delete request is sent.
        if (this.bean == null || this.bean.getId() <= 0) {
            return;
        }
        CommentRepository.deleteComment(this.activity, this.bean.getId(), new CommentDeleteCallback(this.activity, this.bean));
    }

    @Override // com.velrero.blackmirror.views.CommentActionSheetDialog.OnActionClickListener
    public void onReply() {
        BrewDataShowNewActivity.replyToComment(this.activity, this.bean);
    }

    @Override // com.velrero.blackmirror.views.CommentActionSheetDialog.OnActionClickListener
    public void onReport() {
        ReportDialog reportDialog = new ReportDialog(this.activity);
        // The dialog hands back the reason it collected, and submitReport validates it before
        // sending.
        reportDialog.submitListener = reason -> submitReport(this.bean, reason);
        reportDialog.show();
    }
}

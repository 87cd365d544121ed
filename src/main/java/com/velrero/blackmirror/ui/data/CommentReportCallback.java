/*
 * Shows the result of reporting a comment as a toast. The server's failure text is used when
 * present, otherwise a default string. Nothing on the screen changes either way.
 */
package com.velrero.blackmirror.ui.data;

import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;

class CommentReportCallback implements CommentRepository.OnCommentReportedListener {
    final BrewDataShowNewActivity activity;

    public CommentReportCallback(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentReportedListener
    public void onFailure(String str) {
        // An empty or null message falls back to the local report_fail string.
        ToastUtils.showMsg(TextUtils.isEmpty(str) ? this.activity.getString(R.string.report_fail) : str);
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentReportedListener
    public void onSuccess() {
        ToastUtils.showMsg(R.string.report_success);
    }
}

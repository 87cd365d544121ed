/*
 * Reacts to the result of deleting a comment. On failure it shows the server message or a default.
 * On success it lowers the activity's comment count, refreshes the count display and reloads the
 * first page of comments.
 */
package com.velrero.blackmirror.ui.data;

import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;

class CommentDeleteCallback implements CommentRepository.OnCommentDeletedListener {
    final BrewDataShowNewActivity activity;
    final CommentBean bean;

    public CommentDeleteCallback(BrewDataShowNewActivity brewDataShowNewActivity, CommentBean commentBean) {
        this.activity = brewDataShowNewActivity;
        this.bean = commentBean;
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentDeletedListener
    public void onFailure(String str) {
        // The server's text is preferred; the local string is used only when that text is empty or
        // null.
        ToastUtils.showMsg(TextUtils.isEmpty(str) ? this.activity.getString(R.string.comment_delete_fail) : str);
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentDeletedListener
    public void onSuccess() {
        ToastUtils.showMsg(R.string.comment_delete_success);
        // A comment with no reply-to name removes itself and its replies. Example: reply_total 3
        // gives 4, and a negative reply_total counts as 0, giving 1. A reply removes 1.
        int removedCount = TextUtils.isEmpty(this.bean.getReply_to_name()) ? Math.max(0, this.bean.getReply_total()) + 1 : 1;
        // Clamped at 0, so a count of 2 with 4 removed becomes 0, not -2.
        this.activity.commentsCount = Math.max(0, this.activity.commentsCount - removedCount);
        this.activity.updateCommentCounts();
        // The list reloads from page 1, so deleted replies drop out of the list as well.
        this.activity.loadComments(1, false);
    }
}

/*
 * Handles the three possible results of publishing a comment on the brew screen. Each path first
 * queues a task on the main thread through BrewDataLoadingDialog.runOnMainThread. Success clears
 * the input and reply target, raises the comment count by one and reloads the first page. When the
 * work is no longer available, the comment section is hidden and a delayed action is queued once.
 */
package com.velrero.blackmirror.ui.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.fragment.BrewHomeTask;
import com.velrero.blackmirror.views.ActivityDismissRunnable;
import com.velrero.blackmirror.views.BrewDataLoadingDialog;

class CommentPublishCallback implements CommentRepository.OnCommentPublishedListener {
    final BrewDataShowNewActivity activity;

    public CommentPublishCallback(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentPublishedListener
    public void onFailure(String str) {
        // On failure the input text and reply target are kept, so the user can send again.
        BrewDataLoadingDialog.runOnMainThread(new BrewHomeTask(6));
        // Server text is preferred, with a generic post-failure string as the fallback.
        ToastUtils.showMsg(!TextUtils.isEmpty(str) ? str : this.activity.getString(R.string.wandesk_comment_post_fail));
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentPublishedListener
    public void onSuccess() {
        BrewDataLoadingDialog.runOnMainThread(new ActivityDismissRunnable(this.activity, 1));
        // The input is cleared before the reply target, so no reply context is left after sending.
        BrewDataShowNewActivity.bindingOf(this.activity).commentInput.setText("");
        this.activity.clearReplyTarget();
        this.activity.hideKeyboard();
        // The count goes up by exactly one whether the post was a top-level comment or a reply,
        // and the reload from page 1 then shows the new entry.
        this.activity.commentsCount++;
        this.activity.updateCommentCounts();
        this.activity.loadComments(1, false);
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentPublishedListener
    public void onWorkUnavailable() {
        BrewDataLoadingDialog.runOnMainThread(new BrewHomeTask(6));
        BrewDataShowNewActivity.bindingOf(this.activity).commentInput.setText("");
        this.activity.clearReplyTarget();
        this.activity.hideKeyboard();
        // The work cannot take comments, so the whole comment area is hidden; comments are not
        // reloaded.
        this.activity.setCommentsVisible(false);
        ToastUtils.showMsg(R.string.wandesk_comment_post_fail_coffee_removed);
        // spareFlag makes sure the delayed action is queued only once even if this fires again;
        // it runs on the main thread 2000 ms later, after the toast.
        if (this.activity.spareFlag) {
            return;
        }
        this.activity.spareFlag = true;
        new Handler(Looper.getMainLooper()).postDelayed(new BrewDataActionRunnable(this.activity, 1), 2000L);
    }
}

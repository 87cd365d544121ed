/*
 * Carries out the row actions of the comment list on the brew detail screen: expanding replies,
 * liking, long-pressing and replying. Each action works on the activity's shared state, such as
 * expandedComments and commentAdapter, and sends its request through CommentRepository with a
 * callback of this package. Comments that are null or have an id of 0 or less are ignored by every
 * action except reply.
 */
package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.adapter.BrewCommentAdapter$OnCommentActionListener;
import com.velrero.blackmirror.adapter.CommentAdapter;
import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.CommentActionSheetDialog;

class CommentActionListener implements BrewCommentAdapter$OnCommentActionListener {
    final BrewDataShowNewActivity activity;

    public CommentActionListener(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // com.velrero.blackmirror.adapter.BrewCommentAdapter.OnCommentActionListener
    public void onExpandReplies(CommentBean commentBean) {
        this.activity.getClass();
        // Only a comment whose id is newly added to expandedComments is processed, so a second tap
        // on the same comment does not load its replies again.
        if (commentBean != null && commentBean.getId() > 0 && this.activity.expandedComments.add(commentBean.getId())) {
            CommentAdapter commentAdapter = this.activity.commentAdapter;
            long id = commentBean.getId();
            // The id is marked in the adapter and the row is refreshed before the network load
            // starts, so the row changes at once.
            commentAdapter.foldedReplyIds.add(id);
            commentAdapter.notifyItemWithId(id);
            // Loads reply page 1 for this comment under the current work and author;
            // ReplyLoadShareCallback gets page 1 and the comment to attach the results to.
            CommentRepository.loadReplies(this.activity, this.activity.workId, this.activity.authorId, commentBean.getId(), 1, new ReplyLoadShareCallback(1, this.activity, commentBean));
        }
    }

    @Override // com.velrero.blackmirror.adapter.BrewCommentAdapter.OnCommentActionListener
    public void onLike(CommentBean commentBean, int i) {
        this.activity.getClass();
        // Guests are stopped by interceptIfGuest before any request is sent.
        if (commentBean == null || commentBean.getId() <= 0 || Utils.interceptIfGuest(this.activity)) {
            return;
        }
        boolean isLiked = commentBean.isIs_liked();
        // The current liked state is passed as the callback's isCancel flag, so on success it
        // flips that state and moves the count the matching way.
        CommentLikeCallback commentLikeCallback = new CommentLikeCallback(this.activity, commentBean, isLiked, i);
        if (isLiked) {
            CommentRepository.unlikeComment(this.activity, commentBean.getId(), commentLikeCallback);
        } else {
            CommentRepository.likeComment(this.activity, commentBean.getId(), commentLikeCallback);
        }
    }

    @Override // com.velrero.blackmirror.adapter.BrewCommentAdapter.OnCommentActionListener
    public void onLongPress(CommentBean commentBean, int i) {
        this.activity.getClass();
        if (commentBean == null || commentBean.getId() <= 0 || Utils.interceptIfGuest(this.activity)) {
            return;
        }
        // Delete is offered from the comment's can_delete flag, and the second flag is true only
        // for other people's comments.
        CommentActionSheetDialog commentActionSheetDialog = new CommentActionSheetDialog(this.activity, commentBean.isCan_delete(), !commentBean.isIs_self());
        commentActionSheetDialog.actionListener = new CommentActionSheetListener(this.activity, commentBean);
        commentActionSheetDialog.show();
    }

    @Override // com.velrero.blackmirror.adapter.BrewCommentAdapter.OnCommentActionListener
    public void onReply(CommentBean commentBean, int i) {
        // Replying needs no id check or guest check here; replyToComment receives the bean as
        // given.
        BrewDataShowNewActivity.replyToComment(this.activity, commentBean);
    }
}

/*
 * Handles the reply-count button of a collapsed comment. On the first click with a positive id it
 * marks the comment expanded and rebinds its row by id so all loaded replies show, then passes the
 * comment to onExpandReplies.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.CommentBean;

import java.util.HashSet;

public final class ExpandRepliesClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final long commentId;
    public final CommentBean comment;

    public ExpandRepliesClickListener(CommentAdapter adapter, long commentId, CommentBean comment) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        long j = this.commentId;
        CommentAdapter adapter2 = this.adapter;
        if (j <= 0) {
            return;
        }
        HashSet hashSet = adapter2.expandedReplyIds;
        // Ids already expanded are ignored, so repeated clicks cause no second rebind or callback.
        if (!hashSet.contains(j)) {
            hashSet.add(j);
            adapter2.notifyItemWithId(j);
            BrewCommentAdapter$OnCommentActionListener onCommentActionListener = adapter2.actionListener;
            if (onCommentActionListener != null) {
                onCommentActionListener.onExpandReplies(this.comment);
            }
        }
    }
}

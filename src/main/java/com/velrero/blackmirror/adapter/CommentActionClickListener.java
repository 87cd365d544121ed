/*
 * Routes a tap on a comment's text, its like icon, its reply button or a reply's text to the
 * adapter's action listener. The callback is chosen by a numeric action code that is fixed when
 * the listener is built during binding.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.CommentBean;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * Action code: 1 calls onLike and 2 calls onReply. Any other value takes the default branch;
     * the adapter passes 0 for comment text and 3 for reply text.
     */
    public final int action;
    public final CommentAdapter adapter;
    public final CommentBean comment;
    /**
     * Adapter position captured at bind time and passed unchanged to the callback; for a reply it
     * is the parent comment's row.
     */
    public final int position;

    public CommentActionClickListener(CommentAdapter adapter, CommentBean comment, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1: {
                // The listener is read at click time, so one set after binding still takes effect;
                // when it is null the tap does nothing.
                BrewCommentAdapter$OnCommentActionListener onCommentActionListener = this.adapter.actionListener;
                if (onCommentActionListener != null) {
                    onCommentActionListener.onLike(this.comment, this.position);
                }
                return;
            }
            case 2: {
                BrewCommentAdapter$OnCommentActionListener onCommentActionListener = this.adapter.actionListener;
                if (onCommentActionListener != null) {
                    onCommentActionListener.onReply(this.comment, this.position);
                }
                return;
            }
            default: {
                // Other actions reply only when the comment is not the user's own
                CommentAdapter adapter2 = this.adapter;
                if (adapter2.actionListener != null) {
                    CommentBean commentBean = this.comment;
                    if (!commentBean.isIs_self()) {
                        adapter2.actionListener.onReply(commentBean, this.position);
                    }
                }
                return;
            }
        }
    }
}

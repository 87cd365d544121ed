/*
 * Click handler for a comment's collapse button: it removes the comment id from the adapter's
 * expanded-reply set and rebinds that comment's row, which then shows only its newest reply.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

public final class CollapseRepliesListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final long commentId;

    public CollapseRepliesListener(CommentAdapter adapter, long commentId) {
        this.adapter = adapter;
        this.commentId = commentId;
    }

    @Override
    public final void onClick(View view) {
        long j = this.commentId;
        CommentAdapter adapter2 = this.adapter;
        if (j > 0) {
            adapter2.expandedReplyIds.remove(j);
            adapter2.notifyItemWithId(j);
        }
    }
}

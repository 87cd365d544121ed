/*
 * Toggles a text's expanded state: it flips the id in the set it was given, either the top-level
 * or the reply text set, and rebinds the stored row so setCommentText switches between five lines
 * and full text.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import java.util.HashSet;

public final class ExpandToggleListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final long commentId;
    public final HashSet expandedIds;
    public final int position;

    public ExpandToggleListener(CommentAdapter adapter, long commentId, HashSet expandedIds, int position) {
        this.adapter = adapter;
        this.commentId = commentId;
        this.expandedIds = expandedIds;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        long j = this.commentId;
        if (j > 0) {
            Long valueOf = Long.valueOf(j);
            HashSet hashSet = this.expandedIds;
            if (hashSet.contains(valueOf)) {
                hashSet.remove(Long.valueOf(j));
            } else {
                hashSet.add(Long.valueOf(j));
            }
            // Rebinds by the position captured at bind time, which is the parent row for a reply;
            // non-positive ids do nothing.
            this.adapter.notifyItemChanged(this.position);
        }
    }
}

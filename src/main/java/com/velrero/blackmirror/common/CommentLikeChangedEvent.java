/*
 * Carries a comment's id and its new liked state after a like changes.
 */
package com.velrero.blackmirror.common;

public class CommentLikeChangedEvent {
    public final long commentId;
    public final boolean liked;

    public CommentLikeChangedEvent(long commentId, boolean liked) {
        this.commentId = commentId;
        this.liked = liked;
    }
}

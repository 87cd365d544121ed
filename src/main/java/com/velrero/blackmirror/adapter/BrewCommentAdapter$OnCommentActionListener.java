/*
 * Callbacks for actions on a comment row; every method except onExpandReplies also receives an int
 * beside the bean.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.CommentBean;

public interface BrewCommentAdapter$OnCommentActionListener {
    void onExpandReplies(CommentBean bean);

    void onLike(CommentBean bean, int i);

    void onLongPress(CommentBean bean, int i);

    void onReply(CommentBean bean, int i);
}

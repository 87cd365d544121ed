/*
 * Callback for the three comment actions: delete, report and reply.
 */
package com.velrero.blackmirror.views;

public interface  CommentActionSheetDialog$OnActionClickListener  {
        void onDelete();
        void onReport();
        void onReply();
    }

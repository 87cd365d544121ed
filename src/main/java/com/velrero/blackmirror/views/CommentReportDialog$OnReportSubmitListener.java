/*
 * Callback that receives the reason text when a comment report is submitted.
 */
package com.velrero.blackmirror.views;

public interface CommentReportDialog$OnReportSubmitListener {
        void onSubmit(String reason);
    }

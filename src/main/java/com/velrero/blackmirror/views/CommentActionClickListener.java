/*
 * Handles taps on the rows of CommentActionSheetDialog. Each tap first dismisses the sheet, then
 * calls reply, report or delete on its actionListener if one is set, so the sheet closes even when
 * no listener is set.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * 0 reply, 1 report; any other value is treated as delete.
     */
    public final int action;
    public final CommentActionSheetDialog dialog;

    public CommentActionClickListener(CommentActionSheetDialog commentActionSheetDialog, int i) {
        this.action = i;
        this.dialog = commentActionSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentActionSheetDialog commentActionSheetDialog = this.dialog;
                // The sheet is dismissed before the callback, so it is already closing when the
                // callback runs.
                commentActionSheetDialog.dismiss();
                if (commentActionSheetDialog.actionListener != null) {
                    commentActionSheetDialog.actionListener.onReply();
                    return;
                }
                return;
            case 1:
                CommentActionSheetDialog commentActionSheetDialog2 = this.dialog;
                commentActionSheetDialog2.dismiss();
                if (commentActionSheetDialog2.actionListener != null) {
                    commentActionSheetDialog2.actionListener.onReport();
                    return;
                }
                return;
            default:
                CommentActionSheetDialog commentActionSheetDialog3 = this.dialog;
                commentActionSheetDialog3.dismiss();
                if (commentActionSheetDialog3.actionListener != null) {
                    commentActionSheetDialog3.actionListener.onDelete();
                    return;
                }
                return;
        }
    }
}

/*
 * Builds a bottom action sheet for a comment: reply is always shown, and delete and report are
 * shown by flag. Taps go through CommentActionClickListener with codes 0 reply, 1 report and 2
 * delete. That listener reads the public actionListener field at tap time, so the field may be set
 * after construction.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velrero.blackmirror.common.ScreenUtils;

public final class CommentActionSheetDialog extends Dialog {
    /**
     * Null until a caller sets it; while it is null, taps only close the sheet.
     */
    public CommentActionSheetDialog$OnActionClickListener actionListener;

    public CommentActionSheetDialog(Context context, boolean showDelete, boolean showReport) {
        super(context, 2132017738);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(80);
            window.setWindowAnimations(2132017442);
        }
        boolean showReportDivider = false;
        View inflate = LayoutInflater.from(context).inflate(2131558560, null);
        setContentView(inflate);
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 95% of the screen width, e.g. 1080 px gives 1026 px; the cast truncates any
            // fraction.
            attributes.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95f);
            window.setAttributes(attributes);
        }
        inflate.findViewById(2131363472).setVisibility(showDelete ? 0 : 8);
        inflate.findViewById(2131362277).setVisibility(showDelete ? 0 : 8);
        inflate.findViewById(2131363474).setVisibility(showReport ? 0 : 8);
        View findViewById = inflate.findViewById(2131362278);
        // The divider shows when either optional row is shown and is hidden only when both are
        // off.
        if (showReport || showDelete) {
            showReportDivider = true;
        }
        findViewById.setVisibility(showReportDivider ? 0 : 8);
        inflate.findViewById(2131363473).setOnClickListener(new CommentActionClickListener(this, 0));
        inflate.findViewById(2131363474).setOnClickListener(new CommentActionClickListener(this, 1));
        inflate.findViewById(2131363472).setOnClickListener(new CommentActionClickListener(this, 2));
    }
}

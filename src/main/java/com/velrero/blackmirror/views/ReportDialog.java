/*
 * Bottom dialog that offers six report reasons as radio buttons, plus a report action and a cancel
 * action. Every click goes to a ReportDialogClickListener carrying an action code. onCreate sets
 * the window to 95% of the screen width and wraps its height. submitListener is a public field
 * that callers assign.
 */
package com.velrero.blackmirror.views;

import com.velrero.base.R;
import com.velrero.blackmirror.common.ScreenUtils;

public final class ReportDialog extends android.app.Dialog {

    /**
     * Null until onCreate. Index i then holds the button for report_id i, in the order of
     * buttonIds.
     */
    public android.widget.RadioButton[] buttons;
    public CommentReportDialog$OnReportSubmitListener submitListener;

    public ReportDialog(android.content.Context context) {
        super(context, 2132017738);
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558561);

        android.view.Window window = getWindow();
        if (window != null) {
            window.setGravity(android.view.Gravity.BOTTOM);
            window.setWindowAnimations(2132017442);
            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: a 1080 px wide screen gives (int)(1080 × 0.95) = 1026 px.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.95f);
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        int[] buttonIds = {
                R.id.report_id0,
                R.id.report_id1,
                R.id.report_id2,
                R.id.report_id3,
                R.id.report_id4,
                R.id.report_id5
        };
        buttons = new android.widget.RadioButton[buttonIds.length];

        for (int i = 0; i < buttonIds.length; i++) {
            // Every id must exist in the layout, because the loop below calls setOnClickListener
            // on each entry.
            buttons[i] = findViewById(buttonIds[i]);
        }

        // All reason buttons share action code 0; the report action uses 2 and cancel uses 1.
        for (android.widget.RadioButton button : buttons) {
            button.setOnClickListener(new ReportDialogClickListener(this, 0));
        }

        android.view.View reportActionView = findViewById(R.id.report_criterial_action);
        reportActionView.setOnClickListener(new ReportDialogClickListener(this, 2));

        android.view.View cancelActionView = findViewById(R.id.cancel_action);
        cancelActionView.setOnClickListener(new ReportDialogClickListener(this, 1));
    }

}

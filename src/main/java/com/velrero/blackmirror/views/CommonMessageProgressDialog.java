/*
 * Confirm dialog that shows a message together with a progress bar driven by a repeating timer
 * task. The constructor hides the title when it is empty and styles the message and the button. It
 * then starts the task, handing it the bar, its label, the button and the context.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.data.BrewDataDialogClickListener;

import java.util.Timer;

public final class CommonMessageProgressDialog extends ConfirmDialog {
    public boolean progressDone;

    public CommonMessageProgressDialog(Context context, String title, String message, String positiveText, String negativeText, BrewDataDialogClickListener listener) {
        // Only a negative listener is supplied; the positive one is null.
        super(context, title, R.layout.rc_dialog_message_progress, positiveText, null, negativeText, listener);
        dismissOnPositive = false;
        TextView contentText = contentRoot.findViewById(R.id.content_et);
        // TextUtils.isEmpty treats null as empty, so a null title also hides the title view.
        boolean isTitleEmpty = TextUtils.isEmpty(title);
        if (isTitleEmpty) {
            findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
        contentText.setTextColor(context.getResources().getColor(R.color.rc_dialog_message_color));
        contentText.setText(message);
        Button negativeBtn = findViewById(R.id.dialog_confirm);
        negativeBtn.setTextColor(context.getResources().getColor(R.color.rc_dialog_first_button_color));
        ProgressBar progressBar = contentRoot.findViewById(R.id.seekBar);
        TextView progressTv = contentRoot.findViewById(R.id.progress_tv);
        CommonMessageProgressDialog$1 progressTask = new CommonMessageProgressDialog$1(this, progressBar, progressTv, negativeBtn, context);
        // The first run is immediate, then one every 10 ms on java.util.Timer's own background
        // thread, not the UI thread. The timer starts in the constructor, so it runs whether or
        // not the dialog is shown.
        new Timer().schedule(progressTask, 0L, 10L);
    }
}

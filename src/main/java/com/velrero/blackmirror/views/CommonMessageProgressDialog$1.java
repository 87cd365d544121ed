/*
 * Steps CommonMessageProgressDialog's progress bar from a java.util.Timer thread. Because views
 * may only be changed on the UI thread, each run posts the update or the final
 * ToastMessageRunnable to the bar instead of touching views directly. It shares the bar, text,
 * right button and context handed in by the dialog, and writes the dialog's progressDone flag.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrero.blackmirror.R;

import java.util.TimerTask;

/**
 * Timer tick: adds 1 to progress per run until 100, then posts the final action once, sets done
 * and cancels itself.
 */
class CommonMessageProgressDialog$1 extends TimerTask {
    final CommonMessageProgressDialog dialog;
    final Context context;
    final ProgressBar progressBar;
    final TextView progressText;
    final Button rightBtn;

    public CommonMessageProgressDialog$1(CommonMessageProgressDialog commonMessageProgressDialog, ProgressBar progressBar, TextView textView, Button button, Context context) {
        this.dialog = commonMessageProgressDialog;
        this.progressBar = progressBar;
        this.progressText = textView;
        this.rightBtn = button;
        this.context = context;
    }

    /**
     * Public static entry that forwards to the private helper, which sets the button text to the
     * black color resource.
     */
    public static void tintButtonText(Button button, Context context) {
        applyButtonTextColor(button, context);
    }

    private static void applyButtonTextColor(Button button, Context context) {
        button.setTextColor(context.getResources().getColor(R.color.black));
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Starting from 0, the bar needs 100 runs to reach 100 and the next run finishes, provided
        // each posted update lands before the following run.
        if (this.progressBar.getProgress() < 100) {
            int progress = this.progressBar.getProgress() + 1;
            this.progressBar.post(new CommonMessageProgressDialog$1$1(this, progress));
            return;
        }
        this.progressBar.post(new ToastMessageRunnable(0, this.rightBtn, this.context));
        CommonMessageProgressDialog commonMessageProgressDialog = this.dialog;
        commonMessageProgressDialog.progressDone = true;
        // The Timer is not kept, so the task stops itself once progress reaches 100.
        cancel();
    }
}

/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the activity passed to
 * the constructor is not kept.
 */
package com.velrero.blackmirror.ui;

import android.content.DialogInterface;

class FeedbackActivity$1 implements DialogInterface.OnClickListener {
    public FeedbackActivity$1(FeedbackActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

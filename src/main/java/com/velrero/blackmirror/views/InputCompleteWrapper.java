package com.velrero.blackmirror.views;

import android.content.DialogInterface;

/**
 * Confirm button of a CommonInputBoxDialog: hands the trimmed text to the listener and closes the
 * dialog (mode 1).
 */
public final class InputCompleteWrapper implements DialogInterface.OnClickListener {
    public final CommonInputBoxDialog$OnInputCompleteListener listener;
    public final int mode;

    public InputCompleteWrapper(CommonInputBoxDialog$OnInputCompleteListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = ((CommonInputBoxDialog) dialog).getInputText().trim();
        dialog.dismiss();
        listener.onInput(text);
    }
}

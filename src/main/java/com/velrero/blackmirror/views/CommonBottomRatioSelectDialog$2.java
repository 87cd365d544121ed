package com.velrero.blackmirror.views;

import android.content.DialogInterface;

/**
 * Dialog button listener that reads the input box's text and trims the surrounding whitespace. It
 * closes the dialog and then passes the text to the stored listener.
 */
class CommonBottomRatioSelectDialog$2 implements DialogInterface.OnClickListener {
    private final CommonInputBoxDialog$OnInputCompleteListener onInputCompleteListener;

    public CommonBottomRatioSelectDialog$2(RatioSelectDialog outer, CommonInputBoxDialog$OnInputCompleteListener onInputCompleteListener) {
        this.onInputCompleteListener = onInputCompleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires the clicked dialog to be a CommonInputBoxDialog; any other dialog
        // throws ClassCastException.
        CommonInputBoxDialog inputBoxDialog = (CommonInputBoxDialog) dialog;
        String result = inputBoxDialog.getInputText().trim();
        dialog.dismiss();
        onInputCompleteListener.onInput(result);
    }
}

/*
 * Click handler for a CommonInputBoxDialog that trims the typed text. It can reject empty input
 * with a toast; otherwise it dismisses the dialog and passes the text to an OnResultListener.
 */
package com.velrero.blackmirror.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.views.CommonInputBoxDialog;
import com.velrero.blackmirror.views.ToastDialog2;

public final class TextInputDialogClickListener implements DialogInterface.OnClickListener {

    public final boolean requireInput;  // 是否要求非空输入
    public final String hint;
    public final BaseActivity activity; // 调用的Activity实例
    public final OnResultListener listener;  // 回调接口

    public TextInputDialogClickListener(BaseActivity activity, boolean requireInput, String hint, OnResultListener listener) {
        this.activity = activity;
        this.requireInput = requireInput;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = BaseActivity.DEFAULT_STATE;
        // This cast requires the listener to be attached to a CommonInputBoxDialog.
        CommonInputBoxDialog iBox = (CommonInputBoxDialog) dialog;
        String input = iBox.getInputText().trim();

        // Rejection also needs a non-empty hint. With requireInput true and an empty hint, an
        // empty string still reaches the listener. Input of "  " with a hint shows the hint and
        // leaves the dialog open.
        if (requireInput && TextUtils.isEmpty(input) && !TextUtils.isEmpty(hint)) {
            ToastDialog2.showMessage(activity, hint);
            return;
        }

        dialog.dismiss();
        // 回调结果
        listener.onResult(input);
    }
}

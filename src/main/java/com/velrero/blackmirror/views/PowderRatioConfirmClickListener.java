/*
 * Confirm handler for LandscapePowderRatioSetupDialog: it validates the ratio, reports it to the
 * listener, hides the soft keyboard and dismisses the dialog. When useInput is set the ratio comes
 * from the trimmed input field; otherwise it comes from defaultRatio. The second value reported is
 * read from the shared ratioHolder array when clicked, so values written into the array after
 * construction are seen.
 */
package com.velrero.blackmirror.views;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

public final class PowderRatioConfirmClickListener implements View.OnClickListener {
    public final LandscapePowderRatioSetupDialog state;
    public final boolean useInput;
    public final float defaultRatio;
    public final boolean checkRange;
    /**
     * A one-element array shared by reference; only index 0 is read.
     */
    public final float[] ratioHolder;
    public final LandscapePowderRatioSetupDialog$Listener ratioListener;
    public final FragmentActivity activity;

    public PowderRatioConfirmClickListener(LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog, boolean z, float f, boolean z2, float[] fArr, LandscapePowderRatioSetupDialog$Listener landscapePowderRatioSetupDialog$Listener, FragmentActivity fragmentActivity) {
        this.state = landscapePowderRatioSetupDialog;
        this.useInput = z;
        this.defaultRatio = f;
        this.checkRange = z2;
        this.ratioHolder = fArr;
        this.ratioListener = landscapePowderRatioSetupDialog$Listener;
        this.activity = fragmentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText = this.state.inputField;
        String trim = editText.getText() == null ? "" : editText.getText().toString().trim();
        boolean z = this.useInput;
        if (z && TextUtils.isEmpty(trim)) {
            ToastDialog2.showForCurrent(2131952770);
            return;
        }
        // Unparsable input leaves 0, which the next check rejects in the same way as an empty
        // field.
        float parseFloat = 0.0f;
        if (z) {
            try {
                parseFloat = Float.parseFloat(trim);
            } catch (NumberFormatException unused) {
            }
        } else {
            parseFloat = this.defaultRatio;
        }
        // Checked only in input mode; defaultRatio is passed on without this check.
        if (z && parseFloat <= 0.0f) {
            ToastDialog2.showForCurrent(2131952770);
            return;
        }
        if (this.checkRange) {
            float[] fArr = this.ratioHolder;
            float f = fArr[0];
            // A holder value of exactly 0 passes, as does any value of 1 or more; for example 0.5
            // is rejected, while 0 and 1.5 are accepted.
            if (f != 0.0f && f < 1.0f) {
                ToastDialog2.showForCurrent(2131952770);
                return;
            }
        }
        // The listener runs before the keyboard is hidden and the dialog is dismissed.
        this.ratioListener.onConfirm(parseFloat, this.ratioHolder[0]);
        // The system service name "input_method" is the platform's input method manager.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        this.state.dismiss();
    }
}

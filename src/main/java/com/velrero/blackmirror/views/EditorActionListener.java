/*
 * Handles the editor action from a dialog's text field by mode: mode 0 submits a
 * PowderWeightInputDialog, and any other mode confirms a LandscapePowderRatioSetupDialog.
 */
package com.velrero.blackmirror.views;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;

    public final BaseDialog dialog;

    public final View inputView;

    public EditorActionListener(
            BaseDialog dialog,
            View inputView,
            int mode) {

        this.mode = mode;
        this.dialog = dialog;
        this.inputView = inputView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0: {
                var dialog = (PowderWeightInputDialog) this.dialog;
                // A null event is allowed. The key path counts only when the key code is 66 and
                // the action code is 0, alongside action id 6.
                boolean keyCheck = event != null && event.getKeyCode() == 66 && event.getAction() == 0;

                if (actionId == 6 || keyCheck) {
                    // The result of submitInput decides whether the action is consumed.
                    return dialog.submitInput((EditText) this.inputView);
                }
                return false;
            }
            default: {
                var dialog = (LandscapePowderRatioSetupDialog) this.dialog;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Focus moves to inputView before confirmInput runs, and a done action is
                    // always consumed.
                    inputView.requestFocus();
                    dialog.confirmInput();
                    return true;
                }
                return false;
            }
        }
    }
}

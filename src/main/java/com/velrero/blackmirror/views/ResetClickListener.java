/*
 * Clear button handler for LandscapePowderRatioSetupDialog. It runs the dialog's account runnable
 * if set and empties the input field. Unless keepText is set, it also moves focus to focusView,
 * sets hint and tare visibility from the tare setting, refreshes the dialog and asks the listener
 * to tare.
 */
package com.velrero.blackmirror.views;

import android.view.View;

import com.velrero.blackmirror.ui.brew.DialogDismissRunnable;

public final class ResetClickListener implements View.OnClickListener {
    public final LandscapePowderRatioSetupDialog dialog;
    public final boolean keepText;
    public final View focusView;
    public final LandscapePowderRatioSetupDialog$Listener listener;

    public ResetClickListener(LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog, boolean z, View view, LandscapePowderRatioSetupDialog$Listener landscapePowderRatioSetupDialog$Listener) {
        this.dialog = landscapePowderRatioSetupDialog;
        this.keepText = z;
        this.focusView = view;
        this.listener = landscapePowderRatioSetupDialog$Listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog = this.dialog;
        DialogDismissRunnable runnable = landscapePowderRatioSetupDialog.account;
        if (runnable != null) {
            runnable.run();
        }
        landscapePowderRatioSetupDialog.inputField.setText("");
        // With keepText set, only the field is cleared; focus and the visibility flags stay as
        // they were.
        if (this.keepText) {
            return;
        }
        this.focusView.requestFocus();
        boolean z = landscapePowderRatioSetupDialog.tareEnabled;
        landscapePowderRatioSetupDialog.hintVisible = z;
        landscapePowderRatioSetupDialog.tareVisible = z;
        landscapePowderRatioSetupDialog.updateState();
        // onTare is called only after updateState, and only when tare is enabled.
        if (z) {
            this.listener.onTare();
        }
    }
}

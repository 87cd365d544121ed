/*
 * Keeps the hint and tare flags of a LandscapePowderRatioSetupDialog in step with focus on its
 * input field: gaining focus hides both, and losing focus shows the hint again only if tare is
 * enabled and the field is empty.
 */
package com.velrero.blackmirror.views;

import android.text.TextUtils;
import android.view.View;

public final class EditFocusChangeListener implements View.OnFocusChangeListener {
    public final LandscapePowderRatioSetupDialog dialog;

    public EditFocusChangeListener(LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog) {
        this.dialog = landscapePowderRatioSetupDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog = this.dialog;
        if (z) {
            landscapePowderRatioSetupDialog.hintVisible = false;
            landscapePowderRatioSetupDialog.tareVisible = false;
        } else if (landscapePowderRatioSetupDialog.tareEnabled) {
            landscapePowderRatioSetupDialog.hintVisible = TextUtils.isEmpty(landscapePowderRatioSetupDialog.inputField.getText());
        }
    }
}

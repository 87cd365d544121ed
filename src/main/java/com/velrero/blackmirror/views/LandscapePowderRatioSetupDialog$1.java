/*
 * Text watcher that shows the clear button only while its flag allows it and the text is not
 * empty. Unless the dialog's restoringText flag is set, each text change clears the dialog's
 * confirmed and weightUpdated flags and runs its account callback if one is set.
 */
package com.velrero.blackmirror.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

// 内部辅助类 TextWatcher
class LandscapePowderRatioSetupDialog$1 implements TextWatcher {
    final LandscapePowderRatioSetupDialog dialog;
    final View val$clearButton;
    final boolean val$canShowClearButton;

    public LandscapePowderRatioSetupDialog$1(LandscapePowderRatioSetupDialog dialog, View view, boolean z) {
        this.dialog = dialog;
        this.val$clearButton = view;
        this.val$canShowClearButton = z;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // 8 and 0 are View.GONE and View.VISIBLE.
        this.val$clearButton.setVisibility((!this.val$canShowClearButton || TextUtils.isEmpty(charSequence)) ? 8 : 0);
        if (!this.dialog.restoringText) {
            this.dialog.confirmed = false;
            this.dialog.weightUpdated = false;
            if (this.dialog.account != null) {
                this.dialog.account.run();
            }
        }
    }
}

/*
 * Text watcher for TemperatureInputDialog that, after each edit, runs the dialog's validateInput
 * and then updates how the preset views look. With a preset chosen (selectedId above 0) the dialog
 * restyles them itself; otherwise every preset view gets one fixed background and black text.
 */
package com.velrero.blackmirror.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velrero.blackmirror.R;

import java.util.Map;

class CommonBottomTemperatureSelectDialog$1 implements TextWatcher {
    final TemperatureInputDialog dialog;

    public CommonBottomTemperatureSelectDialog$1(TemperatureInputDialog temperatureInputDialog) {
        this.dialog = temperatureInputDialog;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        this.dialog.validateInput();
        if (this.dialog.selectedId > 0) {
            this.dialog.refreshPresetStyles();
            return;
        }
        // presetViews is read as a map whose values are TextViews; null values are skipped.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) this.dialog.presetViews).entrySet()) {
            TextView textView = (TextView) entry.getValue();
            if (textView != null) {
                textView.setBackgroundResource(2131230982);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(this.dialog.getContext(), R.color.black));
            }
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i8, int i9, int i10) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i8, int i9, int i10) {
    }

}

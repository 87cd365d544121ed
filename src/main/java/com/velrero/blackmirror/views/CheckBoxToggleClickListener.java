/*
 * Click listener that flips the checked state of the given CheckBox, so a surrounding zone or a
 * label can act as the box's tap target; both kind values flip it the same way.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.CheckBox;

/**
 * 反转 CheckBox 选中态。
 */
public final class CheckBoxToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final CheckBox checkBox;

    public CheckBoxToggleClickListener(CheckBox checkBox, int kind) {
        this.kind = kind;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}

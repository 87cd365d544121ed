/*
 * Click listener that stores the checkbox's checked state under the key
 * donot_remember_ignore_preset through SPUtils, using the dialog's context. It writes on every
 * click, true or false, so unticking overwrites an earlier true.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.CheckBox;

import com.velrero.blackmirror.common.SPUtils;

class CommonRememberNoPresetMessageDialog$1 implements View.OnClickListener {
    final MessageConfirmDialog dialog;
    final CheckBox donotRemember;

    public CommonRememberNoPresetMessageDialog$1(MessageConfirmDialog messageConfirmDialog, CheckBox checkBox) {
        this.dialog = messageConfirmDialog;
        this.donotRemember = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SPUtils.setBoolean(this.dialog.getContext(), "donot_remember_ignore_preset", this.donotRemember.isChecked());
    }
}

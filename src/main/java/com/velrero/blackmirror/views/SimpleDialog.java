/*
 * MessageDialog subclass that passes every constructor argument straight through and overrides
 * onClick so that either of the two button ids only dismisses it.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class SimpleDialog extends MessageDialog {
    @Override
    public final void onClick(View view) {
        // Clicks from any other view id are ignored.
        if (view.getId() == 2131362183) {
            dismiss();
        } else if (view.getId() == 2131362182) {
            dismiss();
        }
    }

    public SimpleDialog(Context context, String str, int i, String str2, DialogInterface.OnClickListener onClickListener, String str3, DialogInterface.OnClickListener onClickListener2, int i2) {
        super(context, str, i, str2, onClickListener, str3, onClickListener2, i2);
    }
}

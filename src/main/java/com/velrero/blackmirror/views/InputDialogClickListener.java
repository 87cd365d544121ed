package com.velrero.blackmirror.views;

import android.content.DialogInterface;
import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

/**
 * In mode 0 the owner is a CommonBottomDeviceCoffeeMachineDialog; in any other mode it is an
 * InputDialogCallback. The dialogInterface must be an InputDialog.
 */
public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public InputDialogClickListener(Object obj, int i) {
        mode = i;
        owner = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // Stores the entered extraction pressure and updates its tag
                CommonBottomDeviceCoffeeMachineDialog commonBottom = (CommonBottomDeviceCoffeeMachineDialog) owner;
                androidx.transition.o0_2 valueHolder = commonBottom.valueHolder;
                PresetBean presetBean = commonBottom.preset;
                // The text is read and trimmed before dismissal.
                String text = ((InputDialog) dialogInterface).getInputText().trim();
                dialogInterface.dismiss();
                try {
                    float f = Utils.parseFloat(text.toString(), 0.0f);
                    presetBean.coffeeMachineExtractPressure = f;
                    // The tag shows the formatted typed text with a "bar" suffix, not the parsed
                    // float.
                    String pressureValue = Utils.formatFloat(text.toString()) + "bar";
                    TextView tagValue = (TextView) valueHolder.c;
                    UIUtils.renderSingleTag(commonBottom.getContext(), pressureValue, tagValue);
                } catch (Exception e) {
                    // Any exception while parsing or rendering stores 0 and renders the tag with
                    // null.
                    presetBean.coffeeMachineExtractPressure = 0.0f;
                    TextView tagValue2 = (TextView) valueHolder.c;
                    UIUtils.renderSingleTag(commonBottom.getContext(), null, tagValue2);
                }
                break;
            default:
                String text2 = ((InputDialog) dialogInterface).getInputText().trim();
                dialogInterface.dismiss();
                ((InputDialogCallback) owner).onResult(text2);
                break;
        }
    }
}

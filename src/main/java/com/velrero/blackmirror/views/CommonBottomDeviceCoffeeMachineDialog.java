/*
 * Message dialog for choosing a coffee machine, its water temperature and its extraction pressure.
 * Its public fields are read and written by the click listeners that drive it.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;

import com.velrero.blackmirror.db.PresetBean;

public final class CommonBottomDeviceCoffeeMachineDialog extends MessageDialog {

    /**
     * Binding whose pressureValue view shows the pressure tag after input.
     */
    public databinding.CoffeeMachineDialogBinding valueHolder;
    /**
     * Preset being edited. Several listeners dereference it without a null check, so it must be
     * set before the dialog's buttons are used.
     */
    public PresetBean preset;
    /**
     * Receives the final values on confirm. When it is null the choice is only logged.
     */
    public CardSelectionListener selectListener;

    public CommonBottomDeviceCoffeeMachineDialog(Context context, String content, int layoutId, String positiveText,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  String negativeText,
                                                  DialogInterface.OnClickListener negativeListener,
                                                  int configFlag) {
        super(context, content, layoutId, positiveText, positiveListener, negativeText, negativeListener, configFlag);
    }

}

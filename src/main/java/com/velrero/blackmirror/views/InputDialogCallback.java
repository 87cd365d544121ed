package com.velrero.blackmirror.views;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;

/**
 * Answer of the coffee machine dialog's water temperature input: the value is stored in the preset
 * and shown on the temperature tag.
 */
public final class InputDialogCallback implements CommonBottomTemperatureSelectDialog$OnInputTemperatureListener {
    public final CommonBottomDeviceCoffeeMachineDialog dialog;
    public final int mode;

    public InputDialogCallback(CommonBottomDeviceCoffeeMachineDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onInput(float value) {
        dialog.preset.coffeeMachineWaterTemp = value;
        UIUtils.renderSingleTag(dialog.getContext(), Utils.formatFloat(value) + "℃", dialog.valueHolder.temperatureValue);
    }

    /** The typed text of a plain input box, read as the temperature. */
    public void onResult(String text) {
        onInput(Utils.parseFloat(text, 0.0f));
    }
}

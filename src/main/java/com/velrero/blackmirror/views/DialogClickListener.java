/*
 * Handles the four buttons of the coffee machine dialog by mode: picking the machine, entering the
 * water temperature, entering the extraction pressure, and confirming. Each input dialog gets a
 * callback built around the same dialog. Confirm hands the preset's values to selectListener.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonBottomDeviceCoffeeMachineDialog dialog;

    public DialogClickListener(CommonBottomDeviceCoffeeMachineDialog commonBottomDeviceCoffeeMachineDialog, int i) {
        mode = i;
        dialog = commonBottomDeviceCoffeeMachineDialog;
    }

    @Override
    public final void onClick(View view) {
        CommonBottomDeviceCoffeeMachineDialog dialog2 = dialog;
        switch (mode) {
            case 0:
                // Opens the device picker with the current machine name as the selection and the
                // key coffeeMachineName. The result comes back through
                // CommonBottomDeviceCoffeeMachineDialog$1.
                Utils.showSelectDeviceDialog(dialog2.getContext(), dialog2.preset.coffeeMachineName, dialog2.getContext().getString(R.string.coffee_machine_select_hint), null, "coffeeMachineName", new CommonBottomDeviceCoffeeMachineDialog$1(dialog2));
                return;
            case 1:
                float waterTemp = dialog2.preset.coffeeMachineWaterTemp;
                // A negative stored temperature falls back to 90: -1 opens at 90.0, while 0 stays
                // 0.
                float currentWaterTemp = waterTemp >= 0.0f ? waterTemp : 90.0f;
                Context context = dialog2.getContext();
                String string = UIUtils.getString(R.string.tag_type_temp_name);
                InputDialogCallback callback = new InputDialogCallback(dialog2, 1);
                TemperatureInputDialog tempDialog = new TemperatureInputDialog(context, string, currentWaterTemp, dialog2.preset, callback);
                tempDialog.show();
                return;
            case 2:
                PresetBean preset = dialog2.preset;
                // Only this mode checks preset for null, and then shows "0". Modes 0, 1 and
                // confirm dereference preset directly.
                String text = preset != null ? Utils.formatFloatForDefaultText(preset.coffeeMachineExtractPressure) : "0";
                Context context2 = dialog2.getContext();
                String string2 = UIUtils.getString(R.string.tag_pressure_name);
                String string3 = UIUtils.getString(R.string.ok);
                DialogDismissListener dismissListener = new DialogDismissListener(13);
                String string4 = UIUtils.getString(R.string.cancel);
                InputDialogClickListener inputListener = new InputDialogClickListener(dialog2, 0);
                // Opens a numeric decimal keyboard. InputDialogClickListener mode 0 parses the
                // entered text into the preset's pressure and updates the pressure tag.
                CommonInputBoxDialog inputDialog = new CommonInputBoxDialog(context2, string2, text, "", string3, dismissListener, string4, inputListener,
                        android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL, 4);
                inputDialog.dismissOnNegative = false;
                inputDialog.show();
                return;
            default:
                // Confirm passes the name, water temperature, pressure and temperaturePresets from
                // the preset. The dialog is dismissed even when no listener is set.
                if (dialog2.selectListener != null) {
                    PresetBean presetBean = dialog2.preset;
                    dialog2.selectListener.onSelect(presetBean.coffeeMachineName, presetBean.coffeeMachineWaterTemp, presetBean.coffeeMachineExtractPressure, presetBean.temperaturePresets);
                } else {
                    LogUtils.loge("f0", "mOnSelectDeviceListener is null");
                }
                dialog2.dismiss();
                return;
        }
    }
}

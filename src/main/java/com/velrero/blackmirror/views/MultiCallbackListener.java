/*
 * Implements six callback interfaces in one class, with a kind code and an owner that each
 * callback casts to the type it expects. onApplyWindowInsets, onResult and onTextClear ignore
 * kind, and each casts the owner to one fixed type; onInput and onItemSelected branch on kind. The
 * callbacks write straight into public fields of the owning dialogs (preset temperature, selected
 * value and unit, ratios, tag lists). Those dialogs therefore read their state from these fields
 * later, not from return values.
 */
package com.velrero.blackmirror.views;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

public final class MultiCallbackListener implements OnResultListener, CommonBottomTemperatureSelectDialog$OnInputTemperatureListener, CommonBottomFilterCupWeightDialog$OnInputGrindListener, WheelPicker.OnItemSelectedListener, OnApplyWindowInsetsListener, ClearEditText.OnTextClearListener {
    public final int kind;
    public final KeyEvent.Callback owner;

    /**
     * The owner is held as KeyEvent.Callback, which both Dialog and View implement, so one field
     * can carry either a dialog or a SearchView.
     */
    public MultiCallbackListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.owner = callback;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LandscapePowderRatioSetupDialog landscapePowderRatioSetupDialog = (LandscapePowderRatioSetupDialog) this.owner;
        // 8 is the IME insets type
        boolean z = insets.isVisible(WindowInsetsCompat.Type.ime());
        // Same shown-to-hidden check as ImeVisibilityListener, but driven by inset dispatch
        // instead of layout passes; the insets are returned as received.
        if (landscapePowderRatioSetupDialog.keyboardVisible && !z && landscapePowderRatioSetupDialog.inputField.hasFocus()) {
            landscapePowderRatioSetupDialog.focusTarget.requestFocus();
        }
        landscapePowderRatioSetupDialog.keyboardVisible = z;
        return insets;
    }

    @Override
    public void onInput(float f) {
        switch (this.kind) {
            case 1:
                databinding.CoffeeMachineDialogBinding binding = ((CommonBottomDeviceCoffeeMachineDialog) this.owner).valueHolder;
                PresetBean presetBean = ((CommonBottomDeviceCoffeeMachineDialog) this.owner).preset;
                // If storing or rendering throws, the temperature is reset to 0 and the tag is
                // rendered with a null value.
                try {
                    presetBean.coffeeMachineWaterTemp = f;
                    UIUtils.renderSingleTag(((CommonBottomDeviceCoffeeMachineDialog) this.owner).getContext(), String.valueOf(presetBean.coffeeMachineWaterTemp), binding.temperatureValue, "°");
                    return;
                } catch (Exception unused) {
                    presetBean.coffeeMachineWaterTemp = 0.0f;
                    UIUtils.renderSingleTag(((CommonBottomDeviceCoffeeMachineDialog) this.owner).getContext(), null, binding.temperatureValue, "°");
                    return;
                }
            default:
                BottomDeviceSelectDialog bottomDeviceSelectDialog = (BottomDeviceSelectDialog) this.owner;
                TextView textView = bottomDeviceSelectDialog.valueView;
                // Only positive input is stored; zero or a negative value clears value to an empty
                // string and shows a formatted zero with the previous unit.
                if (f > 0.0f) {
                    bottomDeviceSelectDialog.value = String.valueOf(f);
                    int weightUnit = Utils.getWeightUnit();
                    // Uses 0 decimal places when isDoubleScale is true and 2 otherwise, then
                    // formats by the current weight unit and precision from Utils.
                    String strByPrecision = Utils.getStrByPrecision(f, Utils.isDoubleScale() ? 0 : 2, weightUnit, Utils.getPrecision());
                    // The unit is refreshed from the current setting before rendering, and
                    // ActionClickListener code 6 later passes this same unit to onSelectDevice.
                    bottomDeviceSelectDialog.unit = Utils.getWeightUnitStr();
                    UIUtils.renderSingleTag(bottomDeviceSelectDialog.getContext(), strByPrecision, textView, bottomDeviceSelectDialog.unit);
                    return;
                }
                bottomDeviceSelectDialog.value = "";
                UIUtils.renderSingleTag(bottomDeviceSelectDialog.getContext(), Utils.formatFloat(0.0f), textView, bottomDeviceSelectDialog.unit);
                return;
        }
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object obj, int i) {
        switch (this.kind) {
            case 3: {
                RatioSelectDialog ratioSelectDialog = (RatioSelectDialog) this.owner;
                String str = (String) obj;
                // Takes the segment after the first colon, so "1:15" gives 15; text without a
                // colon parses "0" with fallback 0.
                ratioSelectDialog.selectedRatio = Utils.parseFloat(str.contains(":") ? str.split(":")[1] : "0", 0.0f);
                return;
            }
            default: {
                PowderWeightInputDialog powderWeightInputDialog = (PowderWeightInputDialog) this.owner;
                String str = (String) obj;
                // Same parse as above, but the fallback is 1: "1:16" gives 16, and text without a
                // colon parses "1".
                float parseFloat = Utils.parseFloat(str.contains(":") ? str.split(":")[1] : "1", 1.0f);
                powderWeightInputDialog.currentRatio = parseFloat;
                // Mode 0 records the value as the water ratio and any other mode as the powder
                // ratio; currentRatio is set in both cases.
                if (powderWeightInputDialog.mode == 0) {
                    powderWeightInputDialog.standardWaterRatio = parseFloat;
                } else {
                    powderWeightInputDialog.standardPowderRatio = parseFloat;
                }
                return;
            }
        }
    }

    @Override // com.velrero.blackmirror.common.OnResultListener
    public void onResult(Object obj) {
        TagsSelectorDialog tagsSelectorDialog = (TagsSelectorDialog) this.owner;
        // Null results and results whose text is empty are ignored.
        if (obj != null) {
            String str = obj.toString();
            if (!TextUtils.isEmpty(str)) {
                // For maxTags of 1 or more, trimming first leaves room so the list holds at most
                // maxTags after the add; the new tag then goes into both lists and is saved under
                // presetKey.
                tagsSelectorDialog.trimTags();
                tagsSelectorDialog.tags.add(str);
                tagsSelectorDialog.tagAdapter.notifyDataSetChanged();
                tagsSelectorDialog.selectedTags.add(str);
                tagsSelectorDialog.presetAdapter.notifyDataSetChanged();
                Utils.addSystemPreset(tagsSelectorDialog.presetKey, str);
            }
        }
    }

    @Override // com.velrero.blackmirror.views.ClearEditText.OnTextClearListener
    public void onTextClear() {
        // The owner must be the SearchView whose static clear handler runs.
        SearchView.triggerClear((SearchView) this.owner);
    }
}

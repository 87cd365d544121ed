/*
 * Handles confirm-style clicks for several dialogs in one class, choosing the behavior by mode and
 * casting dialog, data and extraData to the types each branch expects. Mode 0 opens the QR-code
 * share screen. Mode 1 opens a value editor that matches the label chosen on a
 * BottomDeviceSelectDialog. Mode 2 validates and applies a temperature entry. Any other mode
 * passes a ratio to a callback. The casts require each mode to be built with its matching argument
 * types.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.velrero.base.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.brew.RatioDeviceCallback;
import com.velrero.blackmirror.ui.data.BrewQrCodeActivity;

import java.io.Serializable;

import support.CommonUtils;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 are explicit, and every other value takes the
     * ratio branch.
     */
    public final int mode;
    public final BaseDialog dialog;
    public final Object data;
    public final Serializable extraData;

    public DialogActionClickListener(
            BaseDialog dialog,
            Object data,
            Serializable extraData,
            int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.data = data;
        this.extraData = extraData;
    }

    @Override
    public final void onClick(View v) {
        var target = dialog;
        var payload = data;
        Serializable auxPayload = extraData;
        switch (mode) {
            case 0: {
                ShareBrewDataDialog dialog = (ShareBrewDataDialog) target;
                dialog.reportShareStatistics();
                // extraData must be a BrewDataDetailBean and data a Context; ShareBrewDataDialog
                // builds this listener with its context and brew data.
                BrewDataDetailBean detailBean = (BrewDataDetailBean) auxPayload;
                String url = detailBean.getShareUrlNew();
                Context context = (Context) payload;
                Intent intent = new Intent(context, BrewQrCodeActivity.class);
                intent.putExtra("shareUrl", url);
                context.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 1: {
                var dialog = (BottomDeviceSelectDialog) target;
                String hotWater = UIUtils.getString(R.string.brew_hot_water);
                // data holds the label the user picked. It is compared with localized strings, so
                // the branch taken depends on the current locale's text.
                String selected = (String) payload;
                if (hotWater.equals(selected)) {
                    // The weight input opens only while a scale is connected; otherwise a toast
                    // asks for a connection and no dialog opens.
                    if (CommonUtils.isScaleConnected()) {
                        Context dialogCtx = dialog.getContext();
                        String triggerTitle = UIUtils.getString(R.string.record_trigger_value);
                        var callback = new MultiCallbackListener(dialog, 2);
                        var weightDialog = new WeightInputDialog(dialogCtx, triggerTitle, callback);
                        weightDialog.show();
                    } else {
                        ToastDialog2.showForCurrent(R.string.previous_connect_scale);
                    }
                } else {
                    String tempUnit = UIUtils.getString(R.string.temperature_and_xc);
                    boolean isTemperature = tempUnit.equals(selected);
                    String customLabel = (String) auxPayload;
                    if (isTemperature) {
                        // 90 is the fallback start value: a null, empty or unparseable
                        // dialog.value keeps it, while "93.5" starts the editor at 93.5.
                        float temperature = 90.0F;
                        String valueStr = dialog.value;
                        if (valueStr != null && !valueStr.isEmpty()) {
                            try {
                                temperature = Float.parseFloat(dialog.value);
                            } catch (NumberFormatException exception) {
                            }
                        }
                        Context dialogCtx = dialog.getContext();
                        String triggerTitle = UIUtils.getString(R.string.record_trigger_temperature);
                        var tempListener = new TemperatureInsetsListener(dialog, customLabel);
                        var presetBean = dialog.preset;
                        var tempDialog = new TemperatureInputDialog(dialogCtx, triggerTitle, temperature, presetBean, tempListener);
                        tempDialog.show();
                    } else {
                        String labelToShow;
                        String currentVal = dialog.value;
                        // An empty current value is passed on as null rather than as an empty
                        // string.
                        if (currentVal == null || currentVal.isEmpty()) {
                            labelToShow = null;
                        } else {
                            labelToShow = currentVal;
                        }
                        String inputType = UIUtils.getString(R.string.record_trigger_time);
                        boolean isTimeInput = inputType.equals(selected);
                        int maxLen = isTimeInput ? 10 : 30;
                        Context dialogCtx = dialog.getContext();
                        String triggerTitle = UIUtils.getString(R.string.record_trigger_title);
                        String confirmText = UIUtils.getString(R.string.ok);
                        var callback = new DialogDismissListener(14);
                        String clearText = UIUtils.getString(R.string.clear);
                        var inputListener = new InputConfirmListener(dialog, isTimeInput, customLabel);
                        var textDialog = new CommonInputBoxDialog(dialogCtx, selected, labelToShow, triggerTitle, confirmText, callback, clearText, inputListener, 1, maxLen);

                        if (isTimeInput) {
                            TextView inputField = textDialog.inputField;
                            if (inputField != null) {
                                inputField.setInputType(145);
                                // The existing filters are copied into an array one element
                                // longer, so they stay in force, and CommentInputFilter(0) is
                                // appended last.
                                InputFilter[] existingFilters = inputField.getFilters();
                                var filters = new InputFilter[existingFilters.length + 1];
                                System.arraycopy(existingFilters, 0, filters, 0, existingFilters.length);
                                filters[existingFilters.length] = new CommentInputFilter(0);
                                inputField.setFilters(filters);
                            }
                        }
                        textDialog.autoDismiss = false;
                        textDialog.show();
                    }
                }
                return;
            }
            case 2: {
                var dialog = (TemperatureInputDialog) target;
                var listener = (CommonBottomTemperatureSelectDialog$OnInputTemperatureListener) payload;
                try {
                    // In this branch payload must be the temperature listener. The trimmed text is
                    // parsed, and an empty field counts as 0.
                    String input = dialog.inputField.getText().toString().trim();
                    if (!input.isEmpty()) {
                        float livevalue = Float.parseFloat(input);
                        dialog.initialValue = livevalue;
                        // A value above 100 or below 0 shows a tip, shakes the field and returns
                        // without calling the listener or dismissing; initialValue already holds
                        // the rejected number at that point.
                        if (livevalue > 100.0F || livevalue < 0.0F) {
                            Context ctx = dialog.getContext();
                            ToastDialog2.showResource(ctx, R.string.temperature_error_tips);
                            View inputField = dialog.inputField;
                            if (inputField != null) {
                                inputField.startAnimation(dialog.shakeAnimation);
                            }
                            return;
                        }
                    } else {
                        dialog.initialValue = 0.0F;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    View v2 = dialog.inputField;
                    if (v2 != null) {
                        v2.startAnimation(dialog.shakeAnimation);
                    }
                    return;
                }
                int selId = dialog.selectedId;
                if (selId > 0) {
                    float val = dialog.initialValue;
                    // A preset is rewritten only when one is selected and the new value differs
                    // from it by at least 0.05. With selectedValue 92.0, an entry of 92.03 leaves
                    // it alone, while 93 saves it.
                    if (val >= 0.0F && Math.abs(val - dialog.selectedValue) >= 0.05F) {
                        int id = dialog.selectedId;
                        int idx = -1;
                        // The selected id's position among these four view ids is the preset index
                        // passed to updateTemperaturePreset; an id not in the list saves nothing.
                        int[] presetIds = new int[]{2131363095, 2131363096, 2131363097, 2131363098};
                        for (int i = 0; i < 4; i++) {
                            if (presetIds[i] == id) {
                                idx = i;
                                break;
                            }
                        }
                        if (idx >= 0) {
                            float saved = dialog.initialValue;
                            // auxPayload must be the PresetBean here. The stored preset, the
                            // in-dialog map and the visible label all get the same value.
                            Utils.updateTemperaturePreset((PresetBean) auxPayload, idx, saved);
                            dialog.presetValues.put(dialog.selectedId, dialog.initialValue);
                            dialog.setPresetLabel(dialog.initialValue, dialog.selectedId);
                        }
                    }
                }
                // Every accepted entry reaches the listener before the dialog closes, whether or
                // not it was saved to a preset.
                listener.onInput(dialog.initialValue);
                dialog.dismiss();
                return;
            }

            default: {
                var dialog = (LandscapeRatioHintDialog) target;
                var callback = (RatioDeviceCallback) payload;
                float[] ratios = (float[]) auxPayload;
                // Element 0 is read at click time, so writes to the shared array after this
                // listener was built are seen.
                float selectedRatio = ratios[0];
                callback.onConfirm(selectedRatio);
                dialog.dismiss();
                return;
            }
        }
    }
}

/*
 * Collects a temperature from 0 to 100 that is either typed or picked from up to four preset chips
 * taken from Utils.getTemperaturePresets. Text edits go through
 * CommonBottomTemperatureSelectDialog$1. validateInput recolors or shakes the field, then calls
 * updateConfirmState to enable or disable the dedicated confirm button. The inherited action
 * buttons are hidden and replaced by that confirm button, whose click handler receives the
 * listener and preset. selectedId and selectedValue record the chip matching the current value,
 * and refreshPresetStyles repaints all chips from selectedId.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.game.ui.MultiActionClickListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TemperatureInputDialog extends BottomConfirmDialog {
    public final CommonBottomTemperatureSelectDialog$OnInputTemperatureListener listener;
    public final EditText inputField;
    public final Button confirmButton;
    public final float[] presets;
    public final TextView unitLabel;
    /**
     * A negative value means no prefilled text and no highlighted chip.
     */
    public float initialValue = 0.0f;
    /**
     * Moves 10 px along x for 100 ms, played five times with reverse mode, so the field wobbles
     * out and back for about 500 ms.
     */
    public final TranslateAnimation shakeAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
    /**
     * Keyed by chip view id in a fixed insertion order. An entry stays null until its view is
     * found, and refreshPresetStyles skips null entries.
     */
    public final LinkedHashMap presetViews = new LinkedHashMap();
    /**
     * Holds entries only for slots that have a preset value.
     */
    public final LinkedHashMap presetValues = new LinkedHashMap();
    /**
     * -1 means no chip is selected.
     */
    public int selectedId = -1;
    public float selectedValue = 0.0f;
    public static final int DEFAULT_INDEX = 0;

    public TemperatureInputDialog(Context context, String title, float value, PresetBean preset, CommonBottomTemperatureSelectDialog$OnInputTemperatureListener listener) {
        super(context, title, 2131558529, UIUtils.getString(2131951911), null, null, null, 0);
        this.listener = listener;
        this.initialValue = value;
        this.shakeAnimation.setDuration(100L);
        this.shakeAnimation.setRepeatCount(4);
        this.shakeAnimation.setRepeatMode(Animation.REVERSE);
        this.inputField = (EditText) findViewById(R.id.temperature_input_field);
        this.unitLabel = (TextView) findViewById(R.id.temperature_unit_label);
        float[] temperaturePresets = Utils.getTemperaturePresets(preset);
        this.presets = temperaturePresets;
        this.presetViews.put(Integer.valueOf(R.id.temperature_preset_temp_one), null);
        this.presetViews.put(Integer.valueOf(R.id.temperature_preset_temp_two), null);
        this.presetViews.put(Integer.valueOf(R.id.temperature_preset_temp_three), null);
        this.presetViews.put(Integer.valueOf(R.id.temperature_preset_temp_four), null);
        final int[] presetResIds = {R.id.temperature_preset_temp_one, R.id.temperature_preset_temp_two, R.id.temperature_preset_temp_three, R.id.temperature_preset_temp_four};
        // Bounded by both 4 and the array length; with two presets, only the first two chip ids
        // get values.
        for (int i = 0; i < 4 && i < temperaturePresets.length; i++) {
            this.presetValues.put(Integer.valueOf(presetResIds[i]), Float.valueOf(temperaturePresets[i]));
        }
        final int[] iArr = {R.id.temperature_preset_temp_one, R.id.temperature_preset_temp_two, R.id.temperature_preset_temp_three, R.id.temperature_preset_temp_four};
        for (int k = 0; k < 4; k++) {
            int num = iArr[k];
            // A slot with no preset value is skipped, so its view stays null in presetViews and
            // gets no click listener.
            if (temperaturePresets.length <= k && !this.presetValues.containsKey(Integer.valueOf(num))) {
                continue;
            }
            float f = temperaturePresets.length > k ? temperaturePresets[k] : ((Float) this.presetValues.get(Integer.valueOf(num))).floatValue();
            View v = findViewById(num);
            if (v != null) {
                this.presetViews.put(Integer.valueOf(num), v);
                setPresetLabel(f, num);
                // Chip taps go to MultiActionClickListener in mode 3 with the chip's id.
                v.setOnClickListener(new MultiActionClickListener(this, num, 3));
            }
        }
        if (this.initialValue >= 0.0f) {
            // Locale.US keeps a '.' separator that Float.parseFloat can read; e.g. 37 is shown as
            // "37.0". selectAll makes the first keystroke replace the prefilled text.
            this.inputField.setText(String.format(Locale.US, "%.1f", Float.valueOf(this.initialValue)));
            this.inputField.selectAll();
        }
        // Digits and a decimal point, with no sign.
        this.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.inputField.setFilters(new InputFilter[]{new DecimalInputFilter(3, 1)});
        // confirmButton is still null here, so updateConfirmState returns early; the button state
        // is set again at the end of the constructor.
        validateInput();
        this.inputField.addTextChangedListener(new CommonBottomTemperatureSelectDialog$1(this));
        for (Map.Entry e : (Set<Map.Entry>) this.presetValues.entrySet()) {
            int pid = ((Integer) e.getKey()).intValue();
            float pval = ((Float) e.getValue()).floatValue();
            TextView view = (TextView) this.presetViews.get(Integer.valueOf(pid));
            if (view != null) {
                // Matches within 0.05, and the first match in insertion order wins. The break
                // leaves later chips with their layout's own styling.
                if (Math.abs(this.initialValue - pval) < 0.05f && this.initialValue >= 0.0f) {
                    view.setBackgroundResource(2131230983);
                    view.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131099715));
                    this.selectedId = pid;
                    this.selectedValue = pval;
                    break;
                } else {
                    view.setBackgroundResource(2131230982);
                    view.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100512));
                }
            }
        }
        View btnOk1 = findViewById(2131362182);
        if (btnOk1 != null) {
            // Hides the shared first and second action buttons, since the confirm button in this
            // layout takes their place.
            btnOk1.setVisibility(View.GONE);
        }
        View btnCancel1 = findViewById(2131362183);
        if (btnCancel1 != null) {
            btnCancel1.setVisibility(View.GONE);
        }
        this.confirmButton = (Button) findViewById(R.id.confirm_temperature_btn);
        setCanceledOnTouchOutside(true);
        updateConfirmState();
        this.confirmButton.setOnClickListener(new DialogActionClickListener(this, listener, preset, 2));
    }

    /**
     * A selectedId of -1 paints every chip in the unselected style.
     */
    public final void refreshPresetStyles() {
        for (Map.Entry e : (Set<Map.Entry>) this.presetViews.entrySet()) {
            int pid = ((Integer) e.getKey()).intValue();
            TextView v = (TextView) e.getValue();
            if (v != null) {
                if (pid == this.selectedId) {
                    v.setBackgroundResource(2131230983);
                    v.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131099715));
                } else {
                    v.setBackgroundResource(2131230982);
                    v.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100512));
                }
            }
        }
    }

    /**
     * Empty input enables the button. The range is inclusive, so 100 is accepted and 100.1 is not,
     * and unparsable text disables the button.
     */
    public final void updateConfirmState() {
        Button btn = this.confirmButton;
        if (btn == null) {
            return;
        }
        String text = this.inputField.getText().toString().trim();
        if (text.isEmpty()) {
            btn.setEnabled(true);
            return;
        }
        try {
            float value = Float.parseFloat(text);
            btn.setEnabled(value >= 0.0f && value <= 100.0f);
        } catch (Exception ignored) {
            btn.setEnabled(false);
        }
    }

    public final void setPresetLabel(float temp, int viewId) {
        TextView view = (TextView) findViewById(viewId);
        if (view != null) {
            // Whole values drop the decimals: 37.0 gives "37°C" and 37.5 gives "37.5°C". No locale
            // is passed, so the decimal separator follows the device default.
            if (temp == Math.floor(temp)) {
                view.setText(String.format("%.0f°C", Float.valueOf(temp)));
            } else {
                view.setText(String.format("%.1f°C", Float.valueOf(temp)));
            }
        }
    }

    public final void validateInput() {
        String text = this.inputField.getText().toString().trim();
        if (!text.isEmpty()) {
            try {
                float value = Float.parseFloat(text);
                // Out-of-range text gets a separate color and shakes, and the unit label keeps its
                // current color.
                if (value > 100.0f || value < 0.0f) {
                    this.inputField.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100506));
                    if (this.inputField != null) {
                        this.inputField.startAnimation(this.shakeAnimation);
                    }
                } else {
                    this.inputField.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100511));
                    if (this.unitLabel != null) {
                        this.unitLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100511));
                    }
                }
            } catch (Exception e) {
                // Unparsable text only shakes; neither color is changed.
                e.printStackTrace();
                if (this.inputField != null) {
                    this.inputField.startAnimation(this.shakeAnimation);
                }
            }
        } else {
            this.inputField.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100511));
            if (this.unitLabel != null) {
                this.unitLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131100511));
            }
        }
        // Runs on every path, so the button state always follows the latest text.
        updateConfirmState();
    }
}

/*
 * Wheel picker dialog for choosing a ratio: position 0 is an off entry, and later positions are
 * ratios 1:x that step from 1 up to maxRatio.
 */
package com.velrero.blackmirror.views;

import android.content.Context;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.base.R;
import com.velrero.blackmirror.common.UIUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class RatioSelectDialog extends MessageDialog {
    public float selectedRatio;
    public final float ratioStep;
    public final CommonBottomRatioSelectDialog$OnSelectRatioListener listener;

    public RatioSelectDialog(
            Context context,
            String title,
            int maxRatio,
            float step,
            float selectedRatio,
            CommonBottomRatioSelectDialog$OnSelectRatioListener listener) {
        super(
                context,
                title,
                R.layout.wheel_picker_simple,
                UIUtils.getString(R.string.ok),
                null,
                UIUtils.getString(R.string.close),
                null,
                0
        );

        this.listener = listener;
        this.selectedRatio = selectedRatio;
        this.ratioStep = step;

        ArrayList items = new ArrayList();
        items.add(UIUtils.getString(R.string.off));

        // The 0.001 slack keeps the last step despite float rounding. For example, maxRatio 3 with
        // step 0.5 gives i from 0 to 4, so the entries run from 1:1.0 to 1:3.0.
        for (int i = 0; i <= (maxRatio - 1.0F) / step + 0.001F; i++) {
            float value = 1.0F + i * step;
            items.add(String.format(Locale.US, "1:%.1f", value));
        }

        WheelPicker picker = findViewById(R.id.wheelPicker);
        picker.setData(items);

        int currentIndex = 0;
        // A ratio of 0 or below 1 selects off. Otherwise the index is the rounded step count plus
        // one for the off entry, so 2.5 with step 0.5 gives 3 + 1 = 4, the 1:2.5 entry.
        if (selectedRatio != 0.0F && selectedRatio >= 1.0F) {
            int rounded = Math.round((selectedRatio - 1.0F) / ratioStep);
            currentIndex = rounded + 1;
        }

        picker.setSelectedItemPosition(currentIndex);
        picker.setOnItemSelectedListener(new MultiCallbackListener(this, 3));
        findViewById(R.id.okButton)
                .setOnClickListener(new GenericClickListener(3, this, listener));
    }
}

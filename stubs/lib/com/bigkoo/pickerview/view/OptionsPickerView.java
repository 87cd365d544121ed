// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by Maven Central: a one-column
// option wheel that reports the chosen index on confirm.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private String[] items = new String[]{""};
    private int selected;
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        this.listener = listener;
    }

    public void setPicker(List<?> data) {
        items = new String[Math.max(1, data == null ? 0 : data.size())];
        items[0] = "";
        for (int i = 0; data != null && i < data.size(); i++) {
            // Each item shows as String.valueOf, unlike Android-PickerView, which shows
            // getPickerViewText() for items that implement its IPickerViewData.
            items[i] = String.valueOf(data.get(i));
        }
        selected = 0;
        bind();
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        bind();
    }

    @Override
    protected View createContent() {
        wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics()));
        bind();
        return wheel;
    }

    private void bind() {
        if (wheel == null) {
            return;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selected, items.length - 1)));
    }

    @Override
    protected void onConfirm(View confirm) {
        selected = wheel.getValue();
        if (listener != null) {
            listener.onOptionsSelect(selected, 0, 0, confirm);
        }
    }
}

/*
 * One callback object serves several dialog and picker listener interfaces for
 * PresetDetailActivity, and the type given at construction picks which preset field an incoming
 * value updates. Each interface method switches on the same type, so an instance only does what is
 * wanted for the interface its type was built for. For example, type 2 writes the filter paper on
 * a tag selection, type 4 sets the extract pressure on a result, and types 7 and 8 set the two
 * water temperatures.
 */
package com.velrero.blackmirror.ui.brew;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.views.CommonBottomFilterCupWeightDialog$OnInputGrindListener;
import com.velrero.blackmirror.views.CommonBottomGrindValueInputDialog$OnInputGrindListener;
import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener;
import com.velrero.blackmirror.views.CommonBottomTemperatureSelectDialog$OnInputTemperatureListener;

import java.util.Iterator;
import java.util.List;

public final class PresetDetailCallback implements WheelPicker.OnItemSelectedListener, CommonBottomTagsSelectorDialog$OnTagsSelectedListener, CommonBottomGrindValueInputDialog$OnInputGrindListener, OnResultListener, CommonBottomTemperatureSelectDialog$OnInputTemperatureListener, CommonBottomFilterCupWeightDialog$OnInputGrindListener {

    /**
     * Read by every callback except onInput(String); unmatched values fall to each switch's
     * default branch, so type 9 reaching onInput(float) sets the filter cup weight.
     */
    public final int type;

    public final PresetDetailActivity activity;

    public PresetDetailCallback(PresetDetailActivity presetDetailActivity, int type) {
        this.type = type;
        this.activity = presetDetailActivity;
    }

    @Override // com.itheima.wheelpicker.WheelPicker.OnItemSelectedListener
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (this.type) {
            case 0:
                PresetDetailActivity.setPowderWaterRatio(this.activity, data);
                break;
            default:
                PresetDetailActivity.setPowderLiquidRatio(this.activity, data);
                break;
        }
    }

    @Override // com.velrero.blackmirror.common.OnResultListener
    public void onResult(Object data) {
        switch (this.type) {
            case 4:
                PresetDetailActivity.setExtractPressure(this.activity, data);
                break;
            default: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                // Any type other than 4 treats the result as a new preset name; a null result
                // changes nothing, while a non-null one updates both the shown name and
                // presetBean.name.
                if (data != null) {
                    String name = data.toString();
                    this.activity.setPresetName(name);
                    this.activity.presetBean.name = name;
                }
                break;
            }
        }
    }

    @Override // com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener
    public void onTagsSelected(List selectedLabels, List selectedItems) {
        switch (this.type) {
            case 2: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                // Only the first selected label becomes the filter paper; an empty selection
                // clears it to an empty string.
                if (!selectedLabels.isEmpty()) {
                    this.activity.presetBean.filterPaper = (String) selectedLabels.get(0);
                } else {
                    this.activity.presetBean.filterPaper = "";
                }
                this.activity.renderPreset();
                break;
            }
            default: {
                PresetBean presetBean = this.activity.presetBean;
                // Joins the selected labels with commas
                StringBuilder builder = new StringBuilder();
                Iterator iterator = selectedLabels.iterator();
                // No comma follows the last label, so labels A and B give "A,B" and an empty
                // selection gives an empty string.
                if (iterator.hasNext()) {
                    while (true) {
                        builder.append((CharSequence) iterator.next());
                        if (!iterator.hasNext()) {
                            break;
                        }
                        builder.append(",");
                    }
                }
                presetBean.coffeePowderState = builder.toString();
                this.activity.renderPreset();
                break;
            }
        }
    }

    @Override // com.velrero.blackmirror.views.CommonBottomGrindValueInputDialog$OnInputGrindListener
    public void onInput(String text) {
        // Ignores type, so any instance receiving text input sets the grind.
        PresetDetailActivity.setGrind(this.activity, text);
    }

    @Override // com.velrero.blackmirror.views.CommonBottomTemperatureSelectDialog$OnInputTemperatureListener
    public void onInput(float number) {
        switch (this.type) {
            case 7:
                PresetDetailActivity.setCoffeeMachineWaterTemp(this.activity, number);
                break;
            case 8:
                PresetDetailActivity.setWaterTemperature(this.activity, number);
                break;
            default:
                PresetDetailActivity.setFilterCupWeight(this.activity, number);
                break;
        }
    }
}

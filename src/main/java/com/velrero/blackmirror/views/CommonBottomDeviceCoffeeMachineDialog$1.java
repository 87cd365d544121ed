/*
 * Applies a tag-selector result to the coffee machine dialog. The first selected tag becomes the
 * preset's machine name, or null when nothing was chosen, and that name is then rendered into the
 * dialog's name view. Categories and any later tags are ignored.
 */
package com.velrero.blackmirror.views;

import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;

import java.util.List;

class CommonBottomDeviceCoffeeMachineDialog$1 implements CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    private final CommonBottomDeviceCoffeeMachineDialog outer;

    public CommonBottomDeviceCoffeeMachineDialog$1(CommonBottomDeviceCoffeeMachineDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onTagsSelected(List<String> selectedTags, List<String> selectedCategories) {
        if (selectedTags != null && !selectedTags.isEmpty()) {
            outer.preset.coffeeMachineName = selectedTags.get(0);
        } else {
            outer.preset.coffeeMachineName = null;
        }
        UIUtils.renderSingleTag(outer.getContext(), outer.preset.coffeeMachineName, outer.valueHolder.nameValue);
    }
}

/*
 * Takes results from three kinds of selector callbacks and passes each to a matching static apply
 * method on ShareOtherDataCardView. Each call also gets the card view and preset captured at
 * construction.
 */
package com.velrero.blackmirror.views;

import com.velrero.blackmirror.db.PresetBean;

import java.util.List;

public final class CardSelectionListener implements CommonBottomDeviceSelectSetValueDialog$OnSelectDeviceListener, CommonBottomDeviceCoffeeMachineDialog$OnSelectDeviceListener, CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    /**
     * Only onSelectDevice reads this: 0 filter cup, 1 smart pot, anything else grinder. onSelect
     * and onTagsSelected ignore it.
     */
    public final int selectorType;
    public final ShareOtherDataCardView cardView;
    public final PresetBean preset;

    public CardSelectionListener(ShareOtherDataCardView shareOtherDataCardView, PresetBean presetBean, int i) {
        this.selectorType = i;
        this.cardView = shareOtherDataCardView;
        this.preset = presetBean;
    }

    @Override
    public void onSelect(String name, float f, float f2, float[] values) {
        // Always applies a coffee machine choice, whatever selectorType holds.
        ShareOtherDataCardView.applyCoffeeMachine(this.cardView, this.preset, name, f, f2, values);
    }

    @Override
    public void onTagsSelected(List tags, List names) {
        ShareOtherDataCardView.applyCoffeePowderState(this.cardView, this.preset, tags, names);
    }

    @Override
    public void onSelectDevice(String id, String name, String abbr) {
        switch (this.selectorType) {
            case 0:
                ShareOtherDataCardView.applyFilterCup(this.cardView, this.preset, id, name, abbr);
                return;
            case 1:
                ShareOtherDataCardView.applySmartPot(this.cardView, this.preset, id, name, abbr);
                return;
            default:
                ShareOtherDataCardView.applyGrinder(this.cardView, this.preset, id, name, abbr);
                return;
        }
    }
}

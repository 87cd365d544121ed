/*
 * Strategy on BrewStrategyBase whose entry planning depends on an integer variant; everything else
 * is inherited.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.model.ScaleModel;

public final class BrewModeVariantController extends BrewStrategyBase {

    public final int variant;

    public BrewModeVariantController(ScaleModel scaleModel, BrewMode mode, BrewCompatibilityRoute route, int variant) {
        super(scaleModel, mode, route);
        this.variant = variant;
    }

    @Override
    public BrewEntryDecisionPlan planEntry(BrewEntryRequest request) {
        int variant = this.variant;
        switch(variant) {
            // Variant 0: since && binds before ||, a request is rejected as INVALID_MODE without
            // scale reset when its mode differs from this mode or is neither HAND nor ESPRESSO;
            // otherwise the plan comes from an empty builder.
            case 0: {
                BrewMode expectedMode = this.mode;
                if(request.mode != expectedMode || request.mode != BrewMode.HAND &&
                        request.mode != BrewMode.ESPRESSO) {
                    return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.INVALID_MODE, false);
                }

                return new BrewEntryPlan$Builder().build();
            }
            // Every other variant uses the base planning.
            default: {
                return super.planEntry(request);
            }
        }
    }
}

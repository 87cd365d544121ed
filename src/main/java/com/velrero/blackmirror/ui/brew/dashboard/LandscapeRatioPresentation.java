/*
 * Record of five booleans for the landscape ratio control's display and click state; the overrides
 * give a fixed hash and a readable string.
 */
package com.velrero.blackmirror.ui.brew.dashboard;

public record LandscapeRatioPresentation(
        boolean showEnableHint,
        boolean showGauge,
        boolean clickEnabled,
        boolean longClickEnabled,
        boolean showPendingGauge
) {
    @Override
    public int hashCode() {
        // Each flag maps to 1231 if true and 1237 if false, as Boolean.hashCode does, folded in
        // order with multiplier 31.
        return ((((showEnableHint ? 1231 : 1237) * 31 + (showGauge ? 1231 : 1237)) * 31
                + (clickEnabled ? 1231 : 1237)) * 31 + (longClickEnabled ? 1231 : 1237)) * 31
                + (showPendingGauge ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "LandscapeRatioPresentation(showEnableHint=" + showEnableHint + ", showGauge=" + showGauge
                + ", clickEnabled=" + clickEnabled + ", longClickEnabled=" + longClickEnabled
                + ", showPendingGauge=" + showPendingGauge + ")";
    }
}

/*
 * Immutable event carrying which of four brew curves to show: water and extraction weight, and
 * water and extraction speed.
 */
package com.velrero.blackmirror.common;

public class BrewCurveToggleEvent {
    /**
     * Listeners read these public final fields directly, since there are no getters.
     */
    public final boolean showWaterWeight;
    public final boolean showExtractionWeight;
    public final boolean showWaterSpeed;
    public final boolean showExtractionSpeed;

    public BrewCurveToggleEvent(boolean showWaterWeight, boolean showExtractionWeight,
                                boolean showWaterSpeed, boolean showExtractionSpeed) {
        this.showWaterWeight = showWaterWeight;
        this.showExtractionWeight = showExtractionWeight;
        this.showWaterSpeed = showWaterSpeed;
        this.showExtractionSpeed = showExtractionSpeed;
    }
}

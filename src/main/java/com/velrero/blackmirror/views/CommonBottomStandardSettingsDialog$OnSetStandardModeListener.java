package com.velrero.blackmirror.views;

/**
 * Callback receiving brewGrind, inputToWater and grinderSize values as floats.
 */
public interface CommonBottomStandardSettingsDialog$OnSetStandardModeListener {
    void onInput(final float brewGrind, final float inputToWater, final float grinderSize);
}

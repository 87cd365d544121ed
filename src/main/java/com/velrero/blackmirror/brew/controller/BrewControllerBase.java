package com.velrero.blackmirror.brew.controller;

import com.google.android.material.progressindicator.m_2;
import com.velrero.blackmirror.ble.model.ScaleModel;

public abstract class BrewControllerBase extends m_2 {
    public BrewControllerBase(ScaleModel model, BrewMode mode, BrewCompatibilityRoute route) {
        super(model, mode, route);
    }

    @Override
    public final BrewHomeTimerAction e(int currentTimerStage) {
        if (currentTimerStage == 2) {
            return BrewHomeTimerAction.START_HAND_BREW;
        } else {
            return currentTimerStage == 3 ? BrewHomeTimerAction.START_ESPRESSO_BREW : BrewHomeTimerAction.START_TIMER;
        }
    }
}

/*
 * Shared base for route-specific brew controllers that fixes, for every subclass, how the home
 * timer stage maps to an action.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.model.ScaleModel;

public abstract class BrewControllerBase extends BrewStrategyBase {
    public BrewControllerBase(ScaleModel model, BrewMode mode, BrewCompatibilityRoute route) {
        super(model, mode, route);
    }

    @Override
    public final BrewHomeTimerAction getHomeTimerAction(int currentTimerStage) {
        // Stage 2 starts hand brew and stage 3 starts espresso. Any other value, including 0 or a
        // negative, starts the plain timer.
        if (currentTimerStage == 2) {
            return BrewHomeTimerAction.START_HAND_BREW;
        } else {
            return currentTimerStage == 3 ? BrewHomeTimerAction.START_ESPRESSO_BREW : BrewHomeTimerAction.START_TIMER;
        }
    }
}

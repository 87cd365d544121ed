/*
 * Gives per-model controllers a default strategy that reacts to nothing: passive reports take no
 * action, entry requests are rejected as an invalid mode, and state reports come back as UNKNOWN.
 * The model, mode and route are fixed at construction, and subclasses override only the hooks
 * their model needs.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.model.ScaleModel;

/**
 * Strategy shared by the per-model controllers: a model and mode that enter nothing on their own.
 */
public abstract class BrewStrategyBase implements BrewModeStrategy {

    public final ScaleModel model;
    public final BrewMode mode;
    public final BrewCompatibilityRoute route;

    public BrewStrategyBase(ScaleModel model, BrewMode mode, BrewCompatibilityRoute route) {
        this.model = model;
        this.mode = mode;
        this.route = route;
    }

    @Override
    public BrewPassiveDecision decidePassiveEntry(int deviceMode, int deviceStage) {
        return BrewPassiveDecision.NO_ACTION;
    }

    @Override
    public BrewEntryDecisionPlan planEntry(BrewEntryRequest request) {
        return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.INVALID_MODE, false);
    }

    @Override
    public BrewMode getMode() {
        return this.mode;
    }

    @Override
    public void reset() {
    }

    @Override
    public BrewHomeTimerAction getHomeTimerAction(int deviceMode) {
        // The device mode is not read, so the timer starts whatever mode is reported.
        return BrewHomeTimerAction.START_TIMER;
    }

    @Override
    public BrewStateUpdate updateState(int deviceMode, int deviceStage) {
        // With changed false, callers see no transition for any report, and the route is always
        // the one given at construction.
        return new BrewStateUpdate(BrewControllerState.UNKNOWN, this.route, false);
    }
}

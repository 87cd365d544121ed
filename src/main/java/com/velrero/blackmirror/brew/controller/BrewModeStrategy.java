/*
 * Per-mode contract: passive-entry decisions and state updates from scale mode and stage reports,
 * entry planning, home-timer choice and reset.
 */
package com.velrero.blackmirror.brew.controller;

public interface BrewModeStrategy {

    BrewPassiveDecision decidePassiveEntry(int deviceMode, int deviceStage);

    BrewEntryDecisionPlan planEntry(BrewEntryRequest request);

    BrewMode getMode();

    void reset();

    BrewHomeTimerAction getHomeTimerAction(int deviceMode);

    BrewStateUpdate updateState(int deviceMode, int deviceStage);
}

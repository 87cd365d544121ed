/*
 * Hooks an entry flow reports to: failure with the failing command's label, ready, rejected, and
 * resets for the timer and the home powder weight.
 */
package com.velrero.blackmirror.brew.controller;

import com.clj.fastble.exception.BleException;

public interface BrewEntryCoordinator$Callback {
    void onFailure(String label, BleException exception);

    void onReady(BrewEntryDecisionPlan plan);

    void onRejected(BrewEntryDecisionPlan plan);

    void onResetTimerUi();

    void onClearHomePowderWeight();
}

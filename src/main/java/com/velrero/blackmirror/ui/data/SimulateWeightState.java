package com.velrero.blackmirror.ui.data;

/**
 * The three flags of the detail page's simulate sheet (BrewDataShowNewActivity.simulateState):
 * tarePending is set while the tare before a simulated brew is pending, awaitingZero while the
 * page waits for the scale to report zero after that tare, and c is cleared with them.
 */
public final class SimulateWeightState {
    public boolean tarePending;
    public boolean awaitingZero;
    public boolean c;
}

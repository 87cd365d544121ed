package com.velrero.blackmirror.brew.controller;

/**
 * Espresso saturation display: its type and the value carried into completedAt.
 */
public final class SaturationState {

    public final SaturationState$Type type;
    public final Integer elapsed;

    public SaturationState(SaturationState$Type type, Integer elapsed) {
        this.type = type;
        this.elapsed = elapsed;
    }
}

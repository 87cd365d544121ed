/*
 * Input to a strategy's planEntry: the requested mode, a weight and a stage, with a null mode
 * stored as UNKNOWN.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewEntryRequest {

    public final BrewMode mode;

    public final float weight;

    public final int stage;

    public BrewEntryRequest(BrewMode mode, float weight, int stage) {
        super();
        if(mode == null) {
            mode = BrewMode.UNKNOWN;
        }

        this.mode = mode;
        this.weight = weight;
        this.stage = stage;
    }
}

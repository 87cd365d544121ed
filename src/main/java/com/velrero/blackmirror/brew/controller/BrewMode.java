/*
 * Brew modes keyed by an integer preset code. fromPresetMode scans every value in declaration
 * order and returns the first one whose code matches.
 */
package com.velrero.blackmirror.brew.controller;

public enum BrewMode {
    STANDARD(0),
    HAND(1),
    ESPRESSO(2),
    UNKNOWN(-1);

    private final int presetMode;

    private BrewMode(int presetMode) {
        this.presetMode = presetMode;
    }

    public static BrewMode fromPresetMode(int presetMode) {
        BrewMode[] modes = values();
        int count = modes.length;

        for(int i = 0; i < count; ++i) {
            BrewMode mode = modes[i];
            if(mode.presetMode == presetMode) {
                return mode;
            }
        }

        // An unmatched code such as 5 yields UNKNOWN, and so does -1, because -1 is UNKNOWN's own
        // code.
        return UNKNOWN;
    }

    public int getPresetMode() {
        return this.presetMode;
    }
}

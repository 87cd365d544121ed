/*
 * Static rules for brewing on connected scales: which models can brew, which numbered steps each
 * mode allows on a model, which controller strategy serves a model, and how a target weight
 * becomes a command. isBrewCapable gates isStepAllowed, but createController never consults it and
 * returns a controller for every model.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.model.ScaleModel;

public abstract class BrewRules {
    /**
     * Any model that cannot brew gets false. ESPRESSO allows steps 1 to 3 on every capable model.
     * HAND allows steps 1 and 3 on ESPRO, but only step 2 on BASIC3 and DOT. Every other mode
     * allows nothing.
     */
    public static boolean isStepAllowed(ScaleModel model, BrewMode mode, int step) {
        if (!isBrewCapable(model)) {
            return false;
        }
        if (mode == BrewMode.ESPRESSO) {
            return step == 1 || step == 2 || step == 3;
        }
        if (mode == BrewMode.HAND) {
            if (model == ScaleModel.ESPRO) {
                return step == 1 || step == 3;
            }
            return step == 2;
        }
        return false;
    }

    /**
     * A null model throws NullPointerException from the enum switch. Models not listed here fall
     * to Basic3BrewController, the same as BASIC3 and DOT.
     */
    public static BrewModeStrategy createController(ScaleModel model, BrewMode mode) {
        switch (model) {
            case BASIC3:
            case DOT:
                return new Basic3BrewController(model, mode);
            case ESPRO:
                return new BrewModeController(mode);
            case OLD_DOUBLE:
                return new BrewModeVariantController(
                        ScaleModel.OLD_DOUBLE,
                        mode,
                        BrewCompatibilityRoute.OLD_DOUBLE,
                        0
                );
            case UNKNOWN:
                return new BrewModeVariantController(
                        ScaleModel.UNKNOWN,
                        mode,
                        BrewCompatibilityRoute.UNKNOWN,
                        1
                );
            default:
                return new Basic3BrewController(model, mode);
        }
    }

    public static boolean isManualMode(BrewMode mode) {
        return mode == BrewMode.HAND || mode == BrewMode.ESPRESSO;
    }

    public static BrewCommand buildTargetCommand(float targetWeight, String source) {
        // The weight is sent in tenths and truncated, not rounded: 18.57 becomes 185, packed
        // big-endian as 00 00 00 B9. A zero or negative target selects action 2 instead of 4.
        int scaled = (int) (targetWeight * 10);
        byte action = (byte) (targetWeight <= 0 ? 2 : 4);
        byte[] payload = new byte[]{
                action,
                (byte) ((scaled >> 24) & 0xFF),
                (byte) ((scaled >> 16) & 0xFF),
                (byte) ((scaled >> 8) & 0xFF),
                (byte) (scaled & 0xFF)
        };
        return new BrewCommand(4, source, payload, false);
    }

    public static boolean isBrewCapable(ScaleModel model) {
        return model == ScaleModel.BASIC3 || model == ScaleModel.DOT || model == ScaleModel.ESPRO;
    }
}

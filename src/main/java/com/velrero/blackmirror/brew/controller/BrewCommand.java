/*
 * Holds one command for the scale: a numeric code, a label, a payload array copied on construction
 * so later edits to the caller's array never reach it, and a required flag.
 */
package com.velrero.blackmirror.brew.controller;

import java.util.Arrays;

public final class BrewCommand {

    public final int code;

    public final byte[] payload;

    public final boolean required;

    public final String label;

    public BrewCommand(int code, String label, byte[] payload, boolean required) {
        this.code = code;
        this.payload = Arrays.copyOf(payload, payload.length);
        this.required = required;
        this.label = label;
    }
}

/*
 * Pairs a brew command with whether a failed write of it must stop entry. The entry write
 * callbacks check isRequired to choose between reporting the failure and moving on to the next
 * step.
 */
package com.velrero.blackmirror.brew.controller;

public final class BrewEntryPlan$CommandStep {
    private final BrewCommand command;
    private final boolean required;

    private BrewEntryPlan$CommandStep(BrewCommand command, boolean required) {
        this.command = command;
        this.required = required;
    }

    public BrewCommand getCommand() {
        return this.command;
    }

    public boolean isRequired() {
        return this.required;
    }

    // The trailing int is ignored.
    public BrewEntryPlan$CommandStep(BrewCommand command, boolean required, int ignored) {
        this(command, required);
    }
}

/*
 * Mutable builder for a brew entry plan. Callers set flags, a powder preparation with its weight,
 * or a rejection, and they add command steps to one of two ordered lists: the setup steps, and the
 * steps placed after powder handling. build passes the builder itself to the BrewEntryDecisionPlan
 * constructor, which reads its state through the static accessors. The list accessors return the
 * builder's own lists, not copies.
 */
package com.velrero.blackmirror.brew.controller;

import java.util.ArrayList;
import java.util.List;

public final class BrewEntryPlan$Builder {
    /**
     * Kept in insertion order; Basic3 hand entry puts its MANUAL_INIT command here.
     */
    private final List<BrewEntryPlan$CommandStep> setupSteps = new ArrayList();
    /**
     * Kept apart from the setup steps so they can be placed after powder handling; in Basic3 hand
     * entry this list holds the WAIT_BREW command.
     */
    private final List<BrewEntryPlan$CommandStep> afterPowderSteps = new ArrayList();
    private boolean clearHomePowderWeight;
    private boolean markStartByApp;
    private boolean resetTimerUi;
    private BrewEntryPlan$PowderPreparation powderPreparation;
    private float coffeeWeight;
    private BrewEntryPlan$RejectionReason rejectionReason;
    private boolean refreshModeWhenRejected;

    /**
     * A fresh builder has no powder work and no rejection reason; its boolean flags start false
     * and its weight starts at 0.
     */
    public BrewEntryPlan$Builder() {
        this.powderPreparation = BrewEntryPlan$PowderPreparation.NONE;
        this.rejectionReason = BrewEntryPlan$RejectionReason.NONE;
    }

    public BrewEntryPlan$Builder markStartByApp() {
        this.markStartByApp = true;
        return this;
    }

    public BrewEntryPlan$Builder clearHomePowderWeight() {
        this.clearHomePowderWeight = true;
        return this;
    }

    public BrewEntryPlan$Builder powder(BrewEntryPlan$PowderPreparation preparation, float coffeeWeight) {
        // A null preparation falls back to NONE, but the weight is stored anyway; for example,
        // powder(null, 18f) keeps 18 with no preparation.
        this.powderPreparation = preparation == null ? BrewEntryPlan$PowderPreparation.NONE : preparation;
        this.coffeeWeight = coffeeWeight;
        return this;
    }

    public BrewEntryPlan$Builder reject(BrewEntryPlan$RejectionReason reason, boolean refreshMode) {
        // A null reason becomes INVALID_MODE rather than NONE. Rejecting does not clear flags or
        // steps that were already added.
        this.rejectionReason = reason == null ? BrewEntryPlan$RejectionReason.INVALID_MODE : reason;
        this.refreshModeWhenRejected = refreshMode;
        return this;
    }

    public BrewEntryPlan$Builder resetTimerUi() {
        this.resetTimerUi = true;
        return this;
    }

    public BrewEntryPlan$Builder addRequired(BrewCommand command) {
        // Null commands are dropped here and in the other three add methods, so none of the add
        // methods ever puts a null command into either list.
        if (command != null) {
            this.setupSteps.add(new BrewEntryPlan$CommandStep(command, true, 0));
        }

        return this;
    }

    public BrewEntryPlan$Builder addOptional(BrewCommand command) {
        if (command != null) {
            this.setupSteps.add(new BrewEntryPlan$CommandStep(command, false, 0));
        }

        return this;
    }

    public BrewEntryPlan$Builder addRequiredAfterPowder(BrewCommand command) {
        if (command != null) {
            this.afterPowderSteps.add(new BrewEntryPlan$CommandStep(command, true, 0));
        }

        return this;
    }

    public BrewEntryPlan$Builder addOptionalAfterPowder(BrewCommand command) {
        if (command != null) {
            this.afterPowderSteps.add(new BrewEntryPlan$CommandStep(command, false, 0));
        }

        return this;
    }

    /**
     * build does not reset the builder; a second call builds another plan from the same state and
     * the same lists.
     */
    public BrewEntryDecisionPlan build() {
        return new BrewEntryDecisionPlan(this);
    }

    /**
     * Static accessors let the plan read private state; the raw List results are the builder's
     * CommandStep lists.
     */
    public static List setupStepsOf(BrewEntryPlan$Builder builder) {
        return builder.setupSteps;
    }

    public static boolean clearHomePowderWeightOf(BrewEntryPlan$Builder builder) {
        return builder.clearHomePowderWeight;
    }

    public static float coffeeWeightOf(BrewEntryPlan$Builder builder) {
        return builder.coffeeWeight;
    }

    public static boolean markStartByAppOf(BrewEntryPlan$Builder builder) {
        return builder.markStartByApp;
    }

    public static BrewEntryPlan$PowderPreparation powderPreparationOf(BrewEntryPlan$Builder builder) {
        return builder.powderPreparation;
    }

    public static boolean refreshModeWhenRejectedOf(BrewEntryPlan$Builder builder) {
        return builder.refreshModeWhenRejected;
    }

    public static BrewEntryPlan$RejectionReason rejectionReasonOf(BrewEntryPlan$Builder builder) {
        return builder.rejectionReason;
    }

    public static boolean resetTimerUiOf(BrewEntryPlan$Builder builder) {
        return builder.resetTimerUi;
    }

    public static List afterPowderStepsOf(BrewEntryPlan$Builder builder) {
        return builder.afterPowderSteps;
    }
}

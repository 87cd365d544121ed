/*
 * Freezes a BrewEntryPlan$Builder into the plan that BrewEntryFlow executes: required steps first,
 * then an optional powder-weight step, then deferred steps. Both step collections are copied into
 * new unmodifiable lists, so changing the builder after build does not alter the plan. A plan is
 * accepted only when its rejection reason is NONE; a rejected plan also says whether the scale
 * mode should be reset.
 */
package com.velrero.blackmirror.brew.controller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BrewEntryDecisionPlan {

    public final List requiredSteps;

    public final List deferredSteps;

    public final BrewEntryPlan$PowderPreparation powderPreparation;

    public final float powderWeight;

    public final boolean resetTimer;

    public final boolean clearHomePowder;

    public final boolean waitForStart;

    public final BrewEntryPlan$RejectionReason rejectionReason;

    public final boolean resetScale;

    public BrewEntryDecisionPlan(BrewEntryPlan$Builder builder) {
        super();
        Collection setupSteps = BrewEntryPlan$Builder.setupStepsOf(builder);
        ArrayList setupCopy = new ArrayList(setupSteps.size());
        Iterator setupIterator = setupSteps.iterator();
        while(setupIterator.hasNext()) {
            // Each element passes through requireNonNull, so a null step in the builder throws
            // NullPointerException here rather than when the step is sent.
            setupCopy.add((Object)Objects.requireNonNull(setupIterator.next()));
        }

        this.requiredSteps = Collections.unmodifiableList(((List)setupCopy));
        Collection afterPowderSteps = BrewEntryPlan$Builder.afterPowderStepsOf(builder);
        ArrayList afterPowderCopy = new ArrayList(afterPowderSteps.size());
        Iterator afterPowderIterator = afterPowderSteps.iterator();
        while(afterPowderIterator.hasNext()) {
            afterPowderCopy.add((Object)Objects.requireNonNull(afterPowderIterator.next()));
        }

        this.deferredSteps = Collections.unmodifiableList(((List)afterPowderCopy));
        this.powderPreparation = BrewEntryPlan$Builder.powderPreparationOf(builder);
        this.powderWeight = BrewEntryPlan$Builder.coffeeWeightOf(builder);
        this.resetTimer = BrewEntryPlan$Builder.resetTimerUiOf(builder);
        this.clearHomePowder = BrewEntryPlan$Builder.clearHomePowderWeightOf(builder);
        // The builder's refresh-mode-when-rejected value is stored as resetScale; BrewEntryFlow
        // reads it only for rejected plans.
        this.resetScale = BrewEntryPlan$Builder.refreshModeWhenRejectedOf(builder);
        this.rejectionReason = BrewEntryPlan$Builder.rejectionReasonOf(builder);
        this.waitForStart = BrewEntryPlan$Builder.markStartByAppOf(builder);
    }

    public static BrewEntryDecisionPlan rejected(BrewEntryPlan$RejectionReason reason, boolean resetScale) {
        // A fresh builder is used, so every field except the reason and flag keeps the builder's
        // defaults.
        return new BrewEntryPlan$Builder().reject(reason, resetScale).build();
    }

    public final boolean isAccepted() {
        boolean accepted = this.rejectionReason == BrewEntryPlan$RejectionReason.NONE ? true : false;
        return accepted;
    }
}

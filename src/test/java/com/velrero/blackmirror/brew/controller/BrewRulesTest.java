/*
 * Tests the brew rules: how a target weight is encoded, what steps a controller plans when a brew
 * mode is entered, and how the espresso controller's state follows the scale's reports.
 * BrewRules.createController picks a controller from the scale model and the mode. Its entry plan
 * lists the commands to send at once (requiredSteps), the commands to send later (deferredSteps)
 * and the powder handling.
 */
package com.velrero.blackmirror.brew.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrero.blackmirror.ble.model.ScaleModel;

import org.junit.Test;

/**
 * Entry plans are checked through the payloads of their command steps, because the payload is what
 * is sent to the scale.
 */
public class BrewRulesTest {

    /**
     * The plan lists are taken as raw Lists, so each step is cast to CommandStep before its
     * command's payload is read.
     */
    private static byte[] payloadAt(java.util.List steps, int i) {
        return ((BrewEntryPlan$CommandStep) steps.get(i)).getCommand().payload;
    }

    @Test
    public void targetWeightIsSentInTenthsBigEndian() {
        // 12.5 g becomes 125 tenths (0x7D). 30.04 g becomes 300 tenths (0x01, 0x2C), so the
        // fraction of a tenth is dropped. A weight of zero gets a leading 2 in place of 4.
        assertArrayEquals(new byte[]{4, 0, 0, 0, 0x7D}, BrewRules.buildTargetCommand(12.5f, "t").payload);
        assertArrayEquals(new byte[]{4, 0, 0, 0x01, 0x2C}, BrewRules.buildTargetCommand(30.04f, "t").payload);
        assertArrayEquals(new byte[]{2, 0, 0, 0, 0}, BrewRules.buildTargetCommand(0f, "t").payload);
    }

    @Test
    public void basic3HandPlanSetsUpThenPowderThenCountdown() {
        BrewModeStrategy controller = BrewRules.createController(ScaleModel.BASIC3, BrewMode.HAND);
        // The 15 g in the request becomes the plan's powder weight.
        BrewEntryDecisionPlan plan = controller.planEntry(new BrewEntryRequest(BrewMode.HAND, 15f, 1));
        assertTrue(plan.isAccepted());
        assertTrue(plan.waitForStart && plan.clearHomePowder);
        // Entering HAND mode on a BASIC3 first sends {2, 0}. The countdown command {2, 2} is
        // deferred until the brew starts.
        assertArrayEquals(new byte[]{2, 0}, payloadAt(plan.requiredSteps, 0));
        assertEquals(BrewEntryPlan$PowderPreparation.SET_IF_ENABLED, plan.powderPreparation);
        assertEquals(15f, plan.powderWeight, 0f);
        assertArrayEquals(new byte[]{2, 2}, payloadAt(plan.deferredSteps, 0));

        BrewEntryDecisionPlan noPowder = controller.planEntry(new BrewEntryRequest(BrewMode.HAND, 0f, 1));
        // With no powder weight there is nothing to prepare.
        assertEquals(BrewEntryPlan$PowderPreparation.NONE, noPowder.powderPreparation);
        // A controller built for HAND does not accept a request for ESPRESSO.
        assertFalse(controller.planEntry(new BrewEntryRequest(BrewMode.ESPRESSO, 0f, 1)).isAccepted());
    }

    @Test
    public void esproEspressoMovesFromTriggerToSaturatingToFinished() {
        BrewModeController controller = (BrewModeController) BrewRules.createController(ScaleModel.ESPRO, BrewMode.ESPRESSO);
        assertEquals(BrewControllerState.ESPRESSO_WAIT_TRIGGER, controller.state);
        // On report (3, 2) the controller leaves WAIT_TRIGGER for SATURATING, and the update says
        // the state changed.
        BrewStateUpdate update = controller.updateState(3, 2);
        assertTrue(update.changed);
        assertEquals(BrewControllerState.ESPRESSO_SATURATING, update.state);
        assertTrue(controller.isSaturatingTiming());
        // Report (3, 3) moves it from saturating to brewing and marks saturation COMPLETED. Report
        // (3, 5) then finishes it, and the report (1, 0) on the last line is taken as an
        // unexpected mode change.
        assertEquals(BrewControllerState.ESPRESSO_BREWING, controller.updateState(3, 3).state);
        assertEquals(SaturationState$Type.COMPLETED, controller.saturation.type);
        assertEquals(BrewControllerState.ESPRESSO_FINISHED, controller.updateState(3, 5).state);
        assertEquals(BrewControllerState.UNEXPECTED_MODE_CHANGE, controller.updateState(1, 0).state);
    }

    @Test
    public void esproHandEntryStartsASessionAndRejectsUnknownSource() {
        BrewModeStrategy controller = BrewRules.createController(ScaleModel.ESPRO, BrewMode.HAND);
        BrewEntryDecisionPlan plan = controller.planEntry(new BrewEntryRequest(BrewMode.HAND, 0f, 1));
        assertTrue(plan.isAccepted());
        // On an ESPRO, entering HAND mode sends {2, 1} and then {2, 2} at once, not deferred as on
        // a BASIC3.
        assertArrayEquals(new byte[]{2, 1}, payloadAt(plan.requiredSteps, 0));
        assertArrayEquals(new byte[]{2, 2}, payloadAt(plan.requiredSteps, 1));
        // The same request with 2 as its last argument instead of 1 is rejected as device-state
        // syncing, and the plan asks for a scale reset.
        BrewEntryDecisionPlan rejected = controller.planEntry(new BrewEntryRequest(BrewMode.HAND, 0f, 2));
        assertEquals(BrewEntryPlan$RejectionReason.DEVICE_STATE_SYNCING, rejected.rejectionReason);
        assertTrue(rejected.resetScale);
    }
}

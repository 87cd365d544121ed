/*
 * Brew controller for the BASIC3 route. It maps mode and stage codes reported by the scale to
 * passive page-open decisions, and it turns an app brew request into an entry plan of stage
 * commands. Both methods read the model and mode fixed at construction. Whether the model's scale
 * config knows manual mode changes how mode code 2 and unmatched reports are handled.
 */
package com.velrero.blackmirror.brew.controller;

import app.scale.ScaleConfigs;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ble.model.ScaleModel;

public final class Basic3BrewController extends BrewControllerBase {
    public Basic3BrewController(ScaleModel model, BrewMode mode) {
        super(model, mode, BrewCompatibilityRoute.BASIC3);
    }

    // Decides whether a mode/stage reported by the scale should open the brew page.
    @Override
    public final BrewPassiveDecision decidePassiveEntry(int currentModeCode, int waitStage) {
        ScaleModel model = this.model;
        // When the config does not know manual mode, mode code 2 is treated as hand brew. Any
        // stage from WAIT_BREW through PAUSED_DISPLAY opens the page in HAND, and any other stage
        // cancels the pending entry.
        if (!ScaleConfigs.INSTANCE.configForModel(model).getManualModeKnown() && currentModeCode == 2) {
            if (waitStage >= BrewModeStageBean.WAIT_BREW.stage && waitStage <= BrewModeStageBean.PAUSED_DISPLAY.stage) {
                return new BrewPassiveDecision(BrewPassiveEntryDecision$Action.OPEN_BREW_PAGE, BrewMode.HAND,  true);
            } else {
                return BrewPassiveDecision.CANCEL_PENDING;
            }
        } else {
            BrewPassiveDecision decision;
            // Mode code 3 opens ESPRESSO once the stage is WAIT_12S or later. For example, code 3
            // with an earlier stage falls through to NO_ACTION.
            if (currentModeCode == 3 && waitStage >= BrewModeStageBean.WAIT_12S.stage) {
                decision = new BrewPassiveDecision(BrewPassiveEntryDecision$Action.OPEN_BREW_PAGE, BrewMode.ESPRESSO, true);
            } else {
                decision = BrewPassiveDecision.NO_ACTION;
            }

            // Without a known manual mode, a decision whose action is NONE becomes CANCEL_PENDING.
            // When manual mode is known, NO_ACTION passes through unchanged.
            return !ScaleConfigs.INSTANCE.configForModel(model).getManualModeKnown() && decision.action == BrewPassiveEntryDecision$Action.NONE ? BrewPassiveDecision.CANCEL_PENDING : decision;
        }
    }

    // Builds the command plan for entering the requested brew mode.
    @Override
    public final BrewEntryDecisionPlan planEntry(BrewEntryRequest request) {
        BrewMode expectedMode = this.mode;
        // A request for any mode other than the one this controller was built with is rejected as
        // INVALID_MODE.
        if (request.mode != expectedMode) {
            return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.INVALID_MODE, false);
        } else {
            // Every accepted plan sets the app-start flag and the clear-home-powder-weight flag
            // before any command step is added.
            BrewEntryPlan$Builder builder = (new BrewEntryPlan$Builder()).markStartByApp().clearHomePowderWeight();
            if (request.mode == BrewMode.HAND) {
                // Hand entry adds mode byte 2 with the MANUAL_INIT stage as a required setup step.
                // A powder target is added only for a weight above zero, and the WAIT_BREW stage
                // command goes into the after-powder list.
                builder.addRequired(new BrewCommand(8, "Basic3 手冲初始化 02/00", new byte[]{2, (byte)BrewModeStageBean.MANUAL_INIT.stage}, false));
                if (request.weight > 0.0F) {
                    builder.powder(BrewEntryPlan$PowderPreparation.SET_IF_ENABLED, request.weight);
                }

                builder.addRequiredAfterPowder(new BrewCommand(8, "Basic3 手冲开始设备倒计时 02/02", new byte[]{2, (byte)BrewModeStageBean.WAIT_BREW.stage}, false));
                return builder.build();
            } else if (request.mode == BrewMode.ESPRESSO) {
                // Espresso adds the WAIT_DRIP_DETECT command only when the request's stage is not
                // already 3. At stage 3 the plan carries its flags but no command steps.
                if (request.stage != 3) {
                    builder.addRequired(new BrewCommand(8, "Basic3 意式等待落液 03/01", new byte[]{3, (byte)BrewModeStageBean.WAIT_DRIP_DETECT.stage}, true));
                }

                return builder.build();
            } else {
                // Reached only when this controller's own mode is STANDARD or UNKNOWN, so such a
                // controller rejects every request.
                return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.INVALID_MODE, false);
            }
        }
    }
}

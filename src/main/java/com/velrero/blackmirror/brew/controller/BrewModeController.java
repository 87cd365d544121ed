/*
 * Plans entry and tracks progress for the HAND and ESPRESSO modes from the mode and stage numbers
 * the scale reports. planEntry builds the commands that switch the scale into the mode;
 * updateState then maps each report to a BrewControllerState and says whether it changed. In
 * updateState the shared hand session is read, advanced and written back inside one synchronized
 * block, and the controller state is derived after leaving it. For ESPRESSO, saturation moves from
 * WAITING to TIMING to COMPLETED, and the brewing and espressoStarted flags decide how later
 * stages are read.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.brew.session.EsproHandPhase;

import brew.ble.BleUtils;
import brew.ble.HandSession;

/**
 * Strategy for HAND and ESPRESSO. Hand progress lives in the shared session in BleUtils, changed
 * under the BleUtils companion lock. Espresso progress lives in this instance.
 */
public final class BrewModeController implements BrewModeStrategy {

    public final BrewMode mode;
    /**
     * Last derived state; updateState compares against it to report changes.
     */
    public BrewControllerState state;
    /**
     * Starts HIDDEN, or WAITING for ESPRESSO; during espresso its type goes WAITING, TIMING,
     * COMPLETED.
     */
    public SaturationState saturation;
    /**
     * Elapsed value copied when saturation completes; null before that and after resetSaturation.
     */
    public Integer completedAt;
    /**
     * Set on the first mode 3 report; only after that does leaving mode 3 count as an unexpected
     * mode change.
     */
    public boolean espressoStarted;
    /**
     * True once espresso reached a drain stage; while set, stages 1 and 2 read as brewing instead
     * of saturating until stage 0 or resetSaturation clears it.
     */
    public boolean brewing;

    public BrewModeController(BrewMode mode) {
        super();
        this.state = BrewControllerState.UNKNOWN;
        this.saturation = new SaturationState(SaturationState$Type.HIDDEN, 0);
        this.mode = mode;
        if(mode == BrewMode.HAND) {
            // HAND starts from whatever shared session already exists, so a controller created
            // mid-brew picks up the current phase.
            this.state = BrewModeController.toControllerState(BleUtils.Companion.getCurrentSession());
            return;
        }

        if(mode == BrewMode.ESPRESSO) {
            this.saturation = new SaturationState(SaturationState$Type.WAITING, 0);
            this.state = BrewControllerState.ESPRESSO_WAIT_TRIGGER;
        }
    }

    /**
     * Payload bytes are the mode and stage cast to byte, keeping only the low 8 bits of each, e.g.
     * mode 2 becomes byte 2.
     */
    public static BrewCommand createCommand(String label, int mode, int stage, boolean required) {
        return new BrewCommand(8, label, new byte[]{((byte)mode), ((byte)stage)}, required);
    }

    /**
     * Null or unlisted phases give UNKNOWN; both wait-pour phases collapse into HAND_WAIT_POUR.
     */
    public static BrewControllerState toControllerState(HandSession session) {
        if(session == null) {
            return BrewControllerState.UNKNOWN;
        }

        switch(session.getPhase()) {
            case ENTERING_HAND: {
                return BrewControllerState.HAND_ENTERING;
            }
            case COUNTDOWN: {
                return BrewControllerState.HAND_COUNTDOWN;
            }
            case ENTERING_WAIT_POUR: 
            case WAITING_FOR_POUR: {
                return BrewControllerState.HAND_WAIT_POUR;
            }
            case BREWING: {
                return BrewControllerState.HAND_BREWING;
            }
            case PAUSED: {
                return BrewControllerState.HAND_PAUSED;
            }
            case RESTORING: {
                return BrewControllerState.RESTORING_SOURCE_MODE;
            }
            case RESTORED: {
                return BrewControllerState.SOURCE_MODE_RESTORED;
            }
            default: {
                return BrewControllerState.UNKNOWN;
            }
        }
    }

    @Override
    public final BrewPassiveDecision decidePassiveEntry(int deviceMode, int deviceStage) {
        // The result never depends on this controller's mode: any mode other than 3 cancels a
        // pending entry, and in mode 3 only the four stage constants tested below open the brew
        // page as ESPRESSO with auto-open.
        if(deviceMode != 3) {
            return BrewPassiveDecision.CANCEL_PENDING;
        }

        if(deviceStage != BrewModeStageBean.WAIT_12S.stage && (deviceStage != BrewModeStageBean.WAIT_DRAIN.stage) && (deviceStage != BrewModeStageBean.BASIC3_DOT_DRAIN.stage)) {
            if(deviceStage != BrewModeStageBean.ESPRO_DISPLAY.stage) {
                return BrewPassiveDecision.CANCEL_PENDING;
            }

            return new BrewPassiveDecision(BrewPassiveEntryDecision$Action.OPEN_BREW_PAGE, BrewMode.ESPRESSO, true);
        }

        return new BrewPassiveDecision(BrewPassiveEntryDecision$Action.OPEN_BREW_PAGE, BrewMode.ESPRESSO, true);
    }

    @Override
    public final BrewEntryDecisionPlan planEntry(BrewEntryRequest request) {
        // Only a request whose mode equals this controller's mode, with that mode HAND or
        // ESPRESSO, is planned; anything else is rejected as INVALID_MODE without a scale reset.
        if(request.mode == this.mode && (this.mode == BrewMode.HAND || this.mode == BrewMode.ESPRESSO)) {
            boolean hand = this.mode == BrewMode.HAND ? true : false;
            // For HAND the request's stage becomes the session's source mode, which the RESTORING
            // check in updateState later waits for; for ESPRESSO it decides whether a switch
            // command is needed.
            int sourceMode = request.stage;
            if(hand) {
                // An invalid source mode or a failed session start is rejected as
                // DEVICE_STATE_SYNCING with a scale reset.
                if(BleUtils.Companion.isValidSourceMode(sourceMode)) {
                    if(BleUtils.Companion.startSession(sourceMode) != null) {
                        BrewCommand enterCommand = null;
                        // Each command is built only if its session step succeeded, and state
                        // follows each step, so after both it is HAND_WAIT_POUR.
                        if(this.mode == BrewMode.HAND && (BleUtils.Companion.getCurrentSession() != null)) {
                            this.state = BrewControllerState.HAND_ENTERING;
                            enterCommand = BrewModeController.createCommand("ESPRO App \u624b\u51b2\u5165\u53e3 02/01", 2, BrewModeStageBean.BEFORE_BREW_GRIND.stage, false);
                        }

                        BrewCommand countdownCommand = null;
                        if(this.mode == BrewMode.HAND && (BleUtils.Companion.advanceToWaitPour() != null)) {
                            this.state = BrewControllerState.HAND_WAIT_POUR;
                            countdownCommand = BrewModeController.createCommand("ESPRO \u624b\u51b2\u5f00\u59cb\u8bbe\u5907\u5012\u8ba1\u65f6 02/02", 2, BrewModeStageBean.WAIT_BREW.stage, false);
                        }

                        // Accepted only with both commands, sent in order: mode 2 at
                        // BEFORE_BREW_GRIND, then mode 2 at WAIT_BREW.
                        if(enterCommand != null && (countdownCommand != null)) {
                            return new BrewEntryPlan$Builder().addRequired(enterCommand).addRequired(countdownCommand).build();
                        }

                        // If either step failed, the half-started shared session is dropped under
                        // the lock and state returns to UNKNOWN before rejecting.
                        synchronized(BleUtils.Companion) {
                            BleUtils.Companion.setCurrent_session(null);
                        }

                        this.state = BrewControllerState.UNKNOWN;
                        return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.DEVICE_STATE_SYNCING, true);
                    }

                    return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.DEVICE_STATE_SYNCING, true);
                }

                return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.DEVICE_STATE_SYNCING, true);
            }

            BrewEntryPlan$Builder builder = new BrewEntryPlan$Builder();
            // A source mode of 3, the mode the espresso entry command sends, adds no step here;
            // any other value adds one required command for mode 3 at WAIT_DRIP_DETECT.
            if(sourceMode != 3) {
                builder.addRequired(this.createEntryCommand(BrewMode.ESPRESSO));
            }

            return builder.build();
        }

        return BrewEntryDecisionPlan.rejected(BrewEntryPlan$RejectionReason.INVALID_MODE, false);
    }

    @Override
    public final BrewMode getMode() {
        return this.mode;
    }

    @Override
    public final void reset() {
        // The shared session is dropped for every mode, ESPRESSO included, but only HAND resets
        // state, so an ESPRESSO controller keeps its last state.
        synchronized(BleUtils.Companion) {
            BleUtils.Companion.setCurrent_session(null);
        }

        if(this.mode == BrewMode.HAND) {
            this.state = BrewControllerState.UNKNOWN;
        }

        this.saturation = new SaturationState(SaturationState$Type.HIDDEN, 0);
    }

    @Override
    public final BrewHomeTimerAction getHomeTimerAction(int deviceMode) {
        // START_TIMER whatever the device mode.
        return BrewHomeTimerAction.START_TIMER;
    }

    @Override
    public final BrewStateUpdate updateState(int deviceMode, int deviceStage) {
        boolean changed;
        // Captured first so the changed flag compares against the state before this report.
        BrewControllerState previousState = this.state;
        if(this.mode == BrewMode.HAND) {
            // Read before the lock and used afterwards to spot the scale leaving mode 2
            // mid-session.
            HandSession previousSession = BleUtils.Companion.getCurrentSession();
            HandSession updatedSession;
            // Advance the stored hand session from the mode and stage the scale reports.
            synchronized(BleUtils.Companion) {
                HandSession session = BleUtils.Companion.getCurrent_session();
                if(session == null) {
                    updatedSession = null;
                }
                else {
                    EsproHandPhase current = session.getPhase();
                    EsproHandPhase next;
                    // RESTORING ends only when the scale reports the source mode at an accepted
                    // stage: source 1 needs stage 0, source 3 accepts 0 or 1, and any other source
                    // never restores. Example: source 3 with report (3, 1) gives RESTORED, while
                    // report (1, 0) stays RESTORING.
                    if(current == EsproHandPhase.RESTORING) {
                        int sourceMode = session.getSourceMode();
                        boolean restored = deviceMode == sourceMode
                                && (sourceMode == 1 ? deviceStage == 0 : sourceMode == 3 && (deviceStage == 0 || deviceStage == 1));
                        next = restored ? EsproHandPhase.RESTORED : EsproHandPhase.RESTORING;
                    }
                    else if(current != EsproHandPhase.RESTORED && deviceMode == 2) {
                        // Mode 2 moves the phase only along these edges: stage 2 from
                        // ENTERING_WAIT_POUR or COUNTDOWN gives COUNTDOWN, stage 3 or 4 from
                        // WAITING_FOR_POUR, BREWING or PAUSED gives BREWING, and stage 5 from
                        // BREWING or PAUSED gives PAUSED; every other pair keeps the phase.
                        if(deviceStage == 2 && (current == EsproHandPhase.ENTERING_WAIT_POUR || current == EsproHandPhase.COUNTDOWN)) {
                            next = EsproHandPhase.COUNTDOWN;
                        }
                        else if((deviceStage == 3 || deviceStage == 4) && (current == EsproHandPhase.WAITING_FOR_POUR
                                || current == EsproHandPhase.BREWING || current == EsproHandPhase.PAUSED)) {
                            next = EsproHandPhase.BREWING;
                        }
                        else if(deviceStage == 5 && (current == EsproHandPhase.BREWING || current == EsproHandPhase.PAUSED)) {
                            next = EsproHandPhase.PAUSED;
                        }
                        else {
                            next = current;
                        }
                    }
                    else {
                        // Other modes, or a RESTORED session, keep the phase here; a mode change
                        // is judged after the lock.
                        next = current;
                    }

                    // Entering the countdown starts a 3 second timer.
                    updatedSession = session.copy(session.getId(), session.getSourceMode(), next,
                            next == EsproHandPhase.COUNTDOWN && current != EsproHandPhase.COUNTDOWN
                                    ? Long.valueOf(System.currentTimeMillis() + 3000L) : session.getCountdownDeadlineMs());
                    // The copy is written back even when the phase is unchanged; because the
                    // deadline is set only on entering COUNTDOWN, repeated stage 2 reports keep
                    // the first deadline instead of pushing it back.
                    BleUtils.Companion.setCurrent_session(updatedSession);
                }
            }

            // RESTORED wins; otherwise leaving mode 2 is unexpected unless there was no session or
            // it was still ENTERING_HAND or RESTORING, in which case state mirrors the updated
            // phase.
            if(updatedSession != null && (updatedSession.getPhase() == EsproHandPhase.RESTORED)) {
                this.state = BrewControllerState.SOURCE_MODE_RESTORED;
            }
            else if(deviceMode != 2 && previousSession != null && (previousSession.getPhase() != EsproHandPhase.ENTERING_HAND) && (previousSession.getPhase() != EsproHandPhase.RESTORING)) {
                this.state = BrewControllerState.UNEXPECTED_MODE_CHANGE;
            }
            else {
                this.state = BrewModeController.toControllerState(updatedSession);
            }
        }
        else if(this.mode == BrewMode.ESPRESSO) {
            // Before espresso has started, a report outside mode 3 leaves state untouched.
            if(deviceMode != 3) {
                if(this.espressoStarted) {
                    this.saturation = new SaturationState(SaturationState$Type.HIDDEN, 0);
                    this.state = BrewControllerState.UNEXPECTED_MODE_CHANGE;
                }
            }
            else {
                this.espressoStarted = true;
                // Drain stages mark brewing and freeze saturation if it was TIMING.
                if(deviceStage == BrewModeStageBean.WAIT_DRAIN.stage || (deviceStage == BrewModeStageBean.BASIC3_DOT_DRAIN.stage)) {
                    this.brewing = true;
                    this.markSaturationCompleted();
                    this.state = BrewControllerState.ESPRESSO_BREWING;
                }
                else if(deviceStage == 0) {
                    this.brewing = false;
                    this.saturation = new SaturationState(SaturationState$Type.WAITING, 0);
                    this.state = BrewControllerState.ESPRESSO_WAIT_TRIGGER;
                }
                else if(deviceStage == 1) {
                    // Stage 1 reads as saturating only while saturation is not COMPLETED and
                    // brewing is false; if the state just switched to saturating and the timer
                    // never started, it falls back to waiting. Example: from ESPRESSO_WAIT_TRIGGER
                    // with WAITING it ends in ESPRESSO_WAIT_TRIGGER; from ESPRESSO_SATURATING with
                    // TIMING it stays saturating.
                    SaturationState$Type saturationType = this.saturation.type;
                    if(saturationType != SaturationState$Type.COMPLETED && !this.brewing) {
                        this.state = BrewControllerState.ESPRESSO_SATURATING;
                        if(previousState != this.state && saturationType != SaturationState$Type.TIMING) {
                            this.brewing = false;
                            this.saturation = new SaturationState(SaturationState$Type.WAITING, 0);
                            this.state = BrewControllerState.ESPRESSO_WAIT_TRIGGER;
                        }
                    }
                    else {
                        this.state = BrewControllerState.ESPRESSO_BREWING;
                    }
                }
                else if(deviceStage == 2) {
                    // Stage 2 starts the saturation timer only from WAITING, at elapsed 0; HIDDEN
                    // or TIMING saturation is left as it is while state becomes saturating.
                    SaturationState$Type saturationType = this.saturation.type;
                    if(saturationType != SaturationState$Type.COMPLETED && !this.brewing) {
                        if(saturationType == SaturationState$Type.WAITING) {
                            this.saturation = new SaturationState(SaturationState$Type.TIMING, 0);
                        }

                        this.state = BrewControllerState.ESPRESSO_SATURATING;
                    }
                    else {
                        this.state = BrewControllerState.ESPRESSO_BREWING;
                    }
                }
                else if(deviceStage == 5) {
                    // Stage 5 finishes the shot, freezing saturation if it was still TIMING;
                    // stages not listed above leave state as it was.
                    this.markSaturationCompleted();
                    this.state = BrewControllerState.ESPRESSO_FINISHED;
                }
            }
        }

        // changed is true only when this report moved the state; the route is the same constant
        // every time.
        if(this.state == previousState) {
            changed = false;
        }
        else {
            changed = true;
        }

        return new BrewStateUpdate(this.state, BrewCompatibilityRoute.ESPRO, changed);
    }

    /**
     * Only a COUNTDOWN session moves to WAITING_FOR_POUR, with its deadline cleared; otherwise
     * nothing changes, state included.
     */
    public final void advanceHandToWaitPour() {
        synchronized(BleUtils.Companion) {
            HandSession session = BleUtils.Companion.getCurrent_session();
            if(session == null || session.getPhase() != EsproHandPhase.COUNTDOWN) {
                return;
            }

            BleUtils.Companion.setCurrent_session(session.copy(session.getId(), session.getSourceMode(), EsproHandPhase.WAITING_FOR_POUR, null));
        }

        this.state = BrewControllerState.HAND_WAIT_POUR;
    }

    public final void clearStaleHandSession() {
        // HAND only: the shared session is dropped only while still in ENTERING_HAND or
        // ENTERING_WAIT_POUR, and sessions further along are kept.
        if(this.mode != BrewMode.HAND) {
            return;
        }

        synchronized(BleUtils.Companion) {
            HandSession session = BleUtils.Companion.getCurrent_session();
            if(session == null || (session.getPhase() != EsproHandPhase.ENTERING_HAND && (session.getPhase() != EsproHandPhase.ENTERING_WAIT_POUR))) {
                return;
            }

            BleUtils.Companion.setCurrent_session(null);
        }

        this.state = BrewControllerState.UNKNOWN;
    }

    public final void markSaturationCompleted() {
        // Only TIMING completes, keeping its elapsed value and copying it to completedAt; a second
        // call, or a call from WAITING or HIDDEN, does nothing.
        if(this.saturation.type == SaturationState$Type.TIMING) {
            this.saturation = new SaturationState(SaturationState$Type.COMPLETED, this.saturation.elapsed);
            this.completedAt = this.saturation.elapsed;
        }
    }

    /**
     * Returns a required mode-switch command, or null for other targets; HAND also needs this
     * controller to be HAND with a live shared session, and sets state to HAND_ENTERING as a side
     * effect.
     */
    public final BrewCommand createEntryCommand(BrewMode targetMode) {
        BrewCommand command = null;
        switch(targetMode) {
            case HAND: {
                if(this.mode == BrewMode.HAND && (BleUtils.Companion.getCurrentSession() != null)) {
                    this.state = BrewControllerState.HAND_ENTERING;
                    command = BrewModeController.createCommand("ESPRO App \u624b\u51b2\u5165\u53e3 02/01", 2, BrewModeStageBean.BEFORE_BREW_GRIND.stage, true);
                }

                break;
            }
            case ESPRESSO: {
                command = BrewModeController.createCommand("ESPRO \u610f\u5f0f\u7b49\u5f85\u7a7f\u900f 03/01", 3, BrewModeStageBean.WAIT_DRIP_DETECT.stage, true);
                break;
            }
            case STANDARD: {
                command = BrewModeController.createCommand("ESPRO \u6807\u51c6\u6a21\u5f0f 01/00", 1, BrewModeStageBean.STANDARD_MODE.stage, true);
                break;
            }
            default: {
                break;
            }
        }

        return command;
    }

    public final boolean isSaturatingTiming() {
        // True only while state is ESPRESSO_SATURATING and saturation is TIMING.
        boolean timing = this.state == BrewControllerState.ESPRESSO_SATURATING && (this.saturation.type == SaturationState$Type.TIMING) ? true : false;
        return timing;
    }

    public final void resetSaturation() {
        // Restores this mode's starting saturation and clears completedAt and brewing, but leaves
        // state untouched.
        SaturationState$Type saturationType = this.mode == BrewMode.ESPRESSO ? SaturationState$Type.WAITING : SaturationState$Type.HIDDEN;
        this.saturation = new SaturationState(saturationType, 0);
        this.completedAt = null;
        this.brewing = false;
    }
}

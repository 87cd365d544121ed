/*
 * Handles the result of the ESPRO hand-pour 02/02 command sent by HandStartWriteCallback. On
 * success it asks the scale to open ratio mode when a coffee weight is set, and
 * ScaleSetupWriteCallback then schedules scale setup. On failure it steps the shared BleUtils
 * session back from waiting for the pour to the hand phase, copies that into the controller state,
 * and tears down the countdown and controls.
 */
package com.velrero.blackmirror.ui.brew

import com.velrero.blackmirror.brew.controller.BrewCommandSender
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.brew.controller.BrewModeController
import com.velrero.blackmirror.brew.session.EsproHandPhase
import com.velrero.blackmirror.views.ToastDialog2
import brew.ble.BleUtils
import com.velrero.blackmirror.ble.BleCommands
import com.clj.fastble.callback.BleWriteCallback

internal class HandStartAckWriteCallback(
    private val outer: BrewingActivity,
    private val controller: BrewModeController,
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, data: ByteArray?) {
        // With coffeeWeight at 0 or below, no ratio request is sent; the BLE mode is reset either
        // way.
        if (outer.coffeeWeight > 0) {
            BleCommands.sendRatioOpenRequest(ScaleSetupWriteCallback(outer))
        }
        BrewCommandSender.resetBleMode()
    }

    override fun onWriteFailure(exception: BleException) {
        // Step the hand session back from waiting for the pour, then sync the controller state
        val session = synchronized(BleUtils::class.java) {
            var handSession = BleUtils.current_session
            if (handSession != null && handSession.phase == EsproHandPhase.ENTERING_WAIT_POUR) {
                // copy keeps every other session field and changes only the phase, and the new
                // object replaces current_session while still holding the lock on BleUtils' class.
                handSession = handSession.copy(phase = EsproHandPhase.ENTERING_HAND)
                BleUtils.current_session = handSession
            }
            handSession
        }
        // Uses the session read inside the lock. It may be null, or left in another phase when it
        // was not ENTERING_WAIT_POUR, and toControllerState maps whichever value came back.
        controller.state = BrewModeController.toControllerState(session)
        outer.showStatus("ESPRO 02/02 写入失败")
        // cancel() is reached only when a timer exists, and its Unit result triggers also, which
        // clears the field; with no timer, both steps are skipped.
        outer.countDownTimer?.cancel()?.also { outer.countDownTimer = null }
        outer.esproActive = false
        outer.clearCountdown()
        BrewCommandSender.resetBleMode()
        outer.resetBrewControls()
        outer.showDisconnectedState()
        outer.updateCenterButton(false)
        ToastDialog2.showResource(outer, R.string.brew_start_failed_message)
    }
}

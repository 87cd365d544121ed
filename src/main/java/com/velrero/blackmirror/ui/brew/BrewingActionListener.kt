/*
 * Routes each action from the landscape brewing pager to the owning BrewingActivity. It does this
 * by calling the activity's brew, timer and ratio methods, or by clicking the matching buttons on
 * its binding. A ratio tap either shows a hint dialog first or sends a ratio-open request, and
 * that request's write callback turns auto start on. A long press sends a ratio-close request
 * instead. Tare picks its BLE call from the scale type, and curve and page changes refresh the
 * shown metrics afterwards.
 */
package com.velrero.blackmirror.ui.brew

import android.app.Dialog
import android.view.View
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.ble.model.ScaleModel
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.brew.dashboard.BrewingLandscapePager
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode
import com.velrero.blackmirror.ui.brew.dashboard.DashboardCapabilities
import com.velrero.blackmirror.views.LandscapeRatioHintDialog
import brew.ble.BleUtils
import app.sound.SoundFeedback

internal class BrewingActionListener(
    private val outer: BrewingActivity,
) : BrewingLandscapePager.ActionListener {
    override fun onBrewStart() {
        outer.restartBrew()
    }

    override fun onBrewPause() {
        // Brackets handleAppPause with restarting set to true and then false, so the flag is true
        // only while that call runs; if handleAppPause throws, the flag is left true.
        outer.restarting = true
        outer.handleAppPause()
        outer.restarting = false
    }

    override fun onBrewStop() {
        outer.binding.brewControls.setSideActionsEnabled(false)
        outer.finishBrewing()
    }

    override fun onBrewReset() {
        outer.landscapePager.visibility = View.VISIBLE
        outer.binding.brewControls.setActionsEnabled(false)
        outer.startBrewing()
    }

    override fun onRatioClick() {
        // Ratio taps are ignored unless the current scale model supports ratio mode in the current
        // dashboard mode; an UNKNOWN mode is rejected even if supportsRatioMode would accept it.
        if (!DashboardCapabilities.supportsRatioMode(ScaleModel.fromScaleType(Utils.getScaleType()), outer.currentDashboardBrewMode()) ||
            outer.currentDashboardBrewMode() == DashboardBrewMode.UNKNOWN
        ) {
            return
        }

        // There are three cases. With auto start off and the scale ready, the tap leads to the
        // ratio-open request or the hint. With auto start on, it calls startAutoBrewing again.
        // With auto start off and the scale not ready, nothing happens.
        if (!outer.autoStart && outer.isScaleReady()) {
            // Once the user has chosen not to be reminded (this preference defaults to false), the
            // request goes out directly; RatioEnabledWriteCallback then sets autoStart and starts
            // auto brewing on success.
            if (SPUtils.getBoolean(outer, "donot_remember_landscape_ratio_hint", false)) {
                if (outer.isScaleReady()) {
                    BleCommands.sendRatioOpenRequest(RatioEnabledWriteCallback(outer))
                }
            } else {
                // Show the landscape ratio hint unless it is already on screen
                val shownDialog: Dialog? = outer.ratioHintDialog
                if (shownDialog == null || !shownDialog.isShowing) {
                    // The dialog is kept in ratioHintDialog so that a second tap while it is
                    // showing does not stack another one; the dismiss listener gets this same
                    // dialog instance and the same 0 that the result handler gets.
                    val dialog = LandscapeRatioHintDialog(outer, ActivityResultHandler(outer, 0))
                    outer.ratioHintDialog = dialog
                    dialog.setOnDismissListener(BrewingDismissListener(outer, dialog, 0))
                    dialog.show()
                }
            }
        } else if (outer.autoStart) {
            outer.startAutoBrewing()
        }
    }

    override fun onRatioLongClick() {
        // The ratio-close request is sent only while auto start is on and the scale is ready;
        // RatioDisabledWriteCallback clears autoStart on success.
        if (outer.isScaleReady() && outer.autoStart && outer.isScaleReady() && outer.autoStart) {
            BleCommands.sendRatioCloseRequest(RatioDisabledWriteCallback(outer))
        }
    }

    override fun onTimerPauseResumeClick() {
        // Either brewMode 2 or a status text equal to that label counts as paused, so the tap
        // resumes; any other state pauses.
        if (2 == outer.brewMode || "计时器模式暂停中" == outer.statusText) {
            outer.continueBrew()
        } else {
            outer.pauseBrew()
        }
    }

    override fun onTimerResetClick() {
        outer.resetBleCommand()
    }

    override fun onTimerClick() {
        outer.continueBrew()
    }

    override fun onTareClick() {
        SoundFeedback.playClickFeedback(outer.window.decorView)
        val scaleType = Utils.getScaleType()
        // Scale type 0 uses BleUtils.sendPeelOff, and other types tare only when they are in the
        // Basic3 family; any other scale gets no tare command, though the click sound has already
        // played.
        if (scaleType == 0) {
            BleUtils.sendPeelOff()
        } else if (Utils.isBasic3FamilyScale()) {
            BleCommands.sendTare()
        }
    }

    override fun onCurveToggle(position: Int) {
        // Positions 0 to 3 click the all, first, second or third curve button; any other position
        // clicks nothing but still refreshes the ratio metric.
        when (position) {
            0 -> outer.binding.curveAllButton.performClick()
            1 -> outer.binding.curveFirstButton.performClick()
            2 -> outer.binding.curveSecondButton.performClick()
            3 -> outer.binding.curveThirdButton.performClick()
        }
        outer.updateRatioMetric()
    }

    override fun onBackClick() {
        outer.binding.backButton.performClick()
    }

    override fun onOrientationClick() {
        outer.dashboardState.toggleOrientation(outer.physicalOrientation)
    }

    override fun onDisplayPageChanged() {
        outer.updateMetrics()
    }
}

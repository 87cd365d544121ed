/*
 * Turns the coordinator's brew-entry outcome into navigation or rollback on the home fragment.
 * When entry is ready, it opens the brewing screen, using the entry-source variant when espresso
 * should start automatically. On failure or rejection, it restores the coffee weight, clears the
 * preparing flags, dismisses the loading dialog it was told to show and toasts a message. Mode,
 * weight, preset and plan are captured when entry began, so the callbacks act on those values and
 * not on later fragment state.
 */
package com.velrero.blackmirror.fragment

import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.brew.controller.`BrewEntryCoordinator$Callback`
import com.velrero.blackmirror.brew.controller.BrewEntryDecisionPlan
import com.velrero.blackmirror.brew.controller.`BrewEntryPlan$RejectionReason`
import com.velrero.blackmirror.brew.controller.BrewEntrySource
import com.velrero.blackmirror.brew.controller.BrewMode
import com.velrero.blackmirror.brew.controller.BrewModeController
import com.velrero.blackmirror.brew.controller.BrewModeStrategy
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.db.PresetBean
import com.velrero.blackmirror.ui.brew.BrewingActivity
import com.velrero.blackmirror.views.ToastDialog2
import app.databinding.BrewReplayLayoutBinding

internal class BrewEntryCallback(
    private val fragment: BrewHomeFragment,
    private val targetMode: BrewMode,
    private val coffeeWeight: Float,
    private val showHandEntryLoading: Boolean,
    private val autoStartEspresso: Boolean,
    private val preset: PresetBean?,
    private val plan: BrewEntryDecisionPlan,
    private val controller: BrewModeStrategy?,
) : `BrewEntryCoordinator$Callback` {
    override fun onReady(readyPlan: BrewEntryDecisionPlan?) {
        // This is cleared first, so every path out of readiness, the early return included, leaves
        // the fragment no longer preparing.
        fragment.preparing = false
        // For espresso on a Basic3 family scale, a false result from tryBeginEspressoNavigation
        // makes this entry a duplicate. The fragment gets its weight back, and no second brewing
        // screen is opened.
        if (targetMode == BrewMode.ESPRESSO &&
            Utils.isBasic3FamilyScale() &&
            !BrewHomeFragment.tryBeginEspressoNavigation()
        ) {
            BrewHomeFragment.applyCoffeeWeight(fragment, coffeeWeight)
            if (showHandEntryLoading) {
                fragment.dismissLoadingDialog()
            }
            LogUtils.logi(fragment.logTag, "意式冲煮页已在启动中，忽略重复首页入口")
            return
        }
        fragment.beginNavigation()
        if (autoStartEspresso) {
            BrewingActivity.startBrewingFromEntry(
                fragment.hostActivity(),
                coffeeWeight,
                preset,
                null,
                BrewEntrySource.APP,
                true,
                true,
                fragment.brewModeStage,
                false,
                fragment.beanTotal,
                fragment.beanRemainingWeight,
                fragment.coffeeBean,
                0,
                false,
                false
            )
        } else {
            BrewingActivity.startBrewing(
                fragment.hostActivity(),
                coffeeWeight,
                preset,
                null,
                true,
                fragment.brewModeStage,
                fragment.beanTotal,
                fragment.beanRemainingWeight,
                fragment.coffeeBean
            )
        }
        // The loading dialog is dismissed only after the start call, so it stays up across the
        // launch request.
        if (showHandEntryLoading) {
            fragment.dismissLoadingDialog()
        }
    }

    override fun onResetTimerUi() {
        (fragment.binding as BrewReplayLayoutBinding).parametersView.resetNewScaleTimer()
    }

    override fun onClearHomePowderWeight() {
        fragment.displayedWeight = 0f
    }

    /**
     * Here handBrewPreparing is cleared according to the plan captured at construction. A hand
     * brew driven by a BrewModeController also drops its stale hand session.
     */
    override fun onFailure(action: String?, exception: BleException?) {
        BrewHomeFragment.applyCoffeeWeight(fragment, coffeeWeight)
        fragment.preparing = false
        fragment.handPrepareActive = false
        if (showHandEntryLoading) {
            fragment.dismissLoadingDialog()
        }
        if (plan.waitForStart) {
            BrewHomeFragment.handBrewPreparing = false
        }
        if (targetMode == BrewMode.HAND && controller is BrewModeController) {
            controller.clearStaleHandSession()
        }
        // A null exception is logged as unknown rather than dereferenced.
        val message = if (exception == null) "unknown" else exception.description
        LogUtils.loge(fragment.logTag, action + "失败: " + message)
        ToastDialog2.showResource(fragment.hostActivity(), 2131952107)
    }

    override fun onRejected(decisionPlan: BrewEntryDecisionPlan?) {
        BrewHomeFragment.applyCoffeeWeight(fragment, coffeeWeight)
        fragment.preparing = false
        fragment.handPrepareActive = false
        if (showHandEntryLoading) {
            fragment.dismissLoadingDialog()
        }
        // This uses the plan delivered with the rejection, not the captured one. A null plan
        // leaves handBrewPreparing unchanged.
        if (decisionPlan?.waitForStart == true) {
            BrewHomeFragment.handBrewPreparing = false
        }
        // Device-state syncing gets its own toast; any other reason says which modes start a brew.
        if (decisionPlan?.rejectionReason == `BrewEntryPlan$RejectionReason`.DEVICE_STATE_SYNCING) {
            LogUtils.loge(
                fragment.logTag,
                "开始冲煮失败：缺少可信设备模式 ${fragment.brewModeStage}"
            )
            ToastDialog2.showResource(fragment.hostActivity(), 2131952109)
        } else {
            ToastDialog2.showResource(fragment.hostActivity(), 2131951876)
        }
    }
}

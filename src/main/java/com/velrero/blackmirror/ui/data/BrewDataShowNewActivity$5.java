package com.velrero.blackmirror.ui.data;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.brew.controller.BrewEntryCoordinator$Callback;
import com.velrero.blackmirror.brew.controller.BrewEntryDecisionPlan;
import com.velrero.blackmirror.brew.controller.BrewEntryPlan$RejectionReason;
import com.velrero.blackmirror.brew.controller.BrewEntrySource;
import com.velrero.blackmirror.brew.controller.BrewModeController;
import com.velrero.blackmirror.brew.controller.BrewModeStrategy;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.brew.BrewingActivity;
import com.velrero.blackmirror.views.ToastDialog2;

import text.StringBuilderUtils;

/**
 * Callback for the brew-entry coordinator. Every outcome clears entryPending first.
 */
class BrewDataShowNewActivity$5 implements BrewEntryCoordinator$Callback {
    final BrewDataShowNewActivity owner;
    final float coffeeWeight;
    final BrewEntryDecisionPlan plan;
    final BrewModeStrategy controller;

    public BrewDataShowNewActivity$5(final BrewDataShowNewActivity owner, final float coffeeWeight, final BrewEntryDecisionPlan plan, final BrewModeStrategy controller) {
        this.owner = owner;
        this.coffeeWeight = coffeeWeight;
        this.plan = plan;
        this.controller = controller;
    }

    @Override
    public void onFailure(final String str, final BleException ex) {
        // Failure and rejection undo the same preparing state. The shared hand-preparing flag is
        // cleared only when this plan waited for start, and is left as is otherwise.
        this.owner.entryPending = false;
        this.owner.dismissProgressDialog();
        this.owner.brewPreparing = false;
        if (this.plan.waitForStart) {
            BrewHomeFragment.handBrewPreparing = false;
        }
        // Only a BrewModeController has a stale hand session to clear. Other strategies skip this
        // step.
        if (this.controller instanceof BrewModeController) {
            ((BrewModeController)this.controller).clearStaleHandSession();
        }
        // A null exception is logged as "unknown" instead of by its description.
        LogUtils.loge(BrewDataShowNewActivity.tagForBean(this.owner), StringBuilderUtils.concat(str, "\u5931\u8d25: ").append(ex == null ? "unknown" : ex.getDescription()).toString());
        ToastDialog2.showResource(this.owner, 2131952107);
    }

    @Override
    public void onReady(final BrewEntryDecisionPlan brewEntryDecisionPlan) {
        this.owner.entryPending = false;
        // The {id} placeholder is replaced with this work id, and the request is posted before
        // brewLaunched is set and the brewing screen starts.
        RequestHelper.post(ServerUrl.Data.PostAnalogAdd.replace("{id}", String.valueOf(this.owner.workId)), null, Utils.getToken(), new BrewDataRefreshCallback(this.owner, this.owner, false));
        this.owner.brewLaunched = true;
        BrewingActivity.startBrewingFromEntry(this.owner, this.coffeeWeight, this.owner.currentPreset, this.owner.brewData, BrewEntrySource.APP, false, false, this.owner.modeStage, false, this.owner.beanId, this.owner.beanRemainWeight, this.owner.coffeeBean,
                0, true, false);
    }

    @Override
    public void onRejected(final BrewEntryDecisionPlan brewEntryDecisionPlan) {
        this.owner.entryPending = false;
        this.owner.dismissProgressDialog();
        this.owner.brewPreparing = false;
        if (this.plan.waitForStart) {
            BrewHomeFragment.handBrewPreparing = false;
        }
        // A null plan, or any reason other than DEVICE_STATE_SYNCING, gets the generic message
        // formatted with brewMode.
        if (brewEntryDecisionPlan != null && brewEntryDecisionPlan.rejectionReason == BrewEntryPlan$RejectionReason.DEVICE_STATE_SYNCING) {
            ToastDialog2.showResource(this.owner, 2131952109);
        }
        else {
            ToastDialog2.showFormatted(this.owner, 2131951876, this.owner.brewMode);
        }
    }

    /**
     * These two callbacks do nothing on this screen.
     */
    @Override
    public void onClearHomePowderWeight() {
    }

    @Override
    public void onResetTimerUi() {
    }
}

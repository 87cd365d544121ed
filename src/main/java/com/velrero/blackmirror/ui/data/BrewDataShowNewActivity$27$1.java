package com.velrero.blackmirror.ui.data;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.ui.brew.BrewingActivity;

import app.databinding.ShareReportBinding;

import com.velrero.blackmirror.ble.BleDefaultWriteCallback;

/**
 * Last step after the weight write. Clears and hides the comment input, shows the footer, marks
 * brewing as running and opens the brewing screen.
 */
class BrewDataShowNewActivity$27$1 extends BleDefaultWriteCallback {
    final BrewDataShowNewActivity$27 this$1;

    public BrewDataShowNewActivity$27$1(final BrewDataShowNewActivity$27 this$1) {
        super();
        this.this$1 = this$1;
    }

    @Override
    public void onWriteSuccess(final int n, final int n2, final byte[] array) {
        LogUtils.log(BrewDataShowNewActivity.tagForPreset(this.this$1.owner), "basic3\u624b\u52a8\u8bbe\u7f6e\u7c89\u91cd\u6210\u529f: " + this.this$1.coffeeWeight);
        ((ShareReportBinding)BrewDataShowNewActivity.bindingForDetail(this.this$1.owner)).commentInput.setText("");
        ((ShareReportBinding)BrewDataShowNewActivity.bindingForSheet(this.this$1.owner)).commentInput.setVisibility(4);
        ((ShareReportBinding)BrewDataShowNewActivity.bindingForFooter(this.this$1.owner)).footerLayout.setVisibility(0);
        // Both flags are set before the brewing screen is started, so code reading them from then
        // on sees brewing as launched.
        BrewHomeFragment.brewRunning = true;
        this.this$1.owner.brewLaunched = true;
        BrewingActivity.startBrewing(this.this$1.owner, this.this$1.coffeeWeight,
                this.this$1.preset, this.this$1.owner.brewData, this.this$1.isFromApp,
                this.this$1.owner.modeStage, this.this$1.owner.beanId,
                this.this$1.owner.beanRemainWeight, this.this$1.owner.coffeeBean);
    }
}

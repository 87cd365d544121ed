/*
 * Performs one of two deferred actions, chosen by type. Type 0 passes a search string to a
 * BeanSelectActivity$1 target. Any other type clears esproActive on a BrewingActivity target and
 * calls advanceHandToWaitPour on the BrewModeController passed as the argument. Target and
 * argument are untyped, so they must match the type or the casts throw.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.brew.controller.BrewModeController;
import com.velrero.blackmirror.common.LogUtils;

public final class BrewActionRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final Object argument;

    public BrewActionRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                BeanSelectActivity$1.applySearchText((BeanSelectActivity$1) this.target, (String) this.argument);
                break;
            default:
                BrewingActivity brewingActivity = (BrewingActivity) this.target;
                // The flag is cleared and the views are refreshed before the controller advances,
                // and they are refreshed again after the stage hint so they reflect the new stage.
                brewingActivity.esproActive = false;
                brewingActivity.refreshBrewViews();
                ((BrewModeController) this.argument).advanceHandToWaitPour();
                LogUtils.logi("BrewingActivity", "ESPRO 手冲设备倒计时完成，等待注水");
                brewingActivity.showStageHint();
                brewingActivity.refreshBrewViews();
                break;
        }
    }
}

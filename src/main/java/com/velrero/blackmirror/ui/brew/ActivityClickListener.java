/*
 * One click listener serves both BrewingActivity and BrewGuideActivity. The branch given at
 * construction picks the action and also fixes which activity type the stored activity is cast to.
 * Branch 0 opens a confirmation dialog whose two buttons go to exit and dismiss listeners. Branch
 * 1 flips the dashboard orientation. Any other branch advances the brewing guide by one step.
 */
package com.velrero.blackmirror.ui.brew;

import android.app.Dialog;
import android.view.View;

import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ConfirmDialog2;
import org.greenrobot.eventbus.EventBus;

/**
 * 这里是专门用于 BrewingActivity、BrewGuideActivity 的一些点击事件实现类，实现了 {@link android.view.View.OnClickListener}
 */
public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Branches 0 and 1 need a BrewingActivity and any other value needs a
     * BrewGuideActivity; a mismatch makes the cast in onClick throw ClassCastException.
     */
    public final int branch;
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = this.activity;
        switch (branch) {
            case 0:
                BrewingActivity brewingActivity = (BrewingActivity) activity;
                Dialog dialog = new ConfirmDialog2(
                        brewingActivity,
                        null,
                        brewingActivity.getString(2131952028),
                        new ExitClickListener(brewingActivity),
                        new DismissClickListener(brewingActivity));
                // Touches outside the dialog do not close it, so a stray tap cannot end it without
                // a choice.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case 1:
                BrewingActivity brewingActivity1 = (BrewingActivity) activity;
                brewingActivity1.dashboardState.toggleOrientation(brewingActivity1.getPhysicalOrientation());
                return;
            default:
                BrewGuideActivity guideActivity = (BrewGuideActivity) activity;
                // The guide runs up to step 6. A click at step 5 moves to 6 and redraws the step
                // views. A click at step 6 or beyond posts a completion MessageBean carrying
                // sessionId on the default EventBus and then finishes the guide.
                if (guideActivity.step < 6) {
                    guideActivity.step++;
                    guideActivity.refreshStepViews();
                } else {
                    EventBus.getDefault().post(new MessageBean("冲煮指导完成", Long.valueOf(guideActivity.sessionId)));
                    guideActivity.finish();
                }
                return;
        }
    }
}

/*
 * Dismiss listener that, once its dialog closes, hands the activity, the captured dialog and the
 * force flag to BrewingActivity.updateRatioTargets.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.DialogInterface;

import com.velrero.blackmirror.views.BaseScaledDialog;

/**
 * 在冲煮页内部使用的 Dialog dismiss 监听器实现类
 */
public final class BrewingDismissHandler implements DialogInterface.OnDismissListener {

    public final BrewingActivity activity;
    public final BaseScaledDialog dialog;
    /**
     * The listener does not read this flag itself; it only forwards it.
     */
    public final boolean force;

    public BrewingDismissHandler(BrewingActivity activity, BaseScaledDialog dialog, boolean force) {
        this.activity = activity;
        this.dialog = dialog;
        this.force = force;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        // The DialogInterface argument is ignored, and the dialog captured at construction is
        // passed on instead.
        BrewingActivity.updateRatioTargets(activity, dialog, force);
    }
}

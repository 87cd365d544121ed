/*
 * Runs the slide steps of the folder page's bottom bar, one mode per task. Mode 0 chains mode 1 as
 * its end action, so the bar is hidden once it has slid out.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

import app.databinding.CollectionFolderDetailsBinding;
import com.velrero.blackmirror.fragment.BrewHomeTask;

public final class SlideAnimationTask implements Runnable {
    // 0: slide the bottom bar out, 1: hide it, 2: move it below the screen, other: slide it back in
    public final int mode;
    public final CollectionFolderDetailsActivity activity;

    public SlideAnimationTask(CollectionFolderDetailsActivity activityVar, int modeVar) {
        mode = modeVar;
        activity = activityVar;
    }

    @Override
    public final void run() {
        CollectionFolderDetailsActivity activityVar = activity;
        switch (mode) {
            case 0:
                int i = CollectionFolderDetailsActivity.NONE_MODE;
                // The bar slides down by its own height over 500 ms, e.g. 120 pixels for a
                // 120-pixel bar. A bar not yet laid out has height 0 and does not move.
                int height = ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.getHeight();
                ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.animate().translationY(height).setDuration(500).withEndAction(new SlideAnimationTask(activityVar, 1)).start();
                return;
            case 1:
                int i2 = CollectionFolderDetailsActivity.NONE_MODE;
                ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.setVisibility(8);
                return;
            case 2:
                int i3 = CollectionFolderDetailsActivity.NONE_MODE;
                // Placing the bar one height down without animation lets the slide-in start from
                // there.
                int height2 = ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.getHeight();
                ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.setTranslationY(height2);
                return;
            default:
                // The bar is made visible before the animation, so it shows while it slides back
                // to translation 0.
                int i4 = CollectionFolderDetailsActivity.NONE_MODE;
                ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.setVisibility(View.VISIBLE);
                ((CollectionFolderDetailsBinding) activityVar.viewBinding).bottomBar.animate().translationY(0).setDuration(500).withEndAction(new BrewHomeTask(3)).start();
                return;
        }
    }
}

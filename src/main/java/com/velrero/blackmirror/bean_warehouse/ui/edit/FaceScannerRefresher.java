/*
 * Runnable that asks the captured scanner view to be measured and laid out again, then redrawn.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import android.view.View;

import com.velrero.blackmirror.views.FaceScannerView;

public final class FaceScannerRefresher implements Runnable {
    public final FaceScannerView scannerView;

    public FaceScannerRefresher(FaceScannerView scannerView) {
        this.scannerView = scannerView;
    }

    @Override
    public final void run() {
        BeanCoverCameraActivity.Companion companion = BeanCoverCameraActivity.Companion;
        View view = this.scannerView;
        view.requestLayout();
        // Needed alongside requestLayout so the view is redrawn even when its size does not
        // change.
        view.invalidate();
    }
}

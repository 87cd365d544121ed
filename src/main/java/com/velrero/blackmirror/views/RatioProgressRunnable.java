/*
 * Deferred task that repositions one marker on a RatioProgressView: the target marker in mode 0,
 * the current indicator in any other mode.
 */
package com.velrero.blackmirror.views;

public final class RatioProgressRunnable implements Runnable {

    public final RatioProgressView progressView;
    public final int mode;

    public RatioProgressRunnable(RatioProgressView ratioProgressView, int i) {
        mode = i;
        progressView = ratioProgressView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                progressView.updateTargetMarkerPosition();
                return;
            default:
                progressView.updateCurrentIndicatorPosition();
                return;
        }
    }
}

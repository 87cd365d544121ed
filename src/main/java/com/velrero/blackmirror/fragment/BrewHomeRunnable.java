/*
 * Runs one of three deferred actions on a BrewHomeFragment, selected by the action code given at
 * construction. Code 0 asks the fragment to maybe show its confirm dialog. Code 1 marks the hand
 * stage as seen. Any other code turns weight updates back on.
 */
package com.velrero.blackmirror.fragment;

public final class BrewHomeRunnable implements Runnable {
    public final int action;
    public final BrewHomeFragment fragment;

    public BrewHomeRunnable(BrewHomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BrewHomeFragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.maybeShowConfirmDialog();
                break;
            case 1:
                fragment.hasSeenHandStage = true;
                break;
            // BrewDismissListener posts code 2 and lands here. Any unknown code also lands here.
            default:
                fragment.suspendWeightUpdates = false;
                break;
        }
    }
}

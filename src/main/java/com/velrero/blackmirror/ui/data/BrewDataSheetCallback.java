/*
 * Reacts to bottom-sheet state changes on the brew detail screen. Expanding only logs. Collapsing
 * or hiding also resets the simulate state and closes the keyboard, committing any input.
 */
package com.velrero.blackmirror.ui.data;

import android.view.View;

import com.velrero.blackmirror.common.LogUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class BrewDataSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final BrewDataShowNewActivity activity;

    public BrewDataSheetCallback(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override
    public void onStateChanged(View view, int i) {
        // 3 is BottomSheetBehavior.STATE_EXPANDED; only a log entry is written.
        if (i == 3) {
            LogUtils.log(BrewDataShowNewActivity.tagOf(this.activity), "expanded");
        } else {
            // 4 is STATE_COLLAPSED and 5 is STATE_HIDDEN; dragging, settling and any other state
            // are ignored.
            if (i != 4 && i != 5) {
                return;
            }
            // The reset comes before the keyboard is hidden, so a sheet that closes while the user
            // is typing leaves no simulate state active.
            this.activity.resetSimulateState();
            this.activity.hideKeyboardAndCommitInput();
            LogUtils.log(BrewDataShowNewActivity.tagOf(this.activity), "collapsed");
        }
    }

    @Override
    public void onSlide(View view, float f) {
    }
}

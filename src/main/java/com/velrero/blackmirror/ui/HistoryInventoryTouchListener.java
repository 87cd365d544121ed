/*
 * Clears the inventory search focus when a touch starts on the view it is attached to.
 */
package com.velrero.blackmirror.ui;

import android.view.MotionEvent;
import android.view.View;

public final class HistoryInventoryTouchListener implements View.OnTouchListener{
    public final HistoryInventoryActivity activity;

    public HistoryInventoryTouchListener(HistoryInventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int[] iconResIds = HistoryInventoryActivity.iconResIds;
        HistoryInventoryActivity activity = this.activity;

        activity.getClass();

        // Action 0 is MotionEvent.ACTION_DOWN, so the clear happens once per gesture, not on moves
        // or the lift.
        boolean source = motionEvent.getAction() == 0;

        if (source) {
            activity.clearSearchFocus();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

/*
 * Touch handler with two modes. In mode 0 it ends note editing on BrewHomeFragment when a press
 * lands outside the focused note field. In any other mode it clears CoffeeBeanFragment's search
 * focus on each press. Both modes return false, so the touch is not consumed and still reaches the
 * view.
 */
package com.velrero.blackmirror.fragment;

import android.view.MotionEvent;
import android.view.View;

import app.databinding.BrewReplayLayoutBinding;

public final class TouchOutsideListener implements View.OnTouchListener {
    public final int action;
    public final BaseFragment target;

    public TouchOutsideListener(BaseFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (action) {
            case 0: {
                BrewHomeFragment fragment = (BrewHomeFragment) target;
                // Only ACTION_DOWN is checked, and only while the note field has focus, so moves
                // and releases never end editing.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && ((BrewReplayLayoutBinding) fragment.binding).noteInput.hasFocus()) {
                    View noteInput = ((BrewReplayLayoutBinding) fragment.binding).noteInput;
                    int[] location = new int[2];
                    // Screen coordinates are compared with the raw touch point because the touched
                    // view may be a different view from the note field.
                    noteInput.getLocationOnScreen(location);
                    // 只有点在 noteInput 矩形外时才 finishEditing。
                    if (event.getRawX() < location[0]
                            || event.getRawX() > location[0] + noteInput.getWidth()
                            || event.getRawY() < location[1]
                            || event.getRawY() > location[1] + noteInput.getHeight()) {
                        fragment.finishEditing();
                    }
                }
                return false;
            }
            default: {
                CoffeeBeanFragment fragment = (CoffeeBeanFragment) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.clearSearchFocus();
                }
                return false;
            }
        }
    }
}

/*
 * Routes a click to one of three handlers on a BrewControlButtonView, picked by the mode fixed at
 * construction, so one listener class can serve several buttons.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class BrewCommand implements View.OnClickListener {
    public final BrewControlButtonView button;
    public final int mode;

    public BrewCommand(BrewControlButtonView brewControlButtonView, int i) {
        mode = i;
        button = brewControlButtonView;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is the center action and 1 is reset. Every other value, negative ones included,
        // falls through to stop.
        switch (mode) {
            case 0:
                button.onCenterClick(view);
                return;
            case 1:
                button.onResetClick(view);
                return;
            default:
                button.onStopClick(view);
                return;
        }
    }
}

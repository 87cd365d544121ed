/*
 * Forwards a click to one of six handlers on a BrewReplayParametersView, chosen by the mode given
 * at construction. Standard mode, home mode, tare and three timer actions each get their own mode
 * number.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class BrewReplayClickListener implements View.OnClickListener {
    public final int mode;
    public final BrewReplayParametersView parametersView;

    public BrewReplayClickListener(BrewReplayParametersView brewReplayParametersView, int i) {
        mode = i;
        parametersView = brewReplayParametersView;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 4 map one to one onto the handlers below. Any other value, such as 5 or -1,
        // resets the timer.
        switch (mode) {
            case 0:
                parametersView.onStandardModeClick(view);
                return;
            case 1:
                parametersView.onHomeModeClick(view);
                return;
            case 2:
                parametersView.onTareClick(view);
                return;
            case 3:
                parametersView.onTimerStartClick(view);
                return;
            case 4:
                parametersView.onTimerToggleClick(view);
                return;
            default:
                parametersView.onTimerResetClick(view);
                return;
        }
    }
}

package com.velrero.blackmirror.views;

import android.view.View;

/**
 * Mode maps to an action: 0 standard mode, 1 home mode, 2 tare, 3 timer start, 4 timer toggle, and
 * any other value timer reset. Callers must pass matching values.
 */
public final class BrewReplayClickListener implements View.OnClickListener {
    public final int mode;
    public final BrewReplayParametersView parametersView;

    public BrewReplayClickListener(BrewReplayParametersView brewReplayParametersView, int i) {
        mode = i;
        parametersView = brewReplayParametersView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BrewReplayParametersView.onStandardModeClick(parametersView, view);
                return;
            case 1:
                BrewReplayParametersView.onHomeModeClick(parametersView, view);
                return;
            case 2:
                BrewReplayParametersView.onTareClick(parametersView, view);
                return;
            case 3:
                BrewReplayParametersView.onTimerStartClick(parametersView, view);
                return;
            case 4:
                BrewReplayParametersView.onTimerToggleClick(parametersView, view);
                return;
            default:
                BrewReplayParametersView.onTimerResetClick(parametersView, view);
                return;
        }
    }
}

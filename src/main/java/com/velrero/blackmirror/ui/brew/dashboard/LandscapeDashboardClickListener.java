/*
 * One listener class serves seven dashboard actions keyed by an integer id. Each instance holds
 * only its three final fields and builds no state across clicks, so it can be set on a control
 * once and reused. The handlers receive the dashboard view, its action listener and the clicked
 * view, never the id.
 */
package com.velrero.blackmirror.ui.brew.dashboard;

import android.view.View;

/**
 * Forwards clicks, together with the dashboard view and its action listener, to one of the
 * dashboard's click handlers, chosen by {@code actionId}.
 */
public final class LandscapeDashboardClickListener implements View.OnClickListener {

    /**
     * Ids 0 to 5 select a named handler; any id outside that range, such as 6 or -1, falls to the
     * pause handler in the default branch.
     */
    private static final int ACTION_MODE_CLICK = 0;
    private static final int ACTION_TARE_CLICK = 1;
    private static final int ACTION_RATIO_HINT_CLICK = 2;
    private static final int ACTION_RATIO_GAUGE_CLICK = 3;
    private static final int ACTION_TIMER_CLICK = 4;
    private static final int ACTION_TIMER_RESET_CLICK = 5;

    public final LandscapeDashboardView dashboardView;
    /**
     * Passed through unchanged to whichever handler runs; this class never calls it itself.
     */
    public final LandscapeDashboardView.ActionListener actionListener;
    public final int actionId;

    public LandscapeDashboardClickListener(
            LandscapeDashboardView dashboardView,
            LandscapeDashboardView.ActionListener actionListener,
            int actionId
    ) {
        this.dashboardView = dashboardView;
        this.actionListener = actionListener;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        // Example: an instance built with actionId 4 calls handleTimerClick, while one built with
        // 9 calls handleTimerPauseClick.
        switch (actionId) {
            case ACTION_MODE_CLICK ->
                    LandscapeDashboardView.handleModeClick(dashboardView, actionListener, v);
            case ACTION_TARE_CLICK ->
                    LandscapeDashboardView.handleTareClick(dashboardView, actionListener, v);
            case ACTION_RATIO_HINT_CLICK ->
                    LandscapeDashboardView.handleRatioHintClick(dashboardView, actionListener, v);
            case ACTION_RATIO_GAUGE_CLICK ->
                    LandscapeDashboardView.handleRatioGaugeClick(dashboardView, actionListener, v);
            case ACTION_TIMER_CLICK ->
                    LandscapeDashboardView.handleTimerClick(dashboardView, actionListener, v);
            case ACTION_TIMER_RESET_CLICK ->
                    LandscapeDashboardView.handleTimerResetClick(dashboardView, actionListener, v);
            default ->
                    LandscapeDashboardView.handleTimerPauseClick(dashboardView, actionListener, v);
        }
    }
}

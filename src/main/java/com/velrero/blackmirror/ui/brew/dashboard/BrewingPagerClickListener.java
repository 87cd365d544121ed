/*
 * Click listener that routes each click to one of two static forwarders on BrewingLandscapePager,
 * passing the pager and the clicked view.
 */
package com.velrero.blackmirror.ui.brew.dashboard;

import android.view.View;

/**
 * Forwards clicks to one of the pager's click handlers, chosen by {@link #actionId}.
 */
public final class BrewingPagerClickListener implements View.OnClickListener {
    private static final int ACTION_ORIENTATION = 0;

    public final BrewingLandscapePager pager;
    public final int actionId;

    public BrewingPagerClickListener(BrewingLandscapePager pager, int actionId) {
        this.pager = pager;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // Only actionId 0 selects the orientation handler; every other value, unknown ones
        // included, goes to the back handler.
        switch (actionId) {
            case ACTION_ORIENTATION -> BrewingLandscapePager.forwardOrientationClick(pager, view);
            default -> BrewingLandscapePager.forwardBackClick(pager, view);
        }
    }
}

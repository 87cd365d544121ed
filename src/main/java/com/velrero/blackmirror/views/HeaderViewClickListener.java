/*
 * Forwards a click on a HeaderView control together with the clicked view: mode 0 calls
 * finishActivity, and every other mode calls launchDeviceScan.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class HeaderViewClickListener implements View.OnClickListener {

    public final int mode;

    public final HeaderView headerView;

    public HeaderViewClickListener(HeaderView headerView, int mode) {

        this.mode = mode;
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                headerView.finishActivity(v);
                return;
            }
            default: {
                headerView.launchDeviceScan(v);
                return;
            }
        }
    }
}

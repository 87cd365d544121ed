/*
 * Click listener for the user guide pager adapter. Mode 0 forwards the adapter and clicked view to
 * dispatchFirstGuideClick. Any other mode forwards them to dispatchSecondGuideClick. Both are
 * static methods on GuidePagerAdapter.
 */
package com.velrero.blackmirror.ui;

import android.view.View;

public final class GuidePagerClickListener implements View.OnClickListener {

    public final int mode;
    public final UserGuideActivity.GuidePagerAdapter adapter;

    public GuidePagerClickListener(UserGuideActivity.GuidePagerAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                UserGuideActivity.GuidePagerAdapter.dispatchFirstGuideClick(this.adapter, v);
                return;
            default:
                UserGuideActivity.GuidePagerAdapter.dispatchSecondGuideClick(this.adapter, v);
        }
    }
}

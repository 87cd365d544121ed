/*
 * Click listener for a ShareBrewDataCardView: mode 0 toggles the details, and any other mode
 * handles a tap on the extraction tip.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class ShareCardClickListener implements View.OnClickListener {
    public final ShareBrewDataCardView cardView;
    public final int mode;

    public ShareCardClickListener(ShareBrewDataCardView shareBrewDataCardView, int i) {
        mode = i;
        cardView = shareBrewDataCardView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                cardView.toggleDetails(view);
                return;
            default:
                cardView.onExtractionTipClicked(view);
                return;
        }
    }
}

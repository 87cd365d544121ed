/*
 * Forwards a click on a popup row to one of two static MenuPopupHelper handlers, passing along the
 * popup and listener captured at construction together with the clicked view. Kind 0 picks the
 * landscape-settings handler; any other value picks the brew-settings handler.
 */
package com.velrero.blackmirror.common;

import android.view.View;
import android.widget.PopupWindow;

/** Click listener for menu popup rows that forwards to {@link MenuPopupHelper}, chosen by {@code kind}. */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final PopupWindow popupWindow;
    public final MenuPopupHelper.onOutClickedListener listener;

    /**
     * kind comes last here although it is assigned first; a listener built with the wrong kind
     * silently calls the other handler.
     */
    public PopupClickListener(PopupWindow popupWindow, MenuPopupHelper.onOutClickedListener listener, int kind) {
        this.kind = kind;
        this.popupWindow = popupWindow;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MenuPopupHelper.handleLandscapeSettingsClick(popupWindow, listener, view);
                return;
            // Any kind other than 0, not only 1, falls through to the brew-settings handler.
            default:
                MenuPopupHelper.handleBrewSettingsClick(popupWindow, listener, view);
        }
    }
}

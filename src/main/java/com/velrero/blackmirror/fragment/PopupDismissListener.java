/*
 * Drops the fragment's popupWindow reference when the popup closes, so a later check sees that no
 * popup is open.
 */
package com.velrero.blackmirror.fragment;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final BrewHomeFragment fragment;

    public PopupDismissListener(BrewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.popupWindow = null;
    }
}

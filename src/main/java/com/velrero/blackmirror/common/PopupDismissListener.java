/*
 * On popup dismissal, casts the stored target to a listener type chosen by kind and hands it to a
 * static notify method: kind 0 goes to LeftPopupHelper, any other value goes to MenuPopupHelper.
 */
package com.velrero.blackmirror.common;

import android.widget.PopupWindow;

/** PopupWindow dismiss listener that forwards to the matching popup helper, chosen by {@code kind}. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    /**
     * Target is kept untyped, so its listener type must match kind or onDismiss() throws
     * ClassCastException.
     */
    public PopupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                LeftPopupHelper.notifyOutClicked((LeftPopupHelper.onOutClickedListener) target);
                return;
            default:
                MenuPopupHelper.handleOutsideClick((MenuPopupHelper.onOutClickedListener) target);
        }
    }
}

/*
 * Holders expose their sliding view and action buttons to swipe handling.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.view.View;

import java.util.List;

public interface SwipeActionHolder {
    List<View> getActionButtons();

    View getForegroundView();
}

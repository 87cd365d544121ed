/*
 * Handles the keyboard editor action for two text fields of BrewDataShowNewActivity, picked by the
 * code given at construction. Code 0 commits the input and hides the keyboard on action id 6; any
 * other code publishes a comment on action id 4.
 */
package com.velrero.blackmirror.ui.data;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

public final class BrewDataEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final BrewDataShowNewActivity activity;

    public BrewDataEditorActionListener(BrewDataShowNewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        BrewDataShowNewActivity activity = this.activity;
        switch (action) {
            case 0:
                ConcurrentHashMap preloadedPayloads = BrewDataShowNewActivity.preloadedPayloads;
                // Returning false for other action ids leaves them to the default handling; the
                // event is consumed only when the action actually ran.
                if (i != 6) {
                    return false;
                }
                activity.hideKeyboardAndCommitInput();
                return true;
            default:
                ConcurrentHashMap preloadedPayloads2 = BrewDataShowNewActivity.preloadedPayloads;
                if (i != 4) {
                    return false;
                }
                activity.publishComment();
                return true;
        }
    }
}

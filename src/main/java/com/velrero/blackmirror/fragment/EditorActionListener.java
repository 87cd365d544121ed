/*
 * Ends note editing when the keyboard's Done action fires. Returning true consumes that action,
 * while any other action returns false so the default handling still runs.
 */
package com.velrero.blackmirror.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final BrewHomeFragment fragment;

    public EditorActionListener(BrewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        BrewHomeFragment fragment = this.fragment;
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        fragment.finishEditing();
        return true;
    }
}

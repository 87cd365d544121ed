package com.velrero.blackmirror.ui.brew;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box watcher of BeanSelectActivity: each edit cancels the pending search, so the query
 * only runs searchDelayMillis after typing stops, with the trimmed text captured at the edit.
 */
public final class BeanSelectActivity$1 implements TextWatcher {

    public final BeanSelectActivity activity;

    public BeanSelectActivity$1(BeanSelectActivity beanSelectActivity) {
        this.activity = beanSelectActivity;
    }

    public static void applySearchText(BeanSelectActivity$1 watcher, String text) {
        watcher.activity.handleSearchText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s != null ? s.toString().trim() : "";
        BeanSelectActivity beanSelectActivity = this.activity;
        if (beanSelectActivity.pendingSearchRunnable != null) {
            beanSelectActivity.handler.removeCallbacks(beanSelectActivity.pendingSearchRunnable);
        }
        beanSelectActivity.pendingSearchRunnable = new BrewActionRunnable(0, this, text);
        beanSelectActivity.handler.postDelayed(beanSelectActivity.pendingSearchRunnable, beanSelectActivity.searchDelayMillis);
    }
}

/*
 * Debounces a search field for the coffee bean list: each text change trims the text, updates the
 * adapter's empty flag and replaces the pending delayed search with a new one posted 300 ms later.
 * applySearch stores the search text on the fragment, refreshes the empty state and hands the
 * request key, text and sort field to the view model.
 */
package com.velrero.blackmirror.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class CoffeeBeanSearchWatcher implements TextWatcher {
    final CoffeeBeanFragment fragment;

    public CoffeeBeanSearchWatcher(CoffeeBeanFragment coffeeBeanFragment) {
        this.fragment = coffeeBeanFragment;
    }

    void applySearch(String str) {
        CoffeeBeanFragment coffeeBeanFragment = this.fragment;
        // searchText is stored before updateEmptyState runs and before the query is built from it.
        coffeeBeanFragment.searchText = str;
        coffeeBeanFragment.updateEmptyState();
        coffeeBeanFragment.viewModel.setListQuery(coffeeBeanFragment.requestKey, coffeeBeanFragment.searchText, coffeeBeanFragment.getSortField());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str;
        if (editable != null) {
            // Whitespace is trimmed, so "  " counts as an empty search.
            str = editable.toString().trim();
        } else {
            str = "";
        }
        CoffeeBeanFragment coffeeBeanFragment = this.fragment;
        // Same as !str.isEmpty(): the flag is true for any non-empty text. For example, "ab" sets
        // it to true and a cleared field sets it to false.
        coffeeBeanFragment.adapter.emptyHidden = true ^ str.isEmpty();
        // delayedTask holds the search that has not run yet. Dropping it means a burst of
        // keystrokes produces one search with the last text.
        Runnable deferredCallRunnable = coffeeBeanFragment.delayedTask;
        if (deferredCallRunnable != null) {
            coffeeBeanFragment.mainHandler.removeCallbacks(deferredCallRunnable);
        }
        // debounce: the search runs 300 ms after the last change
        DeferredCallRunnable deferredCallRunnable2 = new DeferredCallRunnable(this, str);
        coffeeBeanFragment.delayedTask = deferredCallRunnable2;
        coffeeBeanFragment.mainHandler.postDelayed(deferredCallRunnable2, 300);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i6, int i7, int i8) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i6, int i7, int i8) {
    }
}

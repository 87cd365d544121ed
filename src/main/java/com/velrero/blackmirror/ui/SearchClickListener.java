/*
 * Handles the search page's clicks by mode. Mode 0 closes the page, and mode 1 opens user results
 * for the current keyword. Any other mode takes a new keyword from the search box and loads
 * results.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity, int modeVar) {
        mode = modeVar;
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity searchActivity = activity;
        switch (mode) {
            case 0:
                int i = SearchActivity.DEFAULT_FLAG;
                searchActivity.finish();
                return;
            case 1:
                // Uses the keyword stored by the last search, not the current text in the box, so
                // text that was typed but not searched is not sent.
                String keyword = searchActivity.keyword;
                Intent intent = new Intent(searchActivity, SearchUserResultActivity.class);
                intent.putExtra("keyword", keyword);
                searchActivity.startActivity(intent);
                return;
            default:
                searchActivity.keyword = searchActivity.searchEditText.getText().toString().trim();
                searchActivity.loadSearchResults(false);
        }
    }
}

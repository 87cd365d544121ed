/*
 * Handles a tap on one entry of the sort popup, where position is the sort mode that entry stands
 * for.
 */
package com.velrero.blackmirror.fragment;

import android.view.View;

/** 弹出菜单项点击。 */
public final class PopupItemClickListener implements View.OnClickListener {

    public final CoffeeBeanFragment owner;
    public final int position;

    public PopupItemClickListener(CoffeeBeanFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        CoffeeBeanFragment f = owner;
        // Choosing the current mode again skips the reload; otherwise the empty state and label
        // are updated and the list query is sent again with the new sort field.
        if (f.sortMode != position) {
            f.sortMode = position;
            f.updateEmptyState();
            f.updateSortLabel();
            f.viewModel.setListQuery(f.requestKey, f.searchText, f.getSortField());
        }
        // The popup closes in both cases.
        if (f.sortPopup != null && f.sortPopup.isShowing()) {
            f.sortPopup.dismiss();
        }
    }
}

/*
 * Sets grid span sizes for the brew list. Each item takes one column unless brewDataList is empty,
 * in which case the item spans the full column count of the given GridLayoutManager.
 */
package com.velrero.blackmirror.fragment.data;

import androidx.recyclerview.widget.GridLayoutManager;

class BrewSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final CommunityDataHallFragment fragment;
    private final GridLayoutManager gridLayoutManager;

    public BrewSpanSizeLookup(CommunityDataHallFragment fragment, GridLayoutManager gridLayoutManager) {

        this.fragment = fragment;
        this.gridLayoutManager = gridLayoutManager;
    }

    /**
     * With a span count of 2, an empty list yields 2 and a non-empty list yields 1 for every
     * position.
     */
    @Override
    public int getSpanSize(int position) {
        // An empty list shows a single full-width item
        return fragment.brewDataList.isEmpty() ? gridLayoutManager.getSpanCount() : 1;
    }
}

/*
 * Adapter hooks the swipe touch listener uses to record, close and gate swipeable rows.
 */
package com.velrero.blackmirror.views.sideswipe;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeableAdapter {
    void openItem(RecyclerView.ViewHolder itemView, int position);

    void closeOpenedItem();

    boolean isSwipeable(int position);
}

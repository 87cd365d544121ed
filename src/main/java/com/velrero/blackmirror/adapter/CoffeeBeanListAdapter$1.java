/*
 * Keeps the adapter's bean list in step with a drag. A drag start closes any opened swipe row
 * first. Each move reorders the list in place and notifies the adapter. Only after the drag ends
 * is the id order snapshotted into cachedIds, and then dragEndListener is told.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.CoffeeBeanItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drag listener of the bean list: moves items while dragging and records the new id order
 * when the drag ends.
 */
class CoffeeBeanListAdapter$1 implements BeanDragCallback$Listener {
    final CoffeeBeanListAdapter adapter;

    public CoffeeBeanListAdapter$1(CoffeeBeanListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<CoffeeBeanItem> beans = adapter.beans;
        // Both positions must lie inside the list; an unbound holder reports a negative position
        // (NO_POSITION is -1), and such a move is dropped.
        if (beans != null && fromPosition >= 0 && toPosition >= 0 && fromPosition < beans.size() && toPosition < adapter.beans.size()) {
            // Remove then insert moves one element: from 0 to 2 in [A,B,C] gives [B,C,A], which
            // matches notifyItemMoved(0, 2).
            CoffeeBeanItem item = adapter.beans.remove(fromPosition);
            adapter.beans.add(toPosition, item);
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onDragStart() {
        adapter.closeOpenedItem();
    }

    @Override
    public void onDragEnd() {
        // A fresh list replaces cachedIds, so a null bean list leaves it empty rather than holding
        // the old order.
        adapter.cachedIds = new ArrayList<>();
        if (adapter.beans != null) {
            CoffeeBeanItem item;
            // The loop body sits in the update clause: each item's id is appended right after that
            // item is fetched.
            for (Iterator<CoffeeBeanItem> it = adapter.beans.iterator(); it.hasNext(); adapter.cachedIds.add(Integer.valueOf(item.getId()))) {
                item = it.next();
            }
        }
        if (adapter.dragEndListener != null) {
            adapter.dragEndListener.onDragEnd();
        }
    }
}

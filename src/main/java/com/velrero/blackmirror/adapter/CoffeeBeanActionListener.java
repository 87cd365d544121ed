/*
 * Handles the two buttons revealed under a swiped coffee bean row: type 0 asks the adapter's swipe
 * action callback to move the bean to history, and any other type asks it to delete the bean. Both
 * branches close the open row first, so the row slides back even when no callback is set.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.CoffeeBeanItem;

public final class CoffeeBeanActionListener implements View.OnClickListener {
    public final CoffeeBeanListAdapter owner;
    public final int position;
    public final CoffeeBeanItem item;
    public final int type;

    public CoffeeBeanActionListener(CoffeeBeanListAdapter owner, int position, CoffeeBeanItem item, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                CoffeeBeanListAdapter adapter=owner;
                adapter.closeOpenedItem();
                CoffeeBeanListAdapter$OnSwipeActionListener listener = adapter.swipeActionListener;
                // The callback is read from the adapter at click time, so one set after binding
                // still receives the action.
                if (listener != null) {
                    listener.onMoveToHistory(position, item);
                }
                break;
            }
            default: {
                CoffeeBeanListAdapter adapter = owner;
                adapter.closeOpenedItem();
                CoffeeBeanListAdapter$OnSwipeActionListener listener = adapter.swipeActionListener;
                if (listener != null) {
                    listener.onDelete(position, item);
                }
                break;
            }
        }
    }
}

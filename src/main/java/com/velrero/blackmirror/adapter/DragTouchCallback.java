/*
 * Couples ItemTouchHelper to a drag listener. onMove forwards binding positions, and
 * onSelectedChanged reports a drag start and lifts the row. clearView, through restoreView, resets
 * the row and reports the end. No swipe direction is granted, so onSwiped is never reached through
 * this callback.
 */
package com.velrero.blackmirror.adapter;

import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callback of the coffee bean list. A dragged item is lifted with elevation on the item
 * and its foreground; the end of a drag is reported to the listener.
 */
public final class DragTouchCallback extends ItemTouchHelper.Callback {
    public final BeanDragCallback$Listener listener;
    /**
     * Read by both getMovementFlags and isLongPressDragEnabled, so this one flag turns dragging
     * off entirely.
     */
    public boolean dragEnabled = true;

    public DragTouchCallback(BeanDragCallback$Listener listener) {
        this.listener = listener;
    }

    /**
     * Active gives item elevation 12dp, foreground elevation 4dp and scale 1.03 over 150 ms; unit
     * 1 is dip, so at density 3 the 12dp is 36 px. Inactive zeroes both elevations, animates the
     * scale back to 1, and clears any horizontal offset on the foreground.
     */
    public static void setActiveAppearance(RecyclerView.ViewHolder holder, boolean active) {
        View itemView = holder.itemView;
        View foreground = itemView.findViewById(2131362397);
        if (active) {
            float f = TypedValue.applyDimension(1, 12, itemView.getResources().getDisplayMetrics());
            ViewCompat.setElevation(itemView, f);
            if (foreground != null) {
                ViewCompat.setElevation(foreground, TypedValue.applyDimension(1, 4, itemView.getResources().getDisplayMetrics()));
                foreground.animate().scaleX(1.03f).scaleY(1.03f).setDuration(150L).start();
                return;
            }
            return;
        }
        ViewCompat.setElevation(itemView, 0.0f);
        if (foreground != null) {
            ViewCompat.setElevation(foreground, 0.0f);
            foreground.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
        }
        if (foreground != null && foreground.getTranslationX() != 0.0f) {
            foreground.setTranslationX(0.0f);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Vertical drag only, and only while dragging is enabled; rows are swiped by the list view.
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning true tells ItemTouchHelper the move was applied; positions may be NO_POSITION
        // (-1), which the listener must reject itself.
        listener.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // holder is null when the selection returns to idle, so only the start of a real drag is
        // reported here.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
            listener.onDragStart();
            setActiveAppearance(holder, true);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        restoreView(holder);
    }

    /**
     * Puts back the elevation ItemTouchHelper saved under its own tag key, clears that tag, zeroes
     * both translations and then removes the lifted look. The end is reported on every clearView,
     * even for a drag that never moved.
     */
    public final void restoreView(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        int previousElevationKey = R.id.item_touch_helper_previous_elevation;
        // Restore the elevation the item had before it was picked up
        Object tag = itemView.getTag(previousElevationKey);
        if (tag instanceof Float) {
            float previousElevation = (Float) tag;
            ViewCompat.setElevation(itemView, previousElevation);
        }
        itemView.setTag(previousElevationKey, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        setActiveAppearance(holder, false);
        listener.onDragEnd();
    }
}

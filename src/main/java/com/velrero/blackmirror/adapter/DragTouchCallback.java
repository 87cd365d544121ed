package com.velrero.blackmirror.adapter;

import android.util.TypedValue;
import android.view.View;

import androidx.core.view.i1_2;
import androidx.core.view.w0_2;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0_2;

import java.util.WeakHashMap;

/**
 * Drag callback of the coffee bean list. A dragged item is lifted with elevation on the item
 * and its foreground; the end of a drag is reported to the listener.
 */
public final class DragTouchCallback extends b0_2 {
    public final BeanDragCallback$Listener listener;
    public boolean dragEnabled = true;

    public DragTouchCallback(BeanDragCallback$Listener listener) {
        // Set before the listener, as the first step of construction.
        a = -1;
        this.listener = listener;
    }

    public static void setActiveAppearance(RecyclerView.ViewHolder holder, boolean active) {
        View itemView = holder.itemView;
        View foreground = itemView.findViewById(2131362397);
        if (active) {
            // Unit 1 is dip, so the item is raised by 12dp. The foreground gets 4dp and grows to
            // 103% over 150 ms.
            float f = TypedValue.applyDimension(1, 12, itemView.getResources().getDisplayMetrics());
            WeakHashMap animatorMap = i1_2.a;
            w0_2.s(itemView, f);
            if (foreground != null) {
                w0_2.s(foreground, TypedValue.applyDimension(1, 4, itemView.getResources().getDisplayMetrics()));
                foreground.animate().scaleX(1.03f).scaleY(1.03f).setDuration(150L).start();
                return;
            }
            return;
        }
        WeakHashMap animatorMap = i1_2.a;
        // Reset to 0 and scale 1. Any horizontal offset left on the foreground is cleared as well.
        w0_2.s(itemView, 0.0f);
        if (foreground != null) {
            w0_2.s(foreground, 0.0f);
            foreground.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
        }
        if (foreground != null && foreground.getTranslationX() != 0.0f) {
            foreground.setTranslationX(0.0f);
        }
    }

    /**
     * Puts the item back after a drag and always reports a drag end, so the listener records the
     * order each time.
     */
    public final void restoreView(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        int previousElevationKey = R.id.item_touch_helper_previous_elevation;
        // Restore the elevation the item had before it was picked up
        Object tag = itemView.getTag(previousElevationKey);
        if (tag instanceof Float) {
            float previousElevation = (Float) tag;
            WeakHashMap animatorMap = i1_2.a;
            w0_2.s(itemView, previousElevation);
        }
        // Clearing the tag lets the next pickup store a new starting value.
        itemView.setTag(previousElevationKey, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        setActiveAppearance(holder, false);
        listener.onDragEnd();
    }
}

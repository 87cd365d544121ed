/*
 * Extends RecyclerView so that every constructor attaches a new
 * SwipeCollectionFolderItemTouchListener bound to this instance. That gives each instance
 * swipe-to-reveal rows without any setup by callers. The listener casts the adapter to
 * SwipeCollectionAdapter when opening a row, so this view is meant to be used with that adapter.
 */
package com.velrero.blackmirror.views.sideswip_collection;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCollectionFolderRecyclerView extends RecyclerView {

    public SwipeCollectionFolderRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeCollectionFolderRecyclerView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeCollectionFolderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Registering from init runs once per constructor call, so each instance ends up with exactly
     * one listener.
     */
    private void init() {

        // 在RecyclerView中添加OnItemTouchListener
        this.addOnItemTouchListener(new SwipeCollectionFolderItemTouchListener(getContext(), this));
    }
}

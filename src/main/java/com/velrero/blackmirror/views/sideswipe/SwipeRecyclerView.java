/*
 * RecyclerView that installs its own SwipeItemTouchListener from every constructor, so instances
 * built in code or from layout XML both support swipe-to-reveal rows.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeRecyclerView extends RecyclerView {
    private SwipeItemTouchListener swipeItemTouchListener;

    public SwipeRecyclerView(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        this.swipeItemTouchListener = new SwipeItemTouchListener(this.getContext(), this);
        this.addOnItemTouchListener(this.swipeItemTouchListener);
    }

    /**
     * Values below 1 are raised to 1, so 0.5 becomes 1 and horizontal movement must beat vertical;
     * a ratio of 2 requires twice the vertical movement.
     */
    public void setHorizontalSwipeDirectionRatio(float ratio) {
        SwipeItemTouchListener listener = this.swipeItemTouchListener;
        listener.swipeRatio = Math.max(1.0F, ratio);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }
}

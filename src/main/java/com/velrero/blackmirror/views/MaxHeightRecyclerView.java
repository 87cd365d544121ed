/*
 * RecyclerView that caps its measured height at maxHeight pixels when that value is positive. The
 * value comes from the first MaxHeightRecyclerView styled attribute or is set later by
 * setMaxHeight.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    /**
     * This constructor skips init, so maxHeight stays 0 and no cap applies until setMaxHeight is
     * called.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // AT_MOST replaces the parent's spec: with maxHeight 300, content needing 800 measures
            // 300, while content needing 120 stays at 120.
            int newHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, newHeightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public void setMaxHeight(int maxHeightPx) {
        // A value of zero or less removes the cap; requestLayout makes the new value take effect
        // at the next measure.
        this.maxHeight = maxHeightPx;
        requestLayout();
    }
}

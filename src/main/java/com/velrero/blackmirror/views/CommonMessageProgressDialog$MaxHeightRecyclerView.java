/*
 * RecyclerView that can cap its measured height at maxHeight pixels, read from the
 * MaxHeightRecyclerView styleable or set through setMaxHeight.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;

public class CommonMessageProgressDialog$MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    /**
     * Built without attributes, the view skips init and has no cap until setMaxHeight gives a
     * positive value.
     */
    public CommonMessageProgressDialog$MaxHeightRecyclerView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView);
        this.maxHeight = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.View
    public void onMeasure(int i8, int i9) {
        int i10 = this.maxHeight;
        if (i10 > 0) {
            // A positive maxHeight replaces the parent's height spec with AT_MOST, which
            // Integer.MIN_VALUE encodes, so 600 lets the list measure shorter than 600 px but
            // never taller.
            i9 = View.MeasureSpec.makeMeasureSpec(i10, Integer.MIN_VALUE);
        }
        super.onMeasure(i8, i9);
    }

    public void setMaxHeight(int i8) {
        this.maxHeight = i8;
        requestLayout();
    }

    public CommonMessageProgressDialog$MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public CommonMessageProgressDialog$MaxHeightRecyclerView(Context context, AttributeSet attributeSet, int i8) {
        super(context, attributeSet, i8);
        init(context, attributeSet);
    }
}

/*
 * RecyclerView that can cap its own measured height at maxHeight pixels, taken from the
 * MaxHeightRecyclerView styleable or set in code.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;

public class CommonMessageDialog$MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public CommonMessageDialog$MaxHeightRecyclerView(Context context) {
        super(context);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the styleable's first attribute; a missing attribute gives 0, meaning no cap,
        // and recycle releases the array.
        this.maxHeight = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.View
    public void onMeasure(int i8, int i9) {
        int i10 = this.maxHeight;
        if (i10 > 0) {
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the parent's height spec is replaced:
            // maxHeight 600 lets the list measure up to 600 px whatever the parent offered.
            i9 = View.MeasureSpec.makeMeasureSpec(i10, Integer.MIN_VALUE);
        }
        super.onMeasure(i8, i9);
    }

    public void setMaxHeight(int i8) {
        this.maxHeight = i8;
        requestLayout();
    }

    public CommonMessageDialog$MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public CommonMessageDialog$MaxHeightRecyclerView(Context context, AttributeSet attributeSet, int i8) {
        super(context, attributeSet, i8);
        init(context, attributeSet);
    }
}

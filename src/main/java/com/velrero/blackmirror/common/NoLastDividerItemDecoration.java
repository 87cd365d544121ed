package com.velrero.blackmirror.common;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;
import androidx.recyclerview.widget.u1_2;

public class NoLastDividerItemDecoration extends l_2 {
    public NoLastDividerItemDecoration(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        setDrawable((recyclerView.getItemAnimator()).d > 0
                ? d0.a_2.b(recyclerView.getContext(), 2131231033) : null);
    }

    /**
     * Returns 0 when no drawable is set. child is not read.
     */
    private int getDividerHeight(View child) {
        return getDrawable() != null ? getDrawable().getIntrinsicHeight() : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, u1_2 state) {
        final int childCount = parent.getChildCount();
        int mLeft = parent.getPaddingLeft();
        int mRight = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of childCount, so the last attached child gets no divider. With 0 or 1
        // children nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider sits below the child's bottom margin and spans the padded width. For
            // example, bottom 100, margin 8 and intrinsic height 2 give bounds from 108 to 110.
            final int mTop = child.getBottom() + params.bottomMargin;
            final int mBottom = mTop + getDividerHeight(child);
            if (getDrawable() != null) {
                getDrawable().setBounds(mLeft, mTop, mRight, mBottom);
                getDrawable().draw(c);
            }
        }
    }

}

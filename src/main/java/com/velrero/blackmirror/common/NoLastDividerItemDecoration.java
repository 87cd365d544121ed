/*
 * Vertical list divider that draws its drawable under each attached child except the last one laid
 * out, replacing the constructor's drawable only for lists that animate removals.
 */
package com.velrero.blackmirror.common;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class NoLastDividerItemDecoration extends DividerItemDecoration {
    public NoLastDividerItemDecoration(RecyclerView recyclerView) {
        super(recyclerView.getContext(), VERTICAL);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only a RecyclerView whose item animator has a positive remove duration gets this
        // drawable; otherwise the drawable set by the DividerItemDecoration constructor stays in
        // use.
        if (animator != null && animator.getRemoveDuration() > 0) {
            setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), 2131231033));
        }
    }

    private int getDividerHeight(View child) {
        // The height comes from the drawable alone; the child argument does not change it, and a
        // null drawable gives 0.
        return getDrawable() != null ? getDrawable().getIntrinsicHeight() : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        int mLeft = parent.getPaddingLeft();
        int mRight = parent.getWidth() - parent.getPaddingRight();
        // Stopping at childCount - 1 skips the last attached child, which is the last on-screen
        // row and not always the adapter's last item; with 0 or 1 children nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider starts below the child's bottom margin; for example, bottom 200 plus
            // margin 8 with a 2 px drawable fills 208 to 210.
            final int mTop = child.getBottom() + params.bottomMargin;
            final int mBottom = mTop + getDividerHeight(child);
            if (getDrawable() != null) {
                getDrawable().setBounds(mLeft, mTop, mRight, mBottom);
                getDrawable().draw(c);
            }
        }
    }

}

/*
 * Gives a grid RecyclerView even horizontal spacing. apply pads the list's left and right edges by
 * the grid gap dimension and adds a decoration that splits the card padding dimension between
 * columns. The decoration only acts on compact grid items laid out by a GridLayoutManager with
 * more than one span.
 */
package com.velrero.blackmirror.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;

public final class BrewDataListSpacing {
    private BrewDataListSpacing() {
    }

    /**
     * Keeps the existing top and bottom padding. Call this once per RecyclerView, since each call
     * adds another decoration and their offsets add up.
     */
    public static void apply(RecyclerView recyclerView) {
        int gap = recyclerView.getResources().getDimensionPixelSize(R.dimen.common_synth_grid_gap);
        recyclerView.setPadding(gap, recyclerView.getPaddingTop(), gap, recyclerView.getPaddingBottom());
        recyclerView.addItemDecoration(new GridItemSpacingDecoration(
            recyclerView.getResources().getDimensionPixelSize(R.dimen.common_synth_card_padding), 0));
    }

    public static final class GridItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        // The second argument is accepted but not used.
        public GridItemSpacingDecoration(int spacing, int ignored) {
            this(spacing);
        }

        private GridItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
                return;
            }
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            if (spanCount <= 1) {
                return;
            }
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (view.getId() != R.id.grid_item_compact) {
                return;
            }
            // The column comes from the position alone, so this assumes every item takes one span.
            // With spacing 12 and 3 spans, the columns get left/right offsets of 0/8, 4/4 and 8/0.
            // Each cell gives up 8, every inner gap totals 12, and the outer edges get none.
            int column = adapterPosition % spanCount;
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}

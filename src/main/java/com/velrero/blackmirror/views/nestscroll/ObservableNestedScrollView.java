/*
 * Extends androidx NestedScrollView so that it takes vertical scrolling before its nested
 * children, and takes whatever they leave over. Pre-scroll consumes up to the remaining range in
 * the direction of travel. Pre-fling flings this view whenever it can still move that way.
 * Unconsumed child scroll is applied here afterwards. NestedRecyclerView forwards its own
 * pre-scroll and fling callbacks here. A listener gets every scroll change plus top-reached,
 * left-top and bottom-reached signals.
 */
package com.velrero.blackmirror.views.nestscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ObservableNestedScrollView extends NestedScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return true;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // A positive velocity flings only while content remains below, and a negative one only
        // while scrollY is above 0. Returning true keeps the child from flinging. Example: range
        // 1200 and scrollY 1200 gives remainDis 0, so a positive fling goes back to the child.
        if (Math.abs(velocityY) > 0) {
            if (velocityY > 0) {
                int remainDis = computeVerticalScrollRange() - getHeight() - getScrollY();
                if (remainDis > 0) {
                    fling((int) velocityY);
                    return true;
                }
            } else {
                if (getScrollY() > 0) {
                    fling((int) velocityY);
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 处理嵌套滑动:
        if (dy != 0) {
            // A zero dy is skipped entirely. For a nonzero dy, scrollY is read once and used for
            // both directions. Example: scrollY 40 and dy -100 consume -40, leaving -60 for the
            // child.
            int scrollY = getScrollY();
            if (dy > 0) {
                // 向上滑动：外层还能向下滚动时先由外层消耗
                int scrollRange = computeVerticalScrollRange() - getHeight();
                int remaining = scrollRange - scrollY;
                if (remaining > 0) {
                    int toScroll = Math.min(remaining, dy);
                    scrollBy(0, toScroll);
                    consumed[1] = toScroll;
                }
            } else if (scrollY > 0) {
                // 向下滑动：外层未到顶部时先由外层消耗
                int toScroll = Math.max(-scrollY, dy);
                scrollBy(0, toScroll);
                consumed[1] = toScroll;
            }
        }
    }

    /**
     * Vertical distance the child could not use is applied here after the child has scrolled. The
     * horizontal remainder is ignored.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 处理嵌套滑动:
        if (dyUnconsumed != 0) {
            int scrollY = getScrollY();
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangedListener == null) return;

        mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        if (t == 0) {
            mOnScrollChangedListener.onReachedTop();
        }
        if (oldt == 0 && t > 0) {
            mOnScrollChangedListener.onLeftTop();
        }

        // Bottom is detected only on exact equality of the first child's bottom with the
        // viewport's lower edge. Example: child bottom 2000, height 800, scrollY 1200 gives 0. A
        // one-pixel shortfall does not fire.
        View view = getChildAt(0);
        if (view != null) {
            int bottom = view.getBottom();
            int offestInScrollview = getHeight() + getScrollY();
            int bottom_distance = bottom - offestInScrollview;
            if (bottom_distance == 0){
                mOnScrollChangedListener.onReachedBottom();
            }
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onReachedTop();

        void onLeftTop();

        void onReachedBottom();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }
}

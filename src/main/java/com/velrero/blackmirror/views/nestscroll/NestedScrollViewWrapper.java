/*
 * Makes a ScrollView accept every nested scroll from its descendants and scroll itself first,
 * until it reaches its own top or bottom. Only the remainder goes back to the child. Scroll
 * changes are forwarded to an optional listener, with extra top-reached and left-top signals.
 * Changes that happen while a measure pass runs are held back through the isMeasuring flag.
 */
package com.velrero.blackmirror.views.nestscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.velrero.blackmirror.common.LogUtils;

public class NestedScrollViewWrapper extends ScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * This is true only for the span of super.onMeasure, so that onScrollChanged can tell scroll
     * updates caused by layout from those caused by the user.
     */
    private boolean isMeasuring = false;

    public NestedScrollViewWrapper(Context context) {
        super(context);
    }

    public NestedScrollViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isMeasuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isMeasuring = false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Returning true for any axis and any target makes this view receive onNestedPreScroll and
        // onNestedFling for all descendants.
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // An unconsumed child fling becomes a fling of this view using only the vertical velocity,
        // and it is reported as handled. If the child already consumed it, this view does nothing.
        if (!consumed) {
            fling((int) velocityY);
            LogUtils.logi("NestedScrollViewWrapper", "onNestedFling 如果外部ScrollView还能滑动，处理fling事件");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 处理嵌套滑动:
        if (dy > 0) {
            // 向上滑动：外层还能向下滚动时先由外层消耗
            int scrollY = getScrollY();
            // Worked example: content 2000, height 800 gives a range of 1200. At scrollY 1100,
            // remaining is 100, so a dy of 150 scrolls this view by 100, sets consumed[1]=100 and
            // leaves 50 for the child.
            int scrollRange = computeVerticalScrollRange() - getHeight();
            int remaining = scrollRange - scrollY;
            if (remaining > 0) {
                int toScroll = Math.min(remaining, dy);
                scrollBy(0, toScroll);
                consumed[1] = toScroll;
            }
            LogUtils.logi("NestedScrollViewWrapper", "onNestedPreScroll 向上滑动");
        } else if (getScrollY() > 0) {
            // 向下滑动：外层未到顶部时先由外层消耗
            int toScroll = Math.max(-getScrollY(), dy);
            // Worked example: at scrollY 30, a dy of -50 gives toScroll=max(-30,-50)=-30. This
            // view stops exactly at its top and the child gets the remaining -20.
            scrollBy(0, toScroll);
            consumed[1] = toScroll;
            LogUtils.logi("NestedScrollViewWrapper", "onNestedPreScroll 向下滑动1");
        } else {
            LogUtils.logi("NestedScrollViewWrapper", "onNestedPreScroll 向下滑动2");
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // onReachedTop fires on every change that ends at 0, even 0 to 0. onLeftTop fires only on
        // a change from exactly 0 to a positive offset.
        if (mOnScrollChangedListener != null && !isMeasuring) {
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
            if (t == 0) {
                mOnScrollChangedListener.onReachedTop();
            }
            if (oldt == 0 && t > 0) {
                mOnScrollChangedListener.onLeftTop();
            }
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onReachedTop();

        void onLeftTop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }
}

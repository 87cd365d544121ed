/*
 * Makes a RecyclerView hand nested pre-scroll and pre-fling decisions to the nearest ancestor
 * ObservableNestedScrollView, so the outer scroller moves before this list does. Both overrides
 * walk up the parent chain from the direct parent and stop at the first such ancestor. Nothing is
 * cached, so the walk repeats on every callback.
 */
package com.velrero.blackmirror.views.nestscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.common.LogUtils;

public class NestedRecyclerView extends RecyclerView {
    private final static String TAG = NestedRecyclerView.class.getSimpleName();

    private boolean scrollEnabled;

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Passes the fling to the ancestor's onNestedFling with consumed=false, so the ancestor
     * decides whether it takes the fling, and its answer is returned. With no such ancestor the
     * result is false and the fling stays here.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        LogUtils.logi(TAG, "onNestedPreFling, this scroll enabled =" + scrollEnabled);
        if (getParent() instanceof View) {
            View nestParent = (View) getParent();
            while (null != nestParent) {
                if (nestParent instanceof ObservableNestedScrollView) {
                    LogUtils.logi(TAG, "父类优先fling");
                    return ((ObservableNestedScrollView) nestParent).onNestedFling(this, velocityX, velocityY, false);
                }
                // The top of a view hierarchy has a parent that is a ViewParent but not a View, so
                // the walk ends there with null.
                nestParent = nestParent.getParent() instanceof View ? (View) nestParent.getParent() : null;
            }
        }
        return false;
    }

    /**
     * The ancestor fills consumed and is named as the target, so a nested child of this list only
     * gets what the ancestor leaves. Without an ancestor, consumed is left untouched and super is
     * not called.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        LogUtils.logi(TAG, "onNestedPreScroll dy:" + dy + " this scroll enabled :" + scrollEnabled);
        if (getParent() instanceof View) {
            View nestParent = (View) getParent();
            while (null != nestParent) {
                if (nestParent instanceof ObservableNestedScrollView) {
                    ((ObservableNestedScrollView) nestParent).onNestedPreScroll(this, dx, dy, consumed);
                    LogUtils.logi("", "父类优先滑动");
                    return;
                }
                nestParent = nestParent.getParent() instanceof View ? (View) nestParent.getParent() : null;
            }
        }
    }

    public void setNestedScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean startNestedScroll(int axes) {

        LogUtils.logi(TAG, "startNestedScroll 总是开始嵌套滑动，让父容器处理");

        return super.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
    }
}

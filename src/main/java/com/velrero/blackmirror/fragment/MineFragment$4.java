package com.velrero.blackmirror.fragment;

import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;

/** Scrolling the profile fades the top bar and shows or hides the sticky tab bar. */
public final class MineFragment$4 implements ObservableNestedScrollView.OnScrollChangedListener {
    public final MineFragment fragment;

    public MineFragment$4(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        fragment.updateScrollAlpha();
    }

    @Override
    public void onReachedTop() {
    }

    @Override
    public void onLeftTop() {
    }

    @Override
    public void onReachedBottom() {
    }
}

package com.velrero.blackmirror.fragment;

import android.view.View;

/**
 * Shared by the header, the tab bar, the scroll container and the top bar of the profile: any
 * change of their layout recomputes the fade and the sticky tab bar from the new heights.
 */
public final class MineLayoutChangeListener implements View.OnLayoutChangeListener {
    public final MineFragment fragment;

    public MineLayoutChangeListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fragment.updateScrollAlpha();
    }
}

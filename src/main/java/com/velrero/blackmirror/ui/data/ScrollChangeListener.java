/*
 * Links the detail screen's nested scroll view to its header effects and to comment paging. Each
 * scroll change fades in the title bar, moves the cover images and dims the brew image according
 * to how far the view has scrolled compared with scrollMaxHeight. It then asks the activity to
 * update the bottom bar and check whether to load more. Reaching the bottom also loads more
 * comments directly.
 */
package com.velrero.blackmirror.ui.data;

import android.graphics.Color;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;

class ScrollChangeListener implements ObservableNestedScrollView.OnScrollChangedListener {
    final BrewDataShowNewActivity activity;

    public ScrollChangeListener(BrewDataShowNewActivity brewDataShowNewActivity) {
        this.activity = brewDataShowNewActivity;
    }

    @Override // com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView.OnScrollChangedListener
    public void onLeftTop() {
        LogUtils.logi("onScrollChanged", "已离开顶部");
    }

    @Override // com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView.OnScrollChangedListener
    public void onReachedBottom() {
        LogUtils.logi("onScrollChanged", "已滚动到底部");
        // Loading more at the bottom comes on top of the tryLoadMoreOnScroll call in
        // onScrollChanged, so both paths can ask the activity for more comments.
        BrewDataShowNewActivity.loadMoreComments(this.activity);
    }

    @Override // com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView.OnScrollChangedListener
    public void onReachedTop() {
        LogUtils.logi("onScrollChanged", "已滚动到顶部");
    }

    @Override // com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView.OnScrollChangedListener
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        // The second argument is the vertical scroll offset; the ratio is capped at 1 once the
        // offset passes scrollMaxHeight.
        float f = ((float) i2) / ((float) this.activity.scrollMaxHeight);
        if (f > 1.0f) {
            f = 1.0f;
        }
        // Example: scrollMaxHeight 400 and offset 100 give f 0.25 and an alpha of 63, a mostly
        // clear black title bar; offsets of 400 or more give full black.
        int argb = Color.argb((int) (f * 255.0f), 0, 0, 0);
        BrewDataShowNewActivity.bindingOf(this.activity).titleBar.setBackgroundColor(argb);
        // The image and its mask move up at half the scroll speed, so offset 100 moves both by -50
        // px and they stay aligned.
        float f2 = i2 * (-0.5f);
        BrewDataShowNewActivity.bindingOf(this.activity).brewImage.setTranslationY(f2);
        BrewDataShowNewActivity.bindingOf(this.activity).coverMaskImage.setTranslationY(f2);
        // The brew image fades down to 0.5 alpha at most, so f 0.25 gives 0.875.
        BrewDataShowNewActivity.bindingOf(this.activity).brewImage.setAlpha(1.0f - (0.5f * f));
        this.activity.updateBottomBarVisibility();
        this.activity.tryLoadMoreOnScroll();
    }
}

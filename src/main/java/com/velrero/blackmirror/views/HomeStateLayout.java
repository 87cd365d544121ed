/*
 * Keeps the Guideline with id anchor at a computed vertical offset, updated before each measure
 * and after each layout. By default the offset is half the given height plus the action bar
 * height. If an ancestor ViewPager has been measured, the offset is half the pager's height plus
 * the action bar height minus this view's top inside the pager, which places the guideline at the
 * pager's middle shifted down by the action bar.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.velrero.blackmirror.R;

public class HomeStateLayout extends ConstraintLayout {

    private final Rect boundsInHost = new Rect();
    private final int actionOffset = getResources().getDimensionPixelOffset(R.dimen.action_bar_height);

    public HomeStateLayout(Context context) {
        this(context, null);
    }

    public HomeStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateAnchor(int height) {
        Guideline anchor = findViewById(R.id.anchor);
        if (anchor == null) return;

        int halfGap = height / 2;
        int anchorY = halfGap + actionOffset;
        ViewPager vp = null;
        ViewParent parent = getParent();
        // vp is overwritten on every ViewPager found, so the outermost ViewPager ancestor is the
        // one used.
        while (parent instanceof View) {
            if (parent instanceof ViewPager) {
                vp = (ViewPager) parent;
            }
            parent = parent.getParent();
        }

        if (vp != null && vp.getMeasuredHeight() > 0) {
            // 分割线相对Y值
            boundsInHost.set(0, 0, getWidth(), getHeight());
            vp.offsetDescendantRectToMyCoords(this, boundsInHost);

            // Example: a pager height of 1000, an action bar of 56 and this view's top at 200 in
            // the pager give 500 + 56 - 200 = 356.
            anchorY = vp.getMeasuredHeight() / 2 + actionOffset - boundsInHost.top;
        }

        LayoutParams params = (LayoutParams) anchor.getLayoutParams();
        // Skips setGuidelineBegin when guideBegin already equals anchorY and guidePercent is negative, so repeated
        // passes do not keep changing the guideline.
        if (params.guideBegin != anchorY || params.guidePercent >= 0f) {
            params.guideEnd = LayoutParams.UNSET;
            params.guidePercent = -1.0f;
            anchor.setGuidelineBegin(anchorY);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateAnchor(getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so that measuring uses the updated guideline.
        updateAnchor(MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

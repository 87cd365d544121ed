/*
 * Lays out children like a RelativeLayout but forces itself square. onMeasure passes the width
 * spec as the height spec, so the height follows the width.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is reused for the height. For example, an exact width of 300 px measures
        // the view 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}

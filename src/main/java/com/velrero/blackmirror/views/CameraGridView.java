/*
 * Draws a rule-of-thirds grid over the view's own area: two vertical and two horizontal faint
 * white lines that split it into nine equal cells, recomputed from the current size on every draw.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraGridView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraGridView(Context context) {
        super(context);
        init();
    }

    public CameraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; alpha 80 out of 255 keeps the lines faint over whatever sits
     * beneath the view.
     */
    private void init() {
        paint.setColor(Color.WHITE);
        paint.setAlpha(80);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // Skips drawing until layout has given the view a real size.
        if (w == 0 || h == 0) return;

        // Float division keeps fractional positions; for a 1080-pixel-wide view the vertical lines
        // fall at x = 360 and x = 720.
        float oneThirdW = w / 3f;
        float twoThirdW = oneThirdW * 2f;
        float oneThirdH = h / 3f;
        float twoThirdH = oneThirdH * 2f;


        canvas.drawLine(oneThirdW, 0, oneThirdW, h, paint);
        canvas.drawLine(twoThirdW, 0, twoThirdW, h, paint);

        canvas.drawLine(0, oneThirdH, w, oneThirdH, paint);
        canvas.drawLine(0, twoThirdH, w, twoThirdH, paint);
    }
}

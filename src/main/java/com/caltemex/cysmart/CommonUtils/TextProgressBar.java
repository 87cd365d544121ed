/*
 * Draws the bar in the platform's horizontal style, then writes a whole-number percentage of
 * progress over max across its centre. The percentage is worked out again on each draw.
 */
package com.caltemex.cysmart.CommonUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percentage over the bar.
 */
public class TextProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // The text is 12 scaled pixels, so it follows the user's font scale: at a scaledDensity of
        // 2.0 it is 24 px.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division rounds down, so progress 37 of max 50 gives 3700 / 50 = 74%. A max of 0
        // or below shows 0% and never divides.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyphs are centred vertically.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}

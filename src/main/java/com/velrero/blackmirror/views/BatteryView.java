/*
 * Draws a battery level as a ring: a full background circle with a coloured arc over it. The arc's
 * sweep follows the percent and starts at the top. Stroke width and ring inset come from styled
 * attributes, and onSizeChanged fits the ring bounds to the view. setPercent adjusts the value,
 * picks the arc colour and requests a redraw.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velrero.blackmirror.R;

public class BatteryView extends View {
    private Paint bgLinePaint;
    private final Paint batterLinePaint;
    private int PADDING_ANGLE = 0;
    private int batterPercent;
    int SWEEP_ANGLE = 360;
    int START_SWEEP_ANGLE = -90;
    /**
     * Negative means no inset was given, and onSizeChanged then keeps its default radius.
     */
    private final float ringInset;
    private float radius;
    private int centerX;
    private int centerY;
    private final RectF batteryBounds = new RectF();
    private boolean percentInitialized;

    public BatteryView(Context context) {
        this(context, null, 0);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = 7.0f;
        float defaultRingInset = -1f;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView, defStyleAttr, 0);
        // Index 1 of the BatteryView styleable gives the stroke width, 7 px by default. Index 0
        // gives the inset, which is -1 when unset.
        strokeWidth = typedArray.getDimension(1, strokeWidth);
        ringInset = typedArray.getDimension(0, defaultRingInset);
        typedArray.recycle();

        bgLinePaint = new Paint();
        bgLinePaint.setColor(context.getResources().getColor(2131099710));
        bgLinePaint.setStrokeWidth(strokeWidth);
        bgLinePaint.setStyle(Paint.Style.STROKE);
        bgLinePaint.setAntiAlias(true);
        bgLinePaint.setStrokeCap(Paint.Cap.ROUND);
        batterLinePaint = new Paint();
        batterLinePaint.setColor(context.getResources().getColor(2131099812));
        batterLinePaint.setStrokeWidth(strokeWidth);
        batterLinePaint.setStyle(Paint.Style.STROKE);
        batterLinePaint.setAntiAlias(true);
        batterLinePaint.setStrokeCap(Paint.Cap.ROUND);

    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(batteryBounds, START_SWEEP_ANGLE, SWEEP_ANGLE, false, bgLinePaint);
        // Integer sweep: at 50 percent, 360 × 50 / 100 = 180 degrees, a half ring running
        // clockwise from the top.
        canvas.drawArc(batteryBounds, START_SWEEP_ANGLE, SWEEP_ANGLE * batterPercent / 100, false, batterLinePaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the smaller side after integer division, then halved again. A 200×101 view gives 50
        // × 0.5 = 25.
        radius = Math.min(w, h) / 2 * 0.5f;
        // A non-negative inset from the attributes overrides the default radius.
        if (ringInset >= 0f) {
            // Puts the stroke's outer edge the inset distance in from the smaller side's edge,
            // never below 0. With 200 px, inset 10 and stroke 8, the radius is 100 − 10 − 4 = 86.
            radius = Math.max(0f, Math.min(w, h) / 2f - ringInset - batterLinePaint.getStrokeWidth() / 2f);
        }
        centerX = w / 2;
        centerY = h / 2;
        batteryBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }



    /**
     * 设置当前的电量。
     */
    public void setPercent(int percent) {
        percent = Math.max(0, percent);
        percent = Math.min(percent, 100);
        if (percent > 80 && percent < 100)
            percent = (int) (percent * 0.9);
        // The flag lets a first call with 0 through, since batterPercent already starts at 0.
        if (percentInitialized && batterPercent == percent) {
            return;
        }
        percentInitialized = true;
        batterPercent = (int) percent;
        // The colour follows the adjusted value: red below 20, otherwise a fixed ARGB colour.
        if (percent < 20) {
            batterLinePaint.setColor(Color.RED);
        } else {
            batterLinePaint.setColor(0xff2dd76c);
        }
        invalidate();
    }

}

/*
 * Displays clock-style text such as "12:34" with fixed-width digit slots, so the text keeps its
 * width while digits change. When setText receives digit groups joined by one or two colons,
 * applyTimeText wraps the whole text in one TimeSpan; other text is shown as usual. Every span of
 * the view shares one TimeMetrics. It measures digits and colon with the paint being drawn, and
 * measures again only when that paint's text settings change.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Objects;

public class AppTimeTextView extends AppNumberTextView {
    /**
     * Created with the first time text and reused by every later span, so widths are measured once
     * per paint setup.
     */
    private TimeMetrics timeMetrics;
    private TextView.BufferType appliedBufferType;
    /**
     * Whether the last text passed to setText was a String. Together with appliedBufferType, it
     * lets an identical repeat call be skipped.
     */
    private boolean plainTextApplied;

    public AppTimeTextView(Context context) {
        this(context, null);
    }

    public AppTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AppTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(1);
        // Sends the current text back through setText so the time check runs after the whole
        // constructor chain has finished.
        setText(getText());
    }

    @Override
    public void setNumberFakeBold(boolean numberFakeBold) {
        super.setNumberFakeBold(numberFakeBold);
        CharSequence text = getText();
        // Calls applyTimeText directly, bypassing the repeat-call shortcut in setText, so the span
        // is rebuilt for the new style although the text is unchanged. NORMAL is used before any
        // setText.
        applyTimeText(text, appliedBufferType == null ? TextView.BufferType.NORMAL : appliedBufferType);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Skips only a repeat of an equal String with the same buffer type. Spanned text always
        // goes through, because equal characters can carry different spans.
        if (plainTextApplied && text instanceof String && type == appliedBufferType && TextUtils.equals(getText(), text)) {
            return;
        }
        applyTimeText(text, type);
        appliedBufferType = type;
        plainTextApplied = text instanceof String;
    }

    private void applyTimeText(CharSequence text, TextView.BufferType type) {
        if (!isTimeText(text)) {
            super.setText(text, type);
            return;
        }
        if (timeMetrics == null) {
            timeMetrics = new TimeMetrics();
        }
        Spannable timeText = new SpannableString(text);
        // Strips TimeSpans the text already carries, as when getText() is passed back in, so a
        // single span covers it.
        TimeSpan[] spans = timeText.getSpans(0, timeText.length(), TimeSpan.class);
        for (TimeSpan span : spans) {
            timeText.removeSpan(span);
        }
        timeText.setSpan(new TimeSpan(timeMetrics), 0, timeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(timeText, type);
    }

    // Accepts digit groups separated by one or two colons, e.g. "12:34" or "1:02:03".
    private static boolean isTimeText(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        boolean hasDigit = false;
        int colonCount = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch >= '0' && ch <= '9') {
                hasDigit = true;
                continue;
            }
            // A colon fails if no digit came since the start or the previous colon, or if it is
            // the third colon. For example, "1::2", ":12" and "1:2:3:4" are rejected.
            if (ch != ':' || !hasDigit || ++colonCount > 2) {
                return false;
            }
            hasDigit = false;
        }
        // The text must end in a digit and hold at least one colon, so "12" and "12:" are
        // rejected.
        return hasDigit && colonCount > 0;
    }

    public static final class TimeSpan extends ReplacementSpan {
        private final TimeMetrics metrics;

        private TimeSpan(TimeMetrics metrics) {
            this.metrics = metrics;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            metrics.update(paint);
            if (fontMetricsInt != null) {
                paint.getFontMetricsInt(fontMetricsInt);
            }
            float width = 0f;
            for (int i = start; i < end; i++) {
                // Digits take the widest digit's width and colons their own width. With slots of
                // 10 and a colon of 4, "12:34" measures 4 × 10 + 4 = 44.
                width += text.charAt(i) == ':' ? metrics.colonWidth : metrics.digitSlotWidth;
            }
            return (int) Math.ceil(width);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            metrics.update(paint);
            float currentX = x;
            for (int i = start; i < end; i++) {
                char ch = text.charAt(i);
                float slotWidth = ch == ':' ? metrics.colonWidth : metrics.digitSlotWidth;
                // isTimeText admits only digits and colons, so ch - '0' indexes 0 to 9 here.
                float measuredWidth = ch == ':' ? metrics.colonWidth : metrics.digitWidths[ch - '0'];
                // Centres each glyph in its slot. A digit 6 wide in a 10-wide slot is drawn 2 in
                // from the slot's left edge.
                canvas.drawText(text, i, i + 1, currentX + (slotWidth - measuredWidth) / 2f, y, paint);
                currentX += slotWidth;
            }
        }
    }

    public static final class TimeMetrics {
        private static final String DIGITS = "0123456789";

        private final float[] digitWidths = new float[DIGITS.length()];
        private float digitSlotWidth;
        private float colonWidth;
        private Paint measuredPaint;

        /**
         * On P and later, compares the paint's text-measurement settings plus fake bold. Earlier
         * versions compare typeface, size, scale, skew, flags, hinting, spacing and feature
         * settings one by one, then text locales, then font variation settings on O.
         */
        private static boolean hasSameMetrics(Paint paint, Paint measuredPaint) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return paint.equalsForTextMeasurement(measuredPaint) && paint.isFakeBoldText() == measuredPaint.isFakeBoldText();
            }
            boolean same = paint.getTypeface() == measuredPaint.getTypeface()
                    && paint.getTextSize() == measuredPaint.getTextSize()
                    && paint.getTextScaleX() == measuredPaint.getTextScaleX()
                    && paint.getTextSkewX() == measuredPaint.getTextSkewX()
                    && paint.getFlags() == measuredPaint.getFlags()
                    && paint.getHinting() == measuredPaint.getHinting()
                    && paint.getLetterSpacing() == measuredPaint.getLetterSpacing()
                    && Objects.equals(paint.getFontFeatureSettings(), measuredPaint.getFontFeatureSettings());
            if (!same) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = paint.getTextLocales();
                if (!measuredPaint.getTextLocales().equals(locales)) {
                    return false;
                }
            } else if (!paint.getTextLocale().equals(measuredPaint.getTextLocale())) {
                return false;
            }
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || Objects.equals(paint.getFontVariationSettings(), measuredPaint.getFontVariationSettings());
        }

        private void update(Paint paint) {
            if (measuredPaint != null && hasSameMetrics(paint, measuredPaint)) {
                return;
            }
            // Reset so the slot width becomes the largest of the ten digit widths measured with
            // this paint.
            digitSlotWidth = 0f;
            for (int i = 0; i < digitWidths.length; i++) {
                digitWidths[i] = paint.measureText(DIGITS, i, i + 1);
                digitSlotWidth = Math.max(digitSlotWidth, digitWidths[i]);
            }
            colonWidth = paint.measureText(":");
            if (measuredPaint == null) {
                measuredPaint = new Paint();
            }
            // Keeps a private copy of the paint's settings, so later changes to the caller's paint
            // show up as a difference in hasSameMetrics.
            measuredPaint.set(paint);
        }
    }
}

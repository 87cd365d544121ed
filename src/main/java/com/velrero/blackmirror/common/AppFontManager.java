/*
 * Applies a bundled numeric typeface to TextViews, text spans and Paints, keeping the caller's
 * bold and italic style and optionally adding a numeric weight and forced fake bold. Every path
 * funnels into createNumberTypeface. It loads the font resource once into numberTypeface and
 * caches each derived weight and style variant in a concurrent map. The install, installForDialog
 * and refresh methods have empty bodies.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

import androidx.core.content.res.ResourcesCompat;

/**
 * Runtime font policy for Blackmirror.
 * <p>
 * Number typefaces are cached by style and weight variant. Callers must pass numeric
 * font weights in the CSS range 0..1000.
 */
public final class AppFontManager {

    public static final int NUMBER_FONT_WEIGHT_DEFAULT = 0;

    private static final ConcurrentHashMap<Integer, Typeface> numberTypefaceVariants =
            new ConcurrentHashMap<>();

    private static volatile Typeface numberTypeface;

    private AppFontManager() {
    }

    @Deprecated
    public static void install(View contentView) {
    }

    @Deprecated
    public static void installForDialog(View dialogRoot) {
    }

    @Deprecated
    public static void refresh(TextView textView) {
    }

    /**
     * Swaps in the system default typeface but keeps the paint's current style. A paint with no
     * typeface gets NORMAL.
     */
    public static void applyDefaultToPaint(Paint paint) {
        Typeface typeface = paint.getTypeface();
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }

    /**
     * Uses the default weight 0, so the view's full style bits reach Typeface.create. Fake bold is
     * left as the paint already has it.
     */
    public static void applyNumber(TextView textView) {
        Typeface typeface = textView.getTypeface();
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        textView.setTypeface(createNumberTypeface(textView.getContext(), style));
    }

    public static void applyNumber(TextView textView, int numberFontWeight, boolean forceFakeBold) {
        Typeface typeface = textView.getTypeface();
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        applyNumber(textView, style, numberFontWeight, forceFakeBold);
    }

    public static void applyNumber(
            TextView textView, int style, int numberFontWeight, boolean forceFakeBold) {
        textView.setTypeface(
                createNumberTypeface(textView.getContext(), style, numberFontWeight));
        // Unlike the weight-free overload, this always overwrites fake bold, switching it off when
        // forceFakeBold is false. requestLayout follows because the new face changes text width.
        textView.getPaint().setFakeBoldText(forceFakeBold);
        textView.requestLayout();
        textView.invalidate();
    }

    public static void applyNumberSpan(
            Context context, Spannable spannable, int start, int end) {
        applyNumberSpan(context, spannable, start, end, Typeface.NORMAL);
    }

    public static void applyNumberSpan(
            Context context, Spannable spannable, int start, int end, int style) {
        // An empty or reversed range is silently ignored.
        if (start >= end) {
            return;
        }
        spannable.setSpan(
                new NumberTypefaceSpan(
                        createNumberTypeface(context, style)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyNumberSpan(
            Context context,
            Spannable spannable,
            int start,
            int end,
            int numberFontWeight,
            boolean forceFakeBold) {
        applyNumberSpan(
                context, spannable, start, end, Typeface.NORMAL, numberFontWeight, forceFakeBold);
    }

    public static void applyNumberSpan(
            Context context,
            Spannable spannable,
            int start,
            int end,
            int style,
            int numberFontWeight,
            boolean forceFakeBold) {
        if (start >= end) {
            return;
        }
        // This span always sets fake bold, even to false, because it is built with the explicit
        // constructor.
        spannable.setSpan(
                new NumberTypefaceSpan(
                        createNumberTypeface(context, style, numberFontWeight), forceFakeBold),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void applyNumberToPaint(Context context, Paint paint) {
        Typeface typeface = paint.getTypeface();
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        paint.setTypeface(createNumberTypeface(context, style));
    }

    public static void applyNumberToPaint(
            Context context, Paint paint, int numberFontWeight, boolean forceFakeBold) {
        Typeface typeface = paint.getTypeface();
        int style = typeface == null ? Typeface.NORMAL : typeface.getStyle();
        paint.setTypeface(createNumberTypeface(context, style, numberFontWeight));
        paint.setFakeBoldText(forceFakeBold);
    }

    private static Typeface createNumberTypeface(Context context, int style) {
        return createNumberTypeface(context, style, NUMBER_FONT_WEIGHT_DEFAULT);
    }

    /**
     * Throws IllegalArgumentException for a weight outside 0 to 1000, whichever public method
     * passed it in.
     */
    private static Typeface createNumberTypeface(
            Context context, int style, int numberFontWeight) {
        if (numberFontWeight < 0 || numberFontWeight > 1000) {
            throw new IllegalArgumentException("numberFontWeight must be between 0 and 1000");
        }
        // Only the BOLD and ITALIC bits, values 1 and 2, are kept, so the key packs weight and
        // style without collisions. For example, weight 700 with bold italic gives 700*4+3 = 2803,
        // and the default weight with NORMAL gives 0.
        int safeStyle = style & (Typeface.BOLD | Typeface.ITALIC);
        int variantKey = numberFontWeight * 4 + safeStyle;
        Typeface cached = numberTypefaceVariants.get(variantKey);
        if (cached != null) {
            return cached;
        }

        Typeface base = getNumberTypeface(context);
        Typeface created;
        // Weight 0 means no explicit weight, so the base face gets the caller's style exactly as
        // passed, not the masked one.
        if (numberFontWeight == NUMBER_FONT_WEIGHT_DEFAULT) {
            created = Typeface.create(base, style);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean italic = (safeStyle & Typeface.ITALIC) != 0;
            created = Typeface.create(base, numberFontWeight, italic);
        } else {
            // Before API 28, a weight becomes plain bold only at 600 or more. For example, weight
            // 500 with BOLD yields a regular face, and weight 650 with NORMAL yields bold.
            int legacyStyle = safeStyle & Typeface.ITALIC;
            if (numberFontWeight >= 600) {
                legacyStyle |= Typeface.BOLD;
            }
            created = Typeface.create(base, legacyStyle);
        }

        // Two threads may both build the same variant. putIfAbsent keeps the first one, and both
        // callers return that single instance.
        Typeface previous = numberTypefaceVariants.putIfAbsent(variantKey, created);
        return previous != null ? previous : created;
    }

    /**
     * Double-checked locking on the volatile field loads the resource once, using whichever
     * context arrives first; later contexts are ignored. A missing font falls back to
     * Typeface.DEFAULT, which is then cached the same way.
     */
    private static Typeface getNumberTypeface(Context context) {
        Typeface cached = numberTypeface;
        if (cached == null) {
            synchronized (AppFontManager.class) {
                cached = numberTypeface;
                if (cached == null) {
                    cached = ResourcesCompat.getFont(
                            context, 2131296256);
                    if (cached == null) {
                        cached = Typeface.DEFAULT;
                    }
                    numberTypeface = cached;
                }
            }
        }
        return cached;
    }

    /**
     * explicitFakeBold separates spans that leave fake bold alone from those that force it on or
     * off. The typeface is applied in both the draw and measure passes so the measured width
     * matches the drawn glyphs.
     */
    public static final class NumberTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;
        private final boolean numberFakeBold;
        private final boolean explicitFakeBold;

        private NumberTypefaceSpan(Typeface typeface, boolean numberFakeBold) {
            this.typeface = typeface;
            this.numberFakeBold = numberFakeBold;
            this.explicitFakeBold = true;
        }

        private NumberTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
            this.numberFakeBold = false;
            this.explicitFakeBold = false;
        }

        private void applyToPaint(TextPaint paint) {
            paint.setTypeface(typeface);
            if (explicitFakeBold) {
                paint.setFakeBoldText(numberFakeBold);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            applyToPaint(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyToPaint(paint);
        }
    }
}

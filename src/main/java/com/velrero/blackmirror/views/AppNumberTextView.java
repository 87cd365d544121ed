/*
 * A TextView that hands its number styling to AppFontManager.applyNumber as three values: the
 * typeface style read once at construction, a font weight and a fake-bold flag. Weight and flag
 * start from styled attributes. Each setter stores its value and reapplies all three at once.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.AppFontManager;

public class AppNumberTextView extends AppCompatTextView {
    private final int numberTextStyle;
    private int numberFontWeight = 0;
    private boolean numberFakeBold;

    public AppNumberTextView(Context context) {
        this(context, null);
    }

    public AppNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AppNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface currentTypeface = getTypeface();
        // Read after the superclass has applied XML and theme typefaces, and before the number
        // style is applied. A null typeface counts as NORMAL.
        numberTextStyle = currentTypeface == null ? Typeface.NORMAL : currentTypeface.getStyle();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AppNumberTextView, defStyleAttr, 0);
        try {
            // Index 1 of the AppNumberTextView styleable holds the weight and index 0 holds the
            // fake-bold flag. When unset they give 0 and false.
            numberFontWeight = typedArray.getInt(1, 0);
            numberFakeBold = typedArray.getBoolean(0, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            typedArray.recycle();
        }
        applyNumberStyle();
    }

    private void applyNumberStyle() {
        AppFontManager.applyNumber(this, numberTextStyle, numberFontWeight, numberFakeBold);
    }

    public int getNumberFontWeight() {
        return numberFontWeight;
    }

    public boolean isNumberFakeBold() {
        return numberFakeBold;
    }

    public void setNumberFakeBold(boolean numberFakeBold) {
        this.numberFakeBold = numberFakeBold;
        applyNumberStyle();
    }

    public void setNumberFontWeight(int numberFontWeight) {
        // Accepts 0 to 1000 inclusive; 0 is also the value used when the attribute is unset.
        if (numberFontWeight < 0 || numberFontWeight > 1000) {
            throw new IllegalArgumentException("numberFontWeight must be between 0 and 1000");
        }
        this.numberFontWeight = numberFontWeight;
        applyNumberStyle();
    }
}

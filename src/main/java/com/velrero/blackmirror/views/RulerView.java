package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ruler strip of the pot settings and grinding layouts; the bindings only hold it.
 */
public class RulerView extends View {
    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds a LinearLayout root and three TextViews named title, value and unit, each set once in the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SummaryBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView unitText;

    /**
     * Arguments map by position: first the root, then title, value and unit. A mixed-up order
     * still compiles because all three are TextViews.
     */
    public SummaryBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootLayout = linearLayout;
        this.titleText = textView;
        this.valueText = textView2;
        this.unitText = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}

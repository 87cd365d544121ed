/*
 * Holds a card's root LinearLayout, a RelativeLayout and two TextViews, each set once by the
 * constructor, and returns the LinearLayout as the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CardBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootLayout;
    public final RelativeLayout contentLayout;
    public final TextView titleText;
    public final TextView valueText;

    public CardBinding(LinearLayout linearLayout, RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        this.rootLayout = linearLayout;
        this.contentLayout = relativeLayout;
        this.titleText = textView;
        this.valueText = textView2;
    }

    /**
     * The first constructor argument is the root, and the RelativeLayout is never returned here.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}

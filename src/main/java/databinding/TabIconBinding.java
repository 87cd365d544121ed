/*
 * Holds a tab's root layout, indicator view and name text; the constructor stores them and getRoot
 * returns the root, typed as View, to whoever attaches or styles the tab.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of TabIconView's layout (tab_icon_view): the selection indicator and the name. */
public final class TabIconBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootLayout;
    public final View indicator;
    public final TextView nameText;

    public TabIconBinding(LinearLayout rootLayout, View indicator, TextView nameText) {
        this.rootLayout = rootLayout;
        this.indicator = indicator;
        this.nameText = nameText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}

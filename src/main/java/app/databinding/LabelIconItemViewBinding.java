/*
 * Stores the item view's icon, inner container and two texts; the constructor assigns them without
 * checks.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of LabelIconItemView's layout (label_icon_item_view): icon, title and value. */
public final class LabelIconItemViewBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView title;
    public final TextView value;

    /**
     * root and container are both LinearLayout, and title and value are both TextView, so swapped
     * arguments within either pair still compile. getRoot returns root.
     */
    public LabelIconItemViewBinding(LinearLayout root, ImageView icon, LinearLayout container, TextView title, TextView value) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.value = value;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

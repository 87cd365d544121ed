/*
 * Stores two TextViews and a private LinearLayout root exactly as given.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One FAQ answer: its title and content. */
public final class HelpCenterDetailBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final TextView content;
    public final TextView title;

    /**
     * Takes content before title, the reverse of the field names' reading order; both are
     * TextViews, so swapping them at a call site still compiles.
     */
    public HelpCenterDetailBinding(LinearLayout rootView, TextView content, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

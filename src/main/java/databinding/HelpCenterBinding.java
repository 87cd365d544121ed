/*
 * Stores two child layouts and a private root passed in already found; nothing is looked up or
 * checked here.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

/** Help centre: the FAQ list and the contact row. */
public final class HelpCenterBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout faqListLayout;
    public final LinearLayout contactLayout;

    public HelpCenterBinding(LinearLayout rootView, LinearLayout faqListLayout, LinearLayout contactLayout) {
        this.rootView = rootView;
        this.faqListLayout = faqListLayout;
        this.contactLayout = contactLayout;
    }

    /**
     * Returns the root typed as LinearLayout, so no cast is needed to use it as one.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

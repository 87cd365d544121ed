/*
 * Looks up four required child views under a HomeStateLayout and builds a binding that keeps the
 * root and the title text. If any view is absent, it throws a NullPointerException naming the
 * first missing one. The guide line, unconnected text and waring text are only checked for
 * presence and are not stored.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HomeStateLayout;
import androidx.viewbinding.ViewBindings;

public final class HomeStateBinding implements androidx.viewbinding.ViewBinding {
    public final HomeStateLayout stateLayout;

    public final int variant;

    public final AppCompatTextView titleText;

    public HomeStateBinding(HomeStateLayout rootView, AppCompatTextView titleText, int variant) {
        this.variant = variant;
        this.stateLayout = rootView;
        this.titleText = titleText;
    }

    /**
     * id is set just before each lookup, so when a lookup returns null it still holds that view's
     * ID. For example, a found title_text with a missing top_guide_line throws naming
     * top_guide_line. rootView must itself be a HomeStateLayout, or the cast on success throws
     * ClassCastException.
     */
    public static HomeStateBinding bind(View rootView) {
        int id = R.id.title_text;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText != null) {
            id = R.id.top_guide_line;
            Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide_line);
            if (guide != null) {
                id = R.id.unconnected_text;
                AppCompatTextView unconnectedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.unconnected_text);
                if (unconnectedText != null) {
                    id = R.id.waring_text;
                    AppCompatTextView waringText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.waring_text);
                    if (waringText != null) {
                        HomeStateBinding binding = new HomeStateBinding(((HomeStateLayout) rootView), titleText, 0);
                        return binding;
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Every variant value reaches the default branch, so the root is always stateLayout.
        switch (this.variant) {
            default:
                return this.stateLayout;
        }
    }
}

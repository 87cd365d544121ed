/*
 * Binds one result section by finding its list, "more" text and title under the given root, which
 * also serves as the container. A missing child aborts bind with an exception that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;

/** One result section of the search screen (layout search_section): title, list and "more". */
public final class SearchSectionBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TextView tvMore;
    public final TextView tvTitle;

    public SearchSectionBinding(LinearLayout container, RecyclerView recyclerView, TextView tvMore, TextView tvTitle) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

    /**
     * id is reassigned before each lookup, and each lookup runs only after the previous one
     * succeeded, so the thrown message names the first missing child. Example: the list is found
     * but search_section_more is absent, so id stays R.id.search_section_more and the title is
     * never searched.
     */
    public static SearchSectionBinding bind(View rootView) {
        int id = R.id.search_section_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.search_section_more;
            TextView tvMore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMore != null) {
                id = R.id.search_section_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    // The root is cast without a check, so a root that is not a LinearLayout
                    // throws ClassCastException.
                    return new SearchSectionBinding((LinearLayout) rootView, recyclerView, tvMore, tvTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return container;
    }
}

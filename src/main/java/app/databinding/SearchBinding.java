/*
 * Keeps the search screen's views, with the users and works sections held as two nested
 * SearchSectionBinding objects rather than flat fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.databinding.SearchSectionBinding;
import com.velrero.blackmirror.views.SearchView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The search screen: back button, search box, action text, and the users and works sections in the refresh layout. */
public final class SearchBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final SearchView searchView;
    public final TextView tvAction;
    public final QRefreshLayout refreshLayout;
    public final SearchSectionBinding layoutUsers;
    public final SearchSectionBinding layoutWorks;

    /**
     * Parameter order differs from field order: layoutWorks comes before layoutUsers, and
     * searchView and tvAction come last. Both sections share a type, so passing them in field
     * order compiles and swaps the users and works sections.
     */
    public SearchBinding(LinearLayout rootView, ImageView ivBack, QRefreshLayout refreshLayout, SearchSectionBinding layoutWorks, SearchSectionBinding layoutUsers, SearchView searchView, TextView tvAction) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.searchView = searchView;
        this.tvAction = tvAction;
        this.refreshLayout = refreshLayout;
        this.layoutUsers = layoutUsers;
        this.layoutWorks = layoutWorks;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

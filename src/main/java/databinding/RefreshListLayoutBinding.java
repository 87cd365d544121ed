/*
 * bind finds a RecyclerView, a QRefreshLayout and an empty view among the root's children, in that
 * order. Only when all three exist does it wrap the root as a RelativeLayout. The public
 * constructor skips those checks and stores whatever it is given.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The included works/users list: a refreshable RecyclerView and its empty state. */
public final class RefreshListLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;
    public final RecyclerView recyclerView;
    public final QRefreshLayout refreshLayout;
    public final RelativeLayout emptyView;

    public RefreshListLayoutBinding(RelativeLayout rootView, RecyclerView recyclerView, QRefreshLayout refreshLayout, RelativeLayout emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    public static RefreshListLayoutBinding bind(View rootView) {
        // id always holds the id of the latest lookup, so the exception below names the first view
        // that was not found.
        int id = R.id.refresh_list_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.refresh_list_layout;
            QRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                id = R.id.refresh_list_empty;
                RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
                if (emptyView != null) {
                    // The root cast happens only here, after all three lookups succeed, so an
                    // absent child is reported before a root of the wrong type.
                    return new RefreshListLayoutBinding((RelativeLayout) rootView, recyclerView, refreshLayout, emptyView);
                }
            }
        }
        // Reached when any lookup returns null; with the list found but no refresh layout, for
        // example, id still holds refresh_list_layout and the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

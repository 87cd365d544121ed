/*
 * Stores a list page's RecyclerView, QRefreshLayout and empty-message text under a LinearLayout
 * root, exactly as the constructor receives them.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhangxq.refreshlayout.QRefreshLayout;

/** One page of a user's following/followers list: the list, its refresh layout and the empty text. */
public final class BrewUserFollowListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, unlike the other views, so the root is reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final RecyclerView followList;
    public final QRefreshLayout refreshLayout;
    public final TextView emptyMessage;

    public BrewUserFollowListBinding(LinearLayout rootView, RecyclerView followList, QRefreshLayout refreshLayout, TextView emptyMessage) {
        this.rootView = rootView;
        this.followList = followList;
        this.refreshLayout = refreshLayout;
        this.emptyMessage = emptyMessage;
    }

    /**
     * Narrows the return type to LinearLayout, so callers need no cast to use layout-specific
     * methods.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Keeps the list screen's views in public fields, while the root stays private and is reachable
 * only through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The likes and favourites message list: back button, the list in its refresh layout, the empty and no-more texts. */
public final class LikeFavoriteBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;
    public final QRefreshLayout refreshLayout;
    public final TextView tvEmpty;
    public final TextView tvNoMore;

    /**
     * tvEmpty and tvNoMore are both TextView and come last, so swapping them compiles and
     * exchanges the two texts. The constructor checks none of its arguments.
     */
    public LikeFavoriteBinding(LinearLayout rootView, ImageView ivBack, RecyclerView recyclerView, QRefreshLayout refreshLayout, TextView tvEmpty, TextView tvNoMore) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
        this.tvNoMore = tvNoMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds the already-found views of one layout so callers reach them as fields. The constructor
 * stores each argument unchecked, so whoever builds it must pass views from one tree; getRoot
 * gives back the outer LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The simulated-replay notices list: back button, the list in its refresh layout, the empty and footer texts. */
public final class SimulateReplayBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;
    public final QRefreshLayout refreshLayout;
    public final TextView tvEmpty;
    public final TextView tvFooter;

    /**
     * There are no null checks here, so a missing view only shows up when its field is first used.
     */
    public SimulateReplayBinding(LinearLayout rootView, ImageView ivBack, RecyclerView recyclerView, QRefreshLayout refreshLayout, TextView tvEmpty, TextView tvFooter) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
        this.tvFooter = tvFooter;
    }

    /**
     * The return type is LinearLayout, narrower than ViewBinding's View, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

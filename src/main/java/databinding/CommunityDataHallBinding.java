/*
 * Stores the data hall's list, its pull-to-refresh layout, a sort label, a banner and a nested
 * state binding under a FrameLayout root. The constructor keeps them unchecked, and getRoot
 * returns the FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.XBanner;
import com.zhangxq.refreshlayout.QRefreshLayout;

import app.databinding.HomeStateBinding;

/** View binding of the brew data hall (layout community_data_hall); CommunityDataHallFragment looks the views up. */
public final class CommunityDataHallBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * A binding object rather than a View, so its own views are reached through it, not through
     * this class.
     */
    public final HomeStateBinding homeState;
    public final QRefreshLayout refreshLayout;
    public final TextView sortText;
    public final XBanner banner;

    public CommunityDataHallBinding(FrameLayout rootView, RecyclerView recyclerView, HomeStateBinding homeState,
                                    QRefreshLayout refreshLayout, TextView sortText, XBanner banner) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.homeState = homeState;
        this.refreshLayout = refreshLayout;
        this.sortText = sortText;
        this.banner = banner;
    }

    /**
     * Returns the root typed as View; the FrameLayout type stays available through the public
     * rootView field.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}

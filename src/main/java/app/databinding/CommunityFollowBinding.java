/*
 * Finds the follow page's views under a root FrameLayout and keeps them in public fields, with the
 * offline section wrapped in its own HomeStateBinding. bind performs every lookup and passes the
 * results straight to the constructor, which also derives offlineView from that nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.views.BrewUserDataView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** View binding of the community follow page (layout community_follow), written for CommunityFollowFragment. */
public final class CommunityFollowBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout contentView;
    public final TextView emptyView;
    public final HomeStateBinding offlineState;
    public final View offlineView;
    public final QRefreshLayout refreshLayout;
    public final BrewUserDataView titleView;

    public CommunityFollowBinding(FrameLayout rootView, LinearLayout contentView, TextView emptyView,
                                  HomeStateBinding offlineState, QRefreshLayout refreshLayout, BrewUserDataView titleView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.offlineState = offlineState;
        // offlineView is never looked up separately: it is always the nested binding's root, so
        // offlineState must be non-null or this line throws.
        this.offlineView = offlineState.getRoot();
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
    }

    /**
     * No null checks: findViewById returns null for an absent id and casting null succeeds, so a
     * missing content, empty, refresh or title view yields a null field instead of an exception.
     * Only the root cast can fail, when rootView is not a FrameLayout.
     */
    public static CommunityFollowBinding bind(View rootView) {
        return new CommunityFollowBinding((FrameLayout) rootView,
                (LinearLayout) rootView.findViewById(com.velrero.blackmirror.R.id.content_view),
                (TextView) rootView.findViewById(com.velrero.blackmirror.R.id.empty_view),
                HomeStateBinding.bind(rootView.findViewById(com.velrero.blackmirror.R.id.offline_view)),
                (QRefreshLayout) rootView.findViewById(com.velrero.blackmirror.R.id.refresh_layout),
                (BrewUserDataView) rootView.findViewById(com.velrero.blackmirror.R.id.title_view));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

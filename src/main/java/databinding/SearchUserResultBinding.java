package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.velrero.blackmirror.views.HeaderView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The user search results: header, the list in its refresh layout, and the empty text (checked, not kept). */
public final class SearchUserResultBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final HeaderView headerView;
    public final QRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public SearchUserResultBinding(LinearLayout rootView, HeaderView headerView, RecyclerView recyclerView, QRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

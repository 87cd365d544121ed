/*
 * Holds typed references to the favourites folder screen's views under a private RelativeLayout
 * root, which getRoot returns with its own type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velrero.blackmirror.views.nestscroll.NestedRecyclerView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/** The favourites folder screen: top bar, folder name/description/count, the works list and the edit bar. */
public final class CollectionFolderDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    private final RelativeLayout rootView;
    public final ImageView backButton;
    /**
     * editButton is a TextView, while editIcon is a separate ImageView.
     */
    public final TextView editButton;
    public final ImageView editIcon;
    public final LinearLayout listContainer;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView worksCountText;
    public final QRefreshLayout refreshLayout;
    public final NestedRecyclerView recyclerView;
    public final LinearLayout bottomBar;
    public final ImageView selectAllIcon;
    public final TextView selectedCountText;
    public final TextView moveButton;
    public final TextView deleteButton;

    /**
     * Arguments are grouped by type, not in field order: three ImageViews, two LinearLayouts, the
     * list, the refresh layout, then seven TextViews ending with moveButton, deleteButton and
     * selectedCountText. Callers must follow this signature; swapping two TextViews, such as
     * nameText and descriptionText, compiles and binds the wrong text.
     */
    public CollectionFolderDetailsBinding(RelativeLayout rootView, ImageView backButton, ImageView editIcon, ImageView selectAllIcon, LinearLayout bottomBar, LinearLayout listContainer, NestedRecyclerView recyclerView, QRefreshLayout refreshLayout, TextView editButton, TextView descriptionText, TextView worksCountText, TextView nameText, TextView moveButton, TextView deleteButton, TextView selectedCountText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.editButton = editButton;
        this.editIcon = editIcon;
        this.listContainer = listContainer;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.worksCountText = worksCountText;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.bottomBar = bottomBar;
        this.selectAllIcon = selectAllIcon;
        this.selectedCountText = selectedCountText;
        this.moveButton = moveButton;
        this.deleteButton = deleteButton;
    }

    /**
     * Covariant return gives the RelativeLayout directly, with no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}

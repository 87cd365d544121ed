/*
 * Holds the already looked-up views of one folder row. The constructor only stores what its caller
 * passes and checks nothing, so a null or misplaced view shows up only when that field is used.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One folder row of the favourites folder lists: cover, name and second line. */
public final class CollectionFolderItemBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvCount;

    public CollectionFolderItemBinding(LinearLayout rootView, ImageView ivIcon, TextView tvTitle, TextView tvCount) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvCount = tvCount;
    }

    /**
     * Narrows the return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds typed references to a user detail screen's views: a header with avatar, name, signature
 * and follow counts, a nested scroll view, two sort labels, a follow button and a top bar, plus
 * two nested bindings for included layouts. The constructor only stores what it is given, with no
 * lookup and no null check, so every view must already be found before it is called. getRoot hands
 * back the outer RelativeLayout passed first.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;

/** Views of another user's home page (brew_user_detail); BrewUserDetailActivity looks them up and builds it. */
public final class BrewUserDetailBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout headerLayout;
    public final HeaderView headerView;
    public final ImageView avatarImage;
    public final LinearLayout followingLayout;
    public final LinearLayout followersLayout;
    public final RelativeLayout contentLayout;
    public final RelativeLayout stickyTabLayout;
    public final ObservableNestedScrollView scrollView;
    /**
     * A binding object rather than a View; its own container and retry button are reached through
     * it, and LayoutOfflineBinding.bind throws when the retry button is absent.
     */
    public final LayoutOfflineBinding noInternetView;
    /**
     * A binding object for the included list; RefreshListLayoutBinding.bind fails unless the list,
     * its refresh layout and its empty view are all present.
     */
    public final RefreshListLayoutBinding worksListLayout;
    public final TextView sortText;
    public final TextView stickySortText;
    public final TextView followButton;
    public final TextView followingCountText;
    public final TextView followersCountText;
    public final TextView analogCountText;
    public final TextView nameText;
    public final TextView signatureText;
    public final LinearLayout topBarLayout;

    /**
     * Copies each of the 20 arguments into the field of the same name; a null argument becomes a
     * null public field that throws only when later dereferenced.
     */
    public BrewUserDetailBinding(RelativeLayout rootView, LinearLayout headerLayout, HeaderView headerView, ImageView avatarImage,
            LinearLayout followingLayout, LinearLayout followersLayout, RelativeLayout contentLayout, RelativeLayout stickyTabLayout,
            ObservableNestedScrollView scrollView, LayoutOfflineBinding noInternetView, RefreshListLayoutBinding worksListLayout,
            TextView sortText, TextView stickySortText, TextView followButton, TextView followingCountText, TextView followersCountText,
            TextView analogCountText, TextView nameText, TextView signatureText, LinearLayout topBarLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.headerView = headerView;
        this.avatarImage = avatarImage;
        this.followingLayout = followingLayout;
        this.followersLayout = followersLayout;
        this.contentLayout = contentLayout;
        this.stickyTabLayout = stickyTabLayout;
        this.scrollView = scrollView;
        this.noInternetView = noInternetView;
        this.worksListLayout = worksListLayout;
        this.sortText = sortText;
        this.stickySortText = stickySortText;
        this.followButton = followButton;
        this.followingCountText = followingCountText;
        this.followersCountText = followersCountText;
        this.analogCountText = analogCountText;
        this.nameText = nameText;
        this.signatureText = signatureText;
        this.topBarLayout = topBarLayout;
    }

    /**
     * Returns the rootView field typed as View; the RelativeLayout type stays reachable through
     * the public field itself.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Holds typed references to the follow-list screen's back image, TabLayout and MyViewPager under a
 * LinearLayout root.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.velrero.blackmirror.views.MyViewPager;

/** A user's following/followers screen: back button, the two tabs and their pages. */
public final class BrewUserFollowListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView backImage;
    public final TabLayout tabLayout;
    public final MyViewPager viewPager;

    public BrewUserFollowListBinding(LinearLayout rootView, ImageView backImage, TabLayout tabLayout, MyViewPager viewPager) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the root typed as LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

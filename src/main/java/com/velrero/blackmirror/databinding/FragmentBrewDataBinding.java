/*
 * Binds the fragment_brew_data layout to typed fields; its LinearLayout root holds a search view,
 * a tab strip and a pager. Both inflate methods end in bind, and callers that already have the
 * root can call bind directly. bind finds each child by ID, builds the immutable holder, and
 * throws if any child is absent.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.MyViewPager;
import com.velrero.blackmirror.views.SearchView;

public final class FragmentBrewDataBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which callers use to place the whole layout
     * in a container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final MyViewPager viewPager;

    private FragmentBrewDataBinding(@NonNull LinearLayout rootView,
            @NonNull SearchView searchView,
            @NonNull TabLayout tabLayout,
            @NonNull MyViewPager viewPager) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrewDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from any container until
        // someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrewDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for the root from
        // that parent, while attaching stays under this method's control.
        View root = inflater.inflate(R.layout.fragment_brew_data, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrewDataBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingName;
        // A break from this labeled block skips the return and lands on the throw below, with
        // missingName holding the last name set.
        missingId: {
            missingName = "searchView";
            SearchView searchView = rootView.findViewById(R.id.search_view);
            if (searchView == null) {
                break missingId;
            }

            missingName = "tabLayout";
            TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            missingName = "viewPager";
            MyViewPager viewPager = rootView.findViewById(R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            // The cast needs the layout root to be a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new FragmentBrewDataBinding((LinearLayout) rootView, searchView, tabLayout,
                    viewPager);
        }
        // Reached only by a break; for example, if tabLayout is absent, missingName is "tabLayout"
        // and the message ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

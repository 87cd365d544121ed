/*
 * Binds the fragment_brew_user_follow_lsit layout, whose LinearLayout root holds an included
 * sub-layout and a search view. bind wraps the included view in its own
 * CommonRefreshRecyclerViewBinding. Callers therefore reach that sub-layout's children through the
 * refreshRecyclerView field rather than through a plain view.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.SearchView;

public final class FragmentBrewUserFollowLsitBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view; its root is the view found by R.id.refreshRecyclerView.
     */
    @NonNull
    public final CommonRefreshRecyclerViewBinding refreshRecyclerView;

    @NonNull
    public final SearchView searchView;

    private FragmentBrewUserFollowLsitBinding(@NonNull LinearLayout rootView,
            @NonNull CommonRefreshRecyclerViewBinding refreshRecyclerView,
            @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.refreshRecyclerView = refreshRecyclerView;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrewUserFollowLsitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrewUserFollowLsitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the addView below is the only attach path, used just
        // when asked.
        View root = inflater.inflate(R.layout.fragment_brew_user_follow_lsit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrewUserFollowLsitBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingName;
        missingId: {
            missingName = "refreshRecyclerView";
            // Looked up as a plain View because it is only passed on to the nested binding's bind
            // and is not stored itself.
            View refreshRecyclerView = rootView.findViewById(R.id.refreshRecyclerView);
            if (refreshRecyclerView == null) {
                break missingId;
            }
            // The nested bind runs before searchView is checked, so it is called even when a
            // missing searchView then makes this method throw.
            CommonRefreshRecyclerViewBinding binding_refreshRecyclerView = CommonRefreshRecyclerViewBinding.bind(refreshRecyclerView);

            missingName = "searchView";
            // The ID is search_view, while the name reported on failure is searchView.
            SearchView searchView = rootView.findViewById(R.id.search_view);
            if (searchView == null) {
                break missingId;
            }

            return new FragmentBrewUserFollowLsitBinding((LinearLayout) rootView,
                    binding_refreshRecyclerView, searchView);
        }
        // Reached only by a break, naming refreshRecyclerView or searchView, whichever check
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

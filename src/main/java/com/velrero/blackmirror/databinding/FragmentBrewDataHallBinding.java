/*
 * Binds the fragment_brew_data_hall layout, a LinearLayout root with thirteen required
 * descendants, to public final fields. Both inflate methods lead into bind, which looks the
 * descendants up one by one in a fixed order. It builds the holder only once all thirteen are
 * found, and the first absent one stops the rest with an exception. Only the root is kept
 * privately, and every field is fixed at construction, so a holder stays tied to the one view tree
 * it was bound against.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.BrewDataView;
import com.velrero.blackmirror.views.BrewUserDataView;
import com.zhangxq.refreshlayout.QRefreshLayout;

public final class FragmentBrewDataHallBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BrewDataView brewDataView;

    @NonNull
    public final BrewUserDataView brewUserDataView;

    @NonNull
    public final ImageView ivUserAvatar;

    @NonNull
    public final RecyclerView latestRecyclerView;

    /**
     * Found by the resource ID ll_brew_user, although the field and the name in any error use the
     * camel-case form.
     */
    @NonNull
    public final LinearLayout llBrewUser;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final QRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvFolloweeNum;

    @NonNull
    public final TextView tvFollowerNum;

    @NonNull
    public final TextView tvRecordNum;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserSignature;

    @NonNull
    public final XBanner xbanner;

    /**
     * Private, so bind is the only way to obtain an instance, and its checks make every field
     * non-null.
     */
    private FragmentBrewDataHallBinding(@NonNull LinearLayout rootView,
            @NonNull BrewDataView brewDataView,
            @NonNull BrewUserDataView brewUserDataView,
            @NonNull ImageView ivUserAvatar,
            @NonNull RecyclerView latestRecyclerView,
            @NonNull LinearLayout llBrewUser,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull QRefreshLayout refreshLayout,
            @NonNull TextView tvFolloweeNum,
            @NonNull TextView tvFollowerNum,
            @NonNull TextView tvRecordNum,
            @NonNull TextView tvUserName,
            @NonNull TextView tvUserSignature,
            @NonNull XBanner xbanner) {
        this.rootView = rootView;
        this.brewDataView = brewDataView;
        this.brewUserDataView = brewUserDataView;
        this.ivUserAvatar = ivUserAvatar;
        this.latestRecyclerView = latestRecyclerView;
        this.llBrewUser = llBrewUser;
        this.nestedScrollView = nestedScrollView;
        this.refreshLayout = refreshLayout;
        this.tvFolloweeNum = tvFolloweeNum;
        this.tvFollowerNum = tvFollowerNum;
        this.tvRecordNum = tvRecordNum;
        this.tvUserName = tvUserName;
        this.tvUserSignature = tvUserSignature;
        this.xbanner = xbanner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrewDataHallBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root starts
        // detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrewDataHallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false here so that the addView below is the single place the root joins
        // parent, and only when requested.
        View root = inflater.inflate(R.layout.fragment_brew_data_hall, parent, false);
        // A true flag with a null parent fails on the addView call, so callers passing true must
        // supply a container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrewDataHallBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingName;
        // Breaking out of this labeled block jumps past the return to the throw, carrying
        // whichever name was assigned last.
        missingId: {
            missingName = "brewDataView";
            BrewDataView brewDataView = rootView.findViewById(R.id.brewDataView);
            if (brewDataView == null) {
                break missingId;
            }

            missingName = "brewUserDataView";
            BrewUserDataView brewUserDataView = rootView.findViewById(R.id.brewUserDataView);
            if (brewUserDataView == null) {
                break missingId;
            }

            missingName = "ivUserAvatar";
            ImageView ivUserAvatar = rootView.findViewById(R.id.ivUserAvatar);
            if (ivUserAvatar == null) {
                break missingId;
            }

            missingName = "latestRecyclerView";
            RecyclerView latestRecyclerView = rootView.findViewById(R.id.latestRecyclerView);
            if (latestRecyclerView == null) {
                break missingId;
            }

            missingName = "llBrewUser";
            // On failure the message reads llBrewUser, the field name, not the ID ll_brew_user, so
            // search the layout file by the ID.
            LinearLayout llBrewUser = rootView.findViewById(R.id.ll_brew_user);
            if (llBrewUser == null) {
                break missingId;
            }

            missingName = "nestedScrollView";
            NestedScrollView nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
            if (nestedScrollView == null) {
                break missingId;
            }

            missingName = "refreshLayout";
            QRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            missingName = "tvFolloweeNum";
            TextView tvFolloweeNum = rootView.findViewById(R.id.tvFolloweeNum);
            if (tvFolloweeNum == null) {
                break missingId;
            }

            missingName = "tvFollowerNum";
            TextView tvFollowerNum = rootView.findViewById(R.id.tvFollowerNum);
            if (tvFollowerNum == null) {
                break missingId;
            }

            missingName = "tvRecordNum";
            TextView tvRecordNum = rootView.findViewById(R.id.tvRecordNum);
            if (tvRecordNum == null) {
                break missingId;
            }

            missingName = "tvUserName";
            TextView tvUserName = rootView.findViewById(R.id.tvUserName);
            if (tvUserName == null) {
                break missingId;
            }

            missingName = "tvUserSignature";
            TextView tvUserSignature = rootView.findViewById(R.id.tvUserSignature);
            if (tvUserSignature == null) {
                break missingId;
            }

            // Last of thirteen checks; if, say, tvRecordNum was absent, the tenth check broke out
            // earlier and tvUserName through xbanner were never looked up.
            missingName = "xbanner";
            XBanner xbanner = rootView.findViewById(R.id.xbanner);
            if (xbanner == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two of the same-typed
            // TextViews here would silently swap fields, since the compiler cannot tell them
            // apart.
            return new FragmentBrewDataHallBinding((LinearLayout) rootView, brewDataView,
                    brewUserDataView, ivUserAvatar, latestRecyclerView, llBrewUser, nestedScrollView,
                    refreshLayout, tvFolloweeNum, tvFollowerNum, tvRecordNum, tvUserName,
                    tvUserSignature, xbanner);
        }
        // With two views missing, for example ivUserAvatar and xbanner, only ivUserAvatar is
        // named, because its check comes first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

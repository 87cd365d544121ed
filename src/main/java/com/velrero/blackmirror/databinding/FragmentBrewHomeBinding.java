/*
 * Binds the fragment_brew_home layout, a LinearLayout root with six required descendants, to
 * public final fields. The inflate methods create the tree and hand its root to bind. bind
 * resolves each child by ID in field order and constructs the holder only when all six are
 * present.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.BrewParametersView;
import com.velrero.blackmirror.views.DeviceStateView;
import com.velrero.blackmirror.views.HeaderView;

public final class FragmentBrewHomeBinding implements ViewBinding {

    /**
     * Kept private and reached through getRoot, the single view that represents the whole layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BrewParametersView brewParametersView;

    @NonNull
    public final DeviceStateView deviceStateView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final ImageView ivBrewGuideSwitch;

    @NonNull
    public final LinearLayout llBrewParameters;

    @NonNull
    public final TextView tvPrepareBrew;

    /**
     * Private; instances come only from bind, after every argument has passed a null check.
     */
    private FragmentBrewHomeBinding(@NonNull LinearLayout rootView,
            @NonNull BrewParametersView brewParametersView,
            @NonNull DeviceStateView deviceStateView,
            @NonNull HeaderView headerView,
            @NonNull ImageView ivBrewGuideSwitch,
            @NonNull LinearLayout llBrewParameters,
            @NonNull TextView tvPrepareBrew) {
        this.rootView = rootView;
        this.brewParametersView = brewParametersView;
        this.deviceStateView = deviceStateView;
        this.headerView = headerView;
        this.ivBrewGuideSwitch = ivBrewGuideSwitch;
        this.llBrewParameters = llBrewParameters;
        this.tvPrepareBrew = tvPrepareBrew;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrewHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrewHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params for the root even though attaching is
        // deferred to the next step.
        View root = inflater.inflate(R.layout.fragment_brew_home, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrewHomeBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingName;
        // A break here skips construction and reaches the throw, with missingName set to the
        // failing field.
        missingId: {
            missingName = "brewParametersView";
            BrewParametersView brewParametersView = rootView.findViewById(R.id.brewParametersView);
            if (brewParametersView == null) {
                break missingId;
            }

            missingName = "deviceStateView";
            DeviceStateView deviceStateView = rootView.findViewById(R.id.deviceStateView);
            if (deviceStateView == null) {
                break missingId;
            }

            missingName = "headerView";
            HeaderView headerView = rootView.findViewById(R.id.headerView);
            if (headerView == null) {
                break missingId;
            }

            missingName = "ivBrewGuideSwitch";
            ImageView ivBrewGuideSwitch = rootView.findViewById(R.id.ivBrewGuideSwitch);
            if (ivBrewGuideSwitch == null) {
                break missingId;
            }

            missingName = "llBrewParameters";
            // The ID is ll_brew_parameters, while the error message would name llBrewParameters.
            LinearLayout llBrewParameters = rootView.findViewById(R.id.ll_brew_parameters);
            if (llBrewParameters == null) {
                break missingId;
            }

            missingName = "tvPrepareBrew";
            TextView tvPrepareBrew = rootView.findViewById(R.id.tvPrepareBrew);
            if (tvPrepareBrew == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout, and it is reached only
            // after all six lookups succeed.
            return new FragmentBrewHomeBinding((LinearLayout) rootView, brewParametersView,
                    deviceStateView, headerView, ivBrewGuideSwitch, llBrewParameters,
                    tvPrepareBrew);
        }
        // For example, a layout without headerView passes the first two checks and fails on the
        // third, so the message ends in headerView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

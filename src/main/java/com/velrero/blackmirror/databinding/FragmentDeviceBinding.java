/*
 * Binds the fragment_device layout, a LinearLayout root with seven required descendants, to public
 * final fields. The children are four menu-item views, a device-state view, a header and a text
 * view. Inflation and binding meet in bind, which resolves the children in field order. It builds
 * the immutable holder only when all seven are found, and otherwise throws with the first missing
 * name.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.DeviceStateView;
import com.velrero.blackmirror.views.HeaderView;

public final class FragmentDeviceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by R.id.cmiv_about_timemore; this and the other three menu items use snake-case IDs
     * that differ from their field names.
     */
    @NonNull
    public final CustomMenuItemView cmivAboutTimemore;

    @NonNull
    public final CustomMenuItemView cmivConnectDevice;

    @NonNull
    public final CustomMenuItemView cmivPotSettings;

    @NonNull
    public final CustomMenuItemView cmivScaleSettings;

    @NonNull
    public final DeviceStateView deviceStateView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final TextView tvUserLogout;

    /**
     * Private constructor; all seven children arrive already null-checked by bind.
     */
    private FragmentDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull CustomMenuItemView cmivAboutTimemore,
            @NonNull CustomMenuItemView cmivConnectDevice,
            @NonNull CustomMenuItemView cmivPotSettings,
            @NonNull CustomMenuItemView cmivScaleSettings,
            @NonNull DeviceStateView deviceStateView,
            @NonNull HeaderView headerView,
            @NonNull TextView tvUserLogout) {
        this.rootView = rootView;
        this.cmivAboutTimemore = cmivAboutTimemore;
        this.cmivConnectDevice = cmivConnectDevice;
        this.cmivPotSettings = cmivPotSettings;
        this.cmivScaleSettings = cmivScaleSettings;
        this.deviceStateView = deviceStateView;
        this.headerView = headerView;
        this.tvUserLogout = tvUserLogout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params; attaching waits for the check below.
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is named in the exception.
        String missingName;
        // Breaking out skips the constructor call and lands on the throw, with missingName set
        // just before the failed lookup.
        missingId: {
            missingName = "cmivAboutTimemore";
            CustomMenuItemView cmivAboutTimemore = rootView.findViewById(R.id.cmiv_about_timemore);
            if (cmivAboutTimemore == null) {
                break missingId;
            }

            missingName = "cmivConnectDevice";
            // If this lookup fails, the message says cmivConnectDevice, not the ID
            // cmiv_connect_device.
            CustomMenuItemView cmivConnectDevice = rootView.findViewById(R.id.cmiv_connect_device);
            if (cmivConnectDevice == null) {
                break missingId;
            }

            missingName = "cmivPotSettings";
            CustomMenuItemView cmivPotSettings = rootView.findViewById(R.id.cmiv_pot_settings);
            if (cmivPotSettings == null) {
                break missingId;
            }

            missingName = "cmivScaleSettings";
            CustomMenuItemView cmivScaleSettings = rootView.findViewById(R.id.cmiv_scale_settings);
            if (cmivScaleSettings == null) {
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

            missingName = "tvUserLogout";
            TextView tvUserLogout = rootView.findViewById(R.id.tvUserLogout);
            if (tvUserLogout == null) {
                break missingId;
            }

            // The four CustomMenuItemView arguments share a type, so their order here must match
            // the constructor's or fields are swapped without any compile error.
            return new FragmentDeviceBinding((LinearLayout) rootView, cmivAboutTimemore,
                    cmivConnectDevice, cmivPotSettings, cmivScaleSettings, deviceStateView,
                    headerView, tvUserLogout);
        }
        // For example, a layout lacking both deviceStateView and tvUserLogout reports only
        // deviceStateView, the fifth check, since checking stops at the first failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

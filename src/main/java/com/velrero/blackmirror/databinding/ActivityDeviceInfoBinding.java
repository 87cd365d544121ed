/*
 * Binds the views of the activity_device_info layout to final fields: three CustomMenuItemViews, a
 * DeviceStateView, a HeaderView, a LinearLayout and two TextViews. Both inflate overloads inflate
 * the layout unattached and end in bind. bind checks the eight ids in field order and stops at the
 * first null, throwing a NullPointerException with that field's name. Otherwise it constructs the
 * binding with the root cast to LinearLayout.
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

/**
 * Fields are final and assigned once in the private constructor, so a binding cannot be pointed at
 * another tree; binding a new root gives a new binding.
 */
public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMenuItemView cmivDeviceFirmwareVersion;

  @NonNull
  public final CustomMenuItemView cmivDeviceModelNumber;

  @NonNull
  public final CustomMenuItemView cmivDeviceSerialNumber;

  @NonNull
  public final DeviceStateView deviceStateView;

  @NonNull
  public final HeaderView headerView;

  /**
   * In the layout this view's id is ll_wifiSettings, not the field name.
   */
  @NonNull
  public final LinearLayout llWifiSettings;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvWifiSettings;

  /**
   * Private, so only bind creates instances, after checking each argument for null.
   */
  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMenuItemView cmivDeviceFirmwareVersion,
      @NonNull CustomMenuItemView cmivDeviceModelNumber,
      @NonNull CustomMenuItemView cmivDeviceSerialNumber, @NonNull DeviceStateView deviceStateView,
      @NonNull HeaderView headerView, @NonNull LinearLayout llWifiSettings,
      @NonNull TextView tvCheckUpdate, @NonNull TextView tvWifiSettings) {
    this.rootView = rootView;
    this.cmivDeviceFirmwareVersion = cmivDeviceFirmwareVersion;
    this.cmivDeviceModelNumber = cmivDeviceModelNumber;
    this.cmivDeviceSerialNumber = cmivDeviceSerialNumber;
    this.deviceStateView = deviceStateView;
    this.headerView = headerView;
    this.llWifiSettings = llWifiSettings;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvWifiSettings = tvWifiSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root instead of the parent, and attaching happens
    // below. A true attachToParent with a null parent fails inside addView.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break leaves the block with it set.
    String missingId;
    missingId: {
      missingId = "cmivDeviceFirmwareVersion";
      // findViewById finds a match anywhere under rootView, including rootView itself. Its type is
      // inferred from the declaration, so a view of another type under this id throws
      // ClassCastException.
      CustomMenuItemView cmivDeviceFirmwareVersion =
          rootView.findViewById(R.id.cmivDeviceFirmwareVersion);
      if (cmivDeviceFirmwareVersion == null) {
        break missingId;
      }

      missingId = "cmivDeviceModelNumber";
      CustomMenuItemView cmivDeviceModelNumber = rootView.findViewById(R.id.cmivDeviceModelNumber);
      if (cmivDeviceModelNumber == null) {
        break missingId;
      }

      missingId = "cmivDeviceSerialNumber";
      CustomMenuItemView cmivDeviceSerialNumber =
          rootView.findViewById(R.id.cmivDeviceSerialNumber);
      if (cmivDeviceSerialNumber == null) {
        break missingId;
      }

      missingId = "deviceStateView";
      DeviceStateView deviceStateView = rootView.findViewById(R.id.deviceStateView);
      if (deviceStateView == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "llWifiSettings";
      // The error message for this lookup says llWifiSettings, the field name, even though the id
      // is ll_wifiSettings.
      LinearLayout llWifiSettings = rootView.findViewById(R.id.ll_wifiSettings);
      if (llWifiSettings == null) {
        break missingId;
      }

      missingId = "tvCheckUpdate";
      TextView tvCheckUpdate = rootView.findViewById(R.id.tvCheckUpdate);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      missingId = "tvWifiSettings";
      TextView tvWifiSettings = rootView.findViewById(R.id.tvWifiSettings);
      if (tvWifiSettings == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, cmivDeviceFirmwareVersion,
          cmivDeviceModelNumber, cmivDeviceSerialNumber, deviceStateView, headerView, llWifiSettings,
          tvCheckUpdate, tvWifiSettings);
    }
    // For example, a layout that lacks both tvCheckUpdate and tvWifiSettings reports only
    // tvCheckUpdate, because checks run in field order and the first null breaks out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

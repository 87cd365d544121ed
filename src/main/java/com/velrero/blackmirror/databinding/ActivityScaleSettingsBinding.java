/*
 * Binds the activity_scale_settings layout: a header, four CustomMenuItemView rows, a content
 * LinearLayout and two TextViews, all reached as final fields. inflate creates the layout under an
 * optional parent and passes its root to bind. bind resolves each view by id in field order and
 * throws NullPointerException naming the first absent one, so a returned binding never holds null
 * fields. getRoot returns the LinearLayout root.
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
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityScaleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of four CustomMenuItemView fields, each looked up by a cmiv_* id whose suffix matches
   * the field name.
   */
  @NonNull
  public final CustomMenuItemView cmivDeviceName;

  @NonNull
  public final CustomMenuItemView cmivKeySound;

  @NonNull
  public final CustomMenuItemView cmivScaleInfo;

  @NonNull
  public final CustomMenuItemView cmivWifiConnection;

  @NonNull
  public final HeaderView headerView;

  /**
   * A LinearLayout found inside the root by ll_content, kept apart from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDeviceDisconnect;

  @NonNull
  public final TextView tvDeviceDisconnectInfo;

  /**
   * Argument order must match the call at the end of bind; the four CustomMenuItemView parameters
   * share a type, so a swap would still type-check.
   */
  private ActivityScaleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMenuItemView cmivDeviceName, @NonNull CustomMenuItemView cmivKeySound,
      @NonNull CustomMenuItemView cmivScaleInfo, @NonNull CustomMenuItemView cmivWifiConnection,
      @NonNull HeaderView headerView, @NonNull LinearLayout llContent,
      @NonNull TextView tvDeviceDisconnect, @NonNull TextView tvDeviceDisconnectInfo) {
    this.rootView = rootView;
    this.cmivDeviceName = cmivDeviceName;
    this.cmivKeySound = cmivKeySound;
    this.cmivScaleInfo = cmivScaleInfo;
    this.cmivWifiConnection = cmivWifiConnection;
    this.headerView = headerView;
    this.llContent = llContent;
    this.tvDeviceDisconnect = tvDeviceDisconnect;
    this.tvDeviceDisconnectInfo = tvDeviceDisconnectInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce LayoutParams for it, while false keeps the returned
    // view as the layout root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scale_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleSettingsBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each break jumps to the throw after this block with id and missingId still set for the
    // lookup that failed.
    missingId: {
      id = R.id.cmiv_device_name;
      missingId = "cmivDeviceName";
      CustomMenuItemView cmivDeviceName = rootView.findViewById(id);
      if (cmivDeviceName == null) {
        break missingId;
      }

      id = R.id.cmiv_key_sound;
      missingId = "cmivKeySound";
      CustomMenuItemView cmivKeySound = rootView.findViewById(id);
      if (cmivKeySound == null) {
        break missingId;
      }

      id = R.id.cmiv_scale_info;
      missingId = "cmivScaleInfo";
      CustomMenuItemView cmivScaleInfo = rootView.findViewById(id);
      if (cmivScaleInfo == null) {
        break missingId;
      }

      id = R.id.cmiv_wifi_connection;
      missingId = "cmivWifiConnection";
      CustomMenuItemView cmivWifiConnection = rootView.findViewById(id);
      if (cmivWifiConnection == null) {
        break missingId;
      }

      id = R.id.headerView;
      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      // findViewById matches by id, so llContent is the view tagged ll_content; it is the root
      // only if the root itself carries that id.
      id = R.id.ll_content;
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect;
      missingId = "tvDeviceDisconnect";
      TextView tvDeviceDisconnect = rootView.findViewById(id);
      if (tvDeviceDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect_info;
      missingId = "tvDeviceDisconnectInfo";
      TextView tvDeviceDisconnectInfo = rootView.findViewById(id);
      if (tvDeviceDisconnectInfo == null) {
        break missingId;
      }

      // Reached only if all eight lookups found a view; rootView is cast here, so a root that is
      // not a LinearLayout throws ClassCastException.
      return new ActivityScaleSettingsBinding((LinearLayout) rootView, cmivDeviceName, cmivKeySound,
          cmivScaleInfo, cmivWifiConnection, headerView, llContent, tvDeviceDisconnect,
          tvDeviceDisconnectInfo);
    }
    // For a layout missing cmiv_key_sound, with cmiv_device_name present, the message is "Missing
    // required view with ID: cmivKeySound".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

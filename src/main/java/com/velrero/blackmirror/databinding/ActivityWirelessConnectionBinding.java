/*
 * Holds typed references to two EditText inputs, a HeaderView and three TextViews from a
 * LinearLayout-rooted layout. The inflate overloads produce the root and pass it to bind. bind
 * looks each view up through R.id constants in a fixed order and either builds the holder or
 * throws NullPointerException naming the first absent field.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityWirelessConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so any EditText subclass under et_wifi_pwd or et_wifi_ssid also binds.
   */
  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final EditText etWifiSsid;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiState;

  private ActivityWirelessConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etWifiPwd, @NonNull EditText etWifiSsid, @NonNull HeaderView headerView,
      @NonNull TextView tvConnect, @NonNull TextView tvWifiName, @NonNull TextView tvWifiState) {
    this.rootView = rootView;
    this.etWifiPwd = etWifiPwd;
    this.etWifiSsid = etWifiSsid;
    this.headerView = headerView;
    this.tvConnect = tvConnect;
    this.tvWifiName = tvWifiName;
    this.tvWifiState = tvWifiState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWirelessConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWirelessConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root for bind. The manual addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wireless_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWirelessConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the first missing view can be reported.
    String missingId;
    // Any null lookup breaks to the throw. Lookups run in field declaration order, which decides
    // the name reported when several views are missing.
    missingId: {
      missingId = "etWifiPwd";
      EditText etWifiPwd = rootView.findViewById(R.id.et_wifi_pwd);
      if (etWifiPwd == null) {
        break missingId;
      }

      missingId = "etWifiSsid";
      EditText etWifiSsid = rootView.findViewById(R.id.et_wifi_ssid);
      if (etWifiSsid == null) {
        break missingId;
      }

      missingId = "headerView";
      // Error messages use field names, not resource names: a missing R.id.headerView is reported
      // as "headerView" and a missing R.id.et_wifi_pwd as "etWifiPwd".
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "tvConnect";
      TextView tvConnect = rootView.findViewById(R.id.tv_connect);
      if (tvConnect == null) {
        break missingId;
      }

      missingId = "tvWifiName";
      TextView tvWifiName = rootView.findViewById(R.id.tv_wifi_name);
      if (tvWifiName == null) {
        break missingId;
      }

      missingId = "tvWifiState";
      TextView tvWifiState = rootView.findViewById(R.id.tv_wifi_state);
      if (tvWifiState == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six lookups succeed.
      return new ActivityWirelessConnectionBinding((LinearLayout) rootView, etWifiPwd, etWifiSsid,
          headerView, tvConnect, tvWifiName, tvWifiState);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_pot_settings layout: a header, three menu item views, a seek
 * bar, a ruler view, an inner LinearLayout and ten text views. inflate loads the layout,
 * optionally adds it to a parent, then delegates to bind; bind can also be called directly on a
 * root the caller already has. bind resolves the seventeen children by ID one after another and
 * builds the binding only when all are present, otherwise it throws a NullPointerException naming
 * the first one absent. The result holds only final references, so it describes the view tree as
 * it was at bind time.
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
import com.velrero.blackmirror.views.RulerView;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityPotSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMenuItemView cmivDeviceName;

  @NonNull
  public final CustomMenuItemView cmivPotInfo;

  @NonNull
  public final CustomMenuItemView cmivWifiConnection;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final IndicatorSeekBar indicatorSeekBar;

  /**
   * Found by ID below the root, so it is a child container and is a separate field from rootView
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView tvConstTemp;

  @NonNull
  public final TextView tvConstWaterTemp;

  @NonNull
  public final TextView tvConstWaterTempLabel;

  @NonNull
  public final TextView tvDeviceDisconnect;

  @NonNull
  public final TextView tvDeviceDisconnectInfo;

  @NonNull
  public final TextView tvGivenWaterTemp;

  @NonNull
  public final TextView tvGivenWaterTempLabel;

  @NonNull
  public final TextView tvHeatUp;

  @NonNull
  public final TextView tvStandbyTime;

  @NonNull
  public final TextView tvStandbyTimeLabel;

  /**
   * Private so that bind is the only path to an instance, which is what guarantees every field is
   * non-null.
   */
  private ActivityPotSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMenuItemView cmivDeviceName, @NonNull CustomMenuItemView cmivPotInfo,
      @NonNull CustomMenuItemView cmivWifiConnection, @NonNull HeaderView headerView,
      @NonNull IndicatorSeekBar indicatorSeekBar, @NonNull LinearLayout llContent,
      @NonNull RulerView rulerView, @NonNull TextView tvConstTemp,
      @NonNull TextView tvConstWaterTemp, @NonNull TextView tvConstWaterTempLabel,
      @NonNull TextView tvDeviceDisconnect, @NonNull TextView tvDeviceDisconnectInfo,
      @NonNull TextView tvGivenWaterTemp, @NonNull TextView tvGivenWaterTempLabel,
      @NonNull TextView tvHeatUp, @NonNull TextView tvStandbyTime,
      @NonNull TextView tvStandbyTimeLabel) {
    this.rootView = rootView;
    this.cmivDeviceName = cmivDeviceName;
    this.cmivPotInfo = cmivPotInfo;
    this.cmivWifiConnection = cmivWifiConnection;
    this.headerView = headerView;
    this.indicatorSeekBar = indicatorSeekBar;
    this.llContent = llContent;
    this.rulerView = rulerView;
    this.tvConstTemp = tvConstTemp;
    this.tvConstWaterTemp = tvConstWaterTemp;
    this.tvConstWaterTempLabel = tvConstWaterTempLabel;
    this.tvDeviceDisconnect = tvDeviceDisconnect;
    this.tvDeviceDisconnectInfo = tvDeviceDisconnectInfo;
    this.tvGivenWaterTemp = tvGivenWaterTemp;
    this.tvGivenWaterTempLabel = tvGivenWaterTempLabel;
    this.tvHeatUp = tvHeatUp;
    this.tvStandbyTime = tvStandbyTime;
    this.tvStandbyTimeLabel = tvStandbyTimeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call; nothing here creates or replaces it after
    // bind.
    return rootView;
  }

  @NonNull
  public static ActivityPotSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the root then has no container layout params until
    // the caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPotSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attach is false so the
    // returned view is the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.activity_pot_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPotSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingView;
    missingId: {
      // Lookups follow field order, so a layout missing both rulerView and tvHeatUp reports only
      // "rulerView", the first one checked; the remaining lookups never run.
      id = R.id.cmiv_device_name;
      missingView = "cmivDeviceName";
      // findViewById searches rootView and its descendants; a view with this ID of another type
      // throws ClassCastException at the assignment rather than reaching the missing-view error.
      CustomMenuItemView cmivDeviceName = rootView.findViewById(id);
      if (cmivDeviceName == null) {
        break missingId;
      }

      id = R.id.cmiv_pot_info;
      missingView = "cmivPotInfo";
      CustomMenuItemView cmivPotInfo = rootView.findViewById(id);
      if (cmivPotInfo == null) {
        break missingId;
      }

      id = R.id.cmiv_wifi_connection;
      missingView = "cmivWifiConnection";
      CustomMenuItemView cmivWifiConnection = rootView.findViewById(id);
      if (cmivWifiConnection == null) {
        break missingId;
      }

      id = R.id.header_view;
      missingView = "headerView";
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.indicator_seek_bar;
      missingView = "indicatorSeekBar";
      // The view with this ID must be an IndicatorSeekBar; any other type fails at this
      // assignment.
      IndicatorSeekBar indicatorSeekBar = rootView.findViewById(id);
      if (indicatorSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      missingView = "llContent";
      // findViewById also checks rootView itself, so this lookup succeeds if the root carries this
      // ID.
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ruler_view;
      missingView = "rulerView";
      RulerView rulerView = rootView.findViewById(id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.tv_const_temp;
      missingView = "tvConstTemp";
      TextView tvConstTemp = rootView.findViewById(id);
      if (tvConstTemp == null) {
        break missingId;
      }

      id = R.id.tv_const_water_temp;
      missingView = "tvConstWaterTemp";
      TextView tvConstWaterTemp = rootView.findViewById(id);
      if (tvConstWaterTemp == null) {
        break missingId;
      }

      id = R.id.tv_const_water_temp_label;
      missingView = "tvConstWaterTempLabel";
      TextView tvConstWaterTempLabel = rootView.findViewById(id);
      if (tvConstWaterTempLabel == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect;
      missingView = "tvDeviceDisconnect";
      TextView tvDeviceDisconnect = rootView.findViewById(id);
      if (tvDeviceDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_device_disconnect_info;
      missingView = "tvDeviceDisconnectInfo";
      TextView tvDeviceDisconnectInfo = rootView.findViewById(id);
      if (tvDeviceDisconnectInfo == null) {
        break missingId;
      }

      id = R.id.tv_given_water_temp;
      missingView = "tvGivenWaterTemp";
      TextView tvGivenWaterTemp = rootView.findViewById(id);
      if (tvGivenWaterTemp == null) {
        break missingId;
      }

      id = R.id.tv_given_water_temp_label;
      missingView = "tvGivenWaterTempLabel";
      TextView tvGivenWaterTempLabel = rootView.findViewById(id);
      if (tvGivenWaterTempLabel == null) {
        break missingId;
      }

      id = R.id.tv_heat_up;
      missingView = "tvHeatUp";
      TextView tvHeatUp = rootView.findViewById(id);
      if (tvHeatUp == null) {
        break missingId;
      }

      id = R.id.tv_standby_time;
      missingView = "tvStandbyTime";
      TextView tvStandbyTime = rootView.findViewById(id);
      if (tvStandbyTime == null) {
        break missingId;
      }

      id = R.id.tv_standby_time_label;
      missingView = "tvStandbyTimeLabel";
      TextView tvStandbyTimeLabel = rootView.findViewById(id);
      if (tvStandbyTimeLabel == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root must also be a LinearLayout, or
      // this cast throws ClassCastException.
      return new ActivityPotSettingsBinding((LinearLayout) rootView, cmivDeviceName, cmivPotInfo,
          cmivWifiConnection, headerView, indicatorSeekBar, llContent, rulerView, tvConstTemp,
          tvConstWaterTemp, tvConstWaterTempLabel, tvDeviceDisconnect, tvDeviceDisconnectInfo,
          tvGivenWaterTemp, tvGivenWaterTempLabel, tvHeatUp, tvStandbyTime, tvStandbyTimeLabel);
    }
    // missingView holds the name set just before the failed lookup, e.g. "tvStandbyTimeLabel" when
    // only the last view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

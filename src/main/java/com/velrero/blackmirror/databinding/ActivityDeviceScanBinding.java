/*
 * Binds the nine views of the activity_device_scan layout to final fields: four
 * CustomMenuItemViews, a HeaderView, a RecyclerView, a QRefreshLayout and two TextViews. Both
 * inflate overloads end in bind. bind checks the ids in field order and throws a
 * NullPointerException naming the first missing one; otherwise it builds the binding with the root
 * cast to LinearLayout. Callers therefore either get every view non-null or get no binding at all.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.HeaderView;
import com.zhangxq.refreshlayout.QRefreshLayout;

/**
 * Holds references only: every field is final and set once by the private constructor from the
 * views bind found.
 */
public final class ActivityDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMenuItemView cmivPotState;

  @NonNull
  public final CustomMenuItemView cmivPotSwitch;

  @NonNull
  public final CustomMenuItemView cmivScaleState;

  @NonNull
  public final CustomMenuItemView cmivScaleSwitch;

  @NonNull
  public final HeaderView headerView;

  /**
   * Found under the id of the same name. The binding supplies the view only and sets no adapter,
   * listener or other state on it.
   */
  @NonNull
  public final RecyclerView otherDeviceRecyclerView;

  @NonNull
  public final QRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvPotDevice;

  @NonNull
  public final TextView tvScaleDevice;

  private ActivityDeviceScanBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMenuItemView cmivPotState, @NonNull CustomMenuItemView cmivPotSwitch,
      @NonNull CustomMenuItemView cmivScaleState, @NonNull CustomMenuItemView cmivScaleSwitch,
      @NonNull HeaderView headerView, @NonNull RecyclerView otherDeviceRecyclerView,
      @NonNull QRefreshLayout refreshLayout, @NonNull TextView tvPotDevice,
      @NonNull TextView tvScaleDevice) {
    this.rootView = rootView;
    this.cmivPotState = cmivPotState;
    this.cmivPotSwitch = cmivPotSwitch;
    this.cmivScaleState = cmivScaleState;
    this.cmivScaleSwitch = cmivScaleSwitch;
    this.headerView = headerView;
    this.otherDeviceRecyclerView = otherDeviceRecyclerView;
    this.refreshLayout = refreshLayout;
    this.tvPotDevice = tvPotDevice;
    this.tvScaleDevice = tvScaleDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root's own layout_ attributes with no container to build params from,
   * and nothing is attached.
   */
  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which is what bind needs.
    // A true attachToParent adds the root afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceScanBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break leaves the block with it set.
    String missingId;
    // The label and the String share a name without conflict, because Java keeps labels separate
    // from variables.
    missingId: {
      missingId = "cmivPotState";
      CustomMenuItemView cmivPotState = rootView.findViewById(R.id.cmivPotState);
      if (cmivPotState == null) {
        break missingId;
      }

      missingId = "cmivPotSwitch";
      CustomMenuItemView cmivPotSwitch = rootView.findViewById(R.id.cmivPotSwitch);
      if (cmivPotSwitch == null) {
        break missingId;
      }

      missingId = "cmivScaleState";
      CustomMenuItemView cmivScaleState = rootView.findViewById(R.id.cmivScaleState);
      if (cmivScaleState == null) {
        break missingId;
      }

      missingId = "cmivScaleSwitch";
      CustomMenuItemView cmivScaleSwitch = rootView.findViewById(R.id.cmivScaleSwitch);
      if (cmivScaleSwitch == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(R.id.headerView);
      if (headerView == null) {
        break missingId;
      }

      missingId = "otherDeviceRecyclerView";
      RecyclerView otherDeviceRecyclerView = rootView.findViewById(R.id.otherDeviceRecyclerView);
      if (otherDeviceRecyclerView == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      // A view of a different class under this id fails the inferred cast with ClassCastException
      // before reaching the null check.
      QRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "tvPotDevice";
      TextView tvPotDevice = rootView.findViewById(R.id.tvPotDevice);
      if (tvPotDevice == null) {
        break missingId;
      }

      missingId = "tvScaleDevice";
      TextView tvScaleDevice = rootView.findViewById(R.id.tvScaleDevice);
      if (tvScaleDevice == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded.
      return new ActivityDeviceScanBinding((LinearLayout) rootView, cmivPotState, cmivPotSwitch,
          cmivScaleState, cmivScaleSwitch, headerView, otherDeviceRecyclerView, refreshLayout,
          tvPotDevice, tvScaleDevice);
    }
    // Only a break gets here. For example, with both refreshLayout and tvPotDevice absent, the
    // message ends in refreshLayout, the earlier field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the device-state layout: a pot state frame, a scale state frame, connect and disconnect
 * text views for the pot and the scale, and an inner LinearLayout. inflate builds the tree and
 * passes its root to bind. bind looks up the seven children in order and throws a
 * NullPointerException naming the first one missing, so every field of a built instance is
 * non-null.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class DeviceStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPotState;

  @NonNull
  public final FrameLayout flScaleState;

  /**
   * Found by id separately from rootView. Because findViewById checks the view it is called on
   * before its children, this is the root itself whenever the root carries ll_root_layout.
   */
  @NonNull
  public final LinearLayout llRootLayout;

  @NonNull
  public final TextView tvPotConnect;

  @NonNull
  public final TextView tvPotDisconnect;

  @NonNull
  public final TextView tvScaleConnect;

  @NonNull
  public final TextView tvScaleDisconnect;

  private DeviceStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPotState, @NonNull FrameLayout flScaleState,
      @NonNull LinearLayout llRootLayout, @NonNull TextView tvPotConnect,
      @NonNull TextView tvPotDisconnect, @NonNull TextView tvScaleConnect,
      @NonNull TextView tvScaleDisconnect) {
    this.rootView = rootView;
    this.flPotState = flPotState;
    this.flScaleState = flScaleState;
    this.llRootLayout = llRootLayout;
    this.tvPotConnect = tvPotConnect;
    this.tvPotDisconnect = tvPotDisconnect;
    this.tvScaleConnect = tvScaleConnect;
    this.tvScaleDisconnect = tvScaleDisconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the root is attached by addView
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.device_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceStateViewBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId names the lookup in progress. If tv_pot_disconnect is missing, the first four
    // lookups succeed and the message ends in tvPotDisconnect.
    missingId: {
      missingId = "flPotState";
      FrameLayout flPotState = rootView.findViewById(R.id.fl_pot_state);
      if (flPotState == null) {
        break missingId;
      }

      missingId = "flScaleState";
      FrameLayout flScaleState = rootView.findViewById(R.id.fl_scale_state);
      if (flScaleState == null) {
        break missingId;
      }

      missingId = "llRootLayout";
      LinearLayout llRootLayout = rootView.findViewById(R.id.ll_root_layout);
      if (llRootLayout == null) {
        break missingId;
      }

      missingId = "tvPotConnect";
      TextView tvPotConnect = rootView.findViewById(R.id.tv_pot_connect);
      if (tvPotConnect == null) {
        break missingId;
      }

      missingId = "tvPotDisconnect";
      TextView tvPotDisconnect = rootView.findViewById(R.id.tv_pot_disconnect);
      if (tvPotDisconnect == null) {
        break missingId;
      }

      missingId = "tvScaleConnect";
      TextView tvScaleConnect = rootView.findViewById(R.id.tv_scale_connect);
      if (tvScaleConnect == null) {
        break missingId;
      }

      missingId = "tvScaleDisconnect";
      TextView tvScaleDisconnect = rootView.findViewById(R.id.tv_scale_disconnect);
      if (tvScaleDisconnect == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new DeviceStateViewBinding((LinearLayout) rootView, flPotState, flScaleState,
          llRootLayout, tvPotConnect, tvPotDisconnect, tvScaleConnect, tvScaleDisconnect);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the two text views of the item_device_list layout, whose root is a LinearLayout, to final
 * fields. inflate builds the view tree and hands it to bind, which constructs the binding only
 * when both views are found.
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

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemDeviceListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root; any attach happens by hand
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    String missingId;
    // missingId names the lookup in progress, so a null result breaks out straight to the throw
    // with that name.
    missingId: {
      missingId = "tvSubtitle";
      TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
      if (tvSubtitle == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Both views were found at this point. The root must be a LinearLayout or the cast throws.
      return new ItemDeviceListBinding((LinearLayout) rootView, tvSubtitle, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

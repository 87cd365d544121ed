/*
 * Holds typed references to the views of the brew-data share layout: a LinearLayout root, two
 * RecyclerViews and a cancel TextView. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or hand an already inflated root to bind directly.
 * bind looks up each child by id and builds the holder only when all three are present.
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

public final class ViewBrewDataShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBrewDataAction;

  @NonNull
  public final RecyclerView rvBrewDataShare;

  @NonNull
  public final TextView tvCancel;

  private ViewBrewDataShareBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBrewDataAction, @NonNull RecyclerView rvBrewDataShare,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvBrewDataAction = rvBrewDataAction;
    this.rvBrewDataShare = rvBrewDataShare;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrewDataShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBrewDataShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; attaching is done by hand below, which lets bind always receive the bare
    // layout root.
    View root = inflater.inflate(R.layout.view_brew_data_share, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller asking to attach must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBrewDataShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Each failed lookup sets missingId and breaks out of this labelled block, while a full match
    // returns from inside it, so the throw after the block runs only on a miss.
    missingId: {
      RecyclerView rvBrewDataAction = rootView.findViewById(R.id.rv_brew_data_action);
      if (rvBrewDataAction == null) {
        missingId = "rvBrewDataAction";
        break missingId;
      }

      RecyclerView rvBrewDataShare = rootView.findViewById(R.id.rv_brew_data_share);
      if (rvBrewDataShare == null) {
        missingId = "rvBrewDataShare";
        break missingId;
      }

      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        missingId = "tvCancel";
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ViewBrewDataShareBinding((LinearLayout) rootView, rvBrewDataAction,
          rvBrewDataShare, tvCancel);
    }
    // The message names the Java field, not the resource id: if rv_brew_data_share is absent it
    // ends with rvBrewDataShare.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

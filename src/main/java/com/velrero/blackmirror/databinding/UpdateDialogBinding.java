/*
 * Binds the update_dialog layout, whose RelativeLayout root holds three buttons (cancel, ignore,
 * now) and two text views (content, tips). Both inflate overloads delegate to bind after inflating
 * detached and optionally attaching to the parent. bind resolves the five children in a fixed
 * order, cancel, content, ignore, now, tips, and either returns a fully populated binding or
 * throws naming the first missing ID, so a returned binding never has null fields.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

/**
 * LayoutBinding for {@code update_dialog}
 */
public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button auUpdateCancel;

  @NonNull
  public final TextView auUpdateContent;

  @NonNull
  public final Button auUpdateIgnore;

  @NonNull
  public final Button auUpdateNow;

  @NonNull
  public final TextView auUpdateTips;

  private UpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button auUpdateCancel,
      @NonNull TextView auUpdateContent, @NonNull Button auUpdateIgnore,
      @NonNull Button auUpdateNow, @NonNull TextView auUpdateTips) {
    this.rootView = rootView;
    this.auUpdateCancel = auUpdateCancel;
    this.auUpdateContent = auUpdateContent;
    this.auUpdateIgnore = auUpdateIgnore;
    this.auUpdateNow = auUpdateNow;
    this.auUpdateTips = auUpdateTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; the inflater never attaches on its own
    // here.
    View root = inflater.inflate(R.layout.update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, so breaking out leaves the failing ID behind for the
    // error path.
    missingId: {
      id = R.id.au_update_cancel;
      Button auUpdateCancel = rootView.findViewById(R.id.au_update_cancel);
      if (auUpdateCancel == null) {
        break missingId;
      }

      id = R.id.au_update_content;
      TextView auUpdateContent = rootView.findViewById(R.id.au_update_content);
      if (auUpdateContent == null) {
        break missingId;
      }

      id = R.id.au_update_ignore;
      Button auUpdateIgnore = rootView.findViewById(R.id.au_update_ignore);
      if (auUpdateIgnore == null) {
        break missingId;
      }

      id = R.id.au_update_now;
      Button auUpdateNow = rootView.findViewById(R.id.au_update_now);
      if (auUpdateNow == null) {
        break missingId;
      }

      id = R.id.au_update_tips;
      TextView auUpdateTips = rootView.findViewById(R.id.au_update_tips);
      if (auUpdateTips == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a RelativeLayout or the cast
      // throws.
      return new UpdateDialogBinding((RelativeLayout) rootView, auUpdateCancel, auUpdateContent,
          auUpdateIgnore, auUpdateNow, auUpdateTips);
    }
    // If au_update_now is absent while cancel, content and ignore were found, for example, the
    // message ends in id/au_update_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog text-content layout, whose root is a TextView, exposing it through getRoot and
 * as commonDialogContentText. bind throws a NullPointerException when the lookup fails.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class CommonDialogContentTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView commonDialogContentText;

  private CommonDialogContentTextBinding(@NonNull TextView rootView,
      @NonNull TextView commonDialogContentText) {
    this.rootView = rootView;
    this.commonDialogContentText = commonDialogContentText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogContentTextBinding bind(@NonNull View rootView) {
    // A TextView holds no children, so findViewById can only return the root itself, and only when
    // the root carries common_dialog_content_text.
    TextView commonDialogContentText = rootView.findViewById(R.id.common_dialog_content_text);
    if (commonDialogContentText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("commonDialogContentText"));
    }
    // The cast throws ClassCastException for a root that is not a TextView.
    return new CommonDialogContentTextBinding((TextView) rootView, commonDialogContentText);
  }
}

/*
 * Binds the dialog input-box layout, whose root is an EditText, and exposes that root and
 * commonDialogContentText as typed fields. inflate creates the view and hands it to bind, which
 * throws a NullPointerException if the text field is not found.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrero.blackmirror.R;

public final class CommonDialogContentInputboxBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText commonDialogContentText;

  private CommonDialogContentInputboxBinding(@NonNull EditText rootView,
      @NonNull EditText commonDialogContentText) {
    this.rootView = rootView;
    this.commonDialogContentText = commonDialogContentText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogContentInputboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogContentInputboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.common_dialog_content_inputbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogContentInputboxBinding bind(@NonNull View rootView) {
    // An EditText has no children, so this lookup succeeds only when the root itself carries
    // common_dialog_content_text; the field then refers to the same view as rootView.
    EditText commonDialogContentText = rootView.findViewById(R.id.common_dialog_content_text);
    if (commonDialogContentText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("commonDialogContentText"));
    }
    // The cast throws ClassCastException if the view passed in is not an EditText.
    return new CommonDialogContentInputboxBinding((EditText) rootView, commonDialogContentText);
  }
}

/*
 * Binds the shared dialog layout, exposing its title, left and right buttons, separator image,
 * content frame and inner dialog layout as typed, non-null fields. The inflate methods create the
 * view tree and pass its root to bind. bind looks up the six children in a fixed order and throws
 * a NullPointerException naming the first one absent, so a built instance never holds a null view.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class CommonDialogBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout. The inner commonDialogLayout comes from a
   * separate lookup and is the same view only if the root itself carries that id, because
   * findViewById checks the view it is called on before its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commonDialogButtonSeperator;

  @NonNull
  public final FrameLayout commonDialogContentLayout;

  @NonNull
  public final LinearLayout commonDialogLayout;

  @NonNull
  public final Button commonDialogLeftButton;

  @NonNull
  public final Button commonDialogRightButton;

  @NonNull
  public final TextView commonDialogTitle;

  private CommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commonDialogButtonSeperator,
      @NonNull FrameLayout commonDialogContentLayout,
      @NonNull LinearLayout commonDialogLayout, @NonNull Button commonDialogLeftButton,
      @NonNull Button commonDialogRightButton, @NonNull TextView commonDialogTitle) {
    this.rootView = rootView;
    this.commonDialogButtonSeperator = commonDialogButtonSeperator;
    this.commonDialogContentLayout = commonDialogContentLayout;
    this.commonDialogLayout = commonDialogLayout;
    this.commonDialogLeftButton = commonDialogLeftButton;
    this.commonDialogRightButton = commonDialogRightButton;
    this.commonDialogTitle = commonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without adding it. The addView below does the attaching and fails if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    String missingId;
    // The field name is stored before each lookup, so a failed lookup breaks to the throw with
    // that name. For example, a missing common_dialog_right_button yields "Missing required view
    // with ID: commonDialogRightButton" after four successful lookups.
    missingId: {
      missingId = "commonDialogButtonSeperator";
      ImageView commonDialogButtonSeperator = rootView.findViewById(R.id.common_dialog_button_seperator);
      if (commonDialogButtonSeperator == null) {
        break missingId;
      }

      missingId = "commonDialogContentLayout";
      FrameLayout commonDialogContentLayout = rootView.findViewById(R.id.common_dialog_content_layout);
      if (commonDialogContentLayout == null) {
        break missingId;
      }

      missingId = "commonDialogLayout";
      LinearLayout commonDialogLayout = rootView.findViewById(R.id.common_dialog_layout);
      if (commonDialogLayout == null) {
        break missingId;
      }

      missingId = "commonDialogLeftButton";
      Button commonDialogLeftButton = rootView.findViewById(R.id.common_dialog_left_button);
      if (commonDialogLeftButton == null) {
        break missingId;
      }

      missingId = "commonDialogRightButton";
      Button commonDialogRightButton = rootView.findViewById(R.id.common_dialog_right_button);
      if (commonDialogRightButton == null) {
        break missingId;
      }

      missingId = "commonDialogTitle";
      TextView commonDialogTitle = rootView.findViewById(R.id.common_dialog_title);
      if (commonDialogTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CommonDialogBinding((LinearLayout) rootView, commonDialogButtonSeperator,
          commonDialogContentLayout, commonDialogLayout, commonDialogLeftButton,
          commonDialogRightButton, commonDialogTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

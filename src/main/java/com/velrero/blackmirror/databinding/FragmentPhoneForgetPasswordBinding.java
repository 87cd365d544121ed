/*
 * Inflates or wraps fragment_phone_forget_password and holds typed references to its card, three
 * ClearEditText inputs for password, phone number and verify code, the password-visibility image
 * and two text views. Both inflate overloads end in bind. bind checks each child in a fixed order
 * and builds an instance only when all seven are present. Otherwise it throws a
 * NullPointerException naming the first field it could not find. Views are read from the public
 * final fields, and getRoot returns the LinearLayout root.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.ClearEditText;

public final class FragmentPhoneForgetPasswordBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout. A layout with any other root type fails at that
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final ClearEditText etPhoneNumber;

  @NonNull
  public final ClearEditText etVerifyCode;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvFetchVerifyCode;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded.
   */
  private FragmentPhoneForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ClearEditText etPassword,
      @NonNull ClearEditText etPhoneNumber, @NonNull ClearEditText etVerifyCode,
      @NonNull ImageView ivHidePassword, @NonNull TextView tvDone,
      @NonNull TextView tvFetchVerifyCode) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.ivHidePassword = ivHidePassword;
    this.tvDone = tvDone;
    this.tvFetchVerifyCode = tvFetchVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are dropped and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching is requested. addView below performs the attach, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneForgetPasswordBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so a missing one can be reported.
    String missingId;
    // Any break lands on the throw after this block with the last name recorded. For example, a
    // missing et_phone_number yields a message ending in "etPhoneNumber", because cardView and
    // etPassword were already found.
    missingId: {
      missingId = "cardView";
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      missingId = "etPassword";
      ClearEditText etPassword = rootView.findViewById(R.id.et_password);
      if (etPassword == null) {
        break missingId;
      }

      missingId = "etPhoneNumber";
      ClearEditText etPhoneNumber = rootView.findViewById(R.id.et_phone_number);
      if (etPhoneNumber == null) {
        break missingId;
      }

      missingId = "etVerifyCode";
      ClearEditText etVerifyCode = rootView.findViewById(R.id.et_verify_code);
      if (etVerifyCode == null) {
        break missingId;
      }

      missingId = "ivHidePassword";
      ImageView ivHidePassword = rootView.findViewById(R.id.iv_hide_password);
      if (ivHidePassword == null) {
        break missingId;
      }

      missingId = "tvDone";
      TextView tvDone = rootView.findViewById(R.id.tv_done);
      if (tvDone == null) {
        break missingId;
      }

      missingId = "tvFetchVerifyCode";
      TextView tvFetchVerifyCode = rootView.findViewById(R.id.tv_fetch_verify_code);
      if (tvFetchVerifyCode == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new FragmentPhoneForgetPasswordBinding((LinearLayout) rootView, cardView, etPassword,
          etPhoneNumber, etVerifyCode, ivHidePassword, tvDone, tvFetchVerifyCode);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

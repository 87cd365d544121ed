/*
 * Gives typed access to the activity_login layout: phone number and password fields, several image
 * and text views, and a RelativeLayout container. Callers get an instance from inflate, which
 * loads the layout, or from bind, which takes a root they already hold. bind checks the eleven
 * children one at a time in declaration order and fails on the first one it cannot find. Every
 * field is final and set once in the private constructor, so all views stay fixed for the life of
 * the binding.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.views.ClearEditText;

/**
 * Each public field refers to a view under rootView; none is ever null, because bind refuses to
 * build an instance with a missing child.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final ClearEditText etPhoneNumber;

  @NonNull
  public final ImageView ivFacebookLogin;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final RelativeLayout llThirdPartyLogin;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final TextView tvRegister;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etPassword,
      @NonNull ClearEditText etPhoneNumber, @NonNull ImageView ivFacebookLogin,
      @NonNull ImageView ivHidePassword, @NonNull ImageView ivLoginClose,
      @NonNull ImageView ivWechatLogin, @NonNull RelativeLayout llThirdPartyLogin,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvLogin, @NonNull TextView tvLoginTips,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.ivFacebookLogin = ivFacebookLogin;
    this.ivHidePassword = ivHidePassword;
    this.ivLoginClose = ivLoginClose;
    this.ivWechatLogin = ivWechatLogin;
    this.llThirdPartyLogin = llThirdPartyLogin;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLogin = tvLogin;
    this.tvLoginTips = tvLoginTips;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container and is attached
    // nowhere; the caller must add it, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root; attaching,
    // when asked for, happens on the next line instead.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingView;
    missingId: {
      // Order matters for the error only: if etPassword is found but etPhoneNumber is not, the
      // exception names "etPhoneNumber" and none of the later nine views is searched.
      id = R.id.et_password;
      missingView = "etPassword";
      // findViewById searches rootView and its descendants; if the view with this ID is not a
      // ClearEditText, the assignment throws ClassCastException rather than reporting a missing
      // view.
      ClearEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      missingView = "etPhoneNumber";
      ClearEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_facebook_login;
      missingView = "ivFacebookLogin";
      ImageView ivFacebookLogin = rootView.findViewById(id);
      if (ivFacebookLogin == null) {
        break missingId;
      }

      id = R.id.iv_hide_password;
      missingView = "ivHidePassword";
      ImageView ivHidePassword = rootView.findViewById(id);
      if (ivHidePassword == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      missingView = "ivLoginClose";
      ImageView ivLoginClose = rootView.findViewById(id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.iv_wechat_login;
      missingView = "ivWechatLogin";
      ImageView ivWechatLogin = rootView.findViewById(id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.ll_third_party_login;
      missingView = "llThirdPartyLogin";
      // The view with this ID must be a RelativeLayout for this assignment to succeed.
      RelativeLayout llThirdPartyLogin = rootView.findViewById(id);
      if (llThirdPartyLogin == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      missingView = "tvForgotPassword";
      TextView tvForgotPassword = rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      missingView = "tvLogin";
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      missingView = "tvLoginTips";
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_register;
      missingView = "tvRegister";
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the root itself must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, etPassword, etPhoneNumber,
          ivFacebookLogin, ivHidePassword, ivLoginClose, ivWechatLogin, llThirdPartyLogin,
          tvForgotPassword, tvLogin, tvLoginTips, tvRegister);
    }
    // The message carries the field name, not the resource name: a missing tv_register view gives
    // "Missing required view with ID: tvRegister".
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

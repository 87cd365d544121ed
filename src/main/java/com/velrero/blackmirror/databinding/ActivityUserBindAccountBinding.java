/*
 * Holds typed references to eight views of a LinearLayout-rooted layout, found once by ID so
 * callers skip repeated findViewById calls. The inflate overloads inflate the layout and hand the
 * root to bind. bind checks every view in a fixed order and either builds the holder or throws,
 * naming the first view that is absent.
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

import com.velrero.blackmirror.views.ClearEditText;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityUserBindAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is set once in the constructor. Each is non-null because bind refuses
   * to build the holder if any lookup fails.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ClearEditText etAccount;

  @NonNull
  public final ClearEditText etPassword;

  @NonNull
  public final ClearEditText etVerifyCode;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivHidePassword;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvFetchVerifyCode;

  private ActivityUserBindAccountBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ClearEditText etAccount,
      @NonNull ClearEditText etPassword, @NonNull ClearEditText etVerifyCode,
      @NonNull HeaderView headerView, @NonNull ImageView ivHidePassword, @NonNull TextView tvBind,
      @NonNull TextView tvFetchVerifyCode) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.etVerifyCode = etVerifyCode;
    this.headerView = headerView;
    this.ivHidePassword = ivHidePassword;
    this.tvBind = tvBind;
    this.tvFetchVerifyCode = tvFetchVerifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root that bind needs. A
    // true attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(2131492917, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBindAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the first missing view can be reported.
    String missingId;
    // The labeled block lets any failed lookup break out to the single throw below, skipping the
    // constructor. The return runs only when all eight views are found.
    missingId: {
      missingId = "cardView";
      CardView cardView = rootView.findViewById(2131296309);
      if (cardView == null) {
        break missingId;
      }

      missingId = "etAccount";
      ClearEditText etAccount = rootView.findViewById(2131296389);
      if (etAccount == null) {
        break missingId;
      }

      missingId = "etPassword";
      ClearEditText etPassword = rootView.findViewById(2131296392);
      if (etPassword == null) {
        break missingId;
      }

      missingId = "etVerifyCode";
      ClearEditText etVerifyCode = rootView.findViewById(2131296397);
      if (etVerifyCode == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(2131296421);
      if (headerView == null) {
        break missingId;
      }

      missingId = "ivHidePassword";
      ImageView ivHidePassword = rootView.findViewById(2131296449);
      if (ivHidePassword == null) {
        break missingId;
      }

      missingId = "tvBind";
      TextView tvBind = rootView.findViewById(2131296681);
      if (tvBind == null) {
        break missingId;
      }

      missingId = "tvFetchVerifyCode";
      TextView tvFetchVerifyCode = rootView.findViewById(2131296723);
      if (tvFetchVerifyCode == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityUserBindAccountBinding((LinearLayout) rootView, cardView, etAccount,
          etPassword, etVerifyCode, headerView, ivHidePassword, tvBind, tvFetchVerifyCode);
    }
    // The message carries the last name stored before the break. With both etPassword and tvBind
    // absent it reads "Missing required view with ID: etPassword".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

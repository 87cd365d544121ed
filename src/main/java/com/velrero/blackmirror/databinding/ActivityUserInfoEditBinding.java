/*
 * Holds typed references to twenty views of a LinearLayout-rooted layout: a card, three
 * CustomMenuItemViews, a divider, two ClearEditText inputs, a header, three ImageViews, four
 * LinearLayouts and five TextViews. The inflate overloads produce the root and pass it to bind.
 * bind resolves every view by ID in declaration order and throws NullPointerException naming the
 * first absent one. Once built, the holder does not change: every field is final and non-null.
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
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.HeaderView;

public final class ActivityUserInfoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The three cmiv fields and the five tv fields are resolved in the order listed here. That order
   * also fixes which name a failed bind reports.
   */
  @NonNull
  public final CustomMenuItemView cmivUserMore;

  @NonNull
  public final CustomMenuItemView cmivUserName;

  @NonNull
  public final CustomMenuItemView cmivUserSignature;

  /**
   * divider is typed as a plain View, so bind accepts any view class under its ID.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as ClearEditText. A view of a different class under this ID fails at bind's assignment
   * with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final ClearEditText etUserName;

  @NonNull
  public final ClearEditText etUserSignature;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivUserAvatar0;

  @NonNull
  public final ImageView ivUserAvatar1;

  /**
   * llUserInfo0 and llUserInfo1 are looked up under the root by their own IDs and are kept apart
   * from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout llUserInfo0;

  @NonNull
  public final LinearLayout llUserInfo1;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LinearLayout llUserSignature;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSignature;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityUserInfoEditBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull CustomMenuItemView cmivUserMore, @NonNull CustomMenuItemView cmivUserName,
      @NonNull CustomMenuItemView cmivUserSignature, @NonNull View divider,
      @NonNull ClearEditText etUserName, @NonNull ClearEditText etUserSignature,
      @NonNull HeaderView headerView, @NonNull ImageView ivArrow, @NonNull ImageView ivUserAvatar0,
      @NonNull ImageView ivUserAvatar1, @NonNull LinearLayout llUserInfo0,
      @NonNull LinearLayout llUserInfo1, @NonNull LinearLayout llUserName,
      @NonNull LinearLayout llUserSignature, @NonNull TextView tvDone, @NonNull TextView tvSkip,
      @NonNull TextView tvUserName, @NonNull TextView tvUserSignature, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cmivUserMore = cmivUserMore;
    this.cmivUserName = cmivUserName;
    this.cmivUserSignature = cmivUserSignature;
    this.divider = divider;
    this.etUserName = etUserName;
    this.etUserSignature = etUserSignature;
    this.headerView = headerView;
    this.ivArrow = ivArrow;
    this.ivUserAvatar0 = ivUserAvatar0;
    this.ivUserAvatar1 = ivUserAvatar1;
    this.llUserInfo0 = llUserInfo0;
    this.llUserInfo1 = llUserInfo1;
    this.llUserName = llUserName;
    this.llUserSignature = llUserSignature;
    this.tvDone = tvDone;
    this.tvSkip = tvSkip;
    this.tvUserName = tvUserName;
    this.tvUserSignature = tvUserSignature;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view passed to bind, typed as LinearLayout through the cast in bind.
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always yields the layout root, and attaching is done separately
    // so the binding still wraps that root. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(2131492919, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoEditBinding bind(@NonNull View rootView) {
    // Each lookup records its view name so the first missing view can be reported.
    String missingId;
    // Each step stores the field name before the lookup. A null result breaks to the throw after
    // the block, so the constructor below is reached only when all twenty views are found.
    missingId: {
      missingId = "cardView";
      // cardView and headerView use the same IDs that ActivityUserBindAccountBinding looks up for
      // its fields of the same names.
      CardView cardView = rootView.findViewById(2131296309);
      if (cardView == null) {
        break missingId;
      }

      missingId = "cmivUserMore";
      CustomMenuItemView cmivUserMore = rootView.findViewById(2131296349);
      if (cmivUserMore == null) {
        break missingId;
      }

      missingId = "cmivUserName";
      CustomMenuItemView cmivUserName = rootView.findViewById(2131296350);
      if (cmivUserName == null) {
        break missingId;
      }

      missingId = "cmivUserSignature";
      CustomMenuItemView cmivUserSignature = rootView.findViewById(2131296351);
      if (cmivUserSignature == null) {
        break missingId;
      }

      missingId = "divider";
      // Fails only when no view has this ID, since any View subclass fits the local's type.
      View divider = rootView.findViewById(2131296384);
      if (divider == null) {
        break missingId;
      }

      missingId = "etUserName";
      ClearEditText etUserName = rootView.findViewById(2131296395);
      if (etUserName == null) {
        break missingId;
      }

      missingId = "etUserSignature";
      ClearEditText etUserSignature = rootView.findViewById(2131296396);
      if (etUserSignature == null) {
        break missingId;
      }

      missingId = "headerView";
      HeaderView headerView = rootView.findViewById(2131296421);
      if (headerView == null) {
        break missingId;
      }

      missingId = "ivArrow";
      ImageView ivArrow = rootView.findViewById(2131296441);
      if (ivArrow == null) {
        break missingId;
      }

      missingId = "ivUserAvatar0";
      ImageView ivUserAvatar0 = rootView.findViewById(2131296466);
      if (ivUserAvatar0 == null) {
        break missingId;
      }

      missingId = "ivUserAvatar1";
      ImageView ivUserAvatar1 = rootView.findViewById(2131296467);
      if (ivUserAvatar1 == null) {
        break missingId;
      }

      missingId = "llUserInfo0";
      LinearLayout llUserInfo0 = rootView.findViewById(2131296509);
      if (llUserInfo0 == null) {
        break missingId;
      }

      missingId = "llUserInfo1";
      LinearLayout llUserInfo1 = rootView.findViewById(2131296510);
      if (llUserInfo1 == null) {
        break missingId;
      }

      missingId = "llUserName";
      LinearLayout llUserName = rootView.findViewById(2131296511);
      if (llUserName == null) {
        break missingId;
      }

      missingId = "llUserSignature";
      LinearLayout llUserSignature = rootView.findViewById(2131296512);
      if (llUserSignature == null) {
        break missingId;
      }

      missingId = "tvDone";
      TextView tvDone = rootView.findViewById(2131296709);
      if (tvDone == null) {
        break missingId;
      }

      missingId = "tvSkip";
      TextView tvSkip = rootView.findViewById(2131296794);
      if (tvSkip == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(2131296809);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserSignature";
      TextView tvUserSignature = rootView.findViewById(2131296810);
      if (tvUserSignature == null) {
        break missingId;
      }

      missingId = "tvWelcome";
      TextView tvWelcome = rootView.findViewById(2131296826);
      if (tvWelcome == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout. It runs
      // after all lookups, so a missing child is reported first.
      return new ActivityUserInfoEditBinding((LinearLayout) rootView, cardView, cmivUserMore,
          cmivUserName, cmivUserSignature, divider, etUserName, etUserSignature, headerView,
          ivArrow, ivUserAvatar0, ivUserAvatar1, llUserInfo0, llUserInfo1, llUserName,
          llUserSignature, tvDone, tvSkip, tvUserName, tvUserSignature, tvWelcome);
    }
    // Lookups run in a fixed order, so the message names the earliest missing view. If tvDone and
    // tvWelcome are both absent it reads "Missing required view with ID: tvDone".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

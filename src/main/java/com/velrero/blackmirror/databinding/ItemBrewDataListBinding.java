/*
 * Binds item_brew_data_list, whose root is a CardView, to fourteen typed child views. These cover
 * a user block with avatar, name and signature, a rating, and text views for name, date, bean,
 * weights, duration, water temperature and favorite count. inflate builds the tree, and bind
 * resolves every child in a fixed order, throwing with the first missing name, so a returned
 * binding has all fourteen fields set. rootView stays private and is reached through getRoot.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class ItemBrewDataListBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns a CardView, and the cast in bind requires one.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A second CardView, found by ID inside the tree. It is the root itself only if the root carries
   * the cvBrewUser ID, since findViewById first checks the view it is called on.
   */
  @NonNull
  public final CardView cvBrewUser;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llBrewUser;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvBrewDataDate;

  @NonNull
  public final TextView tvBrewDataName;

  @NonNull
  public final TextView tvCoffeeBeanName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExtractWeight;

  @NonNull
  public final TextView tvFavoriteUserCount;

  @NonNull
  public final TextView tvPowderWeight;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserSignature;

  @NonNull
  public final TextView tvWaterTemperature;

  /**
   * Takes fifteen views by position. Because most parameters share the TextView type, swapping
   * arguments in bind would still compile but would bind the wrong views.
   */
  private ItemBrewDataListBinding(@NonNull CardView rootView, @NonNull CardView cvBrewUser,
      @NonNull ImageView ivUserAvatar, @NonNull LinearLayout llBrewUser,
      @NonNull RatingBar ratingBar, @NonNull TextView tvBrewDataDate,
      @NonNull TextView tvBrewDataName, @NonNull TextView tvCoffeeBeanName,
      @NonNull TextView tvDuration, @NonNull TextView tvExtractWeight,
      @NonNull TextView tvFavoriteUserCount, @NonNull TextView tvPowderWeight,
      @NonNull TextView tvUserName, @NonNull TextView tvUserSignature,
      @NonNull TextView tvWaterTemperature) {
    this.rootView = rootView;
    this.cvBrewUser = cvBrewUser;
    this.ivUserAvatar = ivUserAvatar;
    this.llBrewUser = llBrewUser;
    this.ratingBar = ratingBar;
    this.tvBrewDataDate = tvBrewDataDate;
    this.tvBrewDataName = tvBrewDataName;
    this.tvCoffeeBeanName = tvCoffeeBeanName;
    this.tvDuration = tvDuration;
    this.tvExtractWeight = tvExtractWeight;
    this.tvFavoriteUserCount = tvFavoriteUserCount;
    this.tvPowderWeight = tvPowderWeight;
    this.tvUserName = tvUserName;
    this.tvUserSignature = tvUserSignature;
    this.tvWaterTemperature = tvWaterTemperature;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemBrewDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the caller decides on attachment. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_brew_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemBrewDataListBinding.bind(root);
  }

  @NonNull
  public static ItemBrewDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return ItemBrewDataListBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrewDataListBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Checks run in field order from cvBrewUser to tvWaterTemperature. A break skips the remaining
    // lookups and the return, going straight to the throw.
    missingId: {
      missingId = "cvBrewUser";
      CardView cvBrewUser = rootView.findViewById(R.id.cvBrewUser);
      if (cvBrewUser == null) {
        break missingId;
      }

      missingId = "ivUserAvatar";
      ImageView ivUserAvatar = rootView.findViewById(R.id.ivUserAvatar);
      if (ivUserAvatar == null) {
        break missingId;
      }

      missingId = "llBrewUser";
      LinearLayout llBrewUser = rootView.findViewById(R.id.llBrewUser);
      if (llBrewUser == null) {
        break missingId;
      }

      missingId = "ratingBar";
      RatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
      if (ratingBar == null) {
        break missingId;
      }

      missingId = "tvBrewDataDate";
      TextView tvBrewDataDate = rootView.findViewById(R.id.tvBrewDataDate);
      if (tvBrewDataDate == null) {
        break missingId;
      }

      missingId = "tvBrewDataName";
      TextView tvBrewDataName = rootView.findViewById(R.id.tvBrewDataName);
      if (tvBrewDataName == null) {
        break missingId;
      }

      missingId = "tvCoffeeBeanName";
      TextView tvCoffeeBeanName = rootView.findViewById(R.id.tvCoffeeBeanName);
      if (tvCoffeeBeanName == null) {
        break missingId;
      }

      missingId = "tvDuration";
      TextView tvDuration = rootView.findViewById(R.id.tvDuration);
      if (tvDuration == null) {
        break missingId;
      }

      missingId = "tvExtractWeight";
      TextView tvExtractWeight = rootView.findViewById(R.id.tvExtractWeight);
      if (tvExtractWeight == null) {
        break missingId;
      }

      missingId = "tvFavoriteUserCount";
      TextView tvFavoriteUserCount = rootView.findViewById(R.id.tvFavoriteUserCount);
      if (tvFavoriteUserCount == null) {
        break missingId;
      }

      missingId = "tvPowderWeight";
      TextView tvPowderWeight = rootView.findViewById(R.id.tvPowderWeight);
      if (tvPowderWeight == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tvUserName);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserSignature";
      TextView tvUserSignature = rootView.findViewById(R.id.tvUserSignature);
      if (tvUserSignature == null) {
        break missingId;
      }

      missingId = "tvWaterTemperature";
      TextView tvWaterTemperature = rootView.findViewById(R.id.tvWaterTemperature);
      if (tvWaterTemperature == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the cast throws ClassCastException
      // if the root is not a CardView.
      return new ItemBrewDataListBinding((CardView) rootView, cvBrewUser, ivUserAvatar, llBrewUser,
          ratingBar, tvBrewDataDate, tvBrewDataName, tvCoffeeBeanName, tvDuration, tvExtractWeight,
          tvFavoriteUserCount, tvPowderWeight, tvUserName, tvUserSignature, tvWaterTemperature);
    }
    // Only one name is reported per failure. For instance, if tvDuration and tvUserName are both
    // missing, the message ends in "tvDuration", and tvUserName surfaces only after that view is
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns an inflated item_brew_data_list_h view tree, whose root is a CardView, into an object with
 * one final, typed field per child view. Both inflate overloads funnel into bind. bind looks up
 * all fourteen children by ID and builds the binding only when every one is found, so a finished
 * binding never holds a null field. After that, the object only stores references; it does no
 * further lookups.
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

public final class ItemBrewDataListHBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed view to CardView, so a root of any other
   * type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final CardView rootView;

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
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null; the constructor itself only stores the references.
   */
  private ItemBrewDataListHBinding(@NonNull CardView rootView, @NonNull CardView cvBrewUser,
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
    return rootView;
  }

  /**
   * With no parent, the inflated root cannot take its layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ItemBrewDataListHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrewDataListHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than the parent. A
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.item_brew_data_list_h, parent, false);
    // Attaching is done by hand after inflating, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate. It returns a
   * binding when all children are present, or throws NullPointerException naming the first one
   * that is missing.
   */
  @NonNull
  public static ItemBrewDataListHBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    String missingId;
    // Each lookup records its field name first, then breaks out of this labeled block on null,
    // which skips the constructor and lands on the throw with that name still set. For example, if
    // tv_duration is absent, the seven lookups before it succeed, missingId is "tvDuration" when
    // the break fires, and the message reads "Missing required view with ID: tvDuration".
    missingId: {
      missingId = "cvBrewUser";
      CardView cvBrewUser = rootView.findViewById(R.id.cv_brew_user);
      if (cvBrewUser == null) {
        break missingId;
      }

      missingId = "ivUserAvatar";
      ImageView ivUserAvatar = rootView.findViewById(R.id.iv_user_avatar);
      if (ivUserAvatar == null) {
        break missingId;
      }

      missingId = "llBrewUser";
      LinearLayout llBrewUser = rootView.findViewById(R.id.ll_brew_user);
      if (llBrewUser == null) {
        break missingId;
      }

      missingId = "ratingBar";
      RatingBar ratingBar = rootView.findViewById(R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      missingId = "tvBrewDataDate";
      TextView tvBrewDataDate = rootView.findViewById(R.id.tv_brew_data_date);
      if (tvBrewDataDate == null) {
        break missingId;
      }

      missingId = "tvBrewDataName";
      TextView tvBrewDataName = rootView.findViewById(R.id.tv_brew_data_name);
      if (tvBrewDataName == null) {
        break missingId;
      }

      missingId = "tvCoffeeBeanName";
      TextView tvCoffeeBeanName = rootView.findViewById(R.id.tv_coffee_bean_name);
      if (tvCoffeeBeanName == null) {
        break missingId;
      }

      missingId = "tvDuration";
      TextView tvDuration = rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      missingId = "tvExtractWeight";
      TextView tvExtractWeight = rootView.findViewById(R.id.tv_extract_weight);
      if (tvExtractWeight == null) {
        break missingId;
      }

      missingId = "tvFavoriteUserCount";
      TextView tvFavoriteUserCount = rootView.findViewById(R.id.tv_favorite_user_count);
      if (tvFavoriteUserCount == null) {
        break missingId;
      }

      missingId = "tvPowderWeight";
      TextView tvPowderWeight = rootView.findViewById(R.id.tv_powder_weight);
      if (tvPowderWeight == null) {
        break missingId;
      }

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      missingId = "tvUserSignature";
      TextView tvUserSignature = rootView.findViewById(R.id.tv_user_signature);
      if (tvUserSignature == null) {
        break missingId;
      }

      missingId = "tvWaterTemperature";
      TextView tvWaterTemperature = rootView.findViewById(R.id.tv_water_temperature);
      if (tvWaterTemperature == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null.
      return new ItemBrewDataListHBinding((CardView) rootView, cvBrewUser, ivUserAvatar,
          llBrewUser, ratingBar, tvBrewDataDate, tvBrewDataName, tvCoffeeBeanName, tvDuration,
          tvExtractWeight, tvFavoriteUserCount, tvPowderWeight, tvUserName, tvUserSignature,
          tvWaterTemperature);
    }
    // Reachable only through a break, so missingId always holds the field name of the lookup that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the seven child views of the item_my_brew_data_list layout, whose root is a LinearLayout,
 * to final typed fields. Either inflate overload inflates the layout and then delegates to bind.
 * bind checks the children in a fixed order and constructs the binding only when all of them are
 * present. Otherwise it throws, naming the first absent child.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class ItemMyBrewDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvBrewDataDate;

  @NonNull
  public final TextView tvBrewDataName;

  @NonNull
  public final TextView tvCoffeeBeanName;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ItemMyBrewDataListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivFavorite, @NonNull ImageView ivPublish,
      @NonNull RatingBar ratingBar, @NonNull TextView tvBrewDataDate,
      @NonNull TextView tvBrewDataName, @NonNull TextView tvCoffeeBeanName) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivFavorite = ivFavorite;
    this.ivPublish = ivPublish;
    this.ratingBar = ratingBar;
    this.tvBrewDataDate = tvBrewDataDate;
    this.tvBrewDataName = tvBrewDataName;
    this.tvCoffeeBeanName = tvCoffeeBeanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, so the root receives no layout params from a container.
   */
  @NonNull
  public static ItemMyBrewDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBrewDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_my_brew_data_list, parent, false);
    // Attachment is manual and requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBrewDataListBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    String missingId;
    // missingId holds the name of the lookup being attempted, and a null result breaks straight to
    // the throw. If iv_publish is absent, for instance, the first two lookups pass, and the
    // exception names "ivPublish".
    missingId: {
      missingId = "ivArrowRight";
      ImageView ivArrowRight = rootView.findViewById(R.id.iv_arrow_right);
      if (ivArrowRight == null) {
        break missingId;
      }

      missingId = "ivFavorite";
      ImageView ivFavorite = rootView.findViewById(R.id.iv_favorite);
      if (ivFavorite == null) {
        break missingId;
      }

      missingId = "ivPublish";
      ImageView ivPublish = rootView.findViewById(R.id.iv_publish);
      if (ivPublish == null) {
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

      // Reached only after all seven lookups succeeded. The cast requires a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ItemMyBrewDataListBinding((LinearLayout) rootView, ivArrowRight, ivFavorite,
          ivPublish, ratingBar, tvBrewDataDate, tvBrewDataName, tvCoffeeBeanName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_my_favorite_list layout so callers get its root LinearLayout and nine child views
 * as typed final fields instead of looking each one up by ID. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves the children in a fixed order and either returns a
 * fully filled binding or throws, naming the first view that is absent. The constructor is private
 * and called only from bind after every lookup succeeded, so no child field is ever null.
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

public final class ItemMyFavoriteListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind sets it by casting the passed view, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivMore;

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
  public final TextView tvUserName;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after checking
   * every lookup.
   */
  private ItemMyFavoriteListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivMore, @NonNull ImageView ivUserAvatar,
      @NonNull LinearLayout llBrewUser, @NonNull RatingBar ratingBar,
      @NonNull TextView tvBrewDataDate, @NonNull TextView tvBrewDataName,
      @NonNull TextView tvCoffeeBeanName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivMore = ivMore;
    this.ivUserAvatar = ivUserAvatar;
    this.llBrewUser = llBrewUser;
    this.ratingBar = ratingBar;
    this.tvBrewDataDate = tvBrewDataDate;
    this.tvBrewDataName = tvBrewDataName;
    this.tvCoffeeBeanName = tvCoffeeBeanName;
    this.tvUserName = tvUserName;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters for, so the root
   * comes back detached and without them.
   */
  @NonNull
  public static ItemMyFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true, inflater.inflate returns the parent rather than the inflated root, and
    // bind could not cast that. Attaching is therefore done by hand below.
    View root = inflater.inflate(R.layout.item_my_favorite_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFavoriteListBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "ivArrowRight";
      ImageView ivArrowRight = rootView.findViewById(R.id.iv_arrow_right);
      if (ivArrowRight == null) {
        break missingId;
      }

      missingId = "ivMore";
      ImageView ivMore = rootView.findViewById(R.id.iv_more);
      if (ivMore == null) {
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
      RatingBar ratingBar = rootView.findViewById(R.id.ratingBar);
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

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemMyFavoriteListBinding((LinearLayout) rootView, ivArrowRight, ivMore,
          ivUserAvatar, llBrewUser, ratingBar, tvBrewDataDate, tvBrewDataName, tvCoffeeBeanName,
          tvUserName);
    }
    // Reached only through a break. For example, if tv_user_name is absent but the other eight are
    // found, the message ends in tvUserName. When several are absent, the earliest in lookup order
    // is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

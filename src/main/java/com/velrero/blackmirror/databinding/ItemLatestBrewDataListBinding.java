/*
 * Binds the nine child views of the item_latest_brew_data_list layout, whose root is a
 * LinearLayout, to final typed fields. The two inflate overloads differ only in whether a parent
 * supplies layout params and receives the view. Both end in bind. bind runs the lookups one after
 * another and stops at the first missing view. Because construction happens only after every
 * lookup passes, every field of a built binding refers to a real view.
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

public final class ItemLatestBrewDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other public fields, this is assigned once from a non-null lookup result and never
   * changes afterwards.
   */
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
   * Private; bind is the only caller, and it runs only after all nine lookups have succeeded.
   */
  private ItemLatestBrewDataListBinding(@NonNull LinearLayout rootView,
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is not attached and gets no container-derived layout params.
   */
  @NonNull
  public static ItemLatestBrewDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatestBrewDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded, so the inflater returns this layout's root rather than the
    // parent. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_latest_brew_data_list, parent, false);
    // Manual attach after inflating; requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout. It either returns a complete binding or throws
   * NullPointerException naming the first child, in field order, that could not be found.
   */
  @NonNull
  public static ItemLatestBrewDataListBinding bind(@NonNull View rootView) {
    // A missing view is reported by its field name.
    String missingId;
    // Each step stores its field name before the lookup, so breaking out on null leaves the right
    // name for the message. For example, if only rating_bar is absent, the four lookups before it
    // pass, missingId is "ratingBar", and the text reads "Missing required view with ID:
    // ratingBar".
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

      missingId = "tvUserName";
      TextView tvUserName = rootView.findViewById(R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      // All nine lookups returned non-null. The cast additionally requires the root to be a
      // LinearLayout.
      return new ItemLatestBrewDataListBinding((LinearLayout) rootView, ivArrowRight, ivMore,
          ivUserAvatar, llBrewUser, ratingBar, tvBrewDataDate, tvBrewDataName, tvCoffeeBeanName,
          tvUserName);
    }
    // Only reached via a break, so missingId always names the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

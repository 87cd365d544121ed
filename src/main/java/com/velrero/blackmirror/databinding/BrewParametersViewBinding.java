/*
 * Wraps the brew-parameters layout so callers get typed, non-null references to its coffee-pot
 * image and six text views without repeated lookups. A caller either inflates the layout through
 * one of the inflate methods, which end in bind, or hands an already inflated root straight to
 * bind. bind resolves every child by id in a fixed order and throws a NullPointerException naming
 * the first one absent, so a constructed instance holds all seven views.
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
import android.widget.TextView;

import com.velrero.blackmirror.R;

public final class BrewParametersViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCoffeePot;

  @NonNull
  public final TextView tvExtractionQuantity;

  @NonNull
  public final TextView tvExtractionQuantitySpeed;

  @NonNull
  public final TextView tvPowderLiquidRatio;

  @NonNull
  public final TextView tvPowderWaterRatio;

  @NonNull
  public final TextView tvWaterInjection;

  @NonNull
  public final TextView tvWaterInjectionSpeed;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private BrewParametersViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCoffeePot,
      @NonNull TextView tvExtractionQuantity, @NonNull TextView tvExtractionQuantitySpeed,
      @NonNull TextView tvPowderLiquidRatio, @NonNull TextView tvPowderWaterRatio,
      @NonNull TextView tvWaterInjection, @NonNull TextView tvWaterInjectionSpeed) {
    this.rootView = rootView;
    this.ivCoffeePot = ivCoffeePot;
    this.tvExtractionQuantity = tvExtractionQuantity;
    this.tvExtractionQuantitySpeed = tvExtractionQuantitySpeed;
    this.tvPowderLiquidRatio = tvPowderLiquidRatio;
    this.tvPowderWaterRatio = tvPowderWaterRatio;
    this.tvWaterInjection = tvWaterInjection;
    this.tvWaterInjectionSpeed = tvWaterInjectionSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrewParametersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrewParametersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always refused here. The addView below does the attaching instead, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.brew_parameters_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrewParametersViewBinding bind(@NonNull View rootView) {
    String missingId;
    // Labelled block: each lookup first records its field name in missingId, so a break lands on
    // the throw below with the name of the view that was not found. For example, if
    // tv_powder_water_ratio is absent, the first four lookups succeed and the message ends in
    // tvPowderWaterRatio.
    missingId: {
      missingId = "ivCoffeePot";
      ImageView ivCoffeePot = rootView.findViewById(R.id.iv_coffee_pot);
      if (ivCoffeePot == null) {
        break missingId;
      }

      missingId = "tvExtractionQuantity";
      TextView tvExtractionQuantity = rootView.findViewById(R.id.tv_extraction_quantity);
      if (tvExtractionQuantity == null) {
        break missingId;
      }

      missingId = "tvExtractionQuantitySpeed";
      TextView tvExtractionQuantitySpeed = rootView.findViewById(R.id.tv_extraction_quantity_speed);
      if (tvExtractionQuantitySpeed == null) {
        break missingId;
      }

      missingId = "tvPowderLiquidRatio";
      TextView tvPowderLiquidRatio = rootView.findViewById(R.id.tv_powder_liquid_ratio);
      if (tvPowderLiquidRatio == null) {
        break missingId;
      }

      missingId = "tvPowderWaterRatio";
      TextView tvPowderWaterRatio = rootView.findViewById(R.id.tv_powder_water_ratio);
      if (tvPowderWaterRatio == null) {
        break missingId;
      }

      missingId = "tvWaterInjection";
      TextView tvWaterInjection = rootView.findViewById(R.id.tv_water_injection);
      if (tvWaterInjection == null) {
        break missingId;
      }

      missingId = "tvWaterInjectionSpeed";
      TextView tvWaterInjectionSpeed = rootView.findViewById(R.id.tv_water_injection_speed);
      if (tvWaterInjectionSpeed == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new BrewParametersViewBinding((LinearLayout) rootView, ivCoffeePot,
          tvExtractionQuantity, tvExtractionQuantitySpeed, tvPowderLiquidRatio,
          tvPowderWaterRatio, tvWaterInjection, tvWaterInjectionSpeed);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

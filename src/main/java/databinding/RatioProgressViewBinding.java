/*
 * Stores the parts of a ratio progress view: a title, a ProgressBar inside a FrameLayout, current
 * and target values each with its own layout and AppNumberTextView, a target marker split into a
 * layout, an icon and a line, and a current indicator view. The constructor stores its 13 views
 * unchecked, and getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.AppNumberTextView;

/** The views of the ratio progress layout (ratio_progress_view), looked up by RatioProgressView. */
public final class RatioProgressViewBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final FrameLayout progressContainer;

  /**
   * The marker is spread over three separate objects (this icon, targetMarkerLayout and
   * targetMarkerLine), so each must be updated on its own.
   */
  public final ImageView targetMarkerIcon;

  /**
   * The current and target value layouts are held apart from their texts, so a whole value block
   * can be hidden without touching its text.
   */
  public final LinearLayout currentValueLayout;

  public final LinearLayout targetValueLayout;

  public final ProgressBar progressBar;

  public final RelativeLayout targetMarkerLayout;

  public final TextView titleLabel;

  /**
   * Typed as AppNumberTextView rather than TextView, so that class's own methods are reachable
   * without a cast.
   */
  public final AppNumberTextView currentValueText;

  public final TextView targetLabel;

  public final AppNumberTextView targetValueText;

  /**
   * currentIndicator and targetMarkerLine are plain Views; only View methods are reachable on them
   * without a cast.
   */
  public final View currentIndicator;

  public final View targetMarkerLine;

  /**
   * Parameter order differs from the grouping by role (the marker icon comes third, its layout
   * seventh and its line last); same-typed arguments can be swapped without a compile error.
   */
  public RatioProgressViewBinding(LinearLayout rootView,
      FrameLayout progressContainer,
      ImageView targetMarkerIcon,
      LinearLayout currentValueLayout,
      LinearLayout targetValueLayout,
      ProgressBar progressBar,
      RelativeLayout targetMarkerLayout,
      TextView titleLabel,
      AppNumberTextView currentValueText,
      TextView targetLabel,
      AppNumberTextView targetValueText,
      View currentIndicator,
      View targetMarkerLine) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.targetMarkerIcon = targetMarkerIcon;
    this.currentValueLayout = currentValueLayout;
    this.targetValueLayout = targetValueLayout;
    this.progressBar = progressBar;
    this.targetMarkerLayout = targetMarkerLayout;
    this.titleLabel = titleLabel;
    this.currentValueText = currentValueText;
    this.targetLabel = targetLabel;
    this.targetValueText = targetValueText;
    this.currentIndicator = currentIndicator;
    this.targetMarkerLine = targetMarkerLine;
  }

  /**
   * Narrowed to LinearLayout so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}

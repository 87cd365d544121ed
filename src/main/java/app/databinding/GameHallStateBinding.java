/*
 * Keeps the state section's views in public fields, with the HomeStateLayout itself serving as the
 * root that getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.HomeStateLayout;

/**
 * The offline/error state section of the pour game hall: its root, progress and three texts.
 */
public final class GameHallStateBinding implements ViewBinding {
  public final HomeStateLayout stateLayout;

  public final ProgressBar progress;

  public final AppCompatTextView retryButton;

  public final AppCompatTextView actionText;

  public final AppCompatTextView descText;

  /**
   * retryButton, actionText and descText are all AppCompatTextView and bound by position alone, so
   * the caller's argument order is the only thing that ties each field to the right view.
   */
  public GameHallStateBinding(HomeStateLayout stateLayout, ProgressBar progress,
      AppCompatTextView retryButton, AppCompatTextView actionText, AppCompatTextView descText) {
    this.stateLayout = stateLayout;
    this.progress = progress;
    this.retryButton = retryButton;
    this.actionText = actionText;
    this.descText = descText;
  }

  @Override
  public View getRoot() {
    return stateLayout;
  }
}

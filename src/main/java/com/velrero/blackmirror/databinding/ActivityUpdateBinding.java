/*
 * Binds the activity_update layout: a FrameLayout root, a retry button, a tips text view, a
 * progress bar and a progress RelativeLayout. inflate creates the tree detached, attaches it only
 * on request and then calls bind. bind looks up four children by ID and throws for the first one
 * missing; updateLayout is not looked up at all but is the root view itself.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;

/**
 * LayoutBinding for {@code activity_update}
 */
public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnUpdateRetry;

  @NonNull
  public final TextView tvUpdateTips;

  /**
   * Same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout updateLayout;

  @NonNull
  public final ProgressBar updateProgress;

  @NonNull
  public final RelativeLayout updateProgressLayout;

  private ActivityUpdateBinding(@NonNull FrameLayout rootView, @NonNull Button btnUpdateRetry,
      @NonNull TextView tvUpdateTips, @NonNull FrameLayout updateLayout,
      @NonNull ProgressBar updateProgress, @NonNull RelativeLayout updateProgressLayout) {
    this.rootView = rootView;
    this.btnUpdateRetry = btnUpdateRetry;
    this.tvUpdateTips = tvUpdateTips;
    this.updateLayout = updateLayout;
    this.updateProgress = updateProgress;
    this.updateProgressLayout = updateProgressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw, since only the explicit branch
    // below attaches the view.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_update_retry;
      Button btnUpdateRetry = rootView.findViewById(R.id.btn_update_retry);
      if (btnUpdateRetry == null) {
        break missingId;
      }

      id = R.id.tv_update_tips;
      TextView tvUpdateTips = rootView.findViewById(R.id.tv_update_tips);
      if (tvUpdateTips == null) {
        break missingId;
      }

      // No lookup and no id update here: the root is reused as updateLayout, so this step cannot
      // trigger the missing-view error, though the cast throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout updateLayout = (FrameLayout) rootView;

      id = R.id.update_progress;
      ProgressBar updateProgress = rootView.findViewById(R.id.update_progress);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.update_progress_layout;
      RelativeLayout updateProgressLayout = rootView.findViewById(R.id.update_progress_layout);
      if (updateProgressLayout == null) {
        break missingId;
      }

      return new ActivityUpdateBinding((FrameLayout) rootView, btnUpdateRetry, tvUpdateTips,
          updateLayout, updateProgress, updateProgressLayout);
    }
    // At this point id still holds the last attempted lookup, e.g. update_progress if the progress
    // bar is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

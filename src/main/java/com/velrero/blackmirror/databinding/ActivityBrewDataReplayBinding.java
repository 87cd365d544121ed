/*
 * Binds the views of the activity_brew_data_replay layout, a RelativeLayout root with a card, a
 * cancel image, a seek bar and four text views, to final fields. It follows the same path as the
 * edit-screen binding: inflate calls bind, bind looks up every ID and builds an instance only when
 * all are present, and otherwise throws naming the first missing field.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrero.blackmirror.R;

/**
 * Every field is final and non-null once constructed, because bind checks each lookup before
 * calling the constructor.
 */
public final class ActivityBrewDataReplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvBrewDataProgress;

  @NonNull
  public final TextView tvBrewDataReplayTitle;

  @NonNull
  public final TextView tvBrewDataState;

  @NonNull
  public final TextView tvStartReplay;

  private ActivityBrewDataReplayBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCancel, @NonNull SeekBar seekBar,
      @NonNull TextView tvBrewDataProgress, @NonNull TextView tvBrewDataReplayTitle,
      @NonNull TextView tvBrewDataState, @NonNull TextView tvStartReplay) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCancel = ivCancel;
    this.seekBar = seekBar;
    this.tvBrewDataProgress = tvBrewDataProgress;
    this.tvBrewDataReplayTitle = tvBrewDataReplayTitle;
    this.tvBrewDataState = tvBrewDataState;
    this.tvStartReplay = tvStartReplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrewDataReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrewDataReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while holding off attachment lets the inflater size the root from the
    // parent's layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_brew_data_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrewDataReplayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // Each failed lookup breaks out of the block with missingId naming that field. For example, a
    // layout without seek_bar yields "Missing required view with ID: seekBar".
    missingId: {
      missingId = "cardView";
      // cardView and ivCancel are looked up under camelCase resource IDs; the remaining five use
      // snake_case.
      CardView cardView = rootView.findViewById(R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      missingId = "ivCancel";
      ImageView ivCancel = rootView.findViewById(R.id.ivCancel);
      if (ivCancel == null) {
        break missingId;
      }

      missingId = "seekBar";
      SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      missingId = "tvBrewDataProgress";
      TextView tvBrewDataProgress = rootView.findViewById(R.id.tv_brew_data_progress);
      if (tvBrewDataProgress == null) {
        break missingId;
      }

      missingId = "tvBrewDataReplayTitle";
      TextView tvBrewDataReplayTitle = rootView.findViewById(R.id.tv_brew_data_replay_title);
      if (tvBrewDataReplayTitle == null) {
        break missingId;
      }

      missingId = "tvBrewDataState";
      TextView tvBrewDataState = rootView.findViewById(R.id.tv_brew_data_state);
      if (tvBrewDataState == null) {
        break missingId;
      }

      missingId = "tvStartReplay";
      TextView tvStartReplay = rootView.findViewById(R.id.tv_start_replay);
      if (tvStartReplay == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityBrewDataReplayBinding((RelativeLayout) rootView, cardView, ivCancel,
          seekBar, tvBrewDataProgress, tvBrewDataReplayTitle, tvBrewDataState, tvStartReplay);
    }
    // Runs only after a break, never after a successful return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

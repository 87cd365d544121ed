/*
 * Holds typed references to the views of the activity_game layout. inflate builds the layout and
 * passes it to bind, which looks up each required view by id in a fixed order. When every lookup
 * succeeds, bind passes all the views to the private constructor. At the first view that is
 * missing, bind throws an exception naming that view, so a binding never exists with only some
 * views found.
 */
package com.velrero.blackmirror.databinding;

import androidx.viewbinding.ViewBinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.game.ui.GameTunnelView;

/**
 * Binds activity_game; bind fills every view field or throws, so no field is ever null
 * afterwards.
 */
public final class ActivityGameBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is named as the camel-case form of the id that bind looks up, for example
   * score_penalty gives scorePenalty.
   */
  @NonNull
  public final FrameLayout gameContent;

  @NonNull
  public final GameTunnelView tunnel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView weight;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scorePenalty;

  @NonNull
  public final LinearLayout perfectContainer;

  @NonNull
  public final ImageView perfectIcon;

  @NonNull
  public final TextView perfectTime;

  @NonNull
  public final LinearLayout lives;

  @NonNull
  public final TextView pourHint;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final FrameLayout countdownOverlay;

  @NonNull
  public final TextView countdownNumber;

  @NonNull
  public final TextView countdownGo;

  @NonNull
  public final TextView countdownHint;

  @NonNull
  public final ImageView countdownSpinner;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityGameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout gameContent,
      @NonNull GameTunnelView tunnel,
      @NonNull ImageView back,
      @NonNull TextView weight,
      @NonNull TextView score,
      @NonNull TextView scorePenalty,
      @NonNull LinearLayout perfectContainer,
      @NonNull ImageView perfectIcon,
      @NonNull TextView perfectTime,
      @NonNull LinearLayout lives,
      @NonNull TextView pourHint,
      @NonNull ImageView blurBackground,
      @NonNull FrameLayout countdownOverlay,
      @NonNull TextView countdownNumber,
      @NonNull TextView countdownGo,
      @NonNull TextView countdownHint,
      @NonNull ImageView countdownSpinner) {
    this.rootView = rootView;
    this.gameContent = gameContent;
    this.tunnel = tunnel;
    this.back = back;
    this.weight = weight;
    this.score = score;
    this.scorePenalty = scorePenalty;
    this.perfectContainer = perfectContainer;
    this.perfectIcon = perfectIcon;
    this.perfectTime = perfectTime;
    this.lives = lives;
    this.pourHint = pourHint;
    this.blurBackground = blurBackground;
    this.countdownOverlay = countdownOverlay;
    this.countdownNumber = countdownNumber;
    this.countdownGo = countdownGo;
    this.countdownHint = countdownHint;
    this.countdownSpinner = countdownSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent can still supply layout params; the root is added
    // by hand below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so an attached root whose views are missing still throws.
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // The name of the first missing view is reported in the exception
    String missingId;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // reaching the throw at the end.
    missingId: {
      // missingId is set before each lookup so that, after a break, it still names the view that
      // was not found.
      missingId = "gameContent";
      FrameLayout gameContent = rootView.findViewById(R.id.game_content);
      if (gameContent == null) {
        break missingId;
      }

      missingId = "tunnel";
      GameTunnelView tunnel = rootView.findViewById(R.id.tunnel);
      if (tunnel == null) {
        break missingId;
      }

      missingId = "back";
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      missingId = "weight";
      TextView weight = rootView.findViewById(R.id.weight);
      if (weight == null) {
        break missingId;
      }

      missingId = "score";
      TextView score = rootView.findViewById(R.id.score);
      if (score == null) {
        break missingId;
      }

      // Lookups run in field order, so only the first missing view is reported: with score_penalty
      // absent, the message ends in "scorePenalty" even if later views are missing too.
      missingId = "scorePenalty";
      TextView scorePenalty = rootView.findViewById(R.id.score_penalty);
      if (scorePenalty == null) {
        break missingId;
      }

      missingId = "perfectContainer";
      LinearLayout perfectContainer = rootView.findViewById(R.id.perfect_container);
      if (perfectContainer == null) {
        break missingId;
      }

      missingId = "perfectIcon";
      ImageView perfectIcon = rootView.findViewById(R.id.perfect_icon);
      if (perfectIcon == null) {
        break missingId;
      }

      missingId = "perfectTime";
      TextView perfectTime = rootView.findViewById(R.id.perfect_time);
      if (perfectTime == null) {
        break missingId;
      }

      missingId = "lives";
      LinearLayout lives = rootView.findViewById(R.id.lives);
      if (lives == null) {
        break missingId;
      }

      missingId = "pourHint";
      TextView pourHint = rootView.findViewById(R.id.pour_hint);
      if (pourHint == null) {
        break missingId;
      }

      missingId = "blurBackground";
      ImageView blurBackground = rootView.findViewById(R.id.blur_background);
      if (blurBackground == null) {
        break missingId;
      }

      missingId = "countdownOverlay";
      FrameLayout countdownOverlay = rootView.findViewById(R.id.countdown_overlay);
      if (countdownOverlay == null) {
        break missingId;
      }

      missingId = "countdownNumber";
      TextView countdownNumber = rootView.findViewById(R.id.countdown_number);
      if (countdownNumber == null) {
        break missingId;
      }

      missingId = "countdownGo";
      TextView countdownGo = rootView.findViewById(R.id.countdown_go);
      if (countdownGo == null) {
        break missingId;
      }

      missingId = "countdownHint";
      TextView countdownHint = rootView.findViewById(R.id.countdown_hint);
      if (countdownHint == null) {
        break missingId;
      }

      missingId = "countdownSpinner";
      ImageView countdownSpinner = rootView.findViewById(R.id.countdown_spinner);
      if (countdownSpinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose root is another type fails here with a
      // ClassCastException instead.
      return new ActivityGameBinding((FrameLayout) rootView, gameContent, tunnel, back, weight, score, scorePenalty, perfectContainer, perfectIcon, perfectTime, lives, pourHint, blurBackground, countdownOverlay, countdownNumber, countdownGo, countdownHint, countdownSpinner);
    }
    // Reached only through a break, for example "Missing required view with ID: tunnel" when the
    // tunnel view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

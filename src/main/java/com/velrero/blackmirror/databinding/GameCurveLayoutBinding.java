package com.velrero.blackmirror.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.game.ui.GameCurveView;

/** Binding for the game result screen (game_curve_layout and its dark variant). */
public final class GameCurveLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView title;

  public final TextView score;

  public final TextView scoreLabel;

  public final TextView scoreNumber;

  public final TextView mode;

  public final TextView pouring;

  public final TextView collision;

  public final FrameLayout curveContainer;

  public final GameCurveView curveView;

  public final TextView startButton;

  public final View shareButton;

  public final View homeButton;

  private GameCurveLayoutBinding(ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.title = rootLayout.findViewById(R.id.title);
    this.score = rootLayout.findViewById(R.id.score);
    this.scoreLabel = rootLayout.findViewById(R.id.scoreLabel);
    this.scoreNumber = rootLayout.findViewById(R.id.scoreNumber);
    this.mode = rootLayout.findViewById(R.id.mode);
    this.pouring = rootLayout.findViewById(R.id.pouring);
    this.collision = rootLayout.findViewById(R.id.collision);
    this.curveContainer = rootLayout.findViewById(R.id.curveContainer);
    this.curveView = rootLayout.findViewById(R.id.curveView);
    this.startButton = rootLayout.findViewById(R.id.startButton);
    this.shareButton = rootLayout.findViewById(R.id.shareButton);
    this.homeButton = rootLayout.findViewById(R.id.homeButton);
  }

  public static GameCurveLayoutBinding bind(View view) {
    return new GameCurveLayoutBinding((ConstraintLayout) view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

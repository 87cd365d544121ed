/*
 * Refits the result curve after each layout change by calling GameResultActivity.fitCurveToLayout.
 * It uses only the target view, source view and activity captured at construction, not the bounds
 * passed to onLayoutChange.
 */
package com.velrero.blackmirror.game.ui;

import android.view.View;

public final class ResultLayoutListener implements View.OnLayoutChangeListener {
   public final View curveTarget;
   public final View curveSource;
   public final GameResultActivity activity;

   public ResultLayoutListener(View curveTarget, View curveSource, GameResultActivity activity) {
      this.curveTarget = curveTarget;
      this.curveSource = curveSource;
      this.activity = activity;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      GameResultActivity.fitCurveToLayout(this.curveTarget, this.curveSource, this.activity);
   }
}

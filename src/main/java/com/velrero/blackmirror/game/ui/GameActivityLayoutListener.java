/*
 * Re-aligns the game activity's penalty label after each layout change of the watched view. All
 * three kinds call alignPenaltyLabel, so kind does not change behaviour, and the bounds passed in
 * play no part.
 */
package com.velrero.blackmirror.game.ui;

import android.view.View;

public final class GameActivityLayoutListener implements View.OnLayoutChangeListener {
   public final int kind;
   public final GameActivity activity;

   public GameActivityLayoutListener(GameActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      GameActivity activity = this.activity;
      switch (this.kind) {
         case 0:
            activity.alignPenaltyLabel();
            return;
         case 1:
            activity.alignPenaltyLabel();
            return;
         default:
            activity.alignPenaltyLabel();
            return;
      }
   }
}

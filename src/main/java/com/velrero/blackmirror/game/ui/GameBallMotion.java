/*
 * A mutable holder for a ball's position, speed, current UI state and map, with public fields and
 * no methods.
 */
package com.velrero.blackmirror.game.ui;

import com.velrero.blackmirror.game.model.GameMap;
import com.velrero.blackmirror.game.model.GameUiState;

public final class GameBallMotion {
   public GameUiState uiState;
   public GameMap map;
   public double positionX;
   public double positionY;
   public double speed;

   static {
      new GameBallMotion$Companion(null);
   }
}

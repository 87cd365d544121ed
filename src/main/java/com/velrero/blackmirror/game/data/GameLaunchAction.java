/*
 * A no-argument function that captures a key and a scale connection snapshot. Each invoke returns
 * GameLaunchViewModel.isLaunchAllowed for them, worked out at call time rather than at
 * construction.
 */
package com.velrero.blackmirror.game.data;

import app.scale.connection.ScaleConnectionSnapshot;

import kotlin.jvm.functions.Function0;

public final class GameLaunchAction implements Function0 {
   public final String key;
   public final ScaleConnectionSnapshot source;

   public GameLaunchAction(String key, ScaleConnectionSnapshot source) {
      this.key = key;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      return GameLaunchViewModel.isLaunchAllowed(this.key, this.source);
   }
}

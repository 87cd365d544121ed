/*
 * An abstract class whose only member is the constant $stable, set to zero; GameResultApi uses
 * this type for its reply results.
 */
package com.velrero.blackmirror.game.data;

public abstract class GameDataStabilityMarker {
   public static final int $stable = 0;
}

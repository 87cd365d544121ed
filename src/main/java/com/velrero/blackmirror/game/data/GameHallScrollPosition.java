/*
 * An immutable value holding a level index, a fractional offset and an end flag, with equals,
 * hashCode and toString built from all three fields.
 */
package com.velrero.blackmirror.game.data;

public final class GameHallScrollPosition {
   public final int levelIndex;
   public final float offsetFraction;
   public final boolean atEnd;

   /**
    * The offset comes before the level index, unlike the field order, so callers must pass the
    * arguments in this order.
    */
   public GameHallScrollPosition(float offsetFraction, int levelIndex, boolean atEnd) {
      this.levelIndex = levelIndex;
      this.offsetFraction = offsetFraction;
      this.atEnd = atEnd;
   }

   @Override
   public final String toString() {
      return "GameHallScrollPosition(levelIndex=" + this.levelIndex + ", offsetFraction=" + this.offsetFraction + ", atEnd=" + this.atEnd + ")";
   }

   @Override
   public final int hashCode() {
      int result = this.levelIndex * 31;
      // 1231 / 1237 are the standard boolean hash values
      return (result + Float.hashCode(this.offsetFraction)) * 31 + (this.atEnd ? 1231 : 1237);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GameHallScrollPosition)) {
         return false;
      } else {
         GameHallScrollPosition position = (GameHallScrollPosition)other;
         // The fields are compared in turn. The offset uses Float.compare, which treats NaN as
         // equal to itself and 0.0 as different from -0.0, so equals agrees with Float.hashCode.
         if (this.levelIndex != position.levelIndex) {
            return false;
         } else if (Float.compare(this.offsetFraction, position.offsetFraction) != 0) {
            return false;
         } else {
            return this.atEnd == position.atEnd;
         }
      }
   }
}

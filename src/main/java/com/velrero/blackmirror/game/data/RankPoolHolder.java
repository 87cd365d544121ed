/*
 * Holds one cache key pairing the RANK game mode with the name "pool", built once in the static
 * initializer.
 */
package com.velrero.blackmirror.game.data;

import com.velrero.blackmirror.game.model.GameMode;

public final class RankPoolHolder {
   public static final MapCacheKey rankPool;
   public static final RankPoolHolder instance = new RankPoolHolder();

   static {
      rankPool = new MapCacheKey(GameMode.RANK, "pool");
   }
}

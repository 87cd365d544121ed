/*
 * A one-argument function that casts its argument to Byte and returns
 * GameMusicRepository$prepare$2.formatHexByte of it.
 */
package com.velrero.blackmirror.game.sound;

import kotlin.jvm.functions.Function1;

public final class MusicPrepareFunction implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return GameMusicRepository$prepare$2.formatHexByte((Byte) value);
   }
}

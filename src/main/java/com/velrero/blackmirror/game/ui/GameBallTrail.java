/*
 * Drawing state for a ball trail. It holds a fixed pool of 48 reusable bubbles, two antialiased
 * paints, a unit triangle path, and fields for timing, colour and spawning. reset switches off
 * every bubble and clears the last time, the active count and the fade flag. It leaves
 * colourIndex, spawnRadius and lastSpawnTime as they were.
 */
package com.velrero.blackmirror.game.ui;

import android.graphics.Paint;
import android.graphics.Path;

public final class GameBallTrail {
   public final Paint fillPaint;
   public final Paint strokePaint;
   public final Path trianglePath;
   public final GameBallTrail$Bubble[] bubbles;
   public Long lastTimeMillis;
   public Integer colorIndex;
   public float spawnRadius;
   public long lastSpawnTime;
   public boolean fading;
   public int activeCount;

   static {
      new GameBallTrail$Companion(null);
   }

   public GameBallTrail() {
      // All 48 bubbles are created once here and then reused, switched on and off through
      // setActive.
      GameBallTrail$Bubble[] bubbles = new GameBallTrail$Bubble[48];
      int index = 0;

      for(int count = 48; index < count; ++index) {
         bubbles[index] = new GameBallTrail$Bubble();
      }

      this.bubbles = bubbles;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG.
      this.fillPaint = new Paint(1);
      this.strokePaint = new Paint(1);
      // Unit equilateral triangle centred on the origin
      Path path = new Path();
      path.moveTo(0.0F, -1.0F);
      // 0.866 approximates √3/2, so each vertex lies at distance 1 from the origin.
      path.lineTo(0.866F, 0.5F);
      path.lineTo(-0.866F, 0.5F);
      path.close();
      this.trianglePath = path;
   }

   public final void reset() {
      GameBallTrail$Bubble[] bubbles = this.bubbles;
      int index = 0;

      for(int count = bubbles.length; index < count; ++index) {
         bubbles[index].setActive(false);
      }

      this.lastTimeMillis = null;
      this.activeCount = 0;
      this.fading = false;
   }
}

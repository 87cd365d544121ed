/*
 * A Runnable whose kind selects a teardown on the audio controller. Kind 0 shuts down sounds, the
 * sound pool, pending handler work and music. Any other kind releases the music player only if
 * music is turned off.
 */
package com.velrero.blackmirror.game.sound;

public final class GameAudioReleaseTask implements Runnable {
   public final int kind;
   public final GameAudioController controller;

   public GameAudioReleaseTask(GameAudioController controller, int kind) {
      this.kind = kind;
      this.controller = controller;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            {
               GameAudioController controller = this.controller;
               controller.stopAllSounds();
               controller.soundPool.release();
               // Setting destroyed makes focus tasks posted later return without acting, because
               // GameAudioTask kind 0 checks it. removeCallbacksAndMessages(null) then drops every
               // pending runnable and message on the handler.
               controller.destroyed = true;
               controller.mainHandler.removeCallbacksAndMessages(null);
               controller.releaseMusic();
               return;
            }
         default:
            {
               GameAudioController controller = this.controller;
               // musicEnabled is checked when the task runs, so if music was enabled again before
               // then, the player is kept.
               if (!controller.musicEnabled) {
                  controller.releaseMusic();
               }
               return;
            }
      }
   }
}

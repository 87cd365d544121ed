/*
 * Runs when the background music player finishes preparing. It clears the pending prepare timeout,
 * marks the music ready and turns on looping, and fades the volume up when music is enabled,
 * playing and holding audio focus.
 */
package com.velrero.blackmirror.game.sound;

import android.media.MediaPlayer;

public final class BackgroundMusicPreparedListener implements MediaPlayer.OnPreparedListener {
   public final GameAudioController owner;
   public final MediaPlayer player;

   public BackgroundMusicPreparedListener(GameAudioController owner, MediaPlayer player) {
      this.owner = owner;
      this.player = player;
   }

   @Override
   public final void onPrepared(MediaPlayer mediaPlayer) {
      GameAudioController controller = this.owner;
      // The callback is ignored if the controller is released or has since switched to another
      // player, so a stale prepare cannot change the current state.
      if (!controller.released && controller.musicPlayer == this.player) {
         Runnable timeout = controller.prepareTimeout;
         if (timeout != null) {
            // Removing the timeout keeps it from firing after a successful prepare.
            controller.mainHandler.removeCallbacks(timeout);
         }

         controller.prepareTimeout = null;
         controller.musicReady = true;
         this.player.setLooping(true);
         if (controller.musicEnabled && controller.playing && controller.hasAudioFocus) {
            controller.fadeMusic(0.45F, 800L);
         }
      }
   }
}

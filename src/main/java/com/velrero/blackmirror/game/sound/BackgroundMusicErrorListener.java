/*
 * Handles a background music playback error. It logs the what and extra codes under the GameAudio
 * tag, then asks the controller to handle failure of the player this listener was built for.
 */
package com.velrero.blackmirror.game.sound;

import android.media.MediaPlayer;
import android.util.Log;

public final class BackgroundMusicErrorListener implements MediaPlayer.OnErrorListener {
   public final GameAudioController owner;
   public final MediaPlayer player;

   public BackgroundMusicErrorListener(GameAudioController owner, MediaPlayer player) {
      this.owner = owner;
      this.player = player;
   }

   @Override
   public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
      Log.w("GameAudio", "\u6e38\u620f\u80cc\u666f\u97f3\u4e50\u64ad\u653e\u5931\u8d25: " + what + "/" + extra);
      this.owner.handleMusicFailure(this.player);
      // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
      // completion listener.
      return true;
   }
}

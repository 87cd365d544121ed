/*
 * Receives audio focus changes and posts each one to the controller's mainHandler as a
 * GameAudioTask of kind 0. The focus logic therefore runs on that handler's thread, not the
 * caller's.
 */
package com.velrero.blackmirror.game.sound;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
   public final GameAudioController owner;

   public AudioFocusListener(GameAudioController owner) {
      this.owner = owner;
   }

   @Override
   public final void onAudioFocusChange(int focusChange) {
      GameAudioController controller = this.owner;
      controller.mainHandler.post(new GameAudioTask(controller, focusChange, 0));
   }
}

/*
 * Records each sample that SoundPool finishes loading by adding its id to the controller's
 * loadedSoundIds. A sample is skipped if loading fails or the controller is already released.
 */
package com.velrero.blackmirror.game.sound;

import android.media.SoundPool;

public final class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
   public final GameAudioController owner;

   public SoundLoadCompleteListener(GameAudioController owner) {
      this.owner = owner;
   }

   @Override
   public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
      GameAudioController controller = this.owner;
      // Status 0 means the load succeeded; any other status leaves the id out.
      if (!controller.released && status == 0) {
         Integer soundId = sampleId;
         controller.loadedSoundIds.add(soundId);
      }
   }
}

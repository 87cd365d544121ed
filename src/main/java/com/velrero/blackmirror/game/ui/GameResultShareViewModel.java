/*
 * A ViewModel that keeps the result share image and its cache key across activity recreation. When
 * the view model is cleared, it releases the image and clears both.
 */
package com.velrero.blackmirror.game.ui;

import androidx.lifecycle.ViewModel;

public final class GameResultShareViewModel extends ViewModel {
   public GameResultShare.CacheKey cacheKey;
   public GameResultShare.Image image;

   @Override
   public final void onCleared() {
      GameResultShare.Image image = this.image;
      if (image != null) {
         image.release();
      }

      this.image = null;
      this.cacheKey = null;
   }
}

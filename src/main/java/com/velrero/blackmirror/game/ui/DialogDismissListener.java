/*
 * When the result dialog is dismissed, this stops any share render in progress and clears the
 * preview image. It frees the share image unless a view model holds it, and leaves the dialog with
 * no loader and no image. It pairs with GameResultShareViewModel.onCleared, which frees the image
 * when the view model owns it.
 */
package com.velrero.blackmirror.game.ui;

import android.content.DialogInterface;
import android.widget.ImageView;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
   public final GameResultDialog dialog;

   public DialogDismissListener(GameResultDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      GameResultDialog dialog = this.dialog;
      ShareRenderTask loadTask = dialog.getLoader();
      // The task's flag is set before its future is cancelled; cancel(true) may also interrupt a
      // render that is already running.
      if (loadTask != null) {
         ((AtomicBoolean) loadTask.a).set(true);
         Future future = (Future) loadTask.b;
         if (future != null) {
            future.cancel(true);
         }
      }
      // The loader is cleared even if none existed, so a later dismiss finds nothing to cancel.
      dialog.setLoader(null);
      ((ImageView) dialog.getBinding().previewImage).setImageDrawable(null);
      // Without a view model holding it, the dialog owns the image and releases it
      if (dialog.getShareViewModel() == null) {
         // Only an image the dialog owns is freed here; the reference is then dropped in every
         // case.
         GameResultShare.Image image = dialog.getImage();
         if (image != null) {
            image.release();
         }
      }
      dialog.setImage(null);
   }
}

/*
 * Closes the result dialog on click. Kinds 0 and 1 and every other kind call the same dismiss, so
 * kind does not change behaviour.
 */
package com.velrero.blackmirror.game.ui;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
   public final int kind;
   public final GameResultDialog dialog;

   public DialogDismissClickListener(GameResultDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.dialog.dismiss();
            return;
         case 1:
            this.dialog.dismiss();
            return;
         default:
            this.dialog.dismiss();
            return;
      }
   }
}

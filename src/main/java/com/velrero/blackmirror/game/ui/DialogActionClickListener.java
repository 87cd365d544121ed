/*
 * Handles the help dialog's buttons by kind. Kind 0 only dismisses the dialog. Any other kind
 * dismisses it and then runs its start callback.
 */
package com.velrero.blackmirror.game.ui;

import android.view.View;

public final class DialogActionClickListener implements View.OnClickListener {
   public final int kind;
   public final GameHelpDialog dialog;

   public DialogActionClickListener(GameHelpDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            this.dialog.dismiss();
            return;
         default:
            {
               GameHelpDialog dialog = this.dialog;
               // Dismiss comes before start, so the dialog is already closing when start runs.
               dialog.dismiss();
               dialog.start.invoke();
               return;
            }
      }
   }
}

/*
 * Handles a checked-state change by kind. Kind 0 stores the new state under the "skip" key in the
 * help dialog's preferences. Any other kind passes the change to Chip.a, with the target as the
 * chip.
 */
package com.velrero.blackmirror.game.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int kind;
   public final KeyEvent.Callback target;

   public CheckedChangeListener(KeyEvent.Callback target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      switch (this.kind) {
         // apply() updates the preferences in memory at once and writes them to disk in the
         // background.
         case 0:
            ((GameHelpDialog) this.target).prefs.edit().putBoolean("skip", checked).apply();
            return;
         default:
            Chip.a((Chip) this.target, button, checked);
            return;
      }
   }
}

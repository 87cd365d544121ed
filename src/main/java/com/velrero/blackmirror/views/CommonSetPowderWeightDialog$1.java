/*
 * Watches an input field's text for the dialog and keeps the confirm button it was built with. The
 * per-keystroke callbacks are empty, so only the final text after each edit is examined.
 */
package com.velrero.blackmirror.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class CommonSetPowderWeightDialog$1 implements TextWatcher {
   BaseActionDialog outer;
   final Button confirmButton;

   public CommonSetPowderWeightDialog$1(BaseActionDialog dialog, Button button) {
      this.confirmButton = button;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      try {
         // Parses the trimmed text as a float; non-numeric or empty text throws
         // NumberFormatException and goes to the catch branch.
         Float.parseFloat(editable.toString().trim());
         int mode = BaseActionDialog.MODE_NONE;
         throw null;
      } catch (Exception e) {
         int mode = BaseActionDialog.MODE_NONE;
         throw null;
      }
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}

/*
 * Click listener that empties the EditText it was given by setting its text to the empty string;
 * the dialog argument is not stored.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.EditText;

class CommonSetPowderWeightDialog$5 implements View.OnClickListener {
   final EditText editText;

   public CommonSetPowderWeightDialog$5(BaseActionDialog dialog, EditText editText) {
      this.editText = editText;
   }

   @Override
   public void onClick(View view) {
      this.editText.setText("");
   }
}

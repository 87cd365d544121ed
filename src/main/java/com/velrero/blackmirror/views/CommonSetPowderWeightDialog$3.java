/*
 * Click listener created with a BaseActionDialog argument that its constructor discards; it keeps
 * no state of its own.
 */
package com.velrero.blackmirror.views;

import android.view.View;

class CommonSetPowderWeightDialog$3 implements View.OnClickListener {
   BaseActionDialog outer;

   public CommonSetPowderWeightDialog$3(BaseActionDialog dialog) {
   }

   @Override
   public void onClick(View view) {
      throw null;
   }
}

/*
 * Callback that receives the dialog together with the entered weight as a float.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;

public interface CommonSetPowderWeightDialog$onClickListener {
   void onClick(Dialog dialog, float weight);
}

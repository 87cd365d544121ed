/*
 * Dialog button listener that closes the dialog on any click, ignoring which button was pressed.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	public DismissDialogClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Handles a text-input dialog's confirm click by adding the trimmed entry to the shared list if
 * new, passing it to the callback, then dismissing the dialog.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import android.content.DialogInterface

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velrero.blackmirror.views.CommonInputBoxDialog

class CommonInputConfirmListener(
    val items: SnapshotStateList<String>,
    val onConfirm: TagSelectionCallback,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any dialog other than CommonInputBoxDialog makes this cast throw.
        val dialogView = dialog as CommonInputBoxDialog
        val inputValue = dialogView.inputText.trim()
        if (inputValue.isNotEmpty()) {
            // Duplicates are not re-added, so " red" after "red" still gives one entry.
            if (items.contains(inputValue)) {
                onConfirm(inputValue)
            } else {
                items.add(inputValue)
                onConfirm(inputValue)
            }
        }
        // Runs even for blank input, which skips the callback.
        dialogView.dismiss()
    }
}

/*
 * Cleans up a dialog when its Compose effect leaves composition. If the dialog has a window, it is
 * unregistered from AppDialogWindowPolicy, and then the dialog is dismissed.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import androidx.activity.ComponentDialog
import androidx.compose.runtime.DisposableEffectResult
import com.velrero.blackmirror.common.AppDialogWindowPolicy

internal class DialogDisposeEffect(private val dialog: ComponentDialog): DisposableEffectResult {
    override fun dispose() {
        dialog.window?.let(AppDialogWindowPolicy::unregister)
        dialog.dismiss()
    }
}

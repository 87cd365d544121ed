/*
 * Handles one Unit per save result by showing the save_success toast and then calling
 * onSaveSuccess.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.ToastDialog2
import kotlinx.coroutines.flow.FlowCollector

internal class SaveResultCollector(
    private val context: Context,
    private val onSaveSuccess: () -> Unit
) : FlowCollector<Unit> {
    /**
     * The toast is requested before the callback runs.
     */
    override suspend fun emit(value: Unit) {
        ToastDialog2.showResource(context, R.string.save_success)
        onSaveSuccess()
    }
}

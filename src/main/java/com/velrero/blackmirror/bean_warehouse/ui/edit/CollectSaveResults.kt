/*
 * Collects the view model's event flow and treats each event other than ShowToast as a finished
 * save.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal suspend fun collectSaveResults(
    viewModel: BeanEditViewModel,
    context: Context,
    onSaveSuccess: () -> Unit
) {
    // map { } drops each event's payload, so SaveResultCollector receives one Unit per remaining
    // event.
    viewModel.eventFlow.filter { it !is BeanEditEvent.ShowToast }.map { }.collect(SaveResultCollector(context, onSaveSuccess))
}

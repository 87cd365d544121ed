/*
 * Runs one repository sync while syncingState is true, and resets it to false however the sync
 * ends.
 */
package com.velrero.blackmirror.bean_warehouse.ui

import java.util.concurrent.CancellationException

class SynchronizeCoroutine(
    private val viewModel: BeanWarehouseViewModel,
    private val notifyFailure: Boolean
) {
    suspend fun run() {
        viewModel.syncingState.postValue(true)
        try {
            val result = viewModel.repository.synchronize()
            // Failures post a message only when notifyFailure is set.
            if (notifyFailure && result.isFailure) {
                viewModel.messagesState.postValue(BeanWarehouseUiFlags())
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown before the general catch, so stopping the coroutine is
            // never reported as a sync failure.
            throw cancellation
        } catch (error: Exception) {
            if (notifyFailure) {
                viewModel.messagesState.postValue(BeanWarehouseUiFlags())
            }
        } finally {
            viewModel.syncingState.postValue(false)
        }
    }
}

/*
 * Holds the LiveData state for the bean warehouse screen and starts one coroutine in
 * viewModelScope per user action. The work itself is done by helper classes, such as
 * SetListQueryCoroutine, that receive this view model. Only list queries are kept in currentJob,
 * so a new query cancels the one before it. Sync, reorder, delete and move-to-history calls can
 * run side by side. After each sync ends, a separate check of local cache availability is
 * launched.
 */
package com.velrero.blackmirror.bean_warehouse.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class BeanWarehouseViewModel @Inject constructor(
    val repository: BeanWarehouseRepository
) : ViewModel() {
    val beansState = MutableLiveData<List<CoffeeBeanItem>>(emptyList())

    val syncingState = MutableLiveData(false)

    val messagesState = MutableLiveData<BeanWarehouseUiFlags>()

    val localCacheState = MutableLiveData(false)

    /**
     * Ownership value in use until setListQuery is first called.
     */
    private var listType: String = "current"
    private var searchQuery: String = ""
    private var listFilter: String? = null
    private var currentJob: Job? = null

    fun setListQuery(ownership: String, query: String, sortField: String?) {
        // Identical parameters are skipped only while the earlier query is still running. Once it
        // has finished or been cancelled, the same query launches again.
        if (ownership == listType && query == searchQuery && sortField == listFilter && currentJob?.isActive == true) {
            return
        }
        listType = ownership
        searchQuery = query
        listFilter = sortField
        // Stop the previous collection so results of an older query cannot overwrite the beans.
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            SetListQueryCoroutine(this@BeanWarehouseViewModel, ownership, sortField, query).run()
        }
    }

    fun synchronize(forceFetch: Boolean) {
        viewModelScope.launch {
            SynchronizeCoroutine(this@BeanWarehouseViewModel, forceFetch).run()
            // Runs in its own coroutine, so syncing turns false before this lookup finishes.
            refreshLocalCacheAvailability()
        }
    }

    fun reorder(type: String, ids: List<Int>) {
        viewModelScope.launch {
            ReorderCoroutine(this@BeanWarehouseViewModel, type, ids).run()
        }
    }

    fun deleteBean(beanId: Int) {
        viewModelScope.launch {
            DeleteBeanCoroutine(this@BeanWarehouseViewModel, beanId).run()
        }
    }

    fun moveToHistory(beanId: Int) {
        viewModelScope.launch {
            MoveToHistoryCoroutine(this@BeanWarehouseViewModel, beanId).run()
        }
    }

    fun refreshLocalCacheAvailability() {
        viewModelScope.launch {
            RefreshLocalCacheAvailabilityCoroutine(this@BeanWarehouseViewModel).run()
        }
    }
}

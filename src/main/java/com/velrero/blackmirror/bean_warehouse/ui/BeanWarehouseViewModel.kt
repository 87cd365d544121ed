package com.velrero.blackmirror.bean_warehouse.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.p0_2
import androidx.lifecycle.viewModelScope
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BeanWarehouseViewModel(
    private val repository: BeanWarehouseRepository
) : ViewModel() {
    private val _beans = p0_2<List<Bean>>(emptyList())
    val beans: p0_2<List<Bean>> = _beans

    private val _syncing = p0_2(false)
    val syncing: p0_2<Boolean> = _syncing

    private val _messages = p0_2<String>()
    val messages: p0_2<String> = _messages

    private val _localCache = p0_2(false)
    val localCache: p0_2<Boolean> = _localCache

    private var listType: String = "current"
    private var searchQuery: String = ""
    private var listFilter: String? = null
    private var currentJob: Job? = null

    fun setListQuery(type: String, query: String, filter: String?) {
        // Same parameters with a still-active collection do nothing; a finished or cancelled job
        // is relaunched even when nothing changed.
        if (type == listType && query == searchQuery && filter == listFilter && currentJob?.isActive == true) {
            return
        }
        listType = type
        searchQuery = query
        listFilter = filter
        // Stop the previous collection so results of an older query cannot overwrite _beans.
        currentJob?.cancel()
        currentJob = viewModelScope.launch {
            repository.observeBeans(type, filter, query).collect { result ->
                if (result.fromLocal) {
                    // Local results replace the list even when empty, but only a non-empty list
                    // marks the cache as shown.
                    if (result.beans.isNotEmpty()) {
                        _localCache.value = true
                    }
                    _beans.value = result.beans
                } else if (result.beans.isNotEmpty() || result.errorMessage == null) {
                    // Remote beans, or an empty response with no error, replace the cache; any
                    // message still shows.
                    _localCache.value = false
                    _beans.value = result.beans
                    result.errorMessage?.let { _messages.value = it }
                } else if (!_localCache.value) {
                    // A remote failure with no beans clears the list only when no cache is shown.
                    _beans.value = emptyList()
                    result.errorMessage?.let { _messages.value = it }
                }
            }
        }
    }

    fun synchronize(forceRefresh: Boolean) {
        viewModelScope.launch {
            _syncing.value = true
            // Only the history flag reaches the refresh; query and filter are not passed.
            val result = repository.refreshBeans(listType == BeanWarehouseRepository.CATEGORY_HISTORY)
            if (result.source == WarehouseDataSource.LOCAL) {
                if (result.beans.isNotEmpty()) {
                    _localCache.value = true
                }
                _beans.value = result.beans
            } else {
                // Errors are shown only on a forced refresh.
                if (forceRefresh) {
                    result.errorMessage?.let { _messages.value = it }
                }
                // On a remote error the beans already shown are kept.
                if (result.errorMessage == null) {
                    _localCache.value = false
                    _beans.value = result.beans
                }
            }
            // Runs in its own coroutine, so _syncing turns false before this lookup finishes.
            refreshLocalCacheAvailability()
            _syncing.value = false
        }
    }

    fun reorder(type: String, ids: ArrayList<*>) {
        viewModelScope.launch {
            // The follow-up sync is not forced, so its errors stay silent.
            repository.reorderBeans(type, ids).fold(
                onSuccess = { synchronize(false) },
                onFailure = { error -> _messages.value = error.toString() }
            )
        }
    }

    fun deleteBean(beanId: Int) {
        viewModelScope.launch {
            repository.deleteBean(beanId).fold(
                onSuccess = { synchronize(false) },
                onFailure = { error -> _messages.value = error.toString() }
            )
        }
    }

    fun moveToHistory(beanId: Int) {
        viewModelScope.launch {
            repository.moveBeanToHistory(beanId).fold(
                onSuccess = { synchronize(false) },
                onFailure = { error -> _messages.value = error.toString() }
            )
        }
    }

    fun refreshLocalCacheAvailability() {
        viewModelScope.launch {
            _localCache.value = repository.hasLocalCache()
        }
    }
}

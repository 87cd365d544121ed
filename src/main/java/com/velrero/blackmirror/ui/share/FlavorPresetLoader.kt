/*
 * Starts a FlavorPresetLoadTask in ShareActivity's lifecycleScope with the app language code.
 * Loading is therefore cancelled when the activity is destroyed, and onFlavorPresetsLoaded runs on
 * the main thread. Results reach the caller only through Callback.
 */
package com.velrero.blackmirror.ui.share

import androidx.lifecycle.lifecycleScope
import app.beans.FlavorCategory
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.common.Utils
import kotlinx.coroutines.launch

object FlavorPresetLoader {

    interface Callback {
        fun onFlavorPresetsLoaded(categories: List<FlavorCategory>)
    }

    /** Loads the flavor presets in the activity's scope, in the app language. */
    @JvmStatic
    fun load(activity: ShareActivity, repository: BeanWarehouseRepository, callback: Callback) {
        activity.lifecycleScope.launch {
            FlavorPresetLoadTask(repository, Utils.getAppLanguageCode(), callback).load()
        }
    }
}

/*
 * Holds one DeviceRepository built from the application, kept for the ViewModel's lifetime across
 * configuration changes.
 */
package com.velrero.blackmirror.db

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    val localSource: DeviceRepository = DeviceRepository(application)
}

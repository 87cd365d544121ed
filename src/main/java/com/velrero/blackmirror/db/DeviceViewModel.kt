package com.velrero.blackmirror.db

import android.app.Application
import androidx.lifecycle.a_2

/**
 * Each instance builds its own DeviceRepository from the Application context.
 */
class DeviceViewModel(application: Application) : a_2() {
    val localSource: DeviceRepository = DeviceRepository(application)
}

/*
 * Receives one DeviceBean; loadDevice passes it to its background task.
 */
package com.velrero.blackmirror.db;

import com.velrero.blackmirror.bean.DeviceBean;

public interface DeviceRepository$OnDeviceLoadedCallback {
    void onDeviceLoaded(DeviceBean deviceBean);
}

package com.velrero.blackmirror.views;

/**
 * Callback giving a chosen device's id, name and model as strings.
 */
public interface CommonBottomDeviceSelectSetValueDialog$OnSelectDeviceListener {
    void onSelectDevice(final String deviceId, final String deviceName, final String model);
}

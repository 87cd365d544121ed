package com.velrero.blackmirror.views;

import com.velrero.blackmirror.bean.AppConfigResponse;

/**
 * Callback receiving the chosen equipment item from the app config response.
 */
public interface CommonBottomDeviceSelectDialog$OnSelectDeviceListener {
    void onSelectDevice(AppConfigResponse.EquipmentItem deviceName);
}

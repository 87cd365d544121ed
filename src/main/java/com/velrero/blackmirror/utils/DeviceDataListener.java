package com.velrero.blackmirror.utils;

import com.velrero.blackmirror.bean.ScaleWeightBean;

/**
 * Receiver of scale data and device state for the older device tab.
 */
public interface DeviceDataListener {
    void onScaleWeight(ScaleWeightBean bean);

    void onDeviceState(boolean isScaleConnected, String receptacleState, boolean isEspresso);

    void clear();
}

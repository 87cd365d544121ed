/*
 * Callback contract for receiving connection status, configuration changes, and scale data such as
 * mode stage, battery, timer, weight unit and weight.
 */
package com.velrero.blackmirror.common;

import android.content.res.Configuration;

import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.ble.BatteryInfoBean;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ble.TimerBean;

public interface OnBluetoothListener {

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Reports the new connection state together with the device address it refers to.
     */
    void onConnectStatusChanged(boolean isConnected, String address);

    void updateModeStage(BrewModeStageBean bean);

    void updateUIBattery(BatteryInfoBean bean);

    void updateUITimer(TimerBean bean);

    void updateUIWeightUnit(int grValue);

    void updateWeight(ScaleWeightBean bean);

}

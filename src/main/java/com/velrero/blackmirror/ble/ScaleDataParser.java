package com.velrero.blackmirror.ble;

import com.velrero.blackmirror.bean.ScaleDeviceInfoBean;

/**
 * Reads the older scale's settings record: one byte each, in the order of their command codes
 * (Commands$Scales 1 to 5: zero correction, alarm switch, weight unit, alarm time, alarm weight),
 * then battery percent and volume. Bytes the record lacks stay 0.
 */
public final class ScaleDataParser {

    public static ScaleDeviceInfoBean parseScaleInfo(String command, byte[] data) {
        int[] v = new int[7];
        for (int i = 0; data != null && i < v.length && i < data.length; i++) {
            v[i] = data[i] & 0xFF;
        }
        ScaleDeviceInfoBean info = new ScaleDeviceInfoBean().setCorrectZeroSwitch(v[0]).setAlarmSwitch(v[1])
                .setWeightUnit(v[2]).setAlarmTime(v[3]).setAlarmWeight(v[4]).setVoltagePercent(v[5]);
        info.setVolumn(v[6]);
        return info;
    }
}

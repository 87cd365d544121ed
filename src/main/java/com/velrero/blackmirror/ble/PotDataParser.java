package com.velrero.blackmirror.ble;

import com.velrero.blackmirror.bean.PotDeviceInfoBean;

/**
 * Reads the pot's records: the set temperature as a big-endian short (as Commands$Pots.SET_TEMP
 * sends it) followed by the shutdown time byte; the constant temperature as a big-endian short.
 * A record too short for a value gives 0 for it.
 */
public final class PotDataParser {

    public static PotDeviceInfoBean parsePotInfo(String command, byte[] data) {
        PotDeviceInfoBean info = new PotDeviceInfoBean().setTemperature(parseConstTemperature(command, data));
        return info.setShutdownTime(data != null && data.length > 2 ? data[2] & 0xFF : 0);
    }

    public static int parseConstTemperature(String command, byte[] data) {
        if (data == null || data.length < 2) {
            return 0;
        }
        return (short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF));
    }
}

/*
 * Byte command codes for a pot device, covering temperature, naming, Wi-Fi setup, firmware
 * upgrade, shutdown time and keys.
 */
package com.velrero.blackmirror.ble;

public interface Commands$Pots {
    byte SET_TEMP = 0;
    byte TEMP_UNIT = 1;
    byte FIRMWARE_UPGRADE = 2;
    byte DEVICE_NAME = 3;
    byte WIFI_SSID = 4;
    byte WIFI_PWD = 5;
    byte WIFI_CONNECT = 6;
    byte SHUTDOWN_TIME = 7;
    byte NEW_FIRMWARE_UPGRADE = 7;
    byte LEFT_KEY = 8;
    byte RIGHT_KEY = 9;
}

/*
 * Byte command codes for a scale, covering zeroing, alarms, weight unit, naming, Wi-Fi setup,
 * firmware upgrade and key feedback.
 */
package com.velrero.blackmirror.ble;

public interface Commands$Scales {
    byte RESET_ZERO = 0;
    byte CORRECT_ZERO_SWITCH = 1;
    byte ALARM_SWITCH = 2;
    byte WEIGHT_UNIT = 3;
    byte ALARM_TIME = 4;
    byte ALARM_WEIGHT = 5;
    byte FIRMWARE_UPGRADE = 12;
    byte DEVICE_NAME = 11;
    /**
     * The timer commands use the consecutive codes 8, 9 and 10 for start, pause and reset.
     */
    byte START_TIMER = 8;
    byte PAUSE_TIMER = 9;
    byte RESET_TIMER = 10;
    byte WIFI_SSID = 13;
    byte WIFI_PWD = 14;
    byte WIFI_CONNECT = 15;
    byte NEW_FIRMWARE_UPGRADE = 7;
    byte KEY_SOUND = 16;
    byte KEY_VIBRATION = 17;
}

package com.velrero.blackmirror.ui.device;

/**
 * The scale settings shown on the details page, as last read from the scale. -1 marks an item that
 * was not read or that the model does not support (its row is hidden or greyed).
 */
public class DeviceConfig {
    public int connectState;
    public int soundSwitch;
    public int volumeSwitch;
    public int lockSwitch;
    public int displayMode;
    public int standbyTime;
    public int precision;
    public int sensitivity;
    public int brightness;
    public String firmwareVersion;
}

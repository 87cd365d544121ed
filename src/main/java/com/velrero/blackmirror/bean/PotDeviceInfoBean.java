/*
 * Extends DeviceInfoBean with two int settings, temperature and shutdownTime, whose setters return
 * this; their units are not fixed here.
 */
package com.velrero.blackmirror.bean;

public class PotDeviceInfoBean extends DeviceInfoBean {
    private int temperature;
    private int shutdownTime;

    public int getShutdownTime() {
        return shutdownTime;
    }

    public int getTemperature() {
        return temperature;
    }

    public PotDeviceInfoBean setShutdownTime(int shutdownTime) {
        this.shutdownTime = shutdownTime;
        return this;
    }

    public PotDeviceInfoBean setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }
}

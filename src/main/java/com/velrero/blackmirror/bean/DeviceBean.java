/*
 * Describes one Bluetooth device by address and name, along with its last connection time, signal
 * strength, scale type and status flags. It is Serializable. Connection status is not taken from a
 * stored field: isConnected asks the BLE layer on each call.
 */
package com.velrero.blackmirror.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.velrero.blackmirror.common.Utils;

import java.io.Serializable;

import app.ble.BleConfig;

public class DeviceBean implements Serializable {

    public int id;

    private String deviceAddress;
    private String deviceName;

    private long lastConnectedAt;

    /**
     * The explicit names keep the JSON keys as isScale and isConnected instead of the names
     * fastjson derives from the is-prefixed accessors.
     */
    @JSONField(name = "isScale")
    private boolean isScale;

    @JSONField(name = "isConnected")
    private boolean isConnected;

    private int scaleType;
    private int rssi;
    private boolean isConnecting; //是否连接中

    public DeviceBean() {
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }
    
    public long getLastConnectedAt() {
        return lastConnectedAt;
    }

    public int getRssi() {
        return rssi;
    }

    public int getScaleType() {
        return scaleType;
    }

    /**
     * Returns false whenever Utils.getScaleDevice() is null. Otherwise BleConfig.DEFAULT answers
     * for this deviceAddress, so the result can change between calls even when no setter is used.
     */
    @JSONField(name = "isConnected")
    public boolean isConnected() {
        if (Utils.getScaleDevice() != null) {
            return BleConfig.DEFAULT.isDeviceConnected(deviceAddress);
        } else {
            return false;
        }
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    @JSONField(name = "isScale")
    public boolean isScale() {
        return isScale;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @JSONField(name = "isConnected")
    public void setIsConnected(boolean connected) {
        isConnected = connected;
    }

    @JSONField(name = "isScale")
    public void setIsScale(boolean scale) {
        isScale = scale;
    }
    
    public void setLastConnectedAt(long lastConnectedAt) {
        this.lastConnectedAt = lastConnectedAt;
    }
    
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}

/*
 * Extends DeviceBean with information read from a device: firmware version, manufacturer, model
 * and serial number, plus a Wi-Fi name, its length and a Wi-Fi state code. Its own setters return
 * this for chaining. The inherited setters return void, so they must be called first or
 * separately.
 */
package com.velrero.blackmirror.bean;

public class DeviceInfoBean extends DeviceBean {
    private String firmwareVersion;
    private String manufacturerName;
    private String modelNumber;
    private String serialNumber;
    private String wifiName;
    /**
     * Stored apart from wifiName and not updated by setWifiName, so set both when either one
     * changes.
     */
    private int wifiNameLength;
    private int wifiState;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getWifiName() {
        return wifiName;
    }

    public int getWifiNameLength() {
        return wifiNameLength;
    }

    public int getWifiState() {
        return wifiState;
    }

    public DeviceInfoBean setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public DeviceInfoBean setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
        return this;
    }

    public DeviceInfoBean setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
        return this;
    }

    public DeviceInfoBean setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DeviceInfoBean setWifiName(String wifiName) {
        this.wifiName = wifiName;
        return this;
    }

    public DeviceInfoBean setWifiNameLength(int wifiNameLength) {
        this.wifiNameLength = wifiNameLength;
        return this;
    }

    public DeviceInfoBean setWifiState(int wifiState) {
        this.wifiState = wifiState;
        return this;
    }
}

// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: a Bluetooth
// device as found by a scan (device, signal strength, advertising record, time seen). The app's
// copy keeps the parsed advertising record (ScanRecord) and reads the advertised name from it.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

public class BleDevice {
    private BluetoothDevice device;
    private int rssi;
    private ScanRecord scanRecord;
    private long timestampNanos;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, ScanRecord scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public String getName() {
        try {
            return device == null ? null : device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The local name the device advertises (from its advertising record), or null. */
    public String getAdvertisedName() {
        return scanRecord == null ? null : scanRecord.getDeviceName();
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    /** Name and address together, the key connections are filed under. */
    public String getKey() {
        return device == null ? "" : getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }
}

// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: the connections
// being made and the connections made, per device.
package com.clj.fastble.bluetooth;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.BleLruHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleBluetoothController {
    /**
     * Capacity fixed at 7 here; FastBle takes it from BleManager's maximum connection count, which
     * defaults to 7 and can be changed.
     */
    private final BleLruHashMap<String, BleBluetooth> bleLruHashMap = new BleLruHashMap<>(7);
    private final HashMap<String, BleBluetooth> bleTempHashMap = new HashMap<>();

    /** Connected devices by key. */
    public Map<String, BleBluetooth> getBleLruHashMap() {
        return bleLruHashMap;
    }

    /** Devices being connected by key. */
    public Map<String, BleBluetooth> getBleTempHashMap() {
        return bleTempHashMap;
    }

    public synchronized BleBluetooth buildConnectingBle(BleDevice bleDevice) {
        BleBluetooth bleBluetooth = new BleBluetooth(bleDevice);
        bleBluetooth.controller = this;
        bleTempHashMap.put(bleBluetooth.getDeviceKey(), bleBluetooth);
        return bleBluetooth;
    }

    public synchronized void removeConnectingBle(BleBluetooth bleBluetooth) {
        if (bleBluetooth != null) {
            bleTempHashMap.remove(bleBluetooth.getDeviceKey());
        }
    }

    public synchronized void addBleBluetooth(BleBluetooth bleBluetooth) {
        if (bleBluetooth != null && !bleLruHashMap.containsKey(bleBluetooth.getDeviceKey())) {
            bleLruHashMap.put(bleBluetooth.getDeviceKey(), bleBluetooth);
        }
    }

    public synchronized void removeBleBluetooth(BleBluetooth bleBluetooth) {
        if (bleBluetooth != null) {
            bleLruHashMap.remove(bleBluetooth.getDeviceKey());
        }
    }

    public synchronized boolean isContainDevice(BleDevice bleDevice) {
        return bleDevice != null && bleLruHashMap.containsKey(bleDevice.getKey());
    }

    /** Whether a connection to this address is being made or stands. */
    public synchronized boolean isContainDevice(String mac) {
        for (BleBluetooth b : bleTempHashMap.values()) {
            if (b.getDevice().getMac().equalsIgnoreCase(mac)) {
                return true;
            }
        }
        for (BleBluetooth b : bleLruHashMap.values()) {
            if (b.getDevice().getMac().equalsIgnoreCase(mac)) {
                return true;
            }
        }
        return false;
    }

    public synchronized BleBluetooth getBleBluetooth(BleDevice bleDevice) {
        return bleDevice == null ? null : bleLruHashMap.get(bleDevice.getKey());
    }

    public synchronized List<BleBluetooth> getBleBluetoothList() {
        return new ArrayList<>(bleLruHashMap.values());
    }

    public synchronized void disconnect(BleDevice bleDevice) {
        BleBluetooth bleBluetooth = getBleBluetooth(bleDevice);
        if (bleBluetooth != null) {
            bleBluetooth.disconnect();
        }
    }
}

// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: connected devices
// by key, oldest dropped (and disconnected) once more than the maximum are held.
package com.clj.fastble.utils;

import com.clj.fastble.bluetooth.BleBluetooth;

import java.util.LinkedHashMap;
import java.util.Map;

public class BleLruHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public BleLruHashMap(int maxSize) {
        super((int) Math.ceil(maxSize / 0.75) + 1, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > maxSize) {
            if (eldest.getValue() instanceof BleBluetooth) {
                ((BleBluetooth) eldest.getValue()).disconnect();
            }
            return true;
        }
        return false;
    }
}

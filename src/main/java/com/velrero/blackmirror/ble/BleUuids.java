/*
 * Standard Bluetooth GATT service UUIDs, built on the Bluetooth base UUID, for the battery, weight
 * scale and device information services.
 */
package com.velrero.blackmirror.ble;

import java.util.UUID;

public interface BleUuids {
    UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID WEIGHT_SCALE_SERVICE = UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb");
    UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
}

/*
 * Holds Bluetooth LE UUID constants; interface fields are implicitly public static final and are
 * set once when the interface is initialized, two of them through its static helpers.
 */
package com.velrero.blackmirror.ble;

import java.util.UUID;

public interface BleUuids2 {

    static UUID createVendorServiceUuid() {
        UUID weightScaleFeatureUuid = UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb");
        return UUID.fromString("553f4e49-bf21-4468-9c6c-0e4fb5b17697");
    }

    static boolean registerOptionalUuids() {
        UUID temperatureMeasurementUuid = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb");
        UUID vendorCharUuid = UUID.fromString("12fcd743-9751-4714-8f1c-fb0a986e7190");
        return true;
    }


    UUID manufacturerName=UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    UUID modelNumber=UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    UUID serialNumber=UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    UUID firmwareRevision=UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    /**
     * Computed by calling the static helpers during initialization; since registerOptionalUuids
     * returns true, optionalUuidsReady is always true.
     */
    UUID vendorServiceUuid = createVendorServiceUuid();
    UUID weightMeasurement = UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb");
    boolean optionalUuidsReady = registerOptionalUuids();
}

package com.velrero.blackmirror.ble;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import app.ble.BleConfig;
import brew.ble.BleUtils;

/**
 * The older device API of the settings screens, on top of the newer layer: scale commands are
 * written to the older scale's vendor characteristic (command byte, then the data), pot commands
 * are written as BleCommands' frame to the pot's connection, reads are GATT reads of the device's
 * characteristics.
 */
public final class BleManager {
    static final UUID SCALE_FEATURE = UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb");
    static final UUID POT_INFO = UUID.fromString("12fcd743-9751-4714-8f1c-fb0a986e7190");
    static final UUID POT_TEMPERATURE = UUID.fromString("00002a1c-0000-1000-8000-00805f9b34fb");

    public static void readScaleInfo(String address, DataCallback callback) {
        BleUtils.readCharacteristic2(address, BleUuids.WEIGHT_SCALE_SERVICE, SCALE_FEATURE, callback);
    }

    public static void readPotInfo(String address, DataCallback callback) {
        BleUtils.readCharacteristic2(address, BleUuids2.vendorServiceUuid, POT_INFO, callback);
    }

    public static void readPotConstTemperature(String address, DataCallback callback) {
        BleUtils.readCharacteristic2(address, BleUuids2.vendorServiceUuid, POT_TEMPERATURE, callback);
    }

    /**
     * data: a String (sent as UTF-8 after its length byte), the bytes, or null for none; written to
     * the older scale's vendor characteristic as its other screens write it (BleUtils).
     */
    public static void sendScaleCommand(String address, byte command, Object data, CommandCallback callback) {
        callback.command = command;
        if (data instanceof String) {
            BleUtils.writeCommand(address, command, (String) data, callback);
        } else {
            BleUtils.writeCommandWithData(address, command, (byte[]) data, callback);
        }
    }

    public static void sendPotCommand(String address, byte command, Object data, CommandCallback callback) {
        callback.command = command;
        BleDevice device = null;
        List<BleDevice> devices = BleConfig.DEFAULT.getConnectedDevices();
        for (BleDevice connected : devices) {
            if (connected != null && connected.getMac().equals(address)) {
                device = connected;
            }
        }
        if (device == null) {
            callback.onWriteFailure(new OtherException("device not connected"));
            return;
        }
        BleConfig.DEFAULT.write(device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb",
                BleCommands.buildWriteFrame(command, toBytes(data)), false, callback);
    }

    static byte[] toBytes(Object data) {
        if (data instanceof String) {
            return ((String) data).getBytes(StandardCharsets.UTF_8);
        }
        return data == null ? new byte[0] : (byte[]) data;
    }
}

package com.velrero.blackmirror.ble;

/**
 * Read result of the older device API (BleManager.readScaleInfo / readPotInfo /
 * readPotConstTemperature). getCommand names what was read (the characteristic key), which the
 * parsers take with the data.
 */
public abstract class DataCallback extends BleReadCallback {

    public abstract void onData(byte[] data);

    public String getCommand() {
        return getKey();
    }

    @Override
    public void onReadSuccess(byte[] data) {
        onData(data);
    }
}

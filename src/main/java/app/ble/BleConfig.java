/*
 * Builds the one shared BleManager preset with connect and scan timeouts of 5000, no retries,
 * 20-byte split chunks and an operate timeout of 10000.
 */
package app.ble;

public abstract class BleConfig {

    public static final BleManager DEFAULT;

    static {
        BleManager manager = new BleManager();
        manager.connectTimeout = 5000;
        manager.retryCount = 0;
        manager.scanTimeout = 5000L;
        manager.splitCount = 20;
        manager.operateTimeout = 10000L;
        DEFAULT = manager;
    }
}

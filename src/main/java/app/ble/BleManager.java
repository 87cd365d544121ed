/*
 * Wraps FastBle behind one manager that every caller shares through BleConfig.DEFAULT. init binds
 * the system adapter and creates the connection controller and scan rule; connect, disconnect,
 * destroyDevice, write and setMtu then look up or create BleBluetooth entries in that controller.
 * Connect, cancel, destroy, disconnect and listing all lock on the controller, so they run one at
 * a time. scan drives the BleScanner singleton directly: it sets the singleton's state and
 * presenter fields, then hands the presenter to the platform LE scanner. connect, setMtu and write
 * dereference adapter or connections, so init must run before them.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.bluetooth.BleConnector;
import com.clj.fastble.bluetooth.MultipleBluetoothController;
import com.clj.fastble.bluetooth.SplitWriter;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanPresenter;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.scan.BleScanner;
import com.clj.fastble.utils.BleLog;
import com.clj.fastble.utils.BleLruHashMap;
import com.velrero.blackmirror.ble.BleConnectCallback;
import com.velrero.blackmirror.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.device.AppUtils2;

public final class BleManager {

    /**
     * Set once by init; once it is non-null, later init calls return early.
     */
    public BaseApplication application;

    /**
     * setMtu uses this as the delay before its timeout message fires.
     */
    public int connectTimeout;

    public BluetoothAdapter adapter;
    /**
     * Filled lazily by getScanner from adapter.
     */
    public BluetoothLeScanner scanner;

    public long operateTimeout;
    public BluetoothManager bluetoothManager;
    public long scanTimeout;
    /**
     * Holds the pending (temp) and active (LRU) BleBluetooth maps, and is the lock for the
     * connection methods.
     */
    public MultipleBluetoothController connections;

    public int retryCount;
    /**
     * Scan rule whose service UUIDs become scan filters; connect only requires it to be non-null.
     */
    public BleScanRuleConfig callbacks;
    /**
     * When split is requested, write splits data longer than this many bytes.
     */
    public int splitCount;

    /**
     * Returns the shared preset rather than a new instance, so every caller configures and uses
     * the same object.
     */
    public static BleManager getInstance() {
        return BleConfig.DEFAULT;
    }

    /**
     * Binds the manager to the application: the system Bluetooth manager and adapter, the
     * connection controller and an empty scan rule. Later calls change nothing.
     */
    public final void init(BaseApplication app) {
        // A null app is ignored and leaves the manager uninitialized.
        if (application != null || app == null) {
            return;
        }
        application = app;
        bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is unavailable.
        adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        connections = new MultipleBluetoothController();
        callbacks = new BleScanRuleConfig();
    }

    /**
     * Stops whatever scan the BleScanner singleton is running; it reads no manager state.
     */
    public static void cancelScan() {
        BleScanner.getInstance().stopLeScan();
    }

    /**
     * True when Bluetooth is on and a GATT connection to the address is up.
     */
    public final boolean isDeviceConnected(String targetAddress) {
        // The order of checks matters: with connections null, getConnectedDevices returns null,
        // and hasConnectedDevice would throw while iterating it.
        return targetAddress != null && isBluetoothEnabled() && connections != null
                && hasConnectedDevice(targetAddress);
    }

    /**
     * A well-formed address whose device is connected.
     */
    public final boolean supports(String targetAddress) {
        // checkBluetoothAddress rejects null and malformed strings before any lookup; it expects
        // upper-case hex pairs separated by colons, as in 00:11:22:AA:BB:CC.
        return BluetoothAdapter.checkBluetoothAddress(targetAddress) && isDeviceConnected(targetAddress);
    }

    public final void cancelConnecting() {
        AppUtils2.logEventWithCaller("fastble_cancel_connecting", "target=all");
        MultipleBluetoothController conns = this.connections;
        synchronized (conns) {
            // destroy runs on a snapshot taken before the pending map is cleared, so nothing
            // iterates the live map while it changes; active connections in the LRU map stay
            // untouched.
            ArrayList connections = new ArrayList<>(conns.getBleTempHashMap().values());
            conns.getBleTempHashMap().clear();
            for (BleBluetooth it : (Iterable<BleBluetooth>) connections) {
                it.destroy();
            }
        }

    }

    public final void connect(String targetAddress, BleConnectCallback callback) {
        // This call runs before the callback check; for a malformed address the platform throws
        // IllegalArgumentException here.
        BluetoothDevice remoteDevice = adapter.getRemoteDevice(targetAddress);
        BleDevice rd = new BleDevice(remoteDevice, 0, null, 0L);
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!this.isBluetoothEnabled()) {
            BleLog.e("Bluetooth not enable!");
            callback.onConnectFail(rd, new OtherException("Bluetooth not enable!"));
        } else {
            if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
                BleLog.w("Be careful: currentThread is not MainThread!");
            }
            // When there is no device object, the failure goes through the callback instead of an
            // exception.
            if (rd.getDevice() == null) {
                callback.onConnectFail(rd, new OtherException("Not Found Device Exception Occurred!"));
            } else {
                BleBluetooth gattPack;
                MultipleBluetoothController conns = this.connections;
                // The containment check and the build share one lock, so no other synchronized
                // method here can change the controller between them.
                synchronized (conns) {
                    if (!conns.isContainDevice(rd.getMac())) {
                        gattPack = conns.buildConnectingBle(rd);
                    } else {
                        gattPack = null;
                    }
                }
                // A null pack means the controller already knew the address, and the caller gets
                // onConnectFail instead of a second connection.
                if (gattPack == null) {
                    callback.onConnectFail(rd, new OtherException(
                            "Device is already connected or connecting"));
                } else {
                    // Throws NullPointerException before any connection attempt if init has not
                    // created the scan rule.
                    this.callbacks.getClass();
                    // Runs outside the lock; results arrive through callback.
                    gattPack.connect(rd, callback);

                }
            }
        }
    }

    public static void shutdown() {
        BleScanner.getInstance().stopLeScan();
    }

    public final void destroyDevice(String targetAddress) {
        AppUtils2.logEventWithCaller("fastble_destroy_device",
                "targetAddress=" + targetAddress);
        MultipleBluetoothController conns = this.connections;
        synchronized (conns) {
            // A null address does nothing beyond the log event.
            if (targetAddress != null) {
                ArrayList disconnectedPacks = new ArrayList<>();
                // Loops over a snapshot of entries, so removing from the live map inside the loop
                // is allowed; equalsIgnoreCase lets aa:bb:cc:dd:ee:ff match AA:BB:CC:DD:EE:FF.
                ArrayList pendingEntries = new ArrayList<>(conns.getBleTempHashMap().entrySet());
                for (Map.Entry entry : (ArrayList<Map.Entry>) pendingEntries) {
                    BleBluetooth pack = (BleBluetooth) entry.getValue();
                    if (targetAddress.equalsIgnoreCase(pack.getDevice().getMac())) {
                        Map pending = conns.getBleTempHashMap();
                        Object key = entry.getKey();
                        pending.remove(key);
                        disconnectedPacks.add(pack);
                    }
                }
                ArrayList activeEntries = new ArrayList<>(conns.getBleLruHashMap().entrySet());
                for (Map.Entry entry : (ArrayList<Map.Entry>) activeEntries) {
                    BleBluetooth pack = (BleBluetooth) entry.getValue();
                    if (targetAddress.equalsIgnoreCase(pack.getDevice().getMac())) {
                        Map active = conns.getBleLruHashMap();
                        Object key = entry.getKey();
                        active.remove(key);

                        // A pack found in both maps goes into the list only once, so it is
                        // destroyed once.
                        if (!disconnectedPacks.contains(pack)) {
                            disconnectedPacks.add(pack);
                        }
                    }
                }

                // destroy runs only after the address has been removed from both maps.
                for (BleBluetooth pack : (ArrayList<BleBluetooth>) disconnectedPacks) {
                    pack.destroy();
                }
            }
        }
    }

    public final void disconnect(BleDevice bleDevice) {
        AppUtils2.logEventWithCaller(
                "fastble_disconnect_request", "targetAddress=" + (bleDevice == null ? "null" : bleDevice.getMac()));
        MultipleBluetoothController conns = this.connections;
        if (conns != null) {
            synchronized (conns) {
                // Only a pack the controller knows is disconnected; this method removes nothing
                // from the maps itself, unlike destroyDevice.
                if (conns.isContainDevice(bleDevice)) {
                    BleBluetooth pack = conns.getBleBluetooth(bleDevice);
                    pack.disconnect();
                }
            }
        }
    }

    public final void disconnectAll() {
        AppUtils2.logEventWithCaller("fastble_disconnect_all", "target=all");
        MultipleBluetoothController conns = this.connections;
        if (conns != null) {
            synchronized (conns) {
                Iterator it = conns.getBleLruHashMap().entrySet().iterator();
                while (it.hasNext()) {
                    Object current = it.next();
                    BleBluetooth next = (BleBluetooth) ((Map.Entry) current).getValue();
                    next.disconnect();
                }
                // Clears the active map after every entry has been told to disconnect; pending
                // connections in the temp map are left alone.
                conns.getBleLruHashMap().clear();
            }
        }
    }

    public final ArrayList getConnectedDevices() {
        MultipleBluetoothController conns = this.connections;
        if (conns == null) {
            // Returns null rather than an empty list before init; isDeviceConnected guards against
            // this before hasConnectedDevice iterates.
            return null;
        } else {
            synchronized (conns) {
                // drop connections whose device is no longer connected
                List all = conns.getBleBluetoothList();
                for (int index = 0; index < all.size(); ++index) {
                    BleBluetooth pack = (BleBluetooth) all.get(index);
                    // Asks the system BluetoothManager, through the shared DEFAULT instance,
                    // whether the GATT link is still up.
                    if (!BleConfig.DEFAULT.isConnected(pack.getDevice())) {
                        conns.removeBleBluetooth(pack);
                    }

                }
                ArrayList result = new ArrayList<>();
                // Reads the list again after pruning and skips null entries.
                for (BleBluetooth pack : conns.getBleBluetoothList()) {
                    if (pack != null) {
                        result.add(pack.getDevice());
                    }
                }
                return result;
            }
        }
    }

    public final BluetoothLeScanner getScanner() {
        // Caches the first scanner obtained; a null result is fetched again on the next call
        // because the check repeats.
        if (scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
        }
        return scanner;
    }

    public final boolean isBluetoothEnabled() {
        boolean result = this.adapter != null && this.adapter.isEnabled();
        return result;
    }

    public final boolean isConnected(BleDevice bleDevice) {
        // GATT profile (7), STATE_CONNECTED (2)
        int state = bleDevice != null ? bluetoothManager.getConnectionState(bleDevice.getDevice(), 7) : 0;
        // A null device gives 0, so the result is false.
        return state == 2;
    }

    /**
     * Searches the pruned list, skipping null entries, and returns true at the first MAC equal to
     * targetAddress with case included, unlike the case-insensitive match in destroyDevice; called
     * directly before init, it throws because the list is null.
     */
    public final boolean hasConnectedDevice(String targetAddress) {
        ArrayList connectedDevices = this.getConnectedDevices();
        Iterator it = connectedDevices.iterator();
        BleDevice next;
        boolean result;

        do {
            if (!it.hasNext()) {
                return false;
            }
            next = (BleDevice) it.next();
            result = true;
            if (next == null) {
                result = false;
            }
        } while (!result || !next.getMac().equals(targetAddress));

        return true;
    }

    /**
     * Failures before startScan is tried report onScanStarted(false); failures thrown by startScan
     * log, reset state and also report onScanStarted(false).
     */
    public final void scan(BleScanCallback callback) {
        if (!isBluetoothEnabled()) {
            BleLog.e("Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }
        UUID[] serviceUuids = this.callbacks.getServiceUuids();
        BleScanner holder = BleScanner.getInstance();
        synchronized (holder) {
            // Only an idle scanner starts; in any other state the caller gets a failure and the
            // running scan is left alone.
            if (holder.mBleScanState != BleScanState.STATE_IDLE) {
                BleLog.w("scan action already exists, complete the previous scan action first");
                callback.onScanStarted(false);

            } else {
                BleScanPresenter scanner = holder.mBleScanPresenter;
                // Sets the presenter timeout to 10000; the stop scheduled below uses this value.
                scanner.mScanTimeout = 10000L;
                scanner.mBleScanPresenterImp = callback;
                // Each scan gets a fresh handler thread, which the failure paths below quit again.
                scanner.mHandlerThread = new HandlerThread(BleScanPresenter.class.getSimpleName());
                scanner.mHandlerThread.start();
                scanner.mHandler = new BleScanPresenter.ScanHandler(scanner.mHandlerThread.getLooper(),
                        scanner);
                scanner.mHandling = true;
                ArrayList result = new ArrayList<ScanFilter>();
                // With no configured UUIDs the filter list stays empty, so the platform reports
                // every advertising device.
                if (serviceUuids != null && serviceUuids.length > 0) {
                    for (UUID uuid : serviceUuids) {
                        ScanFilter sf = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid))
                                .build();
                        result.add(sf);
                    }
                }

                ScanSettings settings = new ScanSettings.Builder().setScanMode(2).build();

                try {
                    // Checks again on the shared DEFAULT instance; a missing scanner is turned
                    // into an IllegalStateException so that it shares the cleanup below.
                    boolean isSuccess = BleConfig.DEFAULT.isBluetoothEnabled()
                            && BleConfig.DEFAULT.getScanner()
                            != null;
                    if (!isSuccess) {
                        throw new IllegalStateException("bluetooth scanner is unavailable");
                    }
                    BleConfig.DEFAULT.getScanner()
                            .startScan(result, settings, holder.mBleScanPresenter);
                } catch (IllegalStateException ex) {
                    BleLog.e("startLeScan failed: " + ex.getMessage());
                    // Setting the state back to idle keeps the next scan call from being refused
                    // as already running.
                    holder.mBleScanState = BleScanState.STATE_IDLE;
                    holder.mBleScanPresenter.removeHandlerMsg();
                    scanner.mHandlerThread.quit();
                    callback.onScanStarted(false);
                    return;
                } catch (SecurityException se) {
                    BleLog.e("startLeScan failed: " + se.getMessage());
                    holder.mBleScanState = BleScanState.STATE_IDLE;
                    holder.mBleScanPresenter.removeHandlerMsg();
                    scanner.mHandlerThread.quit();
                    callback.onScanStarted(false);
                    return;
                }
                // The state becomes scanning only after startScan returns without throwing.
                holder.mBleScanState = BleScanState.STATE_SCANNING;
                // reset the previous results and pending messages, then schedule timeout and start
                BleScanPresenter controller = holder.mBleScanPresenter;
                controller.mBleDeviceList.clear();
                controller.removeHandlerMsg();
                Handler mainHandler = controller.mMainHandler;
                long timeout = controller.mScanTimeout;
                if (timeout > 0L) {
                    // Schedules the stop on the presenter's main handler; cancelScan or shutdown
                    // can stop the scan earlier.
                    mainHandler.postDelayed(() -> BleScanner.getInstance().stopLeScan(), timeout);
                }
                // Posted rather than called, so the callback runs later on mainHandler's thread.
                mainHandler.post(() -> controller.onScanStarted(true));

            }
        }

    }

    public final void setMtu(BleDevice device, BleMtuChangedCallback callback) {
        MultipleBluetoothController conns = this.connections;
        // The lookup takes no lock; a device the controller doesn't know fails through the
        // callback.
        BleBluetooth gattPack = conns.getBleBluetooth(device);

        if (gattPack == null) {
            callback.onSetMTUFailure(new OtherException("This device is not connected!"));
        } else {
            BleConnector packManager = gattPack.newBleConnector();
            // Clears any earlier message 97 before arming a new one, so an older timeout cannot
            // fire against this request.
            packManager.getHandler().removeMessages(97);
            callback.setHandler(packManager.getHandler());
            packManager.getBleBluetooth().setMtuChangedCallback(callback);

            Handler handler = packManager.getHandler();
            int i = 97;
            Message message = handler.obtainMessage(i, callback);
            // Message 97, carrying callback, is delayed by DEFAULT.connectTimeout, which is 5000
            // in the preset.
            handler.sendMessageDelayed(message, (long) BleConfig.DEFAULT.connectTimeout);
            // Requests an MTU of 247; the outcome is delivered to the callback registered on the
            // BleBluetooth above.
            boolean success = packManager.getBluetoothGatt().requestMtu(247);
            // If the request is refused, the pending message is cancelled and the failure is
            // reported at once.
            if (!success) {
                packManager.getHandler().removeMessages(97);
                callback.onSetMTUFailure(new OtherException("gatt requestMtu fail"));
            }
        }
    }

    /**
     * Null data fails through the callback. Without split, or when data fits in this.splitCount
     * bytes, it goes out in one write; otherwise it is chunked and handed to a split writer.
     */
    public final void write(BleDevice device, String serviceUuid, String characteristicUuid,
                            byte[] data, boolean split, BleWriteCallback callback) {
        if (data == null) {
            BleLog.e("data is Null!");
            callback.onWriteFailure(new OtherException("data is Null!"));
        } else {
            // Only a warning; the unsplit write still goes out.
            if (data.length > 20 && !split) {
                BleLog.w(
                        "Be careful: data's length beyond 20! Ensure MTU higher than 23, or use spilt write!");
            }

            MultipleBluetoothController conns = this.connections;
            BleBluetooth gattPack = conns.getBleBluetooth(device);

            if (gattPack == null) {
                callback.onWriteFailure(new OtherException("This device not connect!"));
            } else {
                // With splitCount 20, 15 bytes (or any length with split false) take one
                // writeCharacteristic call, while 45 bytes with split true go to SplitWriter.
                if (!split || data.length <= this.splitCount) {
                    BleConnector packManager = gattPack.newBleConnector();
                    packManager.withUUIDString(serviceUuid, characteristicUuid);
                    packManager.writeCharacteristic(data, callback, characteristicUuid);
                } else {
                    // The chunk size comes from the shared DEFAULT instance, while the decision
                    // above used this.splitCount.
                    int splitCount = BleConfig.DEFAULT.splitCount;
                    if (splitCount > 20) {
                        BleLog.w(
                                "Be careful: split count beyond 20! Ensure MTU higher than 23!");
                    }
                    // Chunks of BleConfig.DEFAULT.splitCount bytes, each written after the previous
                    // one was confirmed; only the last one can be short.
                    new SplitWriter().splitWrite(gattPack, serviceUuid, characteristicUuid, data,
                            splitCount, callback);

                }
            }
        }
    }
}

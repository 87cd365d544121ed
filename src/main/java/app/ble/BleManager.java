package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import androidx.appcompat.app.g_2;
import androidx.appcompat.app.z_2;

import com.clj.fastble.bluetooth.b_2;
import com.clj.fastble.bluetooth.c_2;
import com.clj.fastble.bluetooth.f_2;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.utils.BleLruHashMap;
import com.velrero.blackmirror.ble.BleGattCallback;
import com.velrero.blackmirror.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import callback.BleMtuCallback;
import callback.BleScanCallback;
import callback.BleWriteCallback;
import config.BleManagerConfig;
import app.device.AppUtils2;
import exception.BleException2;
import scan.BleManagerHolder;
import scan.ScanController;
import scan.ScanStartTask;
import scan.ScanTimeoutTask;
import session.ScanSession;

/**
 * Several methods read settings and the scanner from BleConfig.DEFAULT rather than from this
 * instance, so a non-default instance only partly uses its own fields.
 */
public final class BleManager {

    public BaseApplication application;

    public int connectTimeout;

    public BluetoothAdapter adapter;
    public BluetoothLeScanner scanner;

    public long operateTimeout;
    public BluetoothManager bluetoothManager;
    public long scanTimeout;
    public z_2 connections;

    public int retryCount;
    public BleManagerConfig callbacks;
    public int splitCount;

    /**
     * Empties the map in conns.c and calls h() on each removed pack while holding the lock; packs
     * in conns.b are not touched.
     */
    public final void cancelConnecting() {
        AppUtils2.logEventWithCaller("fastble_cancel_connecting", "target=all");
        z_2 conns = this.connections;
        synchronized (conns) {
            // Copied before clear() so the loop still reaches every removed pack.
            ArrayList connections = new ArrayList<>(((HashMap) conns.c).values());
            ((HashMap) conns.c).clear();
            for (c_2 it : (Iterable<c_2>) connections) {
                it.h();
            }
        }

    }

    /**
     * A null callback throws; Bluetooth off, a missing device or an existing entry for the MAC go
     * to onConnectFail. getRemoteDevice runs first and throws IllegalArgumentException on a
     * malformed address.
     */
    public final void connect(String targetAddress, BleGattCallback callback) {
        BluetoothDevice remoteDevice = adapter.getRemoteDevice(targetAddress);
        BleDevice rd = new BleDevice(remoteDevice, 0, null, 0L);
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!this.isBluetoothEnabled()) {
            logging.BrewAccountPrefs.error("Bluetooth not enable!");
            callback.onConnectFail(rd, new BleException2("Bluetooth not enable!"));
        } else {
            // Only a warning; the connect continues on any thread.
            if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
                logging.BrewAccountPrefs.warn("Be careful: currentThread is not MainThread!");
            }
            if (rd.getDevice() == null) {
                callback.onConnectFail(rd, new BleException2("Not Found Device Exception Occurred!"));
            } else {
                c_2 gattPack;
                z_2 conns = this.connections;
                // The p() check and the put share one lock, so two calls for the same MAC cannot
                // both register a pack.
                synchronized (conns) {
                    if (!conns.p(rd.getMac())) {
                        gattPack = new c_2(rd);
                        ((HashMap) conns.c).put(gattPack.i.getKey(), gattPack);
                    } else {
                        gattPack = null;
                    }
                }
                if (gattPack == null) {
                    callback.onConnectFail(rd, new BleException2(
                            "Device is already connected or connecting"));
                } else {
                    this.callbacks.getClass();
                    // Runs after the lock is released.
                    gattPack.f(rd, callback);

                }
            }
        }
    }

    public static void shutdown() {
        ScanSession scan = BleManagerHolder.INSTANCE;
        scan.release();
    }

    /**
     * Removes every pack whose MAC matches ignoring case from both conns.c and conns.b, then calls
     * h() once per pack. A null address does nothing.
     */
    public final void destroyDevice(String targetAddress) {
        AppUtils2.logEventWithCaller("fastble_destroy_device",
                "targetAddress=" + targetAddress);
        z_2 conns = this.connections;
        synchronized (conns) {
            if (targetAddress != null) {
                ArrayList disconnectedPacks = new ArrayList<>();
                // Iterating a copy lets entries be removed from the map inside the loop without a
                // ConcurrentModificationException.
                ArrayList pendingEntries = new ArrayList<>(((HashMap) conns.c).entrySet());
                for (Map.Entry entry : (ArrayList<Map.Entry>) pendingEntries) {
                    c_2 pack = (c_2) entry.getValue();
                    if (targetAddress.equalsIgnoreCase(pack.i.getMac())) {
                        HashMap pending = (HashMap) conns.c;
                        Object key = entry.getKey();
                        pending.remove(key);
                        disconnectedPacks.add(pack);
                    }
                }
                ArrayList activeEntries = new ArrayList<>(((BleLruHashMap) conns.b).entrySet());
                for (Map.Entry entry : (ArrayList<Map.Entry>) activeEntries) {
                    c_2 pack = (c_2) entry.getValue();
                    if (targetAddress.equalsIgnoreCase(pack.i.getMac())) {
                        BleLruHashMap active = (BleLruHashMap) conns.b;
                        Object key = entry.getKey();
                        active.remove(key);

                        // A pack found in both maps is handled once.
                        if (!disconnectedPacks.contains(pack)) {
                            disconnectedPacks.add(pack);
                        }
                    }
                }

                for (c_2 pack : (ArrayList<c_2>) disconnectedPacks) {
                    pack.h();
                }
            }
        }
    }

    /**
     * Nothing happens when connections is null or w() is false; a null device is logged as "null".
     */
    public final void disconnect(BleDevice bleDevice) {
        AppUtils2.logEventWithCaller(
                "fastble_disconnect_request", "targetAddress=" + (bleDevice == null ? "null" : bleDevice.getMac()));
        z_2 conns = this.connections;
        if (conns != null) {
            synchronized (conns) {
                if (conns.w(bleDevice)) {
                    c_2 pack = conns.r(bleDevice);
                    pack.j();
                }
            }
        }
    }

    /**
     * Calls j() on every pack in conns.b and then clears it; conns.c is left as is.
     */
    public final void disconnectAll() {
        AppUtils2.logEventWithCaller("fastble_disconnect_all", "target=all");
        z_2 conns = this.connections;
        if (conns != null) {
            synchronized (conns) {
                Iterator it = ((BleLruHashMap) conns.b).entrySet().iterator();
                while (it.hasNext()) {
                    Object current = it.next();
                    c_2 next = (c_2) ((Map.Entry) current).getValue();
                    next.j();
                }
                ((BleLruHashMap) conns.b).clear();
            }
        }
    }

    /**
     * Returns null when connections is null.
     */
    public final ArrayList getConnectedDevices() {
        z_2 conns = this.connections;
        if (conns == null) {
            return null;
        } else {
            synchronized (conns) {
                // drop connections whose device is no longer connected
                ArrayList all = conns.s();
                for (int index = 0; index < all.size(); ++index) {
                    c_2 pack = (c_2) all.get(index);
                    // Checked through BleConfig.DEFAULT, so the state comes from the shared
                    // manager's bluetoothManager.
                    if (!BleConfig.DEFAULT.isConnected(pack.i)) {
                        conns.A(pack);
                    }

                }
                ArrayList result = new ArrayList<>();
                // s() is read again after the pass above; null packs are skipped.
                for (c_2 pack : (ArrayList<c_2>) conns.s()) {
                    if (pack != null) {
                        result.add(pack.i);
                    }
                }
                return result;
            }
        }
    }

    /**
     * Cached once non-null; getBluetoothLeScanner returns null while Bluetooth is off, so a null
     * result is fetched again next call. adapter must be set.
     */
    public final BluetoothLeScanner getScanner() {
        if (scanner == null) {
            scanner = adapter.getBluetoothLeScanner();
        }
        return scanner;
    }

    public final boolean isBluetoothEnabled() {
        boolean result = this.adapter != null && this.adapter.isEnabled();
        return result;
    }

    /**
     * A null device gives state 0 and so false; for any other device bluetoothManager must be set.
     */
    public final boolean isConnected(BleDevice bleDevice) {
        // GATT profile (7), STATE_CONNECTED (2)
        int state = bleDevice != null ? bluetoothManager.getConnectionState(bleDevice.getDevice(), 7) : 0;
        return state == 2;
    }

    /**
     * Case-sensitive MAC match, unlike destroyDevice; null entries are skipped. connections must
     * be set, since the returned list is iterated without a null check.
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
     * only log and reset state, with no callback.
     */
    public final void scan(BleScanCallback callback) {
        if (!isBluetoothEnabled()) {
            logging.BrewAccountPrefs.error("Bluetooth not enable!");
            callback.onScanStarted(false);
            return;
        }
        // Null or empty serviceUuids build no filters, so every advertiser is reported.
        UUID[] serviceUuids = (UUID[]) this.callbacks.serviceUuids;
        ScanSession holder = BleManagerHolder.INSTANCE;
        // The IDLE check and the setup share the session lock, so only one of two concurrent calls
        // can start a scan.
        synchronized (holder) {
            if (holder.state != BleScanState.STATE_IDLE) {
                logging.BrewAccountPrefs.warn("scan action already exists, complete the previous scan action first");
                callback.onScanStarted(false);

            } else {
                ScanController scanner = (ScanController) holder.scanner;
                // Fixed at 10000 ms here; the scanTimeout field is not read.
                scanner.timeout = 10000L;
                scanner.callback = callback;
                // Each scan starts a new HandlerThread for the controller's work handler.
                scanner.scanThread = new HandlerThread(ScanController.class.getSimpleName());
                scanner.scanThread.start();
                scanner.workHandler = new g_2(scanner.scanThread.getLooper(),
                        scanner);
                scanner.scanning = true;
                ArrayList result = new ArrayList<ScanFilter>();
                if (serviceUuids != null && serviceUuids.length > 0) {
                    for (UUID uuid : serviceUuids) {
                        ScanFilter sf = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid))
                                .build();
                        result.add(sf);
                    }
                }

                // Mode 2 is ScanSettings.SCAN_MODE_LOW_LATENCY.
                ScanSettings settings = new ScanSettings.Builder().setScanMode(2).build();

                try {
                    // Checks the shared manager; getScanner can return null while Bluetooth is
                    // turning off.
                    boolean isSuccess = BleConfig.DEFAULT.isBluetoothEnabled()
                            && BleConfig.DEFAULT.getScanner()
                            != null;
                    if (!isSuccess) {
                        throw new IllegalStateException("bluetooth scanner is unavailable");
                    }
                    BleConfig.DEFAULT.getScanner()
                            .startScan(result, settings, (ScanController) holder.scanner);
                } catch (IllegalStateException ex) {
                    // Resetting to IDLE lets a later scan call pass the state check.
                    logging.BrewAccountPrefs.error("startLeScan failed: " + ex.getMessage());
                    holder.state = BleScanState.STATE_IDLE;
                    ((ScanController) holder.scanner).stop();
                    return;
                } catch (SecurityException se) {
                    logging.BrewAccountPrefs.error("startLeScan failed: " + se.getMessage());
                    holder.state = BleScanState.STATE_IDLE;
                    ((ScanController) holder.scanner).stop();
                    return;
                }
                // SCANNING is set only after startScan returned without throwing.
                holder.state = BleScanState.STATE_SCANNING;
                // reset the previous results and pending messages, then schedule timeout and start
                ScanController controller = (ScanController) holder.scanner;
                controller.results.clear();
                // Clearing both handlers drops tasks left from an earlier scan before new ones are
                // queued.
                controller.mainHandler.removeCallbacksAndMessages(null);
                controller.workHandler.removeCallbacksAndMessages(null);
                Handler mainHandler = controller.mainHandler;
                long timeout = controller.timeout;
                // With the fixed 10000 ms above, a ScanTimeoutTask is always queued.
                if (timeout > 0L) {
                    mainHandler.postDelayed(new ScanTimeoutTask(0), timeout);
                }
                // Posted, so it runs later on mainHandler's looper rather than inside this call.
                mainHandler.post(new ScanStartTask(controller, 0));

            }
        }

    }

    /**
     * Requests an MTU of 247. A message with what 97 and the callback is queued for
     * BleConfig.DEFAULT.connectTimeout ms (5000 by default); any earlier 97 is removed first, and
     * the new one is withdrawn if requestMtu returns false.
     */
    public final void setMtu(BleDevice device, BleMtuCallback callback) {
        z_2 conns = this.connections;
        c_2 gattPack = conns.r(device);

        if (gattPack == null) {
            callback.onSetMTUFailure(new BleException2("This device is not connected!"));
        } else {
            com.clj.fastble.bluetooth.d packManager = gattPack.l();
            ((b_2) packManager.f).removeMessages(97);
            callback.setHandler((b_2) packManager.f);
            synchronized (packManager.e) {
                ((c_2) packManager.e).b = callback;
            }

            Handler handler = (b_2) packManager.f;
            int i = 97;
            Message message = handler.obtainMessage(i, callback);
            handler.sendMessageDelayed(message, (long) BleConfig.DEFAULT.connectTimeout);
            boolean success = ((BluetoothGatt) packManager.b).requestMtu(247);
            // false means the request was not issued.
            if (!success) {
                ((b_2) packManager.f).removeMessages(97);
                callback.onSetMTUFailure(new BleException2("gatt requestMtu fail"));
            }
        }
    }

    /**
     * Null data fails through the callback. Without split, or when data fits in this.splitCount
     * bytes, it goes out in one write; otherwise it is chunked and handed to a split writer on its
     * own HandlerThread.
     */
    public final void write(BleDevice device, String serviceUuid, String characteristicUuid,
                            byte[] data, boolean split, BleWriteCallback callback) {
        int count;
        int nextLen;
        byte[] nextData;
        if (data == null) {
            logging.BrewAccountPrefs.error("data is Null!");
            callback.onWriteFailure(new BleException2("data is Null!"));
        } else {
            // 20 bytes is the payload of the default 23-byte ATT MTU, which carries a 3-byte
            // header; longer unsplit writes rely on a raised MTU.
            if (data.length > 20 && !split) {
                logging.BrewAccountPrefs.warn(
                        "Be careful: data's length beyond 20! Ensure MTU higher than 23, or use spilt write!");
            }

            z_2 conns = this.connections;
            c_2 gattPack = conns.r(device);

            if (gattPack == null) {
                callback.onWriteFailure(new BleException2("This device not connect!"));
            } else {
                // This threshold uses this.splitCount, but chunking below uses
                // BleConfig.DEFAULT.splitCount; the two can differ on a non-default instance.
                if (!split || data.length <= this.splitCount) {
                    com.clj.fastble.bluetooth.d packManager = gattPack.l();
                    packManager.e(serviceUuid, characteristicUuid);
                    packManager.f(data, callback, characteristicUuid);
                } else {
                    f_2 splitWriter = new f_2();
                    HandlerThread handlerThread = new HandlerThread("splitWriter");
                    splitWriter.a = handlerThread;
                    handlerThread.start();
                    splitWriter.b = new b_2(splitWriter, handlerThread.getLooper(),
                            2);
                    splitWriter.c = gattPack;
                    splitWriter.d = serviceUuid;
                    splitWriter.e = characteristicUuid;
                    splitWriter.f = true;
                    int splitCount = BleConfig.DEFAULT.splitCount;
                    splitWriter.g = callback;
                    // Must be at least 1, or the modulo and division below would throw
                    // ArithmeticException.
                    if (splitCount < 1) {
                        throw new IllegalArgumentException("split count should higher than 0!");
                    }

                    if (splitCount > 20) {
                        logging.BrewAccountPrefs.warn(
                                "Be careful: split count beyond 20! Ensure MTU higher than 23!");
                    }

                    LinkedList defaultList = new LinkedList<>();
                    // Chunk count rounds up: 45 bytes at 20 gives 45 / 20 + 1 = 3, and 40 bytes
                    // gives 2. The int division happens before Math.round, which leaves it
                    // unchanged.
                    if (data.length % splitCount == 0) {
                        count = data.length / splitCount;
                    } else {
                        count = Math.round(data.length / splitCount + 1);
                    }
                    if (count > 0) {
                        for (int index = 0; index < count; ++index) {
                            // Only the last chunk can be short: 45 bytes at 20 gives 20, 20 and 5;
                            // an exact multiple keeps the full size.
                            if ((count == 1) || (index == count - 1)) {
                                if (data.length % splitCount == 0) {
                                    nextLen = splitCount;
                                } else {
                                    nextLen = data.length % splitCount;
                                }

                                nextData = new byte[nextLen];
                                System.arraycopy(data, index * splitCount, nextData, 0, nextLen);
                            } else {
                                nextData = new byte[splitCount];
                                System.arraycopy(data, index * splitCount, nextData, 0, splitCount);
                            }

                            defaultList.offer(nextData);
                        }
                    }

                    splitWriter.h = defaultList;
                    splitWriter.i = defaultList.size();
                    splitWriter.a();

                }
            }
        }
    }
}

package com.velrero.blackmirror.ble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.ble.BleConfig;
import app.ble.BleManager;
import app.ble.diagnostics.BleDiagnostics;
import app.scale.connection.ActivityStats;
import app.scale.connection.ScaleConnectionSnapshot;
import app.scale.connection.ScaleConnectionTracker;
import app.scale.identity.ScaleIdentity;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.ble.command.BleCommandGateway;
import com.velrero.blackmirror.ble.command.BleCommandGateway$Dispatcher;
import com.velrero.blackmirror.ble.command.BleCommandQueue;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.DeviceCommand;
import com.velrero.blackmirror.ble.connection.ConnectionPhase;
import com.velrero.blackmirror.ble.model.IdentitySource;
import com.velrero.blackmirror.ble.model.ScaleModel;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The scale connection service: one session at a time (ScaleConnectionTracker), connect, bond,
 * MTU, notify (newer scales, fff0/fff1) or indicate (the older dual scale, 181D), init commands
 * through the command queue, disconnect and reconnect. Its helper callbacks and tasks stand in
 * this package (BleService*.kt, *Task, *Callback); they take this object's lock.
 */
public class BleService extends Service {
    private static final String TAG = "BleService";
    static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    static final String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    public static BleService instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LocalBinder binder = new LocalBinder();
    public final ActivityStats notifyStats = new ActivityStats();
    public final Map<String, String> advertisedNames = new ConcurrentHashMap<>();
    public BleCommandQueue commandQueue;
    public final BleConnectCallback connectCallback = new SharedConnectCallback();

    public DeviceBean currentDevice;
    public ScaleWeightBean lastWeight;
    public long currentSession;
    public String sessionAddress;
    public boolean manualSession;
    public ScaleIdentity sessionIdentity;
    public long writeSequence;
    public String lastTransport;
    public int sequence;
    public int initStep;
    public int initPending;
    public boolean batteryRecoveryTried;

    public boolean notifyConfirmed;
    public boolean notifyPending;
    public boolean mtuRequestPending;
    public boolean rebuildRequired;
    public boolean servicesDiscovered;
    public boolean gattRebuilding;
    public boolean gattRebuilt;
    public boolean handshakeStarted;
    public boolean indicateReady;
    public boolean readyPublished;
    public boolean bondRequested;

    public Runnable notifyTask;
    public Runnable mtuTask;
    public Runnable mtuTimeoutTask;
    public Runnable bondTimeoutTask;
    public final Runnable reconnectTask = new ReconnectTask(this, 2);

    public boolean discoveryForeground;
    public boolean scanStarted;
    public boolean autoReconnecting;
    public boolean connecting;
    public boolean blocked;
    public boolean exclusiveConnection;
    public String exclusiveAddress;
    public String bondAddress;
    public String reconnectAddress;
    public String runtimeReconnectAddress;
    public String autoReconnectAddress;
    public String forgottenAddress;
    public String manualDisconnectAddress;
    public String switchTarget;
    public int switchTargetType;

    public final class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Commands go out 100 ms after they are queued, on the handler.
        commandQueue = new BleCommandQueue((command, callback) ->
                handler.postDelayed(new CommandDispatchTask(this, command, callback, 0), 100L));
        BleCommandGateway.dispatcher = new ServiceDispatcher(this);
        LogUtils.logi(TAG, "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            clearPendingTasks();
            handler.removeCallbacks(reconnectTask);
            commandQueue.close();
        }
        if (BleCommandGateway.dispatcher instanceof ServiceDispatcher) {
            BleCommandGateway.dispatcher = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ---- plain state access (the Kotlin helpers use these) ----

    public Handler getHandler() {
        return handler;
    }

    public ActivityStats getNotifyStats() {
        return notifyStats;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getSessionAddress() {
        return sessionAddress;
    }

    public long getActiveSession() {
        return currentSession;
    }

    public void setLastWeight(ScaleWeightBean weight) {
        lastWeight = weight;
    }

    public void setCurrentDevice(DeviceBean device) {
        currentDevice = device;
    }

    public void setReadyPublished(boolean published) {
        readyPublished = published;
    }

    public void setReconnectAddress(String address) {
        reconnectAddress = address;
    }

    public void setScanStarted(boolean started) {
        scanStarted = started;
    }

    public void setBondAddress(String address) {
        bondAddress = address;
    }

    public void setForgottenAddress(String address) {
        forgottenAddress = address;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isForgotten(String address) {
        return address != null && address.equalsIgnoreCase(forgottenAddress);
    }

    public boolean isManuallyDisconnected(String address) {
        return address != null && address.equalsIgnoreCase(manualDisconnectAddress);
    }

    /** A scale at this address is connected and through its handshake. */
    public boolean isConnectable(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        ScaleConnectionSnapshot current = ScaleConnectionTracker.currentSnapshot();
        return current.phase == ConnectionPhase.READY && address.equalsIgnoreCase(current.address)
                && BleConfig.DEFAULT.isDeviceConnected(current.address);
    }

    public boolean isConnectingTo(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        ScaleConnectionSnapshot current = ScaleConnectionTracker.currentSnapshot();
        ConnectionPhase phase = current.phase;
        return address.equalsIgnoreCase(current.address)
                && phase != ConnectionPhase.READY && phase != ConnectionPhase.FAILED
                && phase != ConnectionPhase.DISCONNECTED && phase != ConnectionPhase.DISCONNECTING;
    }

    // ---- logging ----

    public void logPairTrace(String message, String address, long session) {
        LogUtils.logi("BlePairTrace", message + ", address=" + address + ", session=" + session);
    }

    public void logTrace(String event, String detail) {
        BleDiagnostics.log(this, event, detail);
    }

    public void logCommandResult(DeviceCommand request, BleCommandResult result, boolean init, boolean ota,
                                 boolean terminal) {
        LogUtils.logi(TAG, "command result cmd=" + String.format(Locale.US, "0x%02X", request.code)
                + " kind=" + request.kind + " status=" + result.status + " reason=" + result.message
                + " init=" + init + " ota=" + ota + " terminal=" + terminal + " session=" + request.session);
    }

    public static String bondStateName(int state) {
        switch (state) {
            case BluetoothDevice.BOND_NONE:
                return "BOND_NONE";
            case BluetoothDevice.BOND_BONDING:
                return "BOND_BONDING";
            case BluetoothDevice.BOND_BONDED:
                return "BOND_BONDED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    // ---- sessions ----

    /** Publishes a phase for the current session. */
    public synchronized void updatePhase(ConnectionPhase phase, String reason) {
        ScaleConnectionTracker.updatePhase(currentSession, sessionAddress == null ? "" : sessionAddress, phase, reason);
    }

    /** Starts a new session for the address: the per-session flags start over. */
    public synchronized long beginSession(String address, ScaleIdentity identity, boolean manual) {
        clearPendingTasks();
        ScaleConnectionSnapshot snapshot = ScaleConnectionTracker.onConnecting(identity, address);
        currentSession = snapshot.sessionId;
        sessionAddress = address;
        sessionIdentity = identity;
        manualSession = manual;
        connecting = true;
        notifyConfirmed = false;
        notifyPending = false;
        mtuRequestPending = false;
        rebuildRequired = false;
        servicesDiscovered = false;
        handshakeStarted = false;
        indicateReady = false;
        readyPublished = false;
        bondRequested = false;
        batteryRecoveryTried = false;
        initStep = 0;
        initPending = 0;
        notifyStats.reset();
        return currentSession;
    }

    public synchronized void clearPendingTasks() {
        Runnable[] tasks = {notifyTask, mtuTask, mtuTimeoutTask, bondTimeoutTask};
        for (Runnable task : tasks) {
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
        notifyTask = null;
        mtuTask = null;
        mtuTimeoutTask = null;
        bondTimeoutTask = null;
    }

    /**
     * Ends the current session on this address as DISCONNECTED: its queued commands are cancelled
     * and its GATT closed. With allowReconnect the service tries the address again.
     */
    public synchronized void finishSession(String address, String reason, boolean allowReconnect) {
        endSession(address, ConnectionPhase.DISCONNECTED, reason);
        if (allowReconnect && address != null) {
            runtimeReconnectAddress = address;
            handler.postDelayed(new ReconnectTask(this, 1), 1000L);
        }
    }

    /** Ends the current session on this address as FAILED. */
    public synchronized void failSession(String address, String reason) {
        endSession(address, ConnectionPhase.FAILED, reason);
    }

    private void endSession(String address, ConnectionPhase phase, String reason) {
        if (address == null || !ScaleConnectionTracker.isCurrentSession(currentSession, address)) {
            return;
        }
        logPairTrace("session end " + phase + ": " + reason, address, currentSession);
        long session = currentSession;
        clearPendingTasks();
        gattRebuilding = false;
        connecting = false;
        autoReconnecting = false;
        commandQueue.cancelSession(session, address);
        ScaleConnectionTracker.updatePhase(session, address, phase, reason);
        BleDevice device = BleCommands.findDeviceByMac(address);
        if (device != null) {
            BleConfig.DEFAULT.disconnect(device);
        }
        BleConfig.DEFAULT.destroyDevice(address);
        BleCommands.clearCachedDevice(address);
        DeviceBean scale = Utils.getScaleDevice();
        if (scale != null && address.equalsIgnoreCase(scale.getDeviceAddress())) {
            scale.setIsConnected(false);
            scale.setConnecting(false);
            Utils.setScaleDevice(scale);
        }
        EventBus.getDefault().post(new MessageBean("UPDATE_DISCONNECT_DEVICE", address));
    }

    public void saveConnectedState(long session, String address) {
        if (!ScaleConnectionTracker.isConnected(session, address)) {
            return;
        }
        connecting = false;
        autoReconnecting = false;
        DeviceBean scale = Utils.getScaleDevice();
        if (scale != null && address.equalsIgnoreCase(scale.getDeviceAddress())) {
            scale.setIsConnected(true);
            scale.setConnecting(false);
            Utils.setScaleDevice(scale);
            currentDevice = scale;
        }
    }

    // ---- connect ----

    /** The user picked a device: any reconnect stops and this address is connected. */
    public synchronized void connectManually(int scaleType, String address) {
        BleManager.cancelScan();
        scanStarted = false;
        handler.removeCallbacks(reconnectTask);
        if (address.equalsIgnoreCase(manualDisconnectAddress)) {
            manualDisconnectAddress = null;
        }
        if (address.equalsIgnoreCase(forgottenAddress)) {
            forgottenAddress = null;
        }
        ScaleConnectionSnapshot current = ScaleConnectionTracker.currentSnapshot();
        if (ScaleConnectionTracker.isConnected(current.sessionId, current.address)
                && !address.equalsIgnoreCase(current.address)
                && BleConfig.DEFAULT.isDeviceConnected(current.address)) {
            // Switching: the previous scale is told to drop the link first.
            switchTarget = address;
            switchTargetType = scaleType;
            logPairTrace("switch to " + address, current.address, current.sessionId);
            BleCommands.writeCommand(28, new byte[0],
                    new BleServiceSwitchWriteCallback(this, address, current.address, current.sessionId), true);
            return;
        }
        connectTo(scaleType, address, true);
    }

    public synchronized void processSwitchTarget() {
        String target = switchTarget;
        switchTarget = null;
        if (!TextUtils.isEmpty(target)) {
            connectTo(switchTargetType, target, true);
        }
    }

    public static void onSwitchDisconnectResult(BleService service, String targetAddress, String previousAddress,
                                                long previousSessionId, boolean sent, String reason) {
        synchronized (service) {
            service.logPairTrace("switch disconnect " + (sent ? "sent" : "failed: " + reason), previousAddress,
                    previousSessionId);
            if (ScaleConnectionTracker.isCurrentSession(previousSessionId, previousAddress)) {
                service.finishSession(previousAddress, "switch to " + targetAddress, false);
            }
            service.handler.postDelayed(new ReconnectTask(service, 0), sent ? 500L : 0L);
        }
    }

    private void connectTo(int scaleType, String address, boolean manual) {
        DeviceBean device = Utils.getScaleDevice();
        if (device == null || !address.equalsIgnoreCase(device.getDeviceAddress())) {
            device = new DeviceBean();
            device.setDeviceAddress(address);
            device.setScaleType(scaleType);
            String name = advertisedNames.get(address.toUpperCase(Locale.ROOT));
            if (name != null) {
                device.setDeviceName(name);
            }
        }
        device.setConnecting(true);
        device.setIsConnected(false);
        Utils.setScaleDevice(device);
        if (scaleType >= 0) {
            Utils.setScaleType(scaleType);
        }
        // Weights show at the precision this scale last reported.
        Utils.restoreDevicePrecision(address);
        currentDevice = device;
        long session = beginSession(address, new ScaleIdentity(ScaleModel.fromScaleType(scaleType), null,
                IdentitySource.SAVED_DEVICE, address, null, null), manual);
        logPairTrace("connect " + (manual ? "manual" : "auto"), address, session);
        BleConfig.DEFAULT.connect(address, new BleServiceConnectCallback(this, address, session, manual));
    }

    /**
     * The GATT is up: the older dual scale subscribes to its indication, the newer ones ask for
     * the MTU (then notify and the init commands).
     */
    public synchronized void handleConnectedDevice(String address, BluetoothGatt gatt, boolean manual) {
        if (currentSession == 0L || !address.equalsIgnoreCase(sessionAddress)
                || !ScaleConnectionTracker.isConnected(currentSession, address)) {
            DeviceBean device = Utils.getScaleDevice();
            beginSession(address, ScaleIdentity.Source.INSTANCE.unknown(address), manual);
            currentDevice = device;
        }
        long session = currentSession;
        servicesDiscovered = gatt != null;
        logPairTrace("GATT connected", address, session);
        if (Utils.isDoubleScale()) {
            updatePhase(ConnectionPhase.SUBSCRIBING, null);
            handler.postDelayed(new DelayedGattTask(this, session, address, 0), 300L);
            return;
        }
        int bondState = readBondState(address);
        if (bondRequested && bondState != BluetoothDevice.BOND_BONDED) {
            updatePhase(ConnectionPhase.BONDING, null);
            bondAddress = address;
            BleCommands.requestBond(address);
            scheduleBondTimeout(address, false, session);
            return;
        }
        startBond(address);
    }

    /** Bonding is over (or not needed): the MTU step follows. */
    public synchronized void startBond(String address) {
        bondAddress = null;
        if (bondTimeoutTask != null) {
            handler.removeCallbacks(bondTimeoutTask);
            bondTimeoutTask = null;
        }
        long session = currentSession;
        mtuTask = new NotifyOrMtuTask(this, session, address, SystemClock.elapsedRealtime() + 200L, 1);
        handler.postDelayed(mtuTask, 100L);
    }

    public synchronized void scheduleBondTimeout(String address, boolean timedOut, long session) {
        if (bondTimeoutTask != null) {
            handler.removeCallbacks(bondTimeoutTask);
        }
        bondTimeoutTask = new BondCheckTask(this, address, session, timedOut);
        handler.postDelayed(bondTimeoutTask, 10000L);
    }

    public int readBondState(String address) {
        return BleCommands.getBondState4(address);
    }

    public int getBondState2(String address) {
        return BleCommands.getBondState4(address);
    }

    public synchronized void requestMtu(long session, long notifyNotBeforeElapsedRealtime, String address) {
        BleDevice device = BleCommands.findDeviceByMac(address);
        if (device == null) {
            failSession(address, "connected device unavailable before MTU");
            return;
        }
        mtuRequestPending = true;
        mtuTimeoutTask = new DelayedGattTask(this, session, address, 1);
        handler.postDelayed(mtuTimeoutTask, 2000L);
        BleConfig.DEFAULT.setMtu(device, new BleServiceMtuCallback(this, session, address, notifyNotBeforeElapsedRealtime));
    }

    /** After the MTU answer (or its failure) the notify subscription follows, not before the given time. */
    public static void continueAfterMtuDelay(BleService service, long session, String address,
                                             long notifyNotBeforeElapsedRealtime, String reason) {
        synchronized (service) {
            if (!service.mtuRequestPending || !ScaleConnectionTracker.isConnected(session, address)) {
                return;
            }
            service.mtuRequestPending = false;
            if (service.mtuTimeoutTask != null) {
                service.handler.removeCallbacks(service.mtuTimeoutTask);
                service.mtuTimeoutTask = null;
            }
            long delay = Math.max(0L, notifyNotBeforeElapsedRealtime - SystemClock.elapsedRealtime());
            service.logPairTrace(reason + "; notify in " + delay + "ms", address, session);
            service.notifyTask = new NotifyOrMtuTask(service, delay, address, session, 0);
            service.handler.postDelayed(service.notifyTask, delay);
        }
    }

    /** The GATT is rebuilt once for a session; a second fault fails the session. */
    public synchronized void rebuildGattOrFail(String address, String reason, long session) {
        if (gattRebuilt || !ScaleConnectionTracker.isConnected(session, address)) {
            failSession(address, reason);
            return;
        }
        gattRebuilt = true;
        gattRebuilding = true;
        logPairTrace("rebuild GATT: " + reason, address, session);
        clearPendingTasks();
        commandQueue.cancelSession(session, address);
        BleConfig.DEFAULT.destroyDevice(address);
        BleCommands.clearCachedDevice(address);
        handler.postDelayed(new GattRebuildTask(this, session, address, sessionIdentity, manualSession, bondRequested),
                1000L);
    }

    public static void handleConnectFailure(BleService service, long session, String address, BleDevice device,
                                            BleException exception, boolean manual) {
        synchronized (service) {
            String reason = exception == null ? "unknown" : exception.getDescription();
            service.failSession(address, "connect failed: " + reason);
            if (manual) {
                EventBus.getDefault().post(new MessageBean("蓝牙连接失败"));
            } else if (!service.isBlocked() && !service.isForgotten(address)
                    && !service.isManuallyDisconnected(address)) {
                service.handler.removeCallbacks(service.reconnectTask);
                service.handler.postDelayed(service.reconnectTask, 5000L);
            }
        }
    }

    public static void handleGattDisconnected(BleService service, long session, String address, String name,
                                              String source, boolean active, int status) {
        synchronized (service) {
            service.logPairTrace("disconnected from " + source + " name=" + name + " active=" + active
                    + " status=" + status, address, session);
            boolean reconnect = !active && !service.isBlocked() && !service.isForgotten(address)
                    && !service.isManuallyDisconnected(address);
            service.finishSession(address, "GATT disconnected", reconnect);
        }
    }

    public synchronized void handleUnhealthyLink(String address, String reason, long session) {
        if (!ScaleConnectionTracker.isConnected(session, address)) {
            return;
        }
        logTrace("unhealthy_link", "address=" + address + " reason=" + reason);
        finishSession(address, "unhealthy link: " + reason, true);
    }

    // ---- init commands ----

    /** Battery and mode/stage are read once notifications are on. */
    public synchronized void sendInitCommands() {
        initStep = 0;
        initPending = 0;
        sendInitCommand(5, false);
        sendInitCommand(8, false);
    }

    public synchronized void sendInitCommand(int command, boolean ota) {
        initPending++;
        DeviceCommand request = new DeviceCommand(currentSession, sessionAddress, 2, command, new byte[0],
                3000L, 1, command, null);
        commandQueue.enqueueCommand(request, new InitCommandCallback(this, ota, command));
    }

    public synchronized void onInitStepDone(long session, String address) {
        if (!ScaleConnectionTracker.isConnected(session, address)) {
            return;
        }
        if (initPending > 0) {
            initPending--;
        }
        if (initPending == 0) {
            handshakeStarted = true;
            tryMarkReady();
        }
    }

    public synchronized void tryMarkReady() {
        if (readyPublished || !handshakeStarted || initPending > 0) {
            return;
        }
        long session = currentSession;
        String address = sessionAddress;
        if (address == null || !ScaleConnectionTracker.isConnected(session, address)) {
            return;
        }
        readyPublished = true;
        updatePhase(ConnectionPhase.READY, null);
        saveConnectedState(session, address);
        reconnectAddress = null;
        logPairTrace("ready", address, session);
        EventBus.getDefault().post(new MessageBean("UPDATE_CONNECT_DEVICE", address));
    }

    /** A failed battery read is asked once more before it counts. */
    public synchronized boolean tryRecoverBatteryRead(String address, String reason, long session) {
        if (batteryRecoveryTried || !ScaleConnectionTracker.isConnected(session, address)) {
            return false;
        }
        batteryRecoveryTried = true;
        logPairTrace(reason + "; read battery again", address, session);
        initPending--;
        sendInitCommand(5, false);
        return true;
    }

    /**
     * A command for the current session goes through the queue; a query (kind 2) waits for the
     * reply with the same code, a write (kind 3) for its status reply.
     */
    public synchronized void enqueue(int kind, int command, byte[] payload, com.clj.fastble.callback.BleWriteCallback listener,
                                     boolean priority) {
        String address = sessionAddress;
        if (address == null || !ScaleConnectionTracker.isConnected(currentSession, address)) {
            if (listener != null) {
                listener.onWriteFailure(new com.clj.fastble.exception.OtherException("device not connected"));
            }
            return;
        }
        DeviceCommand request = new DeviceCommand(currentSession, address, kind, command,
                payload == null ? new byte[0] : payload, 3000L, 1, command, null);
        CommandResultHandler handlerCallback = new CommandResultHandler(this, false, currentSession, address, kind == 3,
                command, listener, request.payload);
        if (priority) {
            commandQueue.enqueuePriority(request, handlerCallback);
        } else {
            commandQueue.enqueueCommand(request, handlerCallback);
        }
    }

    // ---- reconnect and scan ----

    public synchronized void startReconnect(String address) {
        if (TextUtils.isEmpty(address) || isBlocked() || isForgotten(address) || isManuallyDisconnected(address)) {
            return;
        }
        reconnectAddress = address;
        autoReconnectAddress = address;
        autoReconnecting = true;
        if (scanStarted || discoveryForeground) {
            return;
        }
        scanStarted = true;
        BleConfig.DEFAULT.scan(new BleServiceScanCallback(this));
        // The scan runs in cycles; the next one starts after this one ends.
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, 12000L);
    }

    public synchronized void stopReconnect() {
        handler.removeCallbacks(reconnectTask);
    }

    /** True when the scanned device is the one to reconnect: the scan stops and it is connected. */
    public synchronized boolean onScanResult(BleDevice device) {
        if (device == null || TextUtils.isEmpty(reconnectAddress) || !reconnectAddress.equalsIgnoreCase(device.getMac())
                || isBlocked() || isConnectingTo(device.getMac())) {
            return false;
        }
        BleManager.cancelScan();
        scanStarted = false;
        handler.removeCallbacks(reconnectTask);
        DeviceBean scale = Utils.getScaleDevice();
        int type = scale != null ? scale.getScaleType() : Utils.getScaleType();
        connectTo(type, device.getMac(), false);
        return true;
    }

    // ---- user actions ----

    public synchronized void markManualDisconnect(String address) {
        manualDisconnectAddress = address;
        handler.removeCallbacks(reconnectTask);
        if (address != null && address.equalsIgnoreCase(reconnectAddress)) {
            reconnectAddress = null;
        }
    }

    /** The newer scales are told to drop the link; the GATT is closed after a grace time. */
    public synchronized void disconnectManually(String address) {
        markManualDisconnect(address);
        long session = currentSession;
        if (!ScaleConnectionTracker.isConnected(session, address)) {
            BleDevice device = BleCommands.findDeviceByMac(address);
            if (device != null) {
                BleConfig.DEFAULT.disconnect(device);
            }
            return;
        }
        updatePhase(ConnectionPhase.DISCONNECTING, null);
        BleCommands.writeCommand(28, new byte[0], new BleServiceDisconnectWriteCallback(this, address, session), true);
    }

    /** The older scale: forgotten, disconnected, and not reconnected. */
    public synchronized void forgetDevice(String address) {
        forgottenAddress = address;
        markManualDisconnect(address);
        finishSession(address, "forget device", false);
        BleDevice device = BleCommands.findDeviceByMac(address);
        if (device != null) {
            BleConfig.DEFAULT.disconnect(device);
        }
        clearDevice(address);
    }

    public void clearDevice(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        BleConfig.DEFAULT.destroyDevice(address);
        BleCommands.clearCachedDevice(address);
        advertisedNames.remove(address.toUpperCase(Locale.ROOT));
    }

    /**
     * Account change: a connected newer scale is told to forget the phone, then every saved and
     * connected address is cleared. onComplete runs once, at the latest after 3 s.
     */
    public void resetAccount(java.util.List<String> savedDeviceAddresses, Runnable onComplete) {
        DeviceBean scale = Utils.getScaleDevice();
        String currentAddress = scale == null ? null : scale.getDeviceAddress();
        BleServiceResetRunnable finish = new BleServiceResetRunnable(this, new AtomicBoolean(false),
                savedDeviceAddresses, currentAddress, onComplete);
        synchronized (this) {
            handler.removeCallbacks(reconnectTask);
            if (!TextUtils.isEmpty(sessionAddress) && Utils.isNewScale()
                    && ScaleConnectionTracker.isConnected(currentSession, sessionAddress)) {
                handler.postDelayed(finish, 3000L);
                BleCommands.writeCommand(26, new byte[0], new BleServiceResetWriteCallback(finish), true);
                return;
            }
        }
        finish.run();
    }

    /** Logout: nothing reconnects until the service is created again. */
    public synchronized void stopAccountSession() {
        blocked = true;
        handler.removeCallbacks(reconnectTask);
        BleManager.cancelScan();
        scanStarted = false;
        autoReconnecting = false;
        if (!TextUtils.isEmpty(sessionAddress)) {
            finishSession(sessionAddress, "account session stopped", false);
        }
        BleConfig.DEFAULT.disconnectAll();
    }

    /** The command gateway of BleCommands while the service runs: every command goes through the queue. */
    static final class ServiceDispatcher implements BleCommandGateway$Dispatcher {
        final BleService service;

        ServiceDispatcher(BleService service) {
            this.service = service;
        }

        @Override
        public void enqueueRead(int readOpCode, com.clj.fastble.callback.BleWriteCallback readCallback) {
            service.enqueue(2, readOpCode, null, readCallback, false);
        }

        @Override
        public void enqueueWrite(int writeOpCode, byte[] payload, com.clj.fastble.callback.BleWriteCallback writeCallback) {
            service.enqueue(3, writeOpCode, payload, writeCallback, false);
        }

        @Override
        public void enqueuePriorityWrite(int writeOpCode, byte[] payload,
                                         com.clj.fastble.callback.BleWriteCallback writeCallback) {
            service.enqueue(3, writeOpCode, payload, writeCallback, true);
        }

        @Override
        public void enqueueOperationWrite(String operationKey, int writeOpCode, byte[] payload,
                                          com.clj.fastble.callback.BleWriteCallback writeCallback) {
            service.enqueue(3, writeOpCode, payload, writeCallback, false);
        }

        @Override
        public void dropPendingOperation(String operationKey) {
        }
    }

    /** Connect results of automatic connects (the manual ones report failure themselves). */
    final class SharedConnectCallback extends BleConnectCallback {
        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            String address = bleDevice != null ? bleDevice.getMac() : sessionAddress;
            handleConnectFailure(BleService.this, currentSession, address, bleDevice, exception, false);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            String address = bleDevice != null ? bleDevice.getMac() : sessionAddress;
            handleConnectedDevice(address, gatt, manualSession);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.log(TAG, "connection state " + newState + ", status=" + status);
        }
    }
}

/*
 * Static helpers that manage the system bond for a scale by address and build and send its framed
 * protocol commands. Reads and writes go through BleCommandGateway.dispatcher when it exists.
 * Otherwise they are framed here with buildQueryFrame or buildWriteFrame, each closed by crc16,
 * and written straight to the device found by findDeviceByMac on the fff0 service's fff2
 * characteristic. findDeviceByMac and clearCachedDevice share the static cachedScaleDevice, which
 * every direct send reads through findDeviceByMac. The named senders are thin wrappers that pass
 * fixed command numbers and payloads to writeCommand and readCommand.
 */
package com.velrero.blackmirror.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import app.device.AppUtils2;
import com.clj.fastble.callback.BleWriteCallback;
import app.ble.BleConfig;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.ble.command.BleCommandGateway;
import com.velrero.blackmirror.ble.command.BleCommandGateway$Dispatcher;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import support.CommonUtils;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

public abstract class BleCommands {
    /**
     * Last device matched by findDeviceByMac; it is reused while its MAC equals the requested
     * address and is cleared by clearCachedDevice.
     */
    public static BleDevice cachedScaleDevice;

    /**
     * 解绑设备配对对象
     * 真正的清除手机系统内部的配对缓存
     *
     * @param macAddress 设备MAC地址
     * @return 返回解绑成功还是失败
     */
    public static boolean removeBond(String macAddress) {
        // A null address or a disabled adapter returns false without touching the system.
        if (macAddress == null || !BleConfig.DEFAULT.isBluetoothEnabled()) {
            LogUtils.logi("BlePairTrace", "removeBond skipped, address=" + macAddress + ", bluetooth disabled");
            return false;
        }

        try {
            BluetoothDevice device = BleConfig.DEFAULT.adapter.getRemoteDevice(macAddress);

            int beforeState = device.getBondState();
            LogUtils.logi("BlePairTrace", "removeBond begin, address=" + macAddress + ", beforeState=" + beforeState);

            // An unbonded device already counts as success, so a repeated call for the same
            // address returns true without reflection.
            if (beforeState == BluetoothDevice.BOND_NONE) {
                LogUtils.logi("BlePairTrace", "removeBond unnecessary, already BOND_NONE, address=" + macAddress);
                return true;
            }

            // removeBond is not part of the public BluetoothDevice API, so it is looked up by
            // reflection; a missing method or a failed invoke lands in the catch and yields false.
            Method removeBond = device.getClass().getMethod("removeBond");
            // The result only says the system accepted the request; the bond state may still be
            // changing, which is why the state right after the call is logged.
            boolean successful = (boolean) removeBond.invoke(device);

            LogUtils.logi(
                    "BlePairTrace",
                    "removeBond invoked, address=" + macAddress
                            + ", requestAccepted=" + successful
                            + ", immediateState=" + device.getBondState()
            );

            if (successful) {
                LogUtils.log("Ble2025", "解绑成功");
            } else {
                LogUtils.log("Ble2025", "解绑失败");
            }
            return successful;

        } catch (Exception e) {
            LogUtils.log("Ble2025", "解绑失败: " + e.getMessage());
            LogUtils.loge("BlePairTrace", "removeBond exception, address=" + macAddress + ", error=" + e.getMessage());
            return false;
        }
    }

    /**
     * 取消当前设备未完成的系统配对流程
     *
     * @param macAddress 设备MAC地址
     * @return true 表示设备不在配对中，或取消/解绑请求已被系统接受
     */
    public static boolean cancelPairing(String macAddress) {
        if (macAddress == null || !BleConfig.DEFAULT.isBluetoothEnabled()) {
            return false;
        }

        try {
            BluetoothDevice device = BleConfig.DEFAULT.adapter.getRemoteDevice(macAddress);
            int beforeState = device.getBondState();
            // Only a bond in progress needs cancelling; BOND_NONE and BOND_BONDED both return true
            // here without removing anything.
            if (beforeState != BluetoothDevice.BOND_BONDING) {
                return true;
            }

            Method cancelPairing = device.getClass().getMethod("cancelBondProcess");
            boolean successful = (boolean) cancelPairing.invoke(device);
            LogUtils.logi(
                    "BlePairTrace",
                    "cancelBondProcess invoked, address=" + macAddress
                            + ", requestAccepted=" + successful
                            + ", immediateState=" + device.getBondState()
            );
            // If the system rejects the cancel, removing the bond is tried next; true from either
            // call is enough.
            return successful || removeBond(macAddress);
        } catch (Exception e) {
            LogUtils.loge("BlePairTrace", "cancelBondProcess exception, address=" + macAddress + ", error=" + e.getMessage());
        }
        // Reached only after an exception, so the bond removal alone decides the result.
        return removeBond(macAddress);
    }

    /**
     * Packs a value into five bytes: a flag byte (2 for zero or negative, 4 for positive), then
     * the value times ten, truncated toward zero, as a big-endian 32-bit int. For 12.34 the scaled
     * int is 123, giving 04 00 00 00 7B; for -1.5 it is -15, giving 02 FF FF FF F1. Products
     * outside the int range saturate to Integer.MAX_VALUE or MIN_VALUE under Java's float-to-int
     * cast.
     */
    public static byte[] encodeFloatValue(float value) {
        int scaled = (int) (value * 10.0f);
        byte flag = (byte) (value <= 0.0f ? 2 : 4);
        byte[] bytes = new byte[5];
        bytes[0] = flag;
        bytes[1] = (byte) ((scaled >> 24) & 0xFF);
        bytes[2] = (byte) ((scaled >> 16) & 0xFF);
        bytes[3] = (byte) ((scaled >> 8) & 0xFF);
        bytes[4] = (byte) (scaled & 0xFF);
        return bytes;
    }

    // Frame layout: A5 5A, frame type, command, payload length (short), payload, CRC16 (short)
    public static byte[] buildQueryFrame(int command) {
        // Eight bytes: six header bytes with frame type 0x02 and a zero payload length, then two
        // CRC bytes. The command is cast to a byte, so only its low 8 bits are sent.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put((byte) 0xA5);
        buffer.put((byte) 0x5A);
        buffer.put((byte) 0x02);
        buffer.put((byte) command);
        buffer.putShort((short) 0x0000);
        byte[] typeBits = buffer.array();
        // array() returns the whole backing array, but crc16 reads only the first position()
        // bytes, here 6, so the CRC slots themselves are left out. ByteBuffer's default big-endian
        // order puts the CRC's high byte first.
        buffer.putShort((short) crc16(buffer.position(), typeBits));
        return buffer.array();
    }

    /**
     * Same layout as buildQueryFrame, with frame type 0x03 and the payload after the length field;
     * a null payload becomes empty, which gives the eight-byte minimum. For payload 01 the frame
     * is A5 5A 03 cmd 00 01 01, followed by the CRC of those seven bytes.
     */
    public static byte[] buildWriteFrame(int command, byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }

        ByteBuffer buffer = ByteBuffer.allocate(payload.length + 8);
        buffer.put((byte) 0xA5);
        buffer.put((byte) 0x5A);
        buffer.put((byte) 0x03);
        buffer.put((byte) command);
        buffer.putShort((short) payload.length);
        buffer.put(payload);
        byte[] typeBits = buffer.array();
        // At this point position() is 6 plus the payload length, so the CRC covers the header and
        // the payload.
        buffer.putShort((short) crc16(buffer.position(), typeBits));
        return buffer.array();
    }

    // CRC-16 (Modbus) over the first length bytes
    public static int crc16(int length, byte[] data) {
        // Reflected form: the low bit is tested and the register is shifted right, XORing 0xA001
        // whenever a 1 falls out. With length 0 the loop is skipped and 0xFFFF is returned. Only
        // the first length bytes are read, so length must not exceed data.length, and trailing
        // slots are ignored.
        int crc = 0xFFFF;
        for (int i = 0; i < length; ++i) {
            // Masking with 0xFF keeps a negative byte from sign-extending into the upper bits of
            // the register.
            crc ^= (data[i] & 0xFF);
            for (int j = 0; j < 8; ++j) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * Checks the cached device first, then scans the library's connected list and caches the first
     * match. It returns null when nothing matches and leaves the cache as it was. The address must
     * be non-null because equals is called on it; getConnectedDevice guards that.
     */
    public static BleDevice findDeviceByMac(String macAddress) {
        if (cachedScaleDevice != null && macAddress.equals(cachedScaleDevice.getMac())) {
            return cachedScaleDevice;
        }

        ArrayList<BleDevice> connectedDevices = BleConfig.DEFAULT.getConnectedDevices();
        if (EmptyUtil.isNotEmpty(connectedDevices)) {
            for (BleDevice device : connectedDevices) {
                if (device != null && macAddress.equals(device.getMac())) {
                    cachedScaleDevice = device;
                    return device;
                }
            }
        }
        return null;
    }

    public static void clearCachedDevice(String macAddress) {
        // A null or empty address clears whatever device is cached; any other address clears it
        // only on an exact, case-sensitive MAC match.
        if (cachedScaleDevice != null && (TextUtils.isEmpty(macAddress) || macAddress.equals(cachedScaleDevice.getMac()))) {
            LogUtils.log("Ble2025DeviceUtils", "clear cached ble device: " + cachedScaleDevice.getMac());
            cachedScaleDevice = null;
        }
    }

    /**
     * The timer senders all use command 2 with a one-byte payload, 01 here, 02 in pauseTimer and
     * 03 in resetTimer, and each wraps the caller's callback.
     */
    public static void startTimer(BleWriteCallback callback) {
        writeCommand(2, new byte[]{0x01}, new StartTimerCallback(callback), false);
    }

    public static void resetTimer(BleWriteCallback callback) {
        writeCommand(2, new byte[]{0x03}, new ForwardingWriteCallback(callback), false);
    }

    public static void pauseTimer(BleWriteCallback callback) {
        writeCommand(2, new byte[]{0x02}, new PauseTimerCallback(callback), false);
    }

    public static void sendModeReset() {
        writeCommand(13, new byte[]{0x00, 0x00}, new StandardModeCallback(), false);
    }

    /**
     * Opening and closing the ratio both send command 4 with five bytes that differ only in the
     * first byte: 0xFF to open, 1 to close.
     */
    public static void sendRatioOpenRequest(BleWriteCallback callback) {
        byte[] payload = {(byte) 0xFF, 0, 0, 0, 0};
        LogUtils.logi(
                "B3_RATIO_TRACE",
                "APP_RATIO_OPEN_REQUEST payload=" + CommonUtils.bytesToHex(payload)
        );
        writeCommand(4, payload, callback, false);
    }

    public static void sendRatioCloseRequest(BleWriteCallback callback) {
        byte[] payload = {1, 0, 0, 0, 0};
        LogUtils.logi(
                "B3_RATIO_TRACE",
                "APP_RATIO_CLOSE_REQUEST payload=" + CommonUtils.bytesToHex(payload)
        );
        writeCommand(4, payload, callback, false);
    }

    public static void requestRead(int command) {
        readCommand(command, new ReadCommandCallback());
    }

    public static void requestCmd9() {
        requestRead(9);
    }

    /**
     * Unlike writeOperation, a missing dispatcher ends in an immediate failure through the
     * callback instead of a direct write, so callback must be non-null.
     */
    public static void enqueueCmd13Write(BleWriteCallback callback) {
        byte[] payload = {0x00, 0x00};
        BleCommandGateway$Dispatcher dispatcher = BleCommandGateway.dispatcher;
        if (dispatcher == null) {
            callback.onWriteFailure(new OtherException("BLE command queue is unavailable"));
        } else {
            dispatcher.enqueueWrite(13, payload, callback);
        }
    }

    public static void writeOperation(String sessionId, int command, byte[] payload, BleWriteCallback callback) {
        BleCommandGateway$Dispatcher dispatcher = BleCommandGateway.dispatcher;
        if (dispatcher == null) {
            // Without a dispatcher the session id is dropped and the write goes straight to the
            // current scale.
            writeCommand(command, payload, callback, false);
        } else {
            dispatcher.enqueueOperationWrite(sessionId, command, payload, callback);
        }
    }

    /**
     * The read is queued through the dispatcher when one exists. Otherwise the calling thread
     * sleeps 100 ms and a query frame is written to the current scale's device. An interrupt
     * during the sleep is rethrown unchecked, and with no scale device the read is only logged and
     * the callback is never called.
     */
    public static void readCommand(int command, BleWriteCallback callback) {
        if (command == 4 || command == 8) {
            LogUtils.logi("B3_RATIO_TRACE",
                    "APP_TX_REQUEST type=READ cmd=" + String.format(Locale.US, "0x%02X", command));
        }
        BleCommandGateway$Dispatcher dispatcher = BleCommandGateway.dispatcher;
        if (dispatcher == null) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            if (Utils.getScaleDevice() != null) {
                String macAddress = Utils.getScaleDevice().getDeviceAddress();
                BleDevice device = findDeviceByMac(macAddress);
                byte[] frame = buildQueryFrame(command);
                BleConfig.DEFAULT.write(device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", frame, true, callback);
            } else {
                LogUtils.log("Ble2025DeviceUtils", "设备未连接");
            }
        } else {
            dispatcher.enqueueRead(command, callback);
        }
    }

    /**
     * The priority flag only chooses between the dispatcher's two queues; on the direct path it
     * affects nothing but the log line. A null payload is sent as zero bytes.
     */
    public static void writeCommand(int command, byte[] payload, BleWriteCallback callback, boolean priority) {
        if (payload == null) {
            payload = new byte[0];
        }

        // These four commands are also reported through AppUtils2.logEventWithCaller, whichever
        // path they then take.
        if (command == 28 || command == 11 || command == 26 || command == 25) {
            AppUtils2.logEventWithCaller(
                    "protocol_terminal_requested",
                    "cmd=0x" + Integer.toHexString(command)
                            + " priority=" + priority
            );
        }

        if (command == 4 || command == 8) {
            LogUtils.logi(
                    "B3_RATIO_TRACE",
                    "APP_TX_REQUEST type=WRITE cmd=" + String.format(Locale.US, "0x%02X", command)
                            + " payload=" + CommonUtils.bytesToHex(payload)
                            + " priority=" + priority
            );
        }

        if (priority) {
            BleCommandGateway$Dispatcher dispatcher = BleCommandGateway.dispatcher;
            if (dispatcher != null) {
                dispatcher.enqueuePriorityWrite(command, payload, callback);
                return;
            }
        } else {
            BleCommandGateway$Dispatcher dispatcher = BleCommandGateway.dispatcher;
            if (dispatcher != null) {
                dispatcher.enqueueWrite(command, payload, callback);
                return;
            }
        }

        // On the direct path, with no current scale the command is dropped after a log line and
        // the callback is not invoked.
        if (Utils.getScaleDevice() == null) {
            LogUtils.log("Ble2025DeviceUtils", "设备未连接");
            return;
        }

        // The 100 ms pause blocks the calling thread before each direct write; an interrupt
        // becomes a RuntimeException.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        String macAddress = Utils.getScaleDevice().getDeviceAddress();
        BleDevice device = findDeviceByMac(macAddress);
        byte[] frame = buildWriteFrame(command, payload);

        LogUtils.log("ble2025 ", "写指令: " + CommonUtils.bytesToHex(frame));
        BleConfig.DEFAULT.write(device, "0000fff0-0000-1000-8000-00805f9b34fb", "0000fff2-0000-1000-8000-00805f9b34fb", frame, false, callback);
    }

    /**
     * 获取特定 MAC 地址设备的当前物理配对状态
     */
    public static int getBondState4(String macAddress) {
        // Integer.MIN_VALUE marks an unknown state (null address, Bluetooth off or a failed
        // lookup) and is distinct from the BluetoothDevice BOND_* constants.
        if (macAddress == null || !BleConfig.DEFAULT.isBluetoothEnabled()) {
            return Integer.MIN_VALUE;
        }
        try {
            BluetoothDevice device = BleConfig.DEFAULT.adapter.getRemoteDevice(macAddress);
            return device.getBondState();
        } catch (Exception e) {
            LogUtils.log("Ble2025", "读取配对状态失败: " + e.getMessage());
            return Integer.MIN_VALUE;
        }
    }


    /** A read (query frame) of the command, its reply logged. */
    public static void sendCommand(int command) {
        requestRead(command);
    }

    /** A write of the command with its payload. */
    public static void sendCommand(int command, byte[] payload, BleWriteCallback callback, boolean priority) {
        writeCommand(command, payload, callback, priority);
    }

    public static void sendCommandWithData(int command, byte[] payload, BleWriteCallback callback, boolean priority) {
        writeCommand(command, payload, callback, priority);
    }

    /** Timer state last confirmed by a timer command (2 after start or pause). */
    public static int timerState;

    public static void setState(int state) {
        timerState = state;
    }

    public static int getBondState(String macAddress) {
        return getBondState4(macAddress);
    }

    /** Asks the system to bond with the address; false when Bluetooth is off or the request fails. */
    public static boolean requestBond(String macAddress) {
        if (macAddress == null || !BleConfig.DEFAULT.isBluetoothEnabled()) {
            return false;
        }
        try {
            return BleConfig.DEFAULT.adapter.getRemoteDevice(macAddress).createBond();
        } catch (Exception e) {
            LogUtils.loge("BlePairTrace", "createBond exception, address=" + macAddress + ", error=" + e.getMessage());
            return false;
        }
    }

    /** The connected device of the address, or null. */
    public static BleDevice getConnectedDevice(String macAddress) {
        // Guards against the null address that findDeviceByMac would dereference.
        return macAddress == null ? null : findDeviceByMac(macAddress);
    }

    /** Drops what is cached for the address and its system bond. */
    public static void forgetAddress(String macAddress) {
        clearCachedDevice(macAddress);
        // The bond is removed even when the cache held a different device; removeBond itself
        // returns early for a null address or a disabled adapter.
        removeBond(macAddress);
    }

    public static byte[] encodeWeight(float value) {
        return encodeFloatValue(value);
    }

    public static byte[] buildPayload(float value) {
        return encodeFloatValue(value);
    }

    /** Zeroes the scale (command 3, no payload). */
    public static void tare(BleWriteCallback callback) {
        writeCommand(3, new byte[0], callback, false);
    }

    /**
     * sendTare and sendPeelOff both end here, writing command 3 with a BleDefaultWriteCallback.
     */
    public static void tare() {
        tare(new BleDefaultWriteCallback());
    }

    public static void sendTare() {
        tare();
    }

    public static void sendPeelOff() {
        tare();
    }

    /** A read (query frame) of the command's state, its reply posted by the service's parser. */
    public static void readStatus(int command) {
        requestRead(command);
    }

    public static void sendModeCommand(int command) {
        requestRead(command);
    }

    /** Reads the timer state (command 2) again after a brew command was confirmed. */
    public static void clearBrewState() {
        requestRead(2);
    }

    public static void resetQueue() {
        requestRead(2);
    }

    /** Reads the mode and stage (command 8); the callback gets the reply. */
    public static void requestDashboardState(BleWriteCallback callback) {
        readCommand(8, callback);
    }

    /** A write for the device; commands always go to the connected scale's session. */
    public static void sendToDevice(DeviceBean device, int command, byte[] payload, BleWriteCallback callback) {
        writeCommand(command, payload, callback, false);
    }

    public static void writeCommand(String sessionId, int command, byte[] payload, BleWriteCallback callback) {
        writeOperation(sessionId, command, payload, callback);
    }

    /** Cancels the queued and current commands of the address in the service's session. */
    public static void cancelCommands(String macAddress) {
        BleService service = BleService.instance;
        // When the service or its queue is absent, nothing is cancelled. The session passed is the
        // service's active one, not one looked up from the address.
        if (service != null && service.commandQueue != null) {
            service.commandQueue.cancelSession(service.getActiveSession(), macAddress);
        }
    }

    /** Drops the link object and what is cached for the address. */
    public static void removeConnection(String macAddress) {
        BleService service = BleService.instance;
        // A running service does the cleanup through clearDevice; otherwise the library link is
        // destroyed and the cache is cleared here, which is skipped for an empty address.
        if (service != null) {
            service.clearDevice(macAddress);
        } else if (!TextUtils.isEmpty(macAddress)) {
            BleConfig.DEFAULT.destroyDevice(macAddress);
            clearCachedDevice(macAddress);
        }
    }
}

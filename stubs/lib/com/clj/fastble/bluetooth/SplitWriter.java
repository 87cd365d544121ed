// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: writes data longer
// than one packet as packets of splitCount bytes, one after the other, each after the previous one
// was confirmed, and reports every packet to the callback.
package com.clj.fastble.bluetooth;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

import java.util.LinkedList;
import java.util.Queue;

public class SplitWriter {
    private BleBluetooth bleBluetooth;
    private String serviceUuid;
    private String writeUuid;
    private BleWriteCallback callback;
    private final Queue<byte[]> packets = new LinkedList<>();
    private int total;

    /**
     * Here the next packet always goes out once the previous write succeeds, with no pause;
     * FastBle's splitWrite also takes a flag and an interval and can send on a timer without
     * waiting.
     */
    public void splitWrite(BleBluetooth bleBluetooth, String serviceUuid, String writeUuid, byte[] data,
                           int splitCount, BleWriteCallback callback) {
        if (splitCount < 1) {
            throw new IllegalArgumentException("split count should higher than 0!");
        }
        this.bleBluetooth = bleBluetooth;
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.callback = callback;
        packets.clear();
        for (int start = 0; start < data.length; start += splitCount) {
            int length = Math.min(splitCount, data.length - start);
            byte[] packet = new byte[length];
            System.arraycopy(data, start, packet, 0, length);
            packets.offer(packet);
        }
        total = packets.size();
        writeNext();
    }

    private void writeNext() {
        byte[] packet = packets.poll();
        if (packet == null) {
            return;
        }
        int current = total - packets.size();
        bleBluetooth.newBleConnector().withUUIDString(serviceUuid, writeUuid).writeCharacteristic(packet,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int c, int t, byte[] justWrite) {
                        if (callback != null) {
                            callback.onWriteSuccess(current, total, justWrite);
                        }
                        writeNext();
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        packets.clear();
                        if (callback != null) {
                            callback.onWriteFailure(exception);
                        }
                    }
                }, writeUuid);
    }
}

/*
 * Declares the hand-off points for reads, writes, priority writes and keyed operation writes, each
 * reporting through a FastBle BleWriteCallback; dropPendingOperation takes the same kind of
 * operation key.
 */
package com.velrero.blackmirror.ble.command;

import com.clj.fastble.callback.BleWriteCallback;

public interface BleCommandGateway$Dispatcher {
    void enqueueRead(int readOpCode, BleWriteCallback readCallback);

    void enqueueWrite(int writeOpCode, byte[] payload, BleWriteCallback writeCallback);

    void enqueuePriorityWrite(int writeOpCode, byte[] payload, BleWriteCallback writeCallback);

    void enqueueOperationWrite(String operationKey, int writeOpCode, byte[] payload, BleWriteCallback writeCallback);

    void dropPendingOperation(String operationKey);
}

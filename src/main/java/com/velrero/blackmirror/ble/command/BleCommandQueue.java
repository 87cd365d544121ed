/*
 * Sends device commands one at a time. Entries wait in pending; dispatchNext moves the head into
 * current and hands it to the transport, and SentEntryCallback, TimeoutTask, onResponse or
 * completeIfDone later resend it or finish it through completeCurrent, which reports to its
 * callback and dispatches the next. All this state is guarded by this object's monitor. Coalesce
 * keys reject or replace repeated commands, and priority entries go ahead of normal ones.
 */
package com.velrero.blackmirror.ble.command;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class BleCommandQueue {
    public final BleCommandQueue$Transport transport;
    /**
     * Single thread that only runs response timeouts; close shuts it down with shutdownNow.
     */
    public final ScheduledExecutorService scheduler;
    /**
     * Commands not yet sent, in send order; insert keeps every priority entry ahead of every
     * normal one, in arrival order within each group.
     */
    public final ArrayDeque<BleCommandQueue$Entry> pending = new ArrayDeque<>();
    /**
     * The single entry that has been sent and not yet finished, or null when idle.
     */
    public BleCommandQueue$Entry current;
    public ScheduledFuture<?> timeoutFuture;
    /**
     * Once set it is never cleared: every enqueue path then answers CANCELLED at once and
     * dispatchNext does nothing.
     */
    public boolean closed;

    public BleCommandQueue(BleCommandQueue$Transport transport) {
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        this.transport = transport;
        this.scheduler = scheduledExecutorService;
    }

    private static void notifySessionCancelled(BleCommandQueue$Entry entry) {
        entry.callback.onResult(entry.command, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "session cancelled"));
    }

    private static void notifySuperseded(BleCommandQueue$Entry entry) {
        entry.callback.onResult(entry.command, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "superseded by latest command"));
    }

    public synchronized void cancelSession(long sessionId, String deviceName) {
        ArrayList<BleCommandQueue$Entry> cancelled = new ArrayList<BleCommandQueue$Entry>();
        // Queued matches are removed before current is completed, so the dispatchNext inside
        // completeCurrent cannot start one of this session's own commands.
        this.pending.removeIf(new CommandMatchFilter(sessionId, deviceName, cancelled));
        if (this.current != null && this.current.command.session == sessionId && this.current.command.address.equalsIgnoreCase(deviceName)) {
            this.completeCurrent(BleCommandResult.of(BleCommandResult$Status.CANCELLED, "session cancelled"));
        }
        cancelled.forEach(BleCommandQueue::notifySessionCancelled);
    }

    public synchronized void close() {
        // Set first, so a callback below that enqueues again is answered CANCELLED instead of
        // starting a new dispatch.
        this.closed = true;
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(false);
        }
        if (this.current != null) {
            BleCommandQueue$Entry entry = this.current;
            this.current = null;
            entry.callback.onResult(entry.command, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "queue closed"));
        }
        while (!this.pending.isEmpty()) {
            BleCommandQueue$Entry entry = this.pending.remove();
            entry.callback.onResult(entry.command, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "queue closed"));
        }
        this.scheduler.shutdownNow();
    }

    /**
     * Not synchronized; each caller shown holds this monitor. Clearing current before the callback
     * lets a callback that enqueues have its command sent at once.
     */
    public void completeCurrent(BleCommandResult result) {
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(false);
        }
        this.timeoutFuture = null;
        BleCommandQueue$Entry entry = this.current;
        this.current = null;
        if (entry != null) {
            entry.callback.onResult(entry.command, result);
        }
        this.dispatchNext();
    }

    /**
     * Finishes current with SUCCESS and no payload only when its write has succeeded, the session
     * and device match, and its completionCode is 25; otherwise nothing changes.
     */
    public synchronized boolean completeIfDone(long sessionId, String deviceName) {
        if (this.current == null || !this.current.transportWriteSucceeded || this.current.command.session != sessionId || !this.current.command.address.equalsIgnoreCase(deviceName) || this.current.command.completionCode != 25) {
            return false;
        }
        this.completeCurrent(new BleCommandResult(BleCommandResult$Status.SUCCESS, null, null));
        return true;
    }

    public synchronized void removeCoalesced(String ... coalesceKeys) {
        if (coalesceKeys.length == 0) {
            return;
        }
        // Mode 1 matches any of the given keys; entries without a key and current are kept, and
        // removed entries get no callback.
        this.pending.removeIf(new CoalesceKeyFilter(coalesceKeys, 1));
    }

    public synchronized void enqueueCommand(DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueKeyed(deviceCommand, callback, null, null, false, false);
    }

    public synchronized void enqueueTimerState(DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueKeyed(deviceCommand, callback, "timer-state", null, true, false);
    }

    public synchronized void enqueueTare(DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueKeyed(deviceCommand, callback, "tare", null, false, false);
    }

    public synchronized void enqueuePriorityTare(DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueKeyed(deviceCommand, callback, "tare", null, false, true);
    }

    public synchronized void enqueueReplacing(String coalesceKey, DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        if (this.closed) {
            callback.onResult(deviceCommand, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "queue closed"));
            return;
        }
        // Queued entries with the same coalesce key are dropped without any callback and current
        // keeps running; coalesceKey must not be null, as equals is called on it.
        this.pending.removeIf(new KeyMatchFilter(coalesceKey, 0));
        this.insert(new BleCommandQueue$Entry(deviceCommand, callback, coalesceKey, null, false));
        this.dispatchNext();
    }

    public synchronized void enqueueBarrierCommand(DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueBarrier(deviceCommand, callback, false);
    }

    /**
     * Not synchronized; reached through enqueueBarrierCommand. The barrier replaces every queued
     * timer-state and timer-reset entry, but current is left to finish.
     */
    public boolean enqueueBarrier(DeviceCommand deviceCommand, BleCommandQueue$Callback callback, boolean priority) {
        if (this.closed) {
            callback.onResult(deviceCommand, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "queue closed"));
            return false;
        }
        ArrayList<BleCommandQueue$Entry> superseded = new ArrayList<BleCommandQueue$Entry>();
        this.pending.removeIf(new CoalesceKeyFilter(superseded, 0));
        this.insert(new BleCommandQueue$Entry(deviceCommand, callback, "timer-reset", null, priority));
        this.dispatchNext();
        // The superseded entries are notified only after the barrier is queued and dispatch has
        // been tried.
        for (BleCommandQueue$Entry entry : superseded) {
            entry.callback.onResult(entry.command, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "superseded by barrier command"));
        }
        return true;
    }

    public synchronized void enqueueOperation(String operationKey, DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueKeyed(deviceCommand, callback, null, operationKey, false, false);
    }

    public synchronized void enqueuePriority(DeviceCommand deviceCommand, BleCommandQueue$Callback callback) {
        this.enqueueKeyed(deviceCommand, callback, null, null, false, true);
    }

    /**
     * Not synchronized; callers hold the monitor. Returns false after answering the callback with
     * CANCELLED when the queue is closed or the key is a duplicate.
     */
    public boolean enqueueKeyed(DeviceCommand deviceCommand, BleCommandQueue$Callback callback, String coalesceKey, String operationKey, boolean replaceExisting, boolean priority) {
        if (this.closed) {
            callback.onResult(deviceCommand, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "queue closed"));
            return false;
        }
        Iterator<BleCommandQueue$Entry> iterator = this.pending.iterator();
        // Without replacement, a key already in flight or queued rejects the new command
        boolean duplicate = coalesceKey != null && !replaceExisting;
        if (duplicate && !coalesceKey.equals(this.current == null ? null : this.current.coalesceKey)) {
            // Scans pending; reaching the end clears duplicate. Example: a tare with current keyed
            // timer-state is a duplicate only if pending holds a tare.
            do {
                if (!iterator.hasNext()) {
                    duplicate = false;
                    break;
                }
            } while (!coalesceKey.equals(iterator.next().coalesceKey));
        }
        if (duplicate) {
            callback.onResult(deviceCommand, BleCommandResult.of(BleCommandResult$Status.CANCELLED, "duplicate command is in flight"));
            return false;
        }
        if (coalesceKey != null && replaceExisting) {
            ArrayList<BleCommandQueue$Entry> superseded = new ArrayList<BleCommandQueue$Entry>();
            // Only queued entries with the key are replaced, each told it was superseded; a
            // current entry with the same key keeps running.
            this.pending.removeIf(new CoalesceKeyCollector(coalesceKey, superseded));
            superseded.forEach(BleCommandQueue::notifySuperseded);
        }
        this.insert(new BleCommandQueue$Entry(deviceCommand, callback, coalesceKey, operationKey, priority));
        this.dispatchNext();
        return true;
    }

    public synchronized void onResponse(long sessionId, String deviceName, int opCode, int responseCode, Object payload) {
        // Responses that do not match current's session, device (ignoring case), kind and code are
        // ignored.
        if (this.current == null || this.current.command.session != sessionId || !this.current.command.address.equalsIgnoreCase(deviceName) || this.current.command.kind != opCode || this.current.command.code != responseCode) {
            return;
        }
        // For opCode 3 an Integer payload other than 1 is a rejection: 0 fails with
        // PROTOCOL_FAILURE, while 1 or a non-Integer payload goes on to the validator.
        if (opCode == 3 && payload instanceof Integer && (Integer)payload != 1) {
            this.completeCurrent(BleCommandResult.of(BleCommandResult$Status.PROTOCOL_FAILURE, "device rejected command"));
            return;
        }
        if (this.current.command.validator != null && !this.current.command.validator.isValid(payload)) {
            this.completeCurrent(BleCommandResult.of(BleCommandResult$Status.PROTOCOL_FAILURE, "invalid response payload"));
            return;
        }
        this.completeCurrent(new BleCommandResult(BleCommandResult$Status.SUCCESS, payload, null));
    }

    /**
     * Not synchronized; callers hold the monitor. Normal entries, and any entry into an empty
     * queue, go to the tail.
     */
    public void insert(BleCommandQueue$Entry entry) {
        if (!entry.priority || this.pending.isEmpty()) {
            this.pending.addLast(entry);
            return;
        }
        // Priority entries go after existing priority entries but before the first normal one
        ArrayDeque<BleCommandQueue$Entry> arrayDeque = new ArrayDeque<BleCommandQueue$Entry>(this.pending.size() + 1);
        boolean inserted = false;
        while (!this.pending.isEmpty()) {
            BleCommandQueue$Entry queued = this.pending.removeFirst();
            if (!inserted && !queued.priority) {
                arrayDeque.addLast(entry);
                inserted = true;
            }
            arrayDeque.addLast(queued);
        }
        if (!inserted) {
            arrayDeque.addLast(entry);
        }
        this.pending.addAll(arrayDeque);
    }

    public void dispatchNext() {
        // Only an open, idle queue sends; the response timer is armed later, by SentEntryCallback,
        // once the write succeeds.
        if (this.closed || this.current != null) {
            return;
        }
        this.current = (BleCommandQueue$Entry)this.pending.poll();
        if (this.current == null) {
            return;
        }
        if (this.current != null) {
            BleCommandQueue$Entry entry = this.current;
            // attempts counts this first send, so it is 1 when the callbacks compare it with
            // maxRetries.
            ++entry.attempts;
            DeviceCommand deviceCommand = entry.command;
            SentEntryCallback callback = new SentEntryCallback(this, entry);
            this.transport.send(deviceCommand, callback);
        }
    }
}

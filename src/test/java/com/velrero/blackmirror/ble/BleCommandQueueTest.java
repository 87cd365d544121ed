/*
 * Tests how the command queue matches device replies to the command in flight, judges write
 * replies and handles a missing reply. A transport lambda stands in for the Bluetooth link and
 * records the callback of each send, so the test can report a write as accepted and then feed
 * replies through onResponse. Commands built by write all use session 7, the address in upper case
 * and type 3.
 */
package com.velrero.blackmirror.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrero.blackmirror.ble.command.BleCommandQueue;
import com.velrero.blackmirror.ble.command.BleCommandQueue$TransportCallback;
import com.velrero.blackmirror.ble.command.BleCommandResult;
import com.velrero.blackmirror.ble.command.BleCommandResult$Status;
import com.velrero.blackmirror.ble.command.DeviceCommand;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Reply matching, the accepted-write rule and the reply timeout of the app's command queue. */
public class BleCommandQueueTest {
    /**
     * One callback is recorded per send, resends included, so the list's size counts
     * transmissions.
     */
    private final List<BleCommandQueue$TransportCallback> sent = new ArrayList<>();
    private final BleCommandQueue queue = new BleCommandQueue((command, callback) -> sent.add(callback));
    private final List<BleCommandResult> results = new ArrayList<>();

    private DeviceCommand write(int code, int retries) {
        // The 1500 ms here sets how long the queue waits for a reply; the missing-reply test
        // sleeps 1700 ms to pass it.
        return new DeviceCommand(7L, "AA:BB:CC:DD:EE:01", 3, code, new byte[]{1}, 1500L, retries, 0, null);
    }

    @Test
    public void replyMustCarrySameSessionTypeAndCommand() {
        queue.enqueueCommand(write(0x0B, 0), (c, r) -> results.add(r));
        // The write must be reported as accepted before a reply can complete the command.
        sent.get(0).onWriteSuccess();
        // The command code 0x0C differs from the 0x0B that was sent, so this reply is ignored. The
        // address is in lower case here and still matches in the last reply of this test.
        queue.onResponse(7L, "aa:bb:cc:dd:ee:01", 3, 0x0C, 1);
        // Session 8 does not match the command's session 7, so this reply is also ignored and no
        // result is produced.
        queue.onResponse(8L, "aa:bb:cc:dd:ee:01", 3, 0x0B, 1);
        assertEquals(0, results.size());
        queue.onResponse(7L, "aa:bb:cc:dd:ee:01", 3, 0x0B, 1);
        assertEquals(BleCommandResult$Status.SUCCESS, results.get(0).status);
    }

    @Test
    public void writeReplyWithStatusOtherThanOneIsRejected() {
        queue.enqueueCommand(write(0x0B, 0), (c, r) -> results.add(r));
        sent.get(0).onWriteSuccess();
        // The final argument is the reply status. For a write, only 1 counts as success, so 0
        // gives PROTOCOL_FAILURE.
        queue.onResponse(7L, "AA:BB:CC:DD:EE:01", 3, 0x0B, 0);
        assertEquals(BleCommandResult$Status.PROTOCOL_FAILURE, results.get(0).status);
    }

    @Test
    public void missingReplyIsResentThenTimesOut() throws Exception {
        queue.enqueueCommand(write(0x0B, 1), (c, r) -> results.add(r));
        sent.get(0).onWriteSuccess();
        // The wait passes the 1500 ms reply timeout, and with one retry allowed the command is
        // sent a second time.
        Thread.sleep(1700);
        assertEquals(2, sent.size());
        sent.get(1).onWriteSuccess();
        Thread.sleep(1700);
        // After the resend also goes unanswered, the retries are used up and the command ends with
        // TIMEOUT. The queue's current slot is then cleared.
        assertEquals(BleCommandResult$Status.TIMEOUT, results.get(0).status);
        assertNull(queue.current);
    }

    @Test
    public void replyWithinTheCommandsOwnTimeoutIsAccepted() throws Exception {
        // The app's commands wait 3000 ms for their reply.
        queue.enqueueCommand(new DeviceCommand(7L, "AA:BB:CC:DD:EE:01", 3, 0x0B, new byte[]{1}, 3000L, 0, 0, null),
                (c, r) -> results.add(r));
        sent.get(0).onWriteSuccess();
        Thread.sleep(1700);
        // This reply comes at about 1700 ms, past 1500 ms but inside this command's own 3000 ms,
        // so the timeout is taken from each command.
        queue.onResponse(7L, "AA:BB:CC:DD:EE:01", 3, 0x0B, 1);
        assertEquals(BleCommandResult$Status.SUCCESS, results.get(0).status);
    }
}

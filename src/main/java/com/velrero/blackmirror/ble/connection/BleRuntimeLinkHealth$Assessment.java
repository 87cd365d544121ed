/*
 * Immutable holder for one link-health result: a disconnect flag alongside the notify age in
 * milliseconds, the notify frame count and the number of consecutive write timeouts. Outside code
 * can build it only through the public five-argument constructor, which forwards to the private
 * four-argument one.
 */
package com.velrero.blackmirror.ble.connection;

public final class BleRuntimeLinkHealth$Assessment {
    public final boolean shouldDisconnect;
    public final long notifyAgeMs;
    public final long notifyFrameCount;
    public final int consecutiveWriteTimeouts;

    // The trailing int is ignored.
    public BleRuntimeLinkHealth$Assessment(boolean shouldDisconnect, long notifyAgeMs, long notifyFrameCount,
            int consecutiveWriteTimeouts, int ignored) {
        this(shouldDisconnect, notifyAgeMs, notifyFrameCount, consecutiveWriteTimeouts);
    }

    private BleRuntimeLinkHealth$Assessment(boolean shouldDisconnect, long notifyAgeMs, long notifyFrameCount, int consecutiveWriteTimeouts) {
        this.shouldDisconnect = shouldDisconnect;
        this.notifyAgeMs = notifyAgeMs;
        this.notifyFrameCount = notifyFrameCount;
        this.consecutiveWriteTimeouts = consecutiveWriteTimeouts;
    }
}

package app.scale.connection;

/**
 * Link-health counters of the current scale session: notify frames seen (and when the last one
 * came) and the streak of write timeouts inside its 30 s window.
 */
public final class ActivityStats {
    public long lastNotifyTime;
    public long notifyFrameCount;
    public int consecutiveTimeouts;
    public long firstTimeoutTime;

    /** A new session starts with no frames and no timeouts. */
    public void reset() {
        lastNotifyTime = 0L;
        notifyFrameCount = 0L;
        consecutiveTimeouts = 0;
        firstTimeoutTime = 0L;
    }
}

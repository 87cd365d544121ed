package com.velrero.blackmirror.ble;

/**
 * Mutable holder with no validation; seconds may be any int, including negative.
 */
public final class TimerBean {
    public int seconds;
    /** 1 running, 2 paused, 3 reset (the timer command's payloads). */
    public int status;

    @Override
    public final String toString() {
        return "timer {" + seconds + '}';
    }
}

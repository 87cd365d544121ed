package com.velrero.blackmirror.ble;

/**
 * Mutable holder with no validation; seconds may be any int, including negative.
 */
public final class TimerBean {
    public int seconds;

    @Override
    public final String toString() {
        return "timer {" + seconds + '}';
    }
}

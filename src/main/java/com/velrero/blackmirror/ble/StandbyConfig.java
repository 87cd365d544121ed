/*
 * Holds the timed and normal standby settings and prints them with snake_case keys.
 */
package com.velrero.blackmirror.ble;

public final class StandbyConfig {
    public int timingStandby;
    public int normalStandby;

    @Override
    public final String toString() {
        return "{timing_standby:" + timingStandby + ", normal_standby:" + normalStandby + '}';
    }
}

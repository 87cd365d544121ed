/*
 * Holds a battery reading as two short values, level and percent, and prints both.
 */
package com.velrero.blackmirror.ble;

public final class BatteryInfoBean {
    public short level;
    public short percent;

    @Override
    public final String toString() {

        return "BatteryInfoBean{" +
                "level=" + level +
                ", percent=" + percent +
                '}';
    }

}

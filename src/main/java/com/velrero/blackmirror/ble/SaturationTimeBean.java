/*
 * Immutable pair of a status code and a seconds count, both set once in the constructor.
 */
package com.velrero.blackmirror.ble;

public final class SaturationTimeBean {
    public final int status;
    public final int seconds;

    public SaturationTimeBean(int status, int seconds) {
        this.status = status;
        this.seconds = seconds;
    }


    @Override
    public final String toString() {
        // Status prints as unsigned hex, so 16 shows as 0x10 and -1 as 0xffffffff.
        return "EsproSaturationTimeBean{" +
                "status=0x" + Integer.toHexString(status) +
                ", seconds=" + seconds +
                '}';
    }
}

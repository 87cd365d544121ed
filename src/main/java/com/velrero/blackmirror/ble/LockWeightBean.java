/*
 * Holds a lock weight; toString always reports lockTime as 0.
 */
package com.velrero.blackmirror.ble;

public final class LockWeightBean {

    public int lockWeight;

    @Override
    public final String toString() {
        return "{lockTime:0, lockWeight:" + lockWeight + '}';
    }
}

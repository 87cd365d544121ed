/*
 * removeIf predicate comparing key with an entry's coalesce key in mode 0, or its operation key in
 * any other mode.
 */
package com.velrero.blackmirror.ble.command;

import java.util.function.Predicate;

public final class KeyMatchFilter implements Predicate {
    public final int mode;
    public final String key;

    public KeyMatchFilter(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.mode) {
            default: {
                return this.key.equals(((BleCommandQueue$Entry)object).operationKey);
            }
            case 0:
        }
        // key must not be null, since equals is called on it.
        return this.key.equals(((BleCommandQueue$Entry)object).coalesceKey);
    }
}

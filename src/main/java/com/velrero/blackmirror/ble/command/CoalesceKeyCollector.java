/*
 * removeIf predicate matching entries whose coalesce key equals key and recording each match for
 * later notification.
 */
package com.velrero.blackmirror.ble.command;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class CoalesceKeyCollector implements Predicate {
    public final String key;
    public final ArrayList collected;

    public CoalesceKeyCollector(String key, ArrayList collected) {
        this.key = key;
        this.collected = collected;
    }

    @Override
    public final boolean test(Object object) {
        String key = this.key;
        ArrayList collected = this.collected;
        BleCommandQueue$Entry entry = (BleCommandQueue$Entry)object;
        // equals is called on key, so key must not be null; entries with no key never match.
        boolean matched = key.equals(entry.coalesceKey);
        if (!matched) return matched;
        collected.add(entry);
        return matched;
    }
}

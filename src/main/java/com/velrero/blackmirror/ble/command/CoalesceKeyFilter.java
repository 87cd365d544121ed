/*
 * removeIf predicate with two behaviours picked by mode: mode 0 matches timer-state and
 * timer-reset entries and collects them into a list, while any other mode matches entries whose
 * key appears in a String array.
 */
package com.velrero.blackmirror.ble.command;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class CoalesceKeyFilter implements Predicate {
    public final int mode;
    /**
     * Holds the ArrayList for mode 0, or the String[] for any other mode.
     */
    public final Object target;

    public CoalesceKeyFilter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.mode) {
            default: {
                String[] keys = (String[])this.target;
                BleCommandQueue$Entry entry = (BleCommandQueue$Entry)object;
                String coalesceKey = entry.coalesceKey;
                boolean matched = false;
                // An entry without a coalesce key never matches.
                if (coalesceKey == null) return matched;
                int count = keys.length;
                int index = 0;
                while (index < count) {
                    String key = keys[index];
                    if (entry.coalesceKey.equals(key)) {
                        return true;
                    }
                    ++index;
                }
                return matched;
            }
            case 0:
        }
        ArrayList collected = (ArrayList)this.target;
        BleCommandQueue$Entry entry = (BleCommandQueue$Entry)object;
        // Both timer keys match, so a barrier clears queued timer updates as well as older
        // barriers.
        boolean matched = "timer-state".equals(entry.coalesceKey) || "timer-reset".equals(entry.coalesceKey);
        if (!matched) return matched;
        collected.add(entry);
        return matched;
    }
}

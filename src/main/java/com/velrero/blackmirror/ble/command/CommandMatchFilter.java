package com.velrero.blackmirror.ble.command;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class CommandMatchFilter implements Predicate {
    public final long sessionId;
    public final String deviceName;
    public final ArrayList collected;

    public CommandMatchFilter(long sessionId, String deviceName, ArrayList collected) {
        this.sessionId = sessionId;
        this.deviceName = deviceName;
        this.collected = collected;
    }

    /**
     * Matches on an exact session ID and a case-insensitive device name, and adds each match to
     * collected. entry.command.address must not be null.
     */
    @Override
    public final boolean test(Object object) {
        long sessionId = this.sessionId;
        String deviceName = this.deviceName;
        ArrayList collected = this.collected;
        BleCommandQueue$Entry entry = (BleCommandQueue$Entry)object;
        boolean matched = entry.command.session == sessionId && entry.command.address.equalsIgnoreCase(deviceName);
        if (!matched) return matched;
        collected.add(entry);
        return matched;
    }
}

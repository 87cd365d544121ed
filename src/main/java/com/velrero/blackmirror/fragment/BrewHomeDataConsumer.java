/*
 * Adapts a preset query callback to the two static forwarders on BrewHomeFragment$9, handing each
 * the position and timestamp captured at construction. The input must match kind, or the cast
 * throws ClassCastException.
 */
package com.velrero.blackmirror.fragment;

import com.velrero.blackmirror.brew.preset.PresetConsumer;
import com.velrero.blackmirror.db.PresetBean;

import java.util.ArrayList;

/**
 * Forwards preset query results to BrewHomeFragment$9: kind 0 receives a list,
 * any other kind a single PresetBean.
 */
public final class BrewHomeDataConsumer implements PresetConsumer {

    public final int kind;
    public final BrewHomeFragment$9 owner;
    public final int position;
    public final long timestamp;

    public BrewHomeDataConsumer(BrewHomeFragment$9 owner, int position, long timestamp, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.position = position;
        this.timestamp = timestamp;
    }

    /**
     * Kind 0 goes to forwardOnSuccess with the list; every other kind goes to forwardOnError with
     * the single preset.
     */
    @Override
    public final void accept(Object input) {
        switch (kind) {
            case 0:
                ArrayList results = (ArrayList) input;
                BrewHomeFragment$9.forwardOnSuccess(owner, position, timestamp, results);
                break;
            default:
                PresetBean result = (PresetBean) input;
                BrewHomeFragment$9.forwardOnError(owner, position, timestamp, result);
                break;
        }
    }
}

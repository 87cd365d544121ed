/*
 * Remembers the session id and scale model last seen.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.model.ScaleModel;

public final class BrewSessionTracker {

    public long sessionId;
    public ScaleModel scaleModel;
    public boolean active;

    public final void reset() {
        this.sessionId = -1L;
        this.scaleModel = ScaleModel.UNKNOWN;
        this.active = false;
    }

    public final boolean isSessionActive(long sessionId, ScaleModel scaleModel) {
        // A different id or model, or an UNKNOWN model, resets the stored id to -1, so the check
        // returns false; otherwise it is true only for a positive stored id.
        if(this.sessionId != sessionId || this.scaleModel != scaleModel || scaleModel == ScaleModel.UNKNOWN) {
            this.reset();
        }

        if(this.sessionId > 0L) {
            return true;
        }

        return false;
    }
}

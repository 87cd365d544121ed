/*
 * Immutable record of one brew session on a scale: connection session id, device name, model,
 * passive entry decision, stage, progress and auto-start flag.
 */
package com.velrero.blackmirror.brew.controller;

import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ble.model.ScaleModel;

import app.scale.connection.ScaleConnectionSnapshot;

public final class BrewSession {

    public final long sessionId;
    public final String deviceName;
    public final ScaleModel scaleModel;
    public final BrewPassiveDecision entryDecision;
    public final BrewModeStageBean stage;
    public final int progress;
    public final boolean autoStart;

    public BrewSession(long sessionId, String deviceName, ScaleModel scaleModel, BrewPassiveDecision entryDecision, BrewModeStageBean stage, int progress, boolean autoStart) {
        super();
        this.sessionId = sessionId;
        this.deviceName = deviceName;
        this.scaleModel = scaleModel;
        this.entryDecision = entryDecision;
        this.stage = stage;
        this.progress = progress;
        this.autoStart = autoStart;
    }

    public final boolean matches(ScaleConnectionSnapshot snapshot) {
        // Matches only a non-null snapshot whose session id equals this one, whose address equals
        // deviceName ignoring case, and whose identity model is the same; for example, the same id
        // and model with an upper-case address still matches.
        boolean matching = snapshot != null ? (snapshot.sessionId == this.sessionId) && this.deviceName.equalsIgnoreCase(snapshot.address) && (snapshot.identity.getModel() == this.scaleModel) ? true : false : false;
        return matching;
    }
}

package com.velrero.blackmirror.ui.data;

import com.clj.fastble.exception.BleException;
import com.velrero.blackmirror.common.LogUtils;

import com.velrero.blackmirror.ble.BleDefaultWriteCallback;

/**
 * Completes a simulated-brew scale write. Both outcomes call onScaleWeightRead with the
 * revision and session id captured when the write was sent, and only the final flag differs.
 */
class BrewDataShowNewActivity$4 extends BleDefaultWriteCallback {
    final BrewDataShowNewActivity owner;
    final long revision;
    final long sessionId;

    public BrewDataShowNewActivity$4(final BrewDataShowNewActivity owner, final long revision, final long sessionId) {
        super();
        this.owner = owner;
        this.revision = revision;
        this.sessionId = sessionId;
    }

    @Override
    public void onWriteFailure(final BleException ex) {
        LogUtils.loge(BrewDataShowNewActivity.tagOf(this.owner), "\u6a21\u62df\u51b2\u716e\u51c6\u5907\u9762\u677f\u53bb\u76ae\u5931\u8d25: " + ex);
        BrewDataShowNewActivity.onScaleWeightRead(this.owner, this.revision, this.sessionId, false);
    }

    @Override
    public void onWriteSuccess(final int n, final int n2, final byte[] array) {
        BrewDataShowNewActivity.onScaleWeightRead(this.owner, this.revision, this.sessionId, true);
    }
}

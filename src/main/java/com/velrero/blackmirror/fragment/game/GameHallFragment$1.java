/*
 * A fastble write callback whose failure and success handlers both do nothing, so every write
 * result is dropped; the constructor ignores the fragment it receives.
 */
package com.velrero.blackmirror.fragment.game;

import com.clj.fastble.exception.BleException;

class GameHallFragment$1 extends com.clj.fastble.callback.BleWriteCallback {

    public GameHallFragment$1(GameHallFragment fragment) {
    }

    @Override
    public void onWriteFailure(BleException exception) {
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] data) {
    }
}

// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: an operation's
// callback, filed under a characteristic key, answered on its handler.
package com.clj.fastble.callback;

import android.os.Handler;

public abstract class BleBaseCallback {
    private String key;
    private Handler handler;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}

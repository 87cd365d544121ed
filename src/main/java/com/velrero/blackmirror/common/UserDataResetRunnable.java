/*
 * Runnable that sends a context and a completion callback to one of three UserDataResetManager
 * steps, chosen by the mode given at construction.
 */
package com.velrero.blackmirror.common;

import android.content.Context;

public final class UserDataResetRunnable implements Runnable {
    public final int mode;
    public final Context context;
    public final Runnable callback;

    public UserDataResetRunnable(Context context, Runnable callback, int mode) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Mode 0 goes to stopServicesAndRun and mode 1 to clearPersistentDataInBackground. Any
        // other value, for example 2, goes to wipeLocalData.
        switch (mode) {
            case 0:
                UserDataResetManager.stopServicesAndRun(context, callback);
                return;
            case 1:
                UserDataResetManager.clearPersistentDataInBackground(context, callback);
                return;
            default:
                UserDataResetManager.wipeLocalData(context, callback);
                return;
        }
    }
}

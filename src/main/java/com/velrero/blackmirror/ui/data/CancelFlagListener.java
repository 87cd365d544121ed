/*
 * Sets a shared AtomicBoolean to true when the dialog it is attached to is cancelled, so any code
 * holding the same flag can check for cancellation from any thread.
 */
package com.velrero.blackmirror.ui.data;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancelFlagListener implements DialogInterface.OnCancelListener {
    public final AtomicBoolean cancelFlag;

    public CancelFlagListener(AtomicBoolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        cancelFlag.set(true);
    }
}

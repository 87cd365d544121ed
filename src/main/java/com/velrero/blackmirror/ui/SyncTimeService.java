package com.velrero.blackmirror.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.datastore.preferences.protobuf.h0_2;

import util.TimeUtils;

/**
 * While running, this passes TimeUtils.getSyncTime() with key "SYNC_TIME" to h0_2.D every 2000 ms.
 */
public class SyncTimeService extends Service {

    public final Handler handler = new Handler();
    public final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            h0_2.D("SYNC_TIME", TimeUtils.getSyncTime());

            // repeat call every 2 seconds again
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // first call
        handler.postDelayed(syncRunnable, 2000);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stop handler when service destroyed
        handler.removeCallbacks(syncRunnable);
    }

}

package com.velrero.blackmirror.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;


import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

/**
 * While running, this posts a "SYNC_TIME" MessageBean on the EventBus every 2000 ms.
 */
public class SyncTimeService extends Service {

    public final Handler handler = new Handler();
    public final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageBean("SYNC_TIME"));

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
        handler.removeCallbacks(syncRunnable);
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

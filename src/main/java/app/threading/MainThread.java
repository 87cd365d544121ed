/*
 * Lazily created singleton that runs tasks on the Android main thread; post creates the helper's
 * main-looper Handler on first use, under the helper's lock, and then posts the runnable to it.
 */
package app.threading;

import android.os.Looper;

import androidx.profileinstaller.c_2;

import support.CommonUtils;

public final class MainThread extends CommonUtils {
    public static volatile MainThread instance = null;
    public static final c_2 serialExecutor = new c_2(1);
    public final MainThreadHelper helper = new MainThreadHelper();

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * first calls run concurrently.
     */
    public static MainThread getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThread.class) {
            if (instance == null) {
                instance = new MainThread();
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        // The unlocked check skips the lock once the handler exists; the second check inside the
        // lock stops two threads from both creating it.
        if (this.helper.mainHandler == null) {
            MainThreadHelper mainThreadHelper = this.helper;
            synchronized (mainThreadHelper.lock) {
                if (mainThreadHelper.mainHandler == null) {
                    mainThreadHelper.mainHandler = MainThreadHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        this.helper.mainHandler.post(runnable);
    }
}

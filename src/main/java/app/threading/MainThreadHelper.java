/*
 * Holds the lock, a fixed pool of four threads and the lazily set main-thread Handler that
 * MainThread uses for posting.
 */
package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.g_2;

import concurrent.PoolThreadFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import support.CommonUtils;

public final class MainThreadHelper extends CommonUtils {
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new PoolThreadFactory(1));
    /**
     * Volatile so that a handler set under the lock by one thread is seen by another thread's
     * unlocked check in MainThread.post.
     */
    public volatile Handler mainHandler = null;

    /**
     * On API 28 and above, delegates to g_2.c; below that, it asks for the handler's asynchronous
     * flag to be true through the hidden constructor.
     */
    public static Handler createHandler(Looper looper) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            return g_2.c(looper);
        }
        // Before API 28 the async Handler constructor is hidden, so it is reached through reflection
        try {
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}

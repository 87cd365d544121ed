/*
 * Formats one-line Bluetooth link diagnostic records, logs each to logcat at once and appends it
 * to ble_diagnostics.log in the app's files directory in the background. logSession adds fields
 * from the current connection snapshot and then calls log. File writes run on one daemon thread
 * while holding LOCK, so lines are appended one at a time in submission order.
 */
package app.ble.diagnostics;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scale.connection.ScaleConnectionSnapshot;
import app.scale.connection.ScaleConnectionTracker;

public abstract class BleDiagnostics {
    public static final Object LOCK = new Object();
    public static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor(new DiagnosticThreadFactory());

    /**
     * Does nothing for a null context. The timestamp, pid and thread name are captured on the
     * calling thread, and the queued write keeps only the application context.
     */
    public static void log(Context context, String event, String detail) {
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        String cleanDetail = sanitize(detail);
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) +
                " event=" + sanitize(event) +
                " app=2.7.1(147)" +
                " android=" + Build.VERSION.SDK_INT +
                " phone=" + sanitize(Build.MANUFACTURER + "/" + Build.MODEL) +
                " pid=" + android.os.Process.myPid() +
                " elapsedMs=" + SystemClock.elapsedRealtime() +
                " thread=" + sanitize(Thread.currentThread().getName()) +
                " " + cleanDetail;
        Log.i("BleLinkHealth", line);
        LOG_EXECUTOR.execute(() -> {
            synchronized (LOCK) {
                // The file is opened in append mode for each line; an IOException drops that line
                // and only logs a warning.
                try (java.io.FileWriter writer = new java.io.FileWriter(new java.io.File(appContext.getFilesDir(), "ble_diagnostics.log"), true)) {
                    writer.write(line + "\n");
                } catch (java.io.IOException e) {
                    Log.w("BleLinkHealth", "log write failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * snapshot.identity and its model must be non-null, or name() throws before anything is
     * logged.
     */
    public static void logSession(Context context, String event, String detail) {
        ScaleConnectionSnapshot snapshot = ScaleConnectionTracker.currentSnapshot();
        log(
            context,
            event,
            "session=" + snapshot.sessionId +
            " address=" + snapshot.address +
            " model=" + snapshot.identity.getModel().name() +
            " phase=" + snapshot.phase +
            " " + detail
        );
    }

    /**
     * Null or empty becomes "-" so every field has a value, and CR and LF become spaces so a
     * record stays on one line, e.g. "a\nb" gives "a b".
     */
    public static String sanitize(String value) {
        if (value == null || value.length() == 0) return "-";
        return value.replace('\r', ' ').replace('\n', ' ');
    }
}

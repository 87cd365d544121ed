/*
 * Creates the single named daemon thread for diagnostic writes, so pending writes never block
 * process exit.
 */
package app.ble.diagnostics;

import java.util.concurrent.ThreadFactory;

public final class DiagnosticThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ble-link-diagnostics");
        thread.setDaemon(true);
        return thread;
    }
}

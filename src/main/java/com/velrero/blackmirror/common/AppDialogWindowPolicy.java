/*
 * Lets a dialog window be styled by the Host found in its Context chain, and restyled later.
 * register walks the context wrappers to a Host, records a Binding for the window and configures
 * it at once. apply reconfigures one window, and refresh reconfigures every window bound to a
 * given Host. Windows are weak keys and Hosts weak references, so this registry keeps neither
 * alive.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class AppDialogWindowPolicy {

    public interface Host {
        void configureDialogWindow(Window window, boolean inputWindow);
    }

    public static final class Binding {
        final WeakReference<Host> host;
        final boolean inputWindow;

        public Binding(Host host, boolean inputWindow) {
            this.host = new WeakReference<>(host);
            this.inputWindow = inputWindow;
        }
    }

    /**
     * An entry disappears once its Window is garbage collected, even without unregister.
     */
    private static final Map<Window, Binding> WINDOWS = new WeakHashMap<>();

    private AppDialogWindowPolicy() {
    }

    public static boolean register(Context context, Window window, boolean inputWindow) {
        Host host = findHost(context);
        if (host == null || window == null) {
            return false;
        }
        WINDOWS.put(window, new Binding(host, inputWindow));
        host.configureDialogWindow(window, inputWindow);
        return true;
    }

    public static void apply(Window window) {
        Binding binding = WINDOWS.get(window);
        // The Host may already be collected, and then the window is left unchanged.
        Host host = binding == null ? null : binding.host.get();
        if (host != null) {
            host.configureDialogWindow(window, binding.inputWindow);
        }
    }

    public static void unregister(Window window) {
        WINDOWS.remove(window);
    }

    public static void refresh(Host host) {
        // Iterates a copy of the key set so the map can change during the loop. A key can also
        // lose its entry before get, hence the null check.
        for (Window window : new ArrayList<>(WINDOWS.keySet())) {
            Binding binding = WINDOWS.get(window);
            if (binding != null && binding.host.get() == host) {
                host.configureDialogWindow(window, binding.inputWindow);
            }
        }
    }

    /**
     * Unwraps ContextWrappers until one implements Host. It returns null at a non-wrapper, or at a
     * wrapper whose base is itself, which would otherwise loop forever.
     */
    private static Host findHost(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Host) {
                return (Host) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }
}

/*
 * Attaches an annotated handler method to a view as a listener built with a dynamic proxy.
 * injectEvent finds the view through the finder, takes the listener interface and setter from the
 * Event annotation, and reuses the cached proxy for the same view-ID pair and listener type when
 * it wraps an equal handler, adding the method to it. Otherwise it creates and caches a new proxy.
 * Any Throwable raised while doing this is caught and logged rather than thrown to the caller.
 */
package app.events.inject;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.z_2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;

import org.xutils.common.util.DoubleKeyValueMap;
import org.xutils.common.util.LogUtil;
import org.xutils.view.EventListenerManager;
import org.xutils.view.annotation.Event;

public abstract class EventInjector {
    public static final HashSet supportedMethods = new HashSet(2);
    /**
     * Keyed first by ViewIdPair and then by listener interface, so one view can hold several
     * listener types, each as its own proxy.
     */
    public static final DoubleKeyValueMap listenerCache = new DoubleKeyValueMap();

    static {
        supportedMethods.add("onClick");
        supportedMethods.add("onItemClick");
    }

    public static void injectEvent(z_2 finder, ViewIdPair viewIdPair, Event event, Object handler, Method method) {
        Object dynamicInstance;
        boolean sameHandler;
        try {
            int viewId = viewIdPair.viewId;
            int parentId = viewIdPair.parentId;
            View view = null;
            // A positive parentId narrows the search to that parent's subtree; zero or a negative
            // value skips it, and a parent that is not found falls back to searching the whole
            // root.
            View parentView = parentId > 0 ? ((View) finder.b) != null ? ((View) finder.b).findViewById(parentId) : ((Activity) finder.c) != null ? ((Activity) finder.c).findViewById(parentId) : null : null;
            if (parentView != null) {
                view = parentView.findViewById(viewId);
            } else if (((View) finder.b) != null) {
                view = ((View) finder.b).findViewById(viewId);
            } else if (((Activity) finder.c) != null) {
                view = ((Activity) finder.c).findViewById(viewId);
            }
            if (view != null) {
                Class<?> type = event.type();
                String setter = event.setter();
                // With no explicit setter, the name comes from the interface, e.g. type
                // View.OnClickListener has simple name OnClickListener, giving setOnClickListener.
                if (TextUtils.isEmpty(setter)) {
                    setter = "set".concat(type.getSimpleName());
                }
                String methodName = event.method();
                DoubleKeyValueMap cache = listenerCache;
                Object cached = cache.get(viewIdPair, type);
                if (cached != null) {
                    EventListenerManager.DynamicHandler dynamicHandler = (EventListenerManager.DynamicHandler) Proxy.getInvocationHandler(cached);
                    // Reuse depends on equals with the stored handler, so two annotated methods of
                    // one object share a proxy, each event method name mapped to its own target
                    // method.
                    sameHandler = handler.equals(dynamicHandler.getHandler());
                    if (sameHandler) {
                        dynamicHandler.addMethod(methodName, method);
                    }
                } else {
                    sameHandler = false;
                }
                if (sameHandler) {
                    dynamicInstance = cached;
                } else {
                    // A different handler replaces the cache entry for this pair and type, so
                    // later injections no longer reuse the previous proxy.
                    EventListenerManager.DynamicHandler newHandler = new EventListenerManager.DynamicHandler(handler);
                    newHandler.addMethod(methodName, method);
                    dynamicInstance = Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, newHandler);
                    cache.put(viewIdPair, type, dynamicInstance);
                }
                // The setter is looked up on the view's runtime class with exactly the interface
                // type as its parameter; a mismatch throws NoSuchMethodException, which the catch
                // logs.
                view.getClass().getMethod(setter, type).invoke(view, dynamicInstance);
            }
        } catch (Throwable e) {
            LogUtil.e(e.getMessage(), e);
        }
    }
}

/*
 * Finds the device's country from its location, saves it as the server region, then reports
 * success or failure through a callback run on the main thread. detectAndSave first tries the
 * newest last-known fix among enabled providers. Failing that, it asks one provider for a single
 * fresh fix, with a ten-second timeout. A fix goes to a single background thread for reverse
 * geocoding and the whitelist check in ServerRegionManager. On the single-update path, an
 * AtomicBoolean makes the location listener, the timeout and a failed registration report at most
 * once between them.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServerRegionAutoDetector {
    private static final String TAG = "ServerRegionAutoDetector";

    /**
     * Carries both the single-update timeout and every result delivery, so callbacks always run on
     * the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * There is one worker thread, so geocoding lookups and region saves from overlapping
     * detections run one after another, never in parallel.
     */
    private static final ExecutorService SINGLE_THREAD = Executors.newSingleThreadExecutor();
    private static final long LOCATION_TIMEOUT_MS = 10_000L;

    public interface Callback {
        void onResult(boolean success);
    }

    private ServerRegionAutoDetector() {
    }

    public static void detectAndSave(Context context, Callback callback) {
        // Only the application context is kept, because the listener and the background task
        // capture it and may outlive the caller.
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            postResult(callback, false);
            return;
        }
        LocationManager locationManager =
                (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            postResult(callback, false);
            return;
        }
        // A cached fix skips waiting for a new one. Its age is not checked, so it can be old.
        Location lastKnownLocation = bestLastKnownLocation(locationManager);
        if (lastKnownLocation != null) {
            resolveAndSave(appContext, lastKnownLocation, callback);
            return;
        }
        startSingleUpdate(locationManager, appContext, callback);
    }

    private static Location bestLastKnownLocation(LocationManager locationManager) {
        List<String> providers = locationManager.getProviders(true);
        if (providers == null) {
            return null;
        }
        Location best = null;
        for (String provider : providers) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException ignore) {
                continue;
            }
            if (location == null) {
                continue;
            }
            // Keeps the fix with the largest getTime: for fixes at 1000 and 5000 ms, the 5000 one
            // wins. Providers that throw SecurityException or have no fix are skipped.
            if (best == null || location.getTime() > best.getTime()) {
                best = location;
            }
        }
        return best;
    }

    private static void startSingleUpdate(LocationManager locationManager,
                                          Context appContext,
                                          Callback callback) {
        final String provider = pickProvider(locationManager);
        if (provider == null) {
            LogUtils.logi(TAG, "无可用定位 provider，视为未定位到");
            postResult(callback, false);
            return;
        }
        // The listener, the timeout and the registration-failure branch all try to flip this from
        // false to true. Only the one that succeeds reports, so the callback fires once.
        final AtomicBoolean handled = new AtomicBoolean(false);
        // 必须是 effectively final，方便在 listener 与 Runnable 中互相引用
        final LocationListener[] holder = new LocationListener[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                handleSingleUpdateTimeout(handled, locationManager, holder, callback);
            }
        };
        // holder[0] is set before the timeout is posted, so the timeout can always find this
        // listener to remove it.
        holder[0] = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Ignores a fix that arrives after the timeout has already reported failure.
                if (!handled.compareAndSet(false, true)) {
                    return;
                }
                // Cancels the pending timeout and stops updates before the slow geocoding step, so
                // neither a second fix nor the timeout reports again.
                MAIN.removeCallbacks(timeout);
                removeLocationUpdates(locationManager, this);
                saveLocationRegion(appContext, location, callback);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        try {
            // Zero minimum time and zero distance take the first fix the provider delivers. The
            // timeout is posted only after registration succeeds.
            locationManager.requestLocationUpdates(provider, 0L, 0f, holder[0]);
            MAIN.postDelayed(timeout, LOCATION_TIMEOUT_MS);
        } catch (SecurityException | IllegalArgumentException e) {
            // If registration throws, no timeout was posted, so this branch has to report the
            // failure itself.
            if (handled.compareAndSet(false, true)) {
                LogUtils.loge(TAG, "注册单次定位失败: " + e);
                postResult(callback, false);
            }
        }
    }

    /**
     * 注册单次定位后未在超时窗口内回调：移除监听并视为未定位到。
     */
    public static void handleSingleUpdateTimeout(AtomicBoolean handled,
                                                 LocationManager locationManager,
                                                 LocationListener[] holder,
                                                 Callback callback) {
        // Does nothing when a fix already arrived. Otherwise it unregisters the listener and
        // reports failure.
        if (!handled.compareAndSet(false, true)) {
            return;
        }
        removeUpdatesQuietly(locationManager, holder[0]);
        LogUtils.logi(TAG, "单次定位超时，视为未定位到");
        postResult(callback, false);
    }

    private static String pickProvider(LocationManager locationManager) {
        List<String> providers = locationManager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            return null;
        }
        // Preference order is GPS, then network, then passive, then the first enabled provider
        // listed.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            return LocationManager.PASSIVE_PROVIDER;
        }
        return providers.get(0);
    }

    public static void removeLocationUpdates(LocationManager locationManager, LocationListener listener) {
        removeUpdatesQuietly(locationManager, listener);
    }

    /**
     * A null listener is ignored, and a removeUpdates that throws is only logged, so cleanup never
     * interrupts result reporting.
     */
    private static void removeUpdatesQuietly(LocationManager locationManager, LocationListener listener) {
        if (listener == null) {
            return;
        }
        try {
            locationManager.removeUpdates(listener);
        } catch (Exception e) {
            LogUtils.loge(TAG, "反注册定位更新失败: " + e);
        }
    }

    public static void saveLocationRegion(Context context, Location location, Callback callback) {
        resolveAndSave(context, location, callback);
    }

    private static void resolveAndSave(Context context, Location location, Callback callback) {
        SINGLE_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                lookupAndSaveRegion(context, location, callback);
            }
        });
    }

    private static void lookupAndSaveRegion(Context context, Location location, Callback callback) {
        // Runs on SINGLE_THREAD. The country code may be empty or missing from the region list;
        // saveDetectedRegion then returns false, and that becomes the reported result.
        String countryCode = ReverseGeocodingUtil.getCountryCode(
                context,
                location.getLatitude(),
                location.getLongitude());
        boolean saved = ServerRegionManager.saveDetectedRegion(context, countryCode);
        LogUtils.logi(TAG, "定位国家码=" + countryCode + ", 保存结果=" + saved);
        postResult(callback, saved);
    }

    private static void postResult(Callback callback, boolean success) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // callback is called without a null check, so callers must pass one.
                callback.onResult(success);
            }
        });
    }
}

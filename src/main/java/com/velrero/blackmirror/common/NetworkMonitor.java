/*
 * Keeps one process-wide online flag, seeded once from a direct availability check and then driven
 * by a system network callback or by manual setOnlineState calls. Every change goes through
 * updateOnlineState, which ignores repeats and posts a NETWORK_STATE_CHANGED MessageBean to the
 * default EventBus. Readers use isOnline or resolvePageState to choose between the offline, guest
 * and content states. The two toast methods show an offline message on the main thread and share
 * one 2-second throttle.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.velrero.blackmirror.bean.MessageBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局网络连通性监听器。
 * <p>
 * 通过 {@link ConnectivityManager.NetworkCallback} 回调感知网络变化。
 * <p>
 * {@link #isOnline()} / {@link #resolvePageState()} 在任意线程读取 volatile 布尔，无锁。
 * <p>
 * {@link #resolvePageState()} 先判断 {@link #isOnline()}：断网则一律返回
 * {@link #PAGE_STATE_OFFLINE}，与 {@link Utils#isGuest()} 无关。
 */
public final class NetworkMonitor {

    private static final String TAG = "NetworkMonitor";

    /** 来宾访问。 */
    public static final int PAGE_STATE_GUEST = 1;

    /** 断网。 */
    public static final int PAGE_STATE_OFFLINE = 2;

    /** 联网且非来宾：正常加载。 */
    public static final int PAGE_STATE_CONTENT = 0;

    /**
     * Starts as true, so isOnline reports online until init runs or a callback arrives.
     */
    private static volatile boolean sOnline = true;

    /**
     * Read and written under init's class lock; it is set before registration is tried, so a
     * missing ConnectivityManager or a failed registration is not retried on later calls.
     */
    private static boolean sInitialized = false;

    /** Toast 频率限制：上一次弹出无网提示的时间戳（毫秒）。 */
    private static long sLastOfflineToastTime = 0;

    /** Toast 降频间隔（毫秒）。 */
    private static final long OFFLINE_TOAST_INTERVAL_MS = 2000;

    /**
     * Bound to the main looper, so toasts can be requested from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private NetworkMonitor() {
    }

    /**
     * 手动更新网络状态，状态变化时广播给所有观察者。
     *
     * @param online true=已恢复联网，false=已断网
     */
    public static void setOnlineState(boolean online) {
        // Uses the same dedupe as the system callbacks: no event is posted if the state is
        // unchanged.
        updateOnlineState(online);
    }

    /**
     * 注册系统网络回调，仅首次调用生效。
     */
    public static synchronized void init(Context context) {
        if (sInitialized) {
            return;
        }
        sInitialized = true;

        Context appCtx = context.getApplicationContext();
        // Seeds the flag before the callback is registered, so a value is in place even if
        // registration below fails.
        sOnline = Utils.isNetworkAvailable(appCtx);

        ConnectivityManager cm = (ConnectivityManager) appCtx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogUtils.loge(TAG, "ConnectivityManager 为空，无法监听网络状态");
            return;
        }

        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                updateOnlineState(true);
            }

            @Override
            public void onLost(Network network) {
                updateOnlineState(false);
            }
        };

        try {
            // From API 24 on, the callback follows the system default network; on earlier versions
            // it follows any network with the internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cm.registerDefaultNetworkCallback(callback);
            } else {
                cm.registerNetworkCallback(
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(),
                        callback);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, "注册网络回调失败: " + e.getMessage());
        }
    }

    /**
     * 当前网络是否可用。
     * 值由系统回调维护，主线程/子线程均可安全调用。
     *
     * @return true 联网可用，false 无网络
     */
    public static boolean isOnline() {
        return sOnline;
    }

    /**
     * 根据网络状态与用户身份决定页面状态。
     *
     * @return {@link #PAGE_STATE_CONTENT}/{@link #PAGE_STATE_GUEST}/{@link #PAGE_STATE_OFFLINE}
     */
    public static int resolvePageState() {
        // Offline takes precedence, so a guest with no network gets PAGE_STATE_OFFLINE.
        if (!isOnline()) {
            return PAGE_STATE_OFFLINE;
        }
        if (Utils.isGuest()) {
            return PAGE_STATE_GUEST;
        }
        return PAGE_STATE_CONTENT;
    }

    /**
     * 断网时弹出 Toast（频率限制 2 秒）。
     */
    public static void toastIfOffline() {
        toastThrottled(2131952634);
    }

    /**
     * 断网时弹出入口被阻断的 Toast，文案区别于 {@link #toastIfOffline()}，共用频率限制。
     */
    public static void toastOfflineEntryBlocked() {
        toastThrottled(2131952637);
    }

    private static void toastThrottled(int msgResId) {
        if (isOnline()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Both toast methods share this throttle: a toast at 10000 ms blocks another at 11500 ms
        // (a 1500 gap) but allows one at 12000 ms (a 2000 gap); the start value of zero lets the
        // first call through.
        if (now - sLastOfflineToastTime < OFFLINE_TOAST_INTERVAL_MS) {
            return;
        }
        // The time is recorded when the toast is posted, not when it appears on screen.
        sLastOfflineToastTime = now;
        MAIN_HANDLER.post(() -> ToastUtils.showMsg(msgResId));
    }

    private static void updateOnlineState(boolean newState) {
        // Skips repeats, so observers get one event per real transition; for example, two
        // onAvailable calls in a row post only once.
        if (sOnline == newState) {
            return;
        }
        sOnline = newState;
        LogUtils.logi(TAG, "网络状态变化: " + (newState ? "已恢复联网" : "已断网"));
        // Posted on whichever thread called updateOnlineState, with the new boolean as the
        // payload.
        EventBus.getDefault().post(new MessageBean("NETWORK_STATE_CHANGED", newState));
    }
}

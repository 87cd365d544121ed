/*
 * Keeps at most one access-token refresh request running at a time and decides when the next one
 * may start. refreshIfNeeded runs on the main thread, checks the session and the due window from
 * TokenRefreshPolicy, then skips, joins the running refresh, or starts a request. Every end of a
 * started request goes through finishRefresh, which clears the in-flight state and runs the
 * deferred auth failure and then the queued completions. Failures and successes set a per-token
 * retry time that blocks new refreshes for a backoff or cooldown period, and all static state is
 * shared under LOCK.
 */
package com.velrero.blackmirror.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public final class TokenRefreshManager {
    /**
     * Monitor for every static field below; completion callbacks and the network request itself
     * run outside it.
     */
    private static final Object LOCK = new Object();
    // 同一时刻只允许一路 refresh 在飞；并发请求的回调合并到这一路里，在 refresh 结束时统一执行。
    private static final List<Runnable> COMPLETION_CALLBACKS = new ArrayList<>();
    /**
     * Bound to the main looper; used to move refresh starts and completion callbacks onto the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * True from the moment a refresh is started until finishRefresh; calls made while it is true
     * only join that refresh.
     */
    private static boolean refreshInFlight;
    /**
     * Token sent by the in-flight refresh, or empty when none is running; deferAuthFailureForToken
     * compares against it.
     */
    private static String refreshRequestToken = "";
    /**
     * Token that failureCount and nextRetryAtMillis belong to; when the current token differs,
     * that state is reset.
     */
    private static String failureToken = "";
    private static int failureCount;
    /**
     * Wall-clock millis before which refreshIfNeeded skips; a failure sets it to a backoff, a
     * success to a cooldown, and 0 means no wait.
     */
    private static long nextRetryAtMillis;
    /**
     * Single auth-failure callback held until the running refresh finishes, then run before the
     * completion callbacks.
     */
    private static Runnable deferredAuthFailure;

    private TokenRefreshManager() {
    }

    /**
     * 当前有 refresh 正在进行且失败请求使用的正是本次 refresh 的 token 时，
     * 把鉴权失败回调延后到 refresh 结束后执行。
     */
    public static boolean deferAuthFailureForToken(@Nullable String token, Runnable callback) {
        synchronized (LOCK) {
            if (!refreshInFlight) {
                return false;
            }
            if (!TextUtils.equals(refreshRequestToken, token)) {
                LogUtils.loge("TokenRefresh", "auth failure token mismatch, not deferred: refreshTokenHash=" + AuthFailureLogger.tokenHash(refreshRequestToken) + " requestTokenHash=" + AuthFailureLogger.tokenHash(token));
                return false;
            }
            // Keeps only the first deferred callback of a refresh; a later matching call still
            // gets true but its callback is not stored.
            if (deferredAuthFailure == null) {
                deferredAuthFailure = callback;
            }
            LogUtils.loge("TokenRefresh", "defer auth failure until refresh finishes: tokenHash=" + AuthFailureLogger.tokenHash(token));
            return true;
        }
    }

    /**
     * Each end path of a started refresh calls this; a repeated call finds refreshInFlight false
     * and only logs.
     */
    private static void finishRefresh() {
        Runnable deferred;
        List<Runnable> callbacks;
        synchronized (LOCK) {
            if (!refreshInFlight) {
                LogUtils.loge("TokenRefresh", "finishRefresh ignored: no refresh in flight");
                return;
            }
            refreshInFlight = false;
            refreshRequestToken = "";
            deferred = deferredAuthFailure;
            deferredAuthFailure = null;
            // Snapshot and clear under the lock, then run outside it, so a callback that starts a
            // new refresh registers into a fresh list instead of the one being iterated.
            callbacks = new ArrayList<>(COMPLETION_CALLBACKS);
            COMPLETION_CALLBACKS.clear();
        }
        LogUtils.loge("TokenRefresh", "refresh finished: deferredAuthFailure=" + (deferred != null) + ", completionCallbacks=" + callbacks.size());
        // 顺序：先处理 in-flight 期间延后的鉴权失败，再通知各等待方
        runCompletion(deferred);
        for (Runnable callback : callbacks) {
            runCompletion(callback);
        }
    }

    /**
     * Returns -1 when there is no token or user; otherwise milliseconds until the next check, from
     * the policy or from a pending backoff or cooldown.
     */
    public static long getNextCheckDelayMillis() {
        UserInfoBean user = Utils.getUserInfoBean();
        if (TextUtils.isEmpty(Utils.getToken()) || user == null) {
            return -1;
        }
        // 默认节奏：到 token 过期前 12 小时触发下次检查
        long delay = TokenRefreshPolicy.nextCheckDelayMillis(user.getExpireAt(), System.currentTimeMillis() / 1000, 12 * 60 * 60);
        synchronized (LOCK) {
            // Clears retry state left by a different token first, so a token changed since the
            // last failure is not held back by it.
            resetRetryStateIfTokenChangedLocked(Utils.getToken());
            long retryAt = nextRetryAtMillis;
            long now = System.currentTimeMillis();
            long retryDelay = retryAt - now;
            // 若处于重试退避/冷却期内，且当前已经需要刷新，则改为在退避期结束后再检查
            if (retryDelay > 0 && TokenRefreshPolicy.shouldRefresh(user.getExpireAt(), System.currentTimeMillis() / 1000, 12 * 60 * 60)) {
                delay = retryDelay;
            }
        }
        return delay;
    }

    /**
     * A missing user counts as expired, and so does an expireAt of 0 or less; expireAt is in
     * seconds, hence the division.
     */
    public static boolean isAccessTokenExpired() {
        UserInfoBean user = Utils.getUserInfoBean();
        if (user == null) {
            return true;
        }
        return user.getExpireAt() <= System.currentTimeMillis() / 1000;
    }

    /**
     * Caller must hold LOCK. Null is normalized to empty before comparing, and any change of token
     * clears both the count and the retry time.
     */
    private static void resetRetryStateIfTokenChangedLocked(@Nullable String token) {
        String normalizedToken = token == null ? "" : token;
        if (!TextUtils.equals(failureToken, normalizedToken)) {
            failureToken = normalizedToken;
            failureCount = 0;
            nextRetryAtMillis = 0L;
        }
    }

    /**
     * Ignored when the session token changed after the request was sent, so a failed refresh of an
     * old token cannot push back refreshes of the new one. Successive failures wait 5, 10, 20, 40,
     * then 60 minutes.
     */
    private static void recordRefreshFailure(@Nullable String requestToken) {
        synchronized (LOCK) {
            if (!TextUtils.equals(requestToken, Utils.getToken())) {
                return;
            }
            resetRetryStateIfTokenChangedLocked(requestToken);
            failureCount++;
            nextRetryAtMillis = System.currentTimeMillis() + TokenRefreshPolicy.retryDelayMillis(failureCount);
        }
    }

    /**
     * Keys the retry state to the refreshed token, so a later check with that token keeps this
     * cooldown instead of resetting it. Example: a new token valid for 24 hours gives half of
     * that, clipped to a 60-minute cooldown.
     */
    private static void recordRefreshSuccess(@Nullable String requestToken, long refreshedExpireAt, long nowSeconds) {
        synchronized (LOCK) {
            String normalizedToken = requestToken == null ? "" : requestToken;
            failureToken = normalizedToken;
            failureCount = 0;
            nextRetryAtMillis = System.currentTimeMillis() + TokenRefreshPolicy.successCooldownMillis(refreshedExpireAt, nowSeconds);
        }
    }

    /**
     * completion runs once on each path: directly when this call skips, or from finishRefresh when
     * this call starts or joins a refresh.
     */
    public static void refreshIfNeeded(@Nullable String trigger, @Nullable Runnable completion) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // refresh 流程统一切到主线程执行
            MAIN_HANDLER.post(() -> refreshIfNeeded(trigger, completion));
            return;
        }
        // 使用全局 Application 作为上下文
        BaseApplication application = BaseApplication.instance;
        UserInfoBean user = Utils.getUserInfoBean();
        String requestToken = Utils.getToken();
        long nowSeconds = System.currentTimeMillis() / 1000;
        // Without a token and user nothing can be refreshed; the expiry fields log as 0 when the
        // user is missing.
        if (TextUtils.isEmpty(requestToken) || user == null) {
            AuthFailureLogger.logTokenRefresh(application, trigger, "skipped_no_session", requestToken, null, user == null ? 0L : user.getExpireAt(), user == null ? 0L : user.getRefreshExpireAt(), null);
            runCompletion(completion);
            return;
        }
        // Not due means more than 12 hours (43,200 s) of validity remain; an expireAt of 0 or less
        // is always due.
        if (!TokenRefreshPolicy.shouldRefresh(user.getExpireAt(), nowSeconds, 12 * 60 * 60)) {
            AuthFailureLogger.logTokenRefresh(application, trigger, "skipped_not_due", requestToken, null, user.getExpireAt(), user.getRefreshExpireAt(), null);
            runCompletion(completion);
            return;
        }
        String skipReason = null;
        long retryAfterMillis = 0L;
        synchronized (LOCK) {
            resetRetryStateIfTokenChangedLocked(requestToken);
            // 退避/冷却期内不发起新 refresh
            if (System.currentTimeMillis() < nextRetryAtMillis) {
                retryAfterMillis = nextRetryAtMillis - System.currentTimeMillis();
                // A failureCount above 0 means the wait comes from failures; zero means it is the
                // cooldown after a success.
                skipReason = failureCount > 0 ? "skipped_backoff" : "skipped_cooldown";
            } else {
                if (completion != null) {
                    // 只在 refresh 将发起或已在进行时注册回调：这样流程必然走到 finishRefresh，回调一定会被执行
                    COMPLETION_CALLBACKS.add(completion);
                }
                // A joined caller returns here; its completion is already queued and runs when the
                // running refresh finishes.
                if (refreshInFlight) {
                    AuthFailureLogger.logTokenRefresh(application, trigger, "joined_in_flight", requestToken, null, user.getExpireAt(), user.getRefreshExpireAt(), null);
                    return;
                }
                refreshInFlight = true;
                refreshRequestToken = requestToken;
            }
        }
        // retryAfterSec truncates, e.g. 59,999 ms left logs as 59.
        if (skipReason != null) {
            AuthFailureLogger.logTokenRefresh(application, trigger, skipReason, requestToken, null, user.getExpireAt(), user.getRefreshExpireAt(), "retryAfterSec=" + Math.max(0L, retryAfterMillis / 1000));
            runCompletion(completion);
            return;
        }
        long oldExpireAt = user.getExpireAt();
        long oldRefreshExpireAt = user.getRefreshExpireAt();
        AuthFailureLogger.logTokenRefresh(application, trigger, "started", requestToken, null, oldExpireAt, oldRefreshExpireAt, null);
        try {
            // requestToken is passed to the request and captured by every callback below for
            // failure accounting and the stale-token check.
            RequestHelper.get(ServerUrl.User.GetTokenRefresh, null, requestToken, new CallbackListener<UserInfoBean>(application, false) {
                @Override
                public void onSuccess(UserInfoBean bean) {
                    // 记录响应时刻，用于校验新 token 的过期时间
                    long responseNowSeconds = System.currentTimeMillis() / 1000;
                    // A reply counts as failed when it is missing, not successful, has no token,
                    // or its expiry is not after the reply time; e.g. an expireAt equal to now
                    // fails with invalid_expire_at.
                    if (bean == null || !bean.isSuccess() || TextUtils.isEmpty(bean.getToken()) || bean.getExpireAt() <= responseNowSeconds) {
                        recordRefreshFailure(requestToken);
                        AuthFailureLogger.logTokenRefresh(application, trigger, "failed_response", requestToken, bean == null ? null : bean.getToken(), bean == null ? oldExpireAt : bean.getExpireAt(), bean == null ? oldRefreshExpireAt : bean.getRefreshExpireAt(), bean == null ? "null_response" : bean.getExpireAt() <= responseNowSeconds ? "invalid_expire_at" : bean.getMessage());
                        finishRefresh();
                        return;
                    }
                    // 响应回来时当前 token 已变化，忽略旧请求的结果
                    if (!TextUtils.equals(requestToken, Utils.getToken())) {
                        AuthFailureLogger.logTokenRefresh(application, trigger, "ignored_stale_success", requestToken, bean.getToken(), bean.getExpireAt(), bean.getRefreshExpireAt(), null);
                        finishRefresh();
                        return;
                    }
                    // The user may have been cleared while the request ran; then the new token is
                    // dropped.
                    UserInfoBean current = Utils.getUserInfoBean();
                    if (current == null) {
                        AuthFailureLogger.logTokenRefresh(application, trigger, "ignored_missing_user", requestToken, bean.getToken(), bean.getExpireAt(), bean.getRefreshExpireAt(), null);
                        finishRefresh();
                        return;
                    }
                    // refresh 成功后同步更新 access token、过期时间与内存/SP 中的用户信息
                    current.setExpireAt(bean.getExpireAt());
                    current.setRefreshExpireAt(bean.getRefreshExpireAt());
                    current.setToken(bean.getToken());
                    Utils.setUserInfoBean(current);
                    SPUtils.setString(application, "token", bean.getToken());
                    SessionInvalidationManager.onLoginSucceeded();
                    AuthFailureLogger.logTokenChange(application, "set", "token_refresh", requestToken, bean.getToken(), null);
                    // 刷新成功：失败计数复位，并按新 expireAt 计算冷却期
                    recordRefreshSuccess(bean.getToken(), bean.getExpireAt(), responseNowSeconds);
                    AuthFailureLogger.logTokenRefresh(application, trigger, "succeeded", requestToken, bean.getToken(), bean.getExpireAt(), bean.getRefreshExpireAt(), null);
                    finishRefresh();
                }

                @Override
                public void onError(Throwable err, boolean end) {
                    // Each failure end records a failure against the old token and then calls
                    // finishRefresh, so joined callers are released.
                    super.onError(err, end);
                    recordRefreshFailure(requestToken);
                    String message = err == null ? null : err.getClass().getSimpleName() + ": " + err.getMessage();
                    // HTTP errors get their status code prefixed, e.g. a 500 logs as "http_500 "
                    // followed by the class name and message.
                    if (err instanceof HttpException) {
                        message = "http_" + ((HttpException) err).getCode() + " " + message;
                    }
                    AuthFailureLogger.logTokenRefresh(application, trigger, "failed_request", requestToken, null, oldExpireAt, oldRefreshExpireAt, message);
                    finishRefresh();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                    recordRefreshFailure(requestToken);
                    // 取消也必须进入 finishRefresh，
                    // 否则 refreshInFlight 会卡死、注册点回调永久不触发
                    AuthFailureLogger.logTokenRefresh(application, trigger, "cancelled", requestToken, null, oldExpireAt, oldRefreshExpireAt, cex == null ? null : cex.getMessage());
                    finishRefresh();
                }
            });
        } catch (RuntimeException err) {
            // 请求发起阶段抛异常也按“失败结束”处理，
            // 否则 refreshInFlight 会永久为 true，注册点 completion 回调永远不触发
            recordRefreshFailure(requestToken);
            AuthFailureLogger.logTokenRefresh(application, trigger, "failed_to_start", requestToken, null, oldExpireAt, oldRefreshExpireAt, err.getClass().getSimpleName() + ": " + err.getMessage());
            finishRefresh();
        }
    }

    /**
     * Null is a no-op. A RuntimeException from a callback is logged and swallowed, so one failing
     * callback does not stop the rest of the loop in finishRefresh.
     */
    private static void runCompletion(@Nullable Runnable completion) {
        if (completion == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 回调统一切到主线程执行
            MAIN_HANDLER.post(() -> runCompletion(completion));
            return;
        }
        try {
            completion.run();
        } catch (RuntimeException e) {
            LogUtils.loge("TokenRefresh", "completion failed: " + e.getMessage());
        }
    }
}

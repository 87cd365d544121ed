/*
 * Turns HTTP auth failures and manual logouts into a cleared session. It removes the stored token
 * and user info, tears down Bluetooth scale state and sends the user to HomeActivity. A
 * process-wide marker holds the token last invalidated. handleAuthFailure uses it to drop
 * duplicate failures, onLoginSucceeded empties it, and the background device wipe checks it, so a
 * login that happens in the meantime cancels that wipe. Failures reported off the main thread are
 * reposted there, so classification and the clearing that follows run on the main looper, and each
 * failure passes a fixed sequence of filters before anything is cleared.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.net.JsonResponseParser;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.ui.HomeActivity;

import brew.ble.BleUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.ble.BleManager;

public final class SessionInvalidationManager {
  /**
   * Stored in the marker when manual logout finds no token, so isSessionInvalidated still reports
   * true afterwards.
   */
  private static final String MANUAL_LOGOUT_MARKER = "manual_logout";

  /**
   * Empty while the session is live, otherwise the token that was invalidated. Empty versus
   * non-empty drives isSessionInvalidated, and equality with a request token detects duplicate
   * failures and stale device cleanup.
   */
  private static final AtomicReference<String> INVALIDATED_TOKEN = new AtomicReference<>("");
  private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  private SessionInvalidationManager() {}

  public static void clearForManualLogout(BleService bleService) {
    // Read before the removal below so the log can record the token that was cleared.
    String token = Utils.getToken();
    INVALIDATED_TOKEN.set(TextUtils.isEmpty(token) ? MANUAL_LOGOUT_MARKER : token);
    BaseApplication app = BaseApplication.instance;
    // commit() writes synchronously and returns whether the write succeeded, so the outcome is
    // known before it is logged.
    boolean tokenRemoved =
        app.getSharedPreferences("natureclass.dat", Context.MODE_PRIVATE)
            .edit()
            .remove("token")
            .remove("userInfoBean")
            .commit();
    if (!tokenRemoved) {
      LogUtils.loge("SessionInvalidation", "failed to clear manual logout session");
    }
    AuthFailureLogger.logTokenChange(
        app,
        tokenRemoved ? "cleared" : "clear_failed",
        "manual_logout",
        token,
        Utils.getToken(),
        null);
    // Device state is cleared even when the preference write failed.
    applyManualLogoutDevicePolicy(app, bleService);
  }

  private static void applyManualLogoutDevicePolicy(
      BaseApplication application, BleService bleService) {
    clearDeviceState(application, bleService);
  }

  /**
   * Emptying the marker makes isSessionInvalidated false and makes any pending checkCurrentToken
   * call return false, so a device wipe scheduled by an earlier invalidation is skipped.
   */
  public static void onLoginSucceeded() {
    INVALIDATED_TOKEN.set("");
  }

  public static boolean isSessionInvalidated() {
    return !TextUtils.isEmpty(INVALIDATED_TOKEN.get());
  }

  /**
   * Fills in a fixed status 401, method "UNKNOWN", source "xutils" and the URL last recorded by
   * JsonResponseParser.
   */
  public static void handleUnauthorized(
      String requestToken, String responseBody, String contentType) {
    handleAuthFailure(
        requestToken,
        401,
        "UNKNOWN",
        JsonResponseParser.sLastRequestUrl,
        responseBody,
        contentType,
        "xutils");
  }

  public static void handleAuthFailure(
      String requestToken,
      int httpCode,
      String method,
      String url,
      String responseBody,
      String contentType,
      String source) {
    // Only 401 and 403 are handled; any other code returns without logging.
    if (httpCode != 401 && httpCode != 403) {
      return;
    }

    LogUtils.loge(
        "SessionInvalidation",
        "handleAuthFailure: code="
            + httpCode
            + " source="
            + source
            + " method="
            + method
            + " url="
            + url
            + " requestTokenHash="
            + AuthFailureLogger.tokenHash(requestToken)
            + " currentTokenHash="
            + AuthFailureLogger.tokenHash(Utils.getToken())
            + " mainThread="
            + (Looper.myLooper() == Looper.getMainLooper()));

    // The reposted call re-enters this method on the main thread with the same arguments, so the
    // checks below never run on a background thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      LogUtils.loge(
          "SessionInvalidation", "on background thread, repost to main: url=" + url);
      MAIN_HANDLER.post(
          () ->
              doForwardAuthFailure(
                  requestToken,
                  httpCode,
                  method,
                  url,
                  responseBody,
                  contentType,
                  source));
      return;
    }

    // Checks run in order and the first match wins. For example, a 401 from the bean-versions
    // endpoint is ignored by policy even when its token is current.
    String action;
    if (SessionInvalidationPolicy.shouldIgnoreAuthFailure(httpCode, url)) {
      action = "ignored_endpoint_policy";
    } else if (TextUtils.isEmpty(requestToken)) {
      action = "ignored_empty_token";
    } else if (isHtmlErrorPage(responseBody, contentType)) {
      action = "ignored_html_error_page";
    } else if (!TextUtils.equals(requestToken, Utils.getToken())) {
      action = "ignored_stale_token";
    } else if (!TextUtils.equals(url, ServerUrl.User.GetTokenRefresh)
        && TokenRefreshManager.deferAuthFailureForToken(
            requestToken,
            () ->
                doRelayAuthFailure(
                    requestToken,
                    httpCode,
                    method,
                    url,
                    responseBody,
                    contentType,
                    source))) {
      action = "deferred_refresh_in_flight";
    } else {
      // getAndSet records the token and returns the previous marker. With two parallel requests
      // failing on token T, the first sees "" and invalidates, and the second sees T and is
      // ignored as a duplicate.
      action =
          TextUtils.equals(INVALIDATED_TOKEN.getAndSet(requestToken), requestToken)
              ? "ignored_duplicate"
              : "invalidate_session";
    }
    BaseApplication application = BaseApplication.instance;
    AuthFailureLogger.log(
        application,
        httpCode,
        method,
        url,
        requestToken,
        responseBody,
        contentType,
        source,
        action);
    LogUtils.loge("SessionInvalidation", "action=" + action + " url=" + url);

    // Only "invalidate_session" goes on to clear anything; each ignored or deferred action has
    // already been logged above.
    if (!"invalidate_session".equals(action)) {
      if ("ignored_stale_token".equals(action)) {
        LogUtils.logd(
            "SessionInvalidation", "ignore stale auth failure response");
      }
      return;
    }

    boolean tokenRemoved =
        application.getSharedPreferences("natureclass.dat", Context.MODE_PRIVATE)
            .edit()
            .remove("token")
            .remove("userInfoBean")
            .commit();
    if (!tokenRemoved) {
      // Rolling the marker back to empty lets a later failure for the same token retry the
      // invalidation instead of being treated as a duplicate.
      while (!INVALIDATED_TOKEN.compareAndSet(requestToken, "")
          && INVALIDATED_TOKEN.get() == requestToken) {
        // Reset the marker only while it still holds this token.
      }
      LogUtils.loge("SessionInvalidation", "failed to clear invalid session");
      AuthFailureLogger.log(
          application,
          httpCode,
          method,
          url,
          requestToken,
          responseBody,
          contentType,
          source,
          "clear_preferences_failed");
      AuthFailureLogger.logTokenChange(
          application,
          "clear_failed",
          "auth_failure",
          requestToken,
          Utils.getToken(),
          "status=" + httpCode + " method=" + method + " url=" + url);
      return;
    }
    AuthFailureLogger.logTokenChange(
        application,
        "cleared",
        "auth_failure",
        requestToken,
        Utils.getToken(),
        "status=" + httpCode + " method=" + method + " url=" + url);

    LogUtils.loge("SessionInvalidation", "session cleared, clearing device state");
    // Errors from device cleanup are caught so the redirect below is still posted.
    try {
      clearDeviceState(application);
    } catch (RuntimeException exc) {
      LogUtils.loge("SessionInvalidation", "clearDeviceState failed: " + exc);
    }
    // Posted instead of run directly, so the token is checked again when the runnable runs.
    MAIN_HANDLER.post(() -> redirectHomeIfTokenMissing(application));
  }

  /**
   * True when the content type contains "text/html" in any case, or when the trimmed body starts
   * with a doctype or html tag. For example, "Text/HTML; charset=utf-8" matches, "  <HTML>…"
   * matches, and a null body with a JSON type does not.
   */
  public static boolean isHtmlErrorPage(String responseBody, String contentType) {
    if (!TextUtils.isEmpty(contentType)
        && contentType.toLowerCase(Locale.US).contains("text/html")) {
      return true;
    }
    if (TextUtils.isEmpty(responseBody)) {
      return false;
    }
    String body = responseBody.trim().toLowerCase(Locale.US);
    return body.startsWith("<!doctype html") || body.startsWith("<html");
  }

  /**
   * Compares the snapshot taken when cleanup was scheduled with the marker now. A login that set
   * it to "", or a different invalidation, makes them differ and skips the wipe.
   */
  private static boolean checkCurrentToken(String requestToken) {
    if (!TextUtils.equals(requestToken, INVALIDATED_TOKEN.get())) {
      LogUtils.logd(
          "SessionInvalidation", "skip stale device state cleanup after new login");
      return false;
    }
    return true;
  }

  /**
   * Entry point for the main-thread repost; it re-runs the whole classification.
   */
  private static void doForwardAuthFailure(
      String requestToken,
      int httpCode,
      String method,
      String url,
      String responseBody,
      String contentType,
      String source) {
    handleAuthFailure(
        requestToken, httpCode, method, url, responseBody, contentType, source);
  }

  /**
   * Skips the redirect when a token exists again by the time this runs, for example after a login
   * that happened between invalidation and this posted task.
   */
  private static void redirectHomeIfTokenMissing(BaseApplication application) {
    if (!TextUtils.isEmpty(Utils.getToken())) {
      LogUtils.loge("SessionInvalidation", "skip home redirect: token restored");
      return;
    }
    ToastUtils.showMsg(R.string.session_expired);
    Intent intent = new Intent(application, HomeActivity.class);
    // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK drops
    // the existing back stack.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("target_page", 1);
    LogUtils.loge(
        "SessionInvalidation",
        "launching HomeActivity brew tab (CLEAR_TASK|NEW_TASK)");
    application.startActivity(intent);
    LogUtils.loge("SessionInvalidation", "HomeActivity launch returned");
  }

  /**
   * Callback handed to TokenRefreshManager; it re-runs the classification once the deferral ends,
   * and the token checks then decide again.
   */
  private static void doRelayAuthFailure(
      String requestToken,
      int httpCode,
      String method,
      String url,
      String responseBody,
      String contentType,
      String source) {
    handleAuthFailure(
        requestToken, httpCode, method, url, responseBody, contentType, source);
  }

  /**
   * Used by the auth-failure path; a null service falls back to BleService.instance.
   */
  private static void clearDeviceState(BaseApplication application) {
    clearDeviceState(application, null);
  }

  private static void clearDeviceState(
      BaseApplication application, BleService bleService) {
    // An explicit service wins over the static instance; when both are null the account-session
    // stop is skipped.
    BleService service = bleService != null ? bleService : BleService.instance;
    if (service != null) {
      try {
        service.stopAccountSession();
      } catch (Exception e) {
        LogUtils.loge("SessionInvalidation", "stop BLE service failed: " + e.getMessage());
      }
    }
    DeviceBean deviceBean = Utils.getScaleDevice();
    // The address is read before setScaleDevice(null) clears the saved device.
    String mac = deviceBean == null ? null : deviceBean.getDeviceAddress();
    Utils.setScaleDevice(null);
    Utils.setScaleType(-1);
    SPUtils.remove(application, "scaleType");
    SPUtils.remove(application, "last_bind_device_mac");
    BleManager bleManager = BleManager.getInstance();
    // Scanning is cancelled only when a scan is in progress.
    if (BleScanner.getInstance().getScanState() == BleScanState.STATE_SCANNING) {
      BleManager.cancelScan();
    }
    if (!TextUtils.isEmpty(mac)) {
      // Looked up in the BleUtils cache first and then in BleCommands; both caches are cleared for
      // this address whether or not a device was found.
      BleDevice device = BleUtils.findDeviceByMac(mac);
      if (device == null) {
        device = BleCommands.findDeviceByMac(mac);
      }
      if (device != null) {
        bleManager.disconnect(device);
      }
      BleUtils.clearCachedDevice(mac);
      BleCommands.clearCachedDevice(mac);
    }
    // Runs after the targeted disconnect so that any other open connections are closed too.
    bleManager.disconnectAll();
    application.stopService(new Intent(application, BleService.class));
    // Snapshot taken on the calling thread; the background task compares it with the marker before
    // deleting records. On manual logout this is the old token or the manual-logout marker.
    String requestToken = INVALIDATED_TOKEN.get();
    DeviceRepository repository = new DeviceRepository(application);
    // Device records are cleared in the background unless a new login happened meanwhile.
    DeviceRepository.EXECUTOR.execute(
        () -> repository.clearAllDevices(() -> checkCurrentToken(requestToken)));
  }
}

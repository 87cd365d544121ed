/*
 * Base xUtils progress callback that RequestHelper's methods hand to each request: it shows a
 * loading dialog between onStarted and onFinished when its context is an Activity, and turns
 * onError into detailed logs. RequestHelper calls setRequestInfo before dispatching, so the
 * method, URL and token snapshot are already in the volatile fields when an error arrives. A 401
 * is then forwarded to SessionInvalidationManager. Subclasses supply onSuccess.
 */
package com.velrero.blackmirror.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.AuthFailureLogger;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SessionInvalidationManager;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * @param <ResultType> 接口返回值类型
 */
public abstract class CallbackListener<ResultType> implements org.xutils.common.Callback.ProgressCallback<ResultType> {

    /**
     * A null context makes onStarted and onFinished skip all dialog handling; a new one can be set
     * with setContext.
     */
    private Context context;

    /**
     * Created lazily by showLoadingDialog and set back to null by hideLoadingDialog, so each show
     * after a hide builds a new dialog.
     */
    private LoadingDialog loadingDialog;

    private boolean isShowLoading = true;

    /**
     * Optional text for the dialog's message view; empty keeps the dialog's own text.
     */
    private String loadingContent;

    /** 请求 URL，由 RequestHelper 在发起请求前注入，用于 401 埋点日志 */
    private volatile String requestUrl;

    /** 请求 method，由 RequestHelper 在发起请求前注入 */
    private volatile String requestMethod = "UNKNOWN";

    /** 请求 token 快照，由 RequestHelper 在发起请求前记录 */
    private volatile String requestToken = "";

    public CallbackListener(Context context) {
        this(context, true, "");
    }

    public CallbackListener(Context context, boolean isShowLoading) {
        this(context, isShowLoading, "");
    }

    public CallbackListener(Context context, boolean isShowLoading, String loadingContent) {
        this.context = context;
        this.isShowLoading = isShowLoading;
        this.loadingContent = loadingContent;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 隐藏loading框
     */
    public void hideLoadingDialog() {
        // A failing dismiss is only printed; the finally block still drops the reference so the
        // next show starts fresh.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (loadingDialog != null) {
                loadingDialog = null;
            }
        }
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        LogUtils.loge("onCancelled", cex.getMessage());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // When setRequestInfo was never called or got an empty URL, falls back to the URL of the
        // latest request seen by JsonResponseParser.beforeRequest, a single value shared by all
        // requests.
        String url = TextUtils.isEmpty(this.requestUrl)
                ? JsonResponseParser.sLastRequestUrl : this.requestUrl;

        LogUtils.loge("onError", "-------->" + ex.getClass().getName() + ": " + ex.getMessage());
        LogUtils.loge("onError", "-------->requestUrl=" + url);
        Throwable cause = ex.getCause();
        // Walks the whole cause chain, one log line per level, so the root exception is visible.
        while (cause != null) {
            LogUtils.loge("onError", "    Caused by: " + cause.getClass().getName() + ": " + cause.getMessage());
            cause = cause.getCause();
        }

        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();

            if (code == 401) {
                // 401 埋点：单行关键日志，明确标识登录态失效，附带 token 摘要辅助定位
                String responseBody = httpEx.getResult();
                // Puts the request's token snapshot and the token Utils.getToken returns now, each
                // through AuthFailureLogger.tokenHash, on one line so the two can be compared.
                LogUtils.loge("onError",
                        "登录态失效(401): url=" + url
                        + " method=" + this.requestMethod
                        + " requestTokenHash=" + AuthFailureLogger.tokenHash(this.requestToken)
                        + " currentTokenHash=" + AuthFailureLogger.tokenHash(Utils.getToken())
                        + " isOnCallback=" + isOnCallback);
                // Hands the token snapshot, status, method, URL and response body to
                // SessionInvalidationManager; this listener does nothing more with the 401.
                SessionInvalidationManager.handleAuthFailure(
                        this.requestToken, code, this.requestMethod, url, responseBody, null, "xutils");
            } else {
                // 非 401：打印 error_message / code 方便调试
                String responseBody = httpEx.getResult();
                LogUtils.loge("onError", "HttpException code=" + code + ", result=" + (responseBody != null ? responseBody : "[null]"));
                // A body that parses as BaseBean with a message logs just that message; one
                // without a message, or not valid JSON, is logged raw. An empty body adds nothing
                // beyond the line above.
                if (!TextUtils.isEmpty(responseBody)) {
                    try {
                        BaseBean bean = JSON.parseObject(responseBody, BaseBean.class);
                        if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                            LogUtils.loge("onError", bean.getMessage());
                        } else {
                            LogUtils.loge("onError", responseBody);
                        }
                    } catch (Exception jsonEx) {
                        LogUtils.loge("onError", responseBody);
                    }
                }
            }
        } else {
            // Reached for transport failures and for the IOException that
            // RequestHelper.OfflineRequest reports when there is no network.
            LogUtils.loge("onError", "非HttpException: " + ex.getClass().getName() + " - " + ex.toString());
            LogUtils.loge("onError", "isOnCallback=" + isOnCallback);
        }
    }

    @Override
    public void onFinished() {
        // Same null-context guard as onStarted, so a listener without a context never touches the
        // dialog.
        if (getContext() == null) {
            return;
        }
        if (isShowLoading()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        if (getContext() == null) {
            return;
        }
        if (isShowLoading()) {
            showLoadingDialog();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    /**
     * Returns this so a context can be swapped in while chaining.
     */
    public CallbackListener<ResultType> setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 由 RequestHelper 在发起请求前调用，注入请求上下文供错误回调使用
     */
    public void setRequestInfo(String method, String urlPath, String token) {
        // An empty method becomes UNKNOWN; URL and token are kept as given, so onError may later
        // read null or an empty token.
        this.requestMethod = TextUtils.isEmpty(method) ? "UNKNOWN" : method;
        this.requestUrl = urlPath;
        this.requestToken = token;
    }

    /**
     * 显示loading框
     */
    public void showLoadingDialog() {
        // Only an Activity context gets a dialog; any other context shows nothing.
        if (context instanceof Activity) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            // Nothing is shown on a finishing Activity.
            if (((Activity) context).isFinishing()) {
                return;
            }
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            // Expects the dialog layout to contain a TextView with id txt_message.
            if (!TextUtils.isEmpty(loadingContent)) {
                ((TextView) loadingDialog.findViewById(R.id.txt_message)).setText(loadingContent);
            }
        }
    }

}

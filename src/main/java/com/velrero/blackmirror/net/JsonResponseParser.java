/*
 * xUtils response parser that logs each request's URL and status code, rewrites listed JSON keys
 * in the raw body and converts it with fastjson into the requested type. beforeRequest stores the
 * URL in a static field that CallbackListener.onError falls back on. For BaseBean results with
 * error code 100016, parse swaps the message for a localized string and shows it with
 * ToastDialog2.
 */
package com.velrero.blackmirror.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.ToastDialog2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.ParameterizedTypeUtil;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 返回值解析
 */
public class JsonResponseParser implements ResponseParser<String> {

    /** 最近一次请求的完整 URL，供 onError 兜底使用 */
    public static volatile String sLastRequestUrl;

    /**
     * Raw-text replacements applied in parse, key to value; filled once by the static block below.
     */
    private static HashMap<String, String> hashMap = new HashMap<>();
    static {
        hashMap.put("_links", "links");
    }

    @Override
    public void beforeRequest(UriRequest uriRequest) {
        try {
            // Written by whichever request runs beforeRequest last, so concurrent requests
            // overwrite each other's value.
            sLastRequestUrl = uriRequest.getRequestUri();
            LogUtils.logd("HTTP_BEFORE", "url=" + sLastRequestUrl);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void afterRequest(UriRequest uriRequest) {
        try {
            int code = uriRequest.getResponseCode();
            String url = uriRequest.getRequestUri();
            LogUtils.logd("HTTP_AFTER", "url=" + url + ", code=" + code);
            // 401 and 403 are only logged at error level here; nothing in this method changes the
            // response.
            if (code == 401 || code == 403) {
                LogUtils.loge("HTTP_AFTER", "auth failure response detected: code=" + code + ", url=" + url);
            }
        } catch (Exception e) {
            // Failures reading the response code are logged and swallowed so they never reach the
            // request.
            LogUtils.loge("HTTP_AFTER", "afterRequest error: " + e.getMessage());
        }
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        LogUtils.logdLong("HTTP_RAW", String.valueOf(result));
        logReadableIfEscaped(result);
        // Plain text replace over the whole body, skipped for null or empty input; for example
        // "_links" anywhere in the text becomes "links".
        if (!TextUtils.isEmpty(result)) {
            for (Map.Entry<String, String> enty : hashMap.entrySet()) {
                result = result.replace(enty.getKey(), enty.getValue());
            }
        }
        // For a List result the element class comes from the first type argument, so List<Foo> is
        // parsed with parseArray into Foo items.
        if (resultClass == List.class) {
            resultType = ParameterizedTypeUtil.getParameterizedType(resultType, List.class, 0);
            return JSON.parseArray(result, (Class<?>) resultType);
        } else {
            // IgnoreNotMatch lets fields with no matching property pass instead of failing the
            // parse.
            Object object = JSON.parseObject(result, resultType, new Feature[]{Feature.IgnoreNotMatch});
            if (object instanceof BaseBean) {
                BaseBean BaseBean = (BaseBean) object;
                // A failed BaseBean is still returned to the caller; only code 100016 gets the
                // message override and toast.
                if (!BaseBean.isSuccess()) {
                    if (BaseBean.getErrorCode() == 100016) {
                        final String tip = UIUtils.getString(R.string.login_token_expire_toast);
                        BaseBean.setMessage(tip);
                        ToastDialog2.showCurrentMessage(tip);
                    }
                }
            }
            return object;
        }
    }

    private void logReadableIfEscaped(String result) {
        // Debug-only extra log: when the raw text contains a backslash-u escape it is parsed and
        // pretty printed, and any error is ignored so parse continues unchanged.
        if (!LogUtils.isDebug() || TextUtils.isEmpty(result)) return;
        // 如果出现 \u0026 等转义，补充一份可读版日志
        if (result.indexOf("\\u") >= 0) {
            try {
                Object obj = JSON.parse(result);
                String pretty = JSON.toJSONString(obj, SerializerFeature.PrettyFormat);
                LogUtils.logdLong("HTTP_READABLE", pretty);
            } catch (Exception ignore) {
                // 忽略异常，避免影响主流程
            }
        }
    }

}

package com.velrero.blackmirror.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.views.ToastDialog2;

/**
 * Request callback that reads the response envelope (status, error_code, message, data) itself:
 * a "success" status hands over data and the whole body, any other status its message.
 */
public abstract class DataCallback extends CallbackListener<String> {

    public DataCallback(Context context, boolean isShowLoading) {
        super(context, isShowLoading);
    }

    public abstract void onDataOk(Object data, JSONObject rawResult);

    public void onError(String errorMsg, JSONObject rawResult) {
        ToastDialog2.showMessage(getContext(), errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        JSONObject raw = JSON.parseObject(result);
        if (raw != null && "success".equals(raw.getString("status"))) {
            onDataOk(raw.get("data"), raw);
        } else {
            onError(raw == null ? null : raw.getString("message"), raw);
        }
    }
}

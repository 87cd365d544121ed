/*
 * Keeps the chosen server region, a country code plus a display name, in shared preferences and
 * syncs the code to the server. saveDetectedRegion accepts a detected code only if
 * ServerRegionRepository lists it. It then stores that entry's code and a name in the app's
 * language. updateRegionToServer sends the code with the user token and posts a
 * SERVER_REGION_CHANGED event once the server accepts the change. With no token it posts the event
 * at once instead.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.ServerRegionBean;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

/**
 * 用户选择的服务器区域（国家码），持久化到 SP。
 */
public final class ServerRegionManager {
    public static final String KEY_SERVER_REGION_CODE = "server_region_code";
    public static final String KEY_SERVER_REGION_NAME = "server_region_name";

    private ServerRegionManager() {
    }

    public static boolean hasStoredRegion() {
        return !TextUtils.isEmpty(getStoredCode());
    }

    /**
     * @return 大写国家码，未选择时返回空字符串
     */
    public static String getRequestRegion() {
        String code = getStoredCode();
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // A stored " us" is returned as "US".
        return code.trim().toUpperCase(Locale.ROOT);
    }

    public static String getStoredCode() {
        return SPUtils.getString(KEY_SERVER_REGION_CODE);
    }

    public static String getStoredName() {
        return SPUtils.getString(KEY_SERVER_REGION_NAME);
    }

    public static void saveRegion(String code, String name) {
        // Empty values are skipped, so a stored code or name can be overwritten here but not
        // cleared.
        if (!TextUtils.isEmpty(code)) {
            SPUtils.setString(KEY_SERVER_REGION_CODE, code);
        }
        if (!TextUtils.isEmpty(name)) {
            SPUtils.setString(KEY_SERVER_REGION_NAME, name);
        }
    }

    public static void updateRegionToServer(Context context, String code) {
        if (context == null || TextUtils.isEmpty(code)) {
            return;
        }
        String normalizedCode = code.trim().toUpperCase(Locale.ROOT);
        // After trimming and upper-casing, only two-character codes such as "DE" are sent. "deu"
        // stops here.
        if (normalizedCode.length() != 2) {
            return;
        }

        String token = Utils.getToken();
        // Without a token nothing is sent, and listeners are only told that the region changed
        // locally.
        if (TextUtils.isEmpty(token)) {
            EventBus.getDefault().post(new MessageBean("SERVER_REGION_CHANGED"));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "phone");
        params.put("region", normalizedCode);

        RequestHelper.post(ServerUrl.User.PostUserUpdate, params, token, new CallbackListener<BaseBean>(context, false) {
            // Set only by a successful result. onFinished runs after both success and failure, so
            // an unset flag there means the update was rejected or failed, and the sync-failed
            // toast is shown.
            private boolean synced;

            @Override
            public void onSuccess(BaseBean result) {
                if (result != null && result.isSuccess()) {
                    synced = true;
                    EventBus.getDefault().post(new MessageBean("SERVER_REGION_CHANGED"));
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (!synced) {
                    ToastUtils.showMsg(R.string.server_region_sync_failed);
                }
            }
        });
    }

    /**
     * 定位识别出的国家码在内置白名单中时写入；不在白名单则视为失败。
     */
    public static boolean saveDetectedRegion(Context context, String countryCode) {
        if (context == null || TextUtils.isEmpty(countryCode)) {
            return false;
        }
        String code = countryCode.trim().toUpperCase(Locale.ROOT);
        ServerRegionBean bean = ServerRegionRepository.findByCode(context, code);
        if (bean == null) {
            return false;
        }
        // The saved code and name come from the matched list entry, and the name is picked by
        // whether the app language is Chinese.
        saveRegion(bean.getCode(), bean.getDisplayName(Utils.isChineseAppLanguage()));
        return true;
    }
}

/*
 * Turns the numeric error code on a server response into a localized message, with a named
 * constant for each known code. The send-code lookup matches known codes to fixed string
 * resources, then falls back to the server's own message and finally to a caller-chosen default
 * string resource. Two boolean helpers test a user-info response for a single code each, treating
 * null as no match.
 */
package com.velrero.blackmirror.common;

import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.UserInfoBean;

/**
 * Maps verification error codes returned by server APIs to client-facing copy.
 */
public final class VerifyErrorCodeUtils {

    /**
     * Codes run consecutively from 100001 to 100009; the switch below matches every one of them
     * except ERROR_PASSWORD_NOT_SET.
     */
    public static final int ERROR_VERIFY_CODE_INVALID = 100001;
    public static final int ERROR_PARAM_INVALID = 100002;
    public static final int ERROR_USER_NOT_REGISTERED = 100003;
    public static final int ERROR_SEND_LIMIT_60_SECONDS = 100004;
    public static final int ERROR_SEND_LIMIT_1_HOUR_8_TIMES = 100005;
    public static final int ERROR_SEND_LIMIT_1_DAY_30_TIMES = 100006;
    public static final int ERROR_PASSWORD_LOGIN_TOO_MANY_ATTEMPTS = 100007;
    public static final int ERROR_PASSWORD_NOT_SET = 100008;
    public static final int ERROR_OLD_PASSWORD_INVALID = 100009;

    private VerifyErrorCodeUtils() {
    }

    /**
     * Uses R.string.again_later_code as the fallback; the two-argument overload does the actual
     * lookup.
     */
    public static String getSendCodeErrorMessage(BaseBean baseBean) {
        return getSendCodeErrorMessage(baseBean, R.string.again_later_code);
    }

    /**
     * False for a null bean, so callers need no separate null check.
     */
    public static boolean isPasswordLoginTooManyAttempts(UserInfoBean userInfoBean) {
        return userInfoBean != null
                && userInfoBean.getErrorCode() == ERROR_PASSWORD_LOGIN_TOO_MANY_ATTEMPTS;
    }

    /**
     * False for null; code 100008 has no case in the switch below, so its message comes from the
     * server text or the fallback.
     */
    public static boolean isPasswordNotSetFailed(UserInfoBean userInfoBean) {
        return userInfoBean != null
                && userInfoBean.getErrorCode() == ERROR_PASSWORD_NOT_SET;
    }

    /**
     * fallbackMessage is a string resource id, not text; it is looked up only when the bean is
     * null or the code is unknown and the server message is empty.
     */
    public static String getSendCodeErrorMessage(BaseBean baseBean, int fallbackMessage) {
        // With no response at all, the caller's fallback is returned instead of throwing.
        if (baseBean == null) {
            return UIUtils.getString(fallbackMessage);
        }
        switch (baseBean.getErrorCode()) {
            case ERROR_PARAM_INVALID:
                return UIUtils.getString(R.string.invalid_format_code);
            case ERROR_USER_NOT_REGISTERED:
                return UIUtils.getString(R.string.user_not_registered);
            case ERROR_SEND_LIMIT_60_SECONDS:
                return UIUtils.getString(R.string.again_later_60s_code);
            case ERROR_SEND_LIMIT_1_HOUR_8_TIMES:
                return UIUtils.getString(R.string.again_later_1h_8_code);
            case ERROR_SEND_LIMIT_1_DAY_30_TIMES:
                return UIUtils.getString(R.string.again_later_1d_30_code);
            case ERROR_PASSWORD_LOGIN_TOO_MANY_ATTEMPTS:
                return UIUtils.getString(R.string.login_too_much_wrong_password);
            case ERROR_OLD_PASSWORD_INVALID:
                return UIUtils.getString(R.string.old_password_invalid);
            case ERROR_VERIFY_CODE_INVALID:
                return UIUtils.getString(R.string.verify_code_invalid);
            // Example: code 100008 with message "X" returns "X"; the same code with a null or ""
            // message returns the fallback string.
            default:
                String message = baseBean.getMessage();
                return TextUtils.isEmpty(message) ? UIUtils.getString(fallbackMessage) : message;
        }
    }
}

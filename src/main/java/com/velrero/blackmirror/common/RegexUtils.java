/*
 * Validates account input as an e-mail address or an 11-digit mobile number. Null or empty input
 * is rejected before any pattern runs.
 */
package com.velrero.blackmirror.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Account checks: e-mail address and (mainland) mobile number.
 */
public class RegexUtils {

    private static final Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    /** 11 digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmail(CharSequence input) {
        return !TextUtils.isEmpty(input) && EMAIL.matcher(input).matches();
    }

    public static boolean isMobileSimple(CharSequence input) {
        return !TextUtils.isEmpty(input) && MOBILE_SIMPLE.matcher(input).matches();
    }
}

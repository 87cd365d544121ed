/*
 * Sets the region field of a login request body from a stored or given code, and checks whether
 * the device time zone is one of a fixed set of mainland China zones.
 */
package com.velrero.blackmirror.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * 为登录等凭证接口的请求体设置 {@code region} 字段。
 */
public final class LoginRegionUtils {

    /** 中国大陆（含常见城市）IANA 时区 */
    private static final Set<String> CHINA_MAINLAND_TIME_ZONES = new HashSet<>(Arrays.asList(
            "Asia/Shanghai",
            "Asia/Urumqi",
            "Asia/Kashgar",
            "Asia/Harbin",
            "Asia/Chongqing"
    ));

    private LoginRegionUtils() {
    }

    /**
     * 读取已保存的区域代码并写入 {@code region}；无有效代码时**不**添加该字段。
     */
    public static void applyAuthRegion(@NonNull Map<String, Object> body) {
        applyAuthRegion(body, ServerRegionManager.getStoredCode());
    }

    /**
     * @param rawRegion 区域代码；去除首尾空白并转大写后须为两个拉丁字母才会写入
     */
    public static void applyAuthRegion(@NonNull Map<String, Object> body, @Nullable String rawRegion) {
        // Any existing region is removed first, so a null or rejected code leaves the body without
        // the field instead of keeping an old value.
        body.remove("region");
        if (rawRegion == null) {
            return;
        }
        int l = 0;
        int r = rawRegion.length();
        // Trims by hand with isRegionWhitespace so full-width and other Unicode spaces are removed
        // too; us padded with full-width spaces becomes US, while usa or u1 is not written.
        while (l < r && isRegionWhitespace(rawRegion.charAt(l))) {
            l++;
        }
        while (r > l && isRegionWhitespace(rawRegion.charAt(r - 1))) {
            r--;
        }
        String normalized = rawRegion.substring(l, r).toUpperCase(Locale.ROOT);
        if (normalized.length() == 2
                && normalized.charAt(0) >= 'A' && normalized.charAt(0) <= 'Z'
                && normalized.charAt(1) >= 'A' && normalized.charAt(1) <= 'Z') {
            body.put("region", normalized);
        }
    }

    /** Unicode 空白及空格字符（含全角空格 U+3000 等）。 */
    private static boolean isRegionWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * 设备默认时区是否为中国内地常见配置。
     */
    public static boolean isChinaRegionTimeZone() {
        return CHINA_MAINLAND_TIME_ZONES.contains(TimeZone.getDefault().getID());
    }

}

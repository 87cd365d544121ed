/*
 * Describes one server region with a code, Chinese and English names, a pyInitial key and a
 * continent, all fixed at construction. getDisplayName and getGroupKey choose the Chinese or
 * English side by a flag, and matches filters regions by a keyword.
 */
package com.velrero.blackmirror.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class ServerRegionBean {
    public static final String GROUP_UNKNOWN = "#";

    private final String code;
    private final String nameZh;
    private final String nameEn;
    private final String pyInitial;
    private final String continent;

    public ServerRegionBean(String continent, String nameZh, String nameEn, String code, String pyInitial) {
        this.continent = continent;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.code = code;
        this.pyInitial = pyInitial;
    }

    public String getCode() {
        return code;
    }

    public String getContinent() {
        return continent;
    }

    public String getDisplayName(boolean isZh) {
        return isZh ? nameZh : nameEn;
    }

    /**
     * English keys use the first letter of nameEn upper-cased, e.g. "japan" gives "J". An empty or
     * null nameEn, or an empty pyInitial in Chinese mode, falls back to "#".
     */
    public String getGroupKey(boolean isZh) {
        if (isZh) {
            return TextUtils.isEmpty(pyInitial) ? GROUP_UNKNOWN : pyInitial;
        }
        if (TextUtils.isEmpty(nameEn)) {
            return GROUP_UNKNOWN;
        }
        return nameEn.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public String getPyInitial() {
        return pyInitial;
    }

    /**
     * An empty or null keyword matches every region. Otherwise the keyword and each of code,
     * nameZh and nameEn are lower-cased with Locale.ROOT, so "JA" finds "Japan"; null fields never
     * match.
     */
    public boolean matches(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        String normalized = keyword.toLowerCase(Locale.ROOT);
        return containsIgnoreCase(code, normalized)
                || containsIgnoreCase(nameZh, normalized)
                || containsIgnoreCase(nameEn, normalized);
    }

    private boolean containsIgnoreCase(String source, String keyword) {
        return source != null && source.toLowerCase(Locale.ROOT).contains(keyword);
    }
}

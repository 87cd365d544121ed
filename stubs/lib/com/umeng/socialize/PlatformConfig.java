// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central: keeps the platform
// settings the app hands in; nothing here talks to a platform.
package com.umeng.socialize;

public final class PlatformConfig {
    static String wxFileProvider;
    static String weixinId;
    static String weixinSecret;

    private PlatformConfig() {
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }
}

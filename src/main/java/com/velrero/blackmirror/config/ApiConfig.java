package com.velrero.blackmirror.config;

/**
 * The backend's base address, one setting for every request.
 * It is read once from the Java system property "api.base.url" (for runs and tests: the stand-in
 * server sets it to http://127.0.0.1:PORT/). Without it the harmless placeholder below is used.
 * The address ends with "/", and the paths joined to it have no leading slash.
 */
public final class ApiConfig {
    public static final String baseUrl = withSlash(System.getProperty("api.base.url", "https://api.example/"));
    public static final String ADDRESS = baseUrl;

    private ApiConfig() {
    }

    /** Full address of a relative path, e.g. build("v4/terms/conditions"). */
    public static String build(String path) {
        return baseUrl + path;
    }

    public static String buildUrl(String path) {
        return build(path);
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}

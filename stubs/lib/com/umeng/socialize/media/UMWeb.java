// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central: a web link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    protected final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}

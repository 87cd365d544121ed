// Stand-in for the maker's own share module (com.velrero.share), which can't be had: what a share
// carries.
package com.velrero.share;

import com.umeng.socialize.media.UMediaObject;

public class ShareInfo {
    String title;
    String targetUrl;
    String content;
    UMediaObject uMediaObject;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setuMediaObject(UMediaObject uMediaObject) {
        this.uMediaObject = uMediaObject;
    }
}

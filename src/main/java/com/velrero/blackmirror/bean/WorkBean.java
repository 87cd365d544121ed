/*
 * Holds a work's id and two share link strings, shareUrl and shareUrlNew, and is parsed through
 * JsonResponseParser.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class WorkBean extends BaseBean {
    private int id;
    private String shareUrl;

    /**
     * Kept separate from shareUrl; its setter returns void, unlike the other two, so it cannot
     * continue a chain.
     */
    private String shareUrlNew;

    public int getId() {
        return id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareUrlNew() {
        return shareUrlNew;
    }

    public WorkBean setId(int id) {
        this.id = id;
        return this;
    }

    public WorkBean setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public void setShareUrlNew(String shareUrlNew) {
        this.shareUrlNew = shareUrlNew;
    }
}

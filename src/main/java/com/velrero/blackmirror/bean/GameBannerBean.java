/*
 * Holds one banner with an id and two image URLs, one Chinese and one English, and leaves the
 * choice of which to show to the caller. It is built through JsonResponseParser as @HttpResponse
 * names.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GameBannerBean extends BaseBean {

    private int id;

    /**
     * 中文图片url
     */
    private String image_url_zh;

    /**
     * 英文图片url
     */
    private String image_url_en;

    public GameBannerBean() {
    }

    public int getId() {
        return id;
    }

    public String getImage_url_en() {
        return image_url_en;
    }

    public String getImage_url_zh() {
        return image_url_zh;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url_en(String image_url_en) {
        this.image_url_en = image_url_en;
    }

    public void setImage_url_zh(String image_url_zh) {
        this.image_url_zh = image_url_zh;
    }
}

/*
 * Banner group response: id, name, description, status, string timestamps and a list of
 * BannerItemsBean entries, on top of BaseBean's status fields. Each item extends XBanner's
 * SimpleBannerInfo so the list can be handed to that library's banner view, which reads the
 * picture through getXBannerUrl.
 */
package com.velrero.blackmirror.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.velrero.blackmirror.net.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BannerBean extends BaseBean {

    /**
     * Timestamps here are strings, passed through as received.
     */
    private String created_at;
    /**
     * Typed Object, so whatever the JSON holds here, null or otherwise, is kept without a fixed
     * type.
     */
    private Object deleted_at;
    private String description;
    private int id;
    private String name;
    /**
     * Maps the JSON key status into statusX, a separate int from the String status field in
     * BaseBean.
     */
    @JSONField(name = "status")
    private int statusX;
    private String updated_at;
    private List<BannerItemsBean> banner_items;

    public List<BannerItemsBean> getBanner_items() {
        return banner_items;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Object getDeleted_at() {
        return deleted_at;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatusX() {
        return statusX;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setBanner_items(List<BannerItemsBean> banner_items) {
        this.banner_items = banner_items;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Extends SimpleBannerInfo rather than BaseBean, so items carry none of the response status
     * fields.
     */
    public static class BannerItemsBean extends SimpleBannerInfo {

        private int banner_id;
        private String created_at;
        private Object deleted_at;
        private int id;
        private String image_path;
        private String image_url;
        private String name;
        /**
         * Same renaming as the group's status: JSON status lands in statusX.
         */
        @JSONField(name = "status")
        private int statusX;
        private String updated_at;
        /**
         * Kept apart from image_url; getXBannerUrl returns the image url, never this one.
         */
        private String url;

        public int getBanner_id() {
            return banner_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public int getId() {
            return id;
        }

        public String getImage_path() {
            return image_path;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getName() {
            return name;
        }

        public int getStatusX() {
            return statusX;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns image_url alone; image_path and url play no part in what the banner view is
         * given.
         */
        @Override
        public Object getXBannerUrl() {
            return image_url;
        }

        public void setBanner_id(int banner_id) {
            this.banner_id = banner_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

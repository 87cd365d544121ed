/*
 * Update-check response: BaseBean status plus a Data block whose snake_case JSON keys fastjson
 * maps onto camelCase fields via JSONField.
 */
package com.velrero.blackmirror.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AppVersionBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * True only when the status is success, data is present and has_update was supplied;
     * has_update false still counts as valid, while a missing key does not.
     */
    public boolean isValid() {
        if (isSuccess()) {
            return data != null && data.hasUpdate != null;
        } else {
            return false;
        }
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Boxed types keep absent keys null instead of defaulting to 0 or false, which isValid relies
     * on.
     */
    public static class Data {

        @JSONField(name = "version_code")
        private Integer versionCode;
        @JSONField(name = "version_name")
        private String versionName;
        private String description;
        @JSONField(name = "update_url")
        private String updateUrl;
        @JSONField(name = "has_update")
        private Boolean hasUpdate;
        /**
         * JSON key is_force_update; null when the value was never supplied.
         */
        @JSONField(name = "is_force_update")
        private Boolean forceUpdate;

        public String getDescription() {
            return description;
        }

        public Boolean getForceUpdate() {
            return forceUpdate;
        }

        public Boolean getHasUpdate() {
            return hasUpdate;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * Needs both flags to be exactly TRUE; hasUpdate false with forceUpdate true, or any null,
         * gives false.
         */
        public boolean requiresForcedUpdate() {
            return Boolean.TRUE.equals(hasUpdate) && Boolean.TRUE.equals(forceUpdate);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setForceUpdate(Boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setHasUpdate(Boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}

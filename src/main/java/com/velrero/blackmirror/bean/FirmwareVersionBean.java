/*
 * Describes one firmware release by id, version string, description and download URL, and is built
 * through JsonResponseParser as @HttpResponse names.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class FirmwareVersionBean extends BaseBean {
    private String description;
    private String download_url;
    private int id;
    /**
     * Kept as a String, so any comparison with a device's firmware version has to be done on text
     * by the caller.
     */
    private String version;

    public FirmwareVersionBean() {
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

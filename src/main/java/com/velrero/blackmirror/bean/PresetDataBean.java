/*
 * Holds one preset from a response parsed by JsonResponseParser. The Gson @SerializedName
 * annotations map snake_case JSON keys such as brew_type onto camelCase fields.
 */
package com.velrero.blackmirror.bean;

import com.google.gson.annotations.SerializedName;
import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PresetDataBean extends BaseBean {
    @SerializedName("brew_type")
    private String brewType;
    @SerializedName("content")
    private String content;
    @SerializedName("id")
    private Integer id;
    /**
     * isDefault is a boxed Integer, not a boolean, so it stays null until set and keeps any number
     * it is given; id can be null in the same way.
     */
    @SerializedName("is_default")
    private Integer isDefault;

    public String getBrewType() {
        return brewType;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setBrewType(String brewType) {
        this.brewType = brewType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }
}

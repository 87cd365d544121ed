/*
 * Holds one brew record whose fields are named after snake_case keys, and the @HttpResponse
 * annotation lets xUtils build it through JsonResponseParser. getCoffeeBeanInfo is the only method
 * that derives anything: it joins five of the text fields into one line. Setters are mixed, some
 * returning this and some void, so a chain must stop at a void one such as setName or setRating.
 */
package com.velrero.blackmirror.bean;

import android.text.TextUtils;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 管理mybrew的bean
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MyBrewDataBean extends BaseBean {

    private String baker;
    private String bean_category;
    private int id;
    private boolean is_favorite;
    /**
     * is_publish is an int rather than a boolean, so any number, not only 0 or 1, is stored as
     * given.
     */
    private int is_publish;
    private String manor;
    private String name;
    private String new_bean_category;
    private String origin_address;
    private int rating;
    /**
     * Kept as a raw long; this class does not convert it.
     */
    private long started_at;
    private String treatment_method;

    public String getBaker() {
        return baker;
    }

    public String getBean_category() {
        return bean_category;
    }

    /**
     * Appends baker, origin_address, manor, treatment_method and new_bean_category in that fixed
     * order, each followed by one space, skipping any that TextUtils.isEmpty reports as null or
     * zero-length; bean_category is not used. Example: baker "A", origin_address null, manor "M"
     * and the rest empty give "A M " with a trailing space. If all five are empty the returned
     * string is empty but not null.
     */
    public String getCoffeeBeanInfo() {
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(baker)) {
            info.append(baker);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(origin_address)) {
            info.append(origin_address);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(manor)) {
            info.append(manor);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(treatment_method)) {
            info.append(treatment_method);
            info.append(" ");
        }
        if (!TextUtils.isEmpty(new_bean_category)) {
            info.append(new_bean_category);
            info.append(" ");
        }

        return info.toString();
    }

    public int getId() {
        return id;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public String getManor() {
        return manor;
    }

    public String getName() {
        return name;
    }

    public String getNew_bean_category() {
        return new_bean_category;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public int getRating() {
        return rating;
    }

    public long getStarted_at() {
        return started_at;
    }

    public String getTreatment_method() {
        return treatment_method;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public MyBrewDataBean setBaker(String baker) {
        this.baker = baker;
        return this;
    }

    public void setBean_category(String bean_category) {
        this.bean_category = bean_category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public MyBrewDataBean setManor(String manor) {
        this.manor = manor;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MyBrewDataBean setNew_bean_category(String new_bean_category) {
        this.new_bean_category = new_bean_category;
        return this;
    }

    public MyBrewDataBean setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
        return this;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public MyBrewDataBean setStarted_at(long started_at) {
        this.started_at = started_at;
        return this;
    }

    public MyBrewDataBean setTreatment_method(String treatment_method) {
        this.treatment_method = treatment_method;
        return this;
    }
}

/*
 * Record of one brew work as received in a response: its author, name, image, bean origin details,
 * weights and temperature kept as strings, counts, rating and a selected flag, plus BaseBean's
 * status fields. getCoffeeBeanInfo is the only method with logic, building a one-line bean summary
 * from five of the origin fields. Setters are mixed: some return this for chaining, others return
 * void.
 */
package com.velrero.blackmirror.bean;

import android.text.TextUtils;

import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class BrewDataBean extends BaseBean {

    private int id;
    private BrewUserBean user;
    private String name;
    private String image_url;
    private String treatment_method;
    /**
     * A string, not a boolean; this class applies no interpretation to it.
     */
    private String is_publish;
    private int like_users_count;
    /**
     * Two time fields with different types: created_at is text, started_at a long whose unit is
     * not fixed here.
     */
    private String created_at;
    private long started_at;
    private String formatted_work_time;
    private int favorite_user_count;
    private String baker;
    private String origin_address;
    private String manor;
    /**
     * Not part of getCoffeeBeanInfo, which uses new_bean_category instead.
     */
    private String bean_category;
    private String bean_weight;
    private String extraction_weight;
    private String temperature;
    private String new_bean_category;
    private String description;
    /**
     * A plain int; no range is enforced here.
     */
    private int rating;
    private int analog_count;
    /**
     * Has a plain getter and setter only; nothing in this class ties it to the other fields.
     */
    private boolean selected;

    public int getAnalog_count() {
        return analog_count;
    }

    public String getBaker() {
        return baker;
    }

    /**
     * Appends each non-empty field among baker, origin address, manor, treatment method and new
     * bean category, in that order, each followed by one space. With baker "B" and manor "M" set
     * and the rest empty, the result is "B M ", keeping the trailing space. All five empty or null
     * gives an empty string, never null.
     */
    public String getCoffeeBeanInfo() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(baker)) {
            sb.append(baker).append(" ");
        }
        if (!TextUtils.isEmpty(origin_address)) {
            sb.append(origin_address).append(" ");
        }
        if (!TextUtils.isEmpty(manor)) {
            sb.append(manor).append(" ");
        }
        if (!TextUtils.isEmpty(treatment_method)) {
            sb.append(treatment_method).append(" ");
        }
        if (!TextUtils.isEmpty(new_bean_category)) {
            sb.append(new_bean_category).append(" ");
        }
        return sb.toString();
    }

    public String getBean_category() {
        return bean_category;
    }

    public String getBean_weight() {
        return bean_weight;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraction_weight() {
        return extraction_weight;
    }

    public int getFavorite_user_count() {
        return favorite_user_count;
    }

    public String getFormatted_work_time() {
        return formatted_work_time;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public int getLike_users_count() {
        return like_users_count;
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

    public String getTemperature() {
        return temperature;
    }

    public String getTreatment_method() {
        return treatment_method;
    }

    public BrewUserBean getUser() {
        return user;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAnalog_count(int analog_count) {
        this.analog_count = analog_count;
    }

    /**
     * Chainable: the baker, formatted time, manor, name, new category, origin, start time,
     * treatment method and user setters return this, the rest return void.
     */
    public BrewDataBean setBaker(String baker) {
        this.baker = baker;
        return this;
    }

    public void setBean_category(String bean_category) {
        this.bean_category = bean_category;
    }

    public void setBean_weight(String bean_weight) {
        this.bean_weight = bean_weight;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraction_weight(String extraction_weight) {
        this.extraction_weight = extraction_weight;
    }

    public void setFavorite_user_count(int favorite_user_count) {
        this.favorite_user_count = favorite_user_count;
    }

    public BrewDataBean setFormatted_work_time(String formatted_work_time) {
        this.formatted_work_time = formatted_work_time;
        return this;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public void setLike_users_count(int like_users_count) {
        this.like_users_count = like_users_count;
    }

    public BrewDataBean setManor(String manor) {
        this.manor = manor;
        return this;
    }

    public BrewDataBean setName(String name) {
        this.name = name;
        return this;
    }

    public BrewDataBean setNew_bean_category(String new_bean_category) {
        this.new_bean_category = new_bean_category;
        return this;
    }

    public BrewDataBean setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
        return this;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public BrewDataBean setStarted_at(long started_at) {
        this.started_at = started_at;
        return this;
    }

    /**
     * Temperature is stored as text, like the two weights, so no numeric check happens here.
     */
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public BrewDataBean setTreatment_method(String treatment_method) {
        this.treatment_method = treatment_method;
        return this;
    }

    /**
     * Stores the user reference as given, so later changes to that object show through getUser.
     */
    public BrewDataBean setUser(BrewUserBean user) {
        this.user = user;
        return this;
    }
}

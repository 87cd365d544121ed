/*
 * Models a user account from a JSON response: id, name, contact details, avatar, timestamps as
 * strings, platforms, custom flavor tags, a token and expiry values. It extends BaseBean and is
 * parsed through JsonResponseParser. Setters are mixed: some return this for chaining while others
 * return void, so a chain stops at the first void setter.
 */
package com.velrero.blackmirror.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.velrero.blackmirror.net.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserInfoBean extends BaseBean {
    private int id;

    private String name;
    private String phone;
    private String email;
    private String signature;
    /**
     * avatar_url and avtar_url are separate fields with their own accessors; setting one leaves
     * the other untouched.
     */
    private String avatar_url;
    private String avtar_url;
    private String created_at;
    private String updated_at;
    private String platforms;
    /**
     * Held as one raw String; no splitting into tags happens here.
     */
    private String custom_flavor_tags;
    /**
     * A plain string kept apart from the expiry fields; nothing here checks it against them.
     */
    private String token;
    private boolean is_bind_phone_email;//是否已经绑定手机或者邮箱；

    /**
     * expireAt, expiresAt and refreshExpireAt are independent fields: expireAt and refreshExpireAt
     * are int, while expiresAt is a long.
     */
    private int expireAt;//过期时间

    /**
     * fastjson's JSONField maps the JSON key expires_at onto this field, so the camel-case name
     * here differs from the name in the JSON.
     */
    @JSONField(name = "expires_at")
    private long expiresAt;
    private int refreshExpireAt;

    /**
     * user_id and user_email sit beside id and email, and nothing in this class links the two
     * pairs; each one is set separately.
     */
    private int user_id;
    private String user_email;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getAvtar_url() {
        return avtar_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCustom_flavor_tags() {
        return custom_flavor_tags;
    }

    public String getEmail() {
        return email;
    }

    public int getExpireAt() {
        return expireAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatforms() {
        return platforms;
    }

    public int getRefreshExpireAt() {
        return refreshExpireAt;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_email() {
        return user_email;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * The getter name doubles the is prefix because the field itself is named is_bind_phone_email.
     */
    public boolean isIs_bind_phone_email() {
        return is_bind_phone_email;
    }

    public UserInfoBean setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
    }

    public UserInfoBean setAvtar_url(String avtar_url) {
        this.avtar_url = avtar_url;
        return this;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public UserInfoBean setCustom_flavor_tags(String custom_flavor_tags) {
        this.custom_flavor_tags = custom_flavor_tags;
        return this;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setExpireAt(int expireAt) {
        this.expireAt = expireAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserInfoBean setIs_bind_phone_email(boolean is_bind_phone_email) {
        this.is_bind_phone_email = is_bind_phone_email;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    public void setRefreshExpireAt(int refreshExpireAt) {
        this.refreshExpireAt = refreshExpireAt;
    }

    public UserInfoBean setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public UserInfoBean setUser_email(String user_email) {
        this.user_email = user_email;
        return this;
    }

    public UserInfoBean setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

}

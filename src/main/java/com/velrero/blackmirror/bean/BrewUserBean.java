/*
 * Holds one user's profile as the server returns it: identity and contact strings, follower
 * counters, relation flags, timestamps kept as strings, and a list of BrewDataBean works. The
 * @HttpResponse annotation tells the xUtils HTTP layer to build instances through
 * JsonResponseParser, so field names follow the response keys exactly as written. The accessors
 * only read and write fields and derive nothing, so works_count is stored separately and is not
 * kept equal to works.size().
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 用户信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BrewUserBean extends BaseBean {
    private int analog_count;
    private String avatar_url;
    private String avatar_urls;
    private String created_at;
    private String email;
    /**
     * followering_count and following_count are separate fields with separate accessors, and
     * nothing here copies one into the other.
     */
    private int followering_count;
    private int followers_count;
    private int following_count;
    private int id;
    /**
     * The relation flags are primitive booleans, so each starts as false until a setter or the
     * parser changes it.
     */
    private boolean is_each_follower;
    private boolean is_follower;
    private boolean is_has_update;
    private String name;
    private String nickname;
    private String personality_signature;
    private String phone;
    private String platforms;
    private String updated_at;
    private int works_count;
    /**
     * Stays null until it is set, and setWorks keeps the given list reference, which getWorks
     * returns unchanged.
     */
    private List<BrewDataBean> works;

    public BrewUserBean() {
    }

    public int getAnalog_count() {
        return analog_count;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getAvatar_urls() {
        return avatar_urls;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowering_count() {
        return followering_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPersonality_signature() {
        return personality_signature;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatforms() {
        return platforms;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public List<BrewDataBean> getWorks() {
        return works;
    }

    public int getWorks_count() {
        return works_count;
    }

    public boolean isIs_each_follower() {
        return is_each_follower;
    }

    public boolean isIs_follower() {
        return is_follower;
    }

    public boolean isIs_has_update() {
        return is_has_update;
    }

    /**
     * A second reader of is_has_update that always returns the same value as isIs_has_update, so
     * either name can be used.
     */
    public boolean isHasUpdate() {
        return is_has_update;
    }

    public void setAnalog_count(int analog_count) {
        this.analog_count = analog_count;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setAvatar_urls(String avatar_urls) {
        this.avatar_urls = avatar_urls;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFollowering_count(int followering_count) {
        this.followering_count = followering_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_each_follower(boolean is_each_follower) {
        this.is_each_follower = is_each_follower;
    }

    /**
     * Returns this so the call can be chained, unlike most setters in this class, which return
     * void.
     */
    public BrewUserBean setIs_follower(boolean is_follower) {
        this.is_follower = is_follower;
        return this;
    }

    public void setIs_has_update(boolean is_has_update) {
        this.is_has_update = is_has_update;
    }

    /**
     * Writes the same field as setIs_has_update but returns this for chaining, so whichever of the
     * two runs last wins.
     */
    public BrewUserBean setHasUpdate(boolean hasUpdate) {
        this.is_has_update = hasUpdate;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPersonality_signature(String personality_signature) {
        this.personality_signature = personality_signature;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setWorks_count(int works_count) {
        this.works_count = works_count;
    }

    public BrewUserBean setWorks(List<BrewDataBean> works) {
        this.works = works;
        return this;
    }
}

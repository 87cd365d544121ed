/*
 * Holds another user's profile, counts, follow flags and a page of their works. The HttpResponse
 * annotation names JsonResponseParser to turn a response into this bean. Fields keep the
 * snake_case keys, and most getters use camelCase, so getAvatarUrl pairs with setAvatar_url.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Another user's homepage as the viewer sees it: profile, counts, follow state and a page of works.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BrewOtherUserBean extends BaseBean {
    /**
     * Integer rather than int, so an id that is never set stays null. Unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer id;
    private String name;
    private String avatar_url;
    private String personality_signature;
    private int followering_count;
    private int followers_count;
    private int analog_count;
    /**
     * The two follow flags are separate primitives, and each is false until set.
     */
    private boolean is_follower;
    private boolean is_each_follower;
    /**
     * Holds one page only: data carries the BrewDataBean list, and total, current_page and
     * last_page say whether more pages follow.
     */
    private PageDataBean<List<BrewDataBean>> works;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getPersonalitySignature() {
        return personality_signature;
    }

    public void setPersonality_signature(String personality_signature) {
        this.personality_signature = personality_signature;
    }

    public int getFolloweringCount() {
        return followering_count;
    }

    public void setFollowering_count(int followering_count) {
        this.followering_count = followering_count;
    }

    public int getFollowersCount() {
        return followers_count;
    }

    public void setFollowers_count(int followers_count) {
        this.followers_count = followers_count;
    }

    public int getAnalogCount() {
        return analog_count;
    }

    public void setAnalog_count(int analog_count) {
        this.analog_count = analog_count;
    }

    /**
     * This getter reads is_follower even though it is named getFollower.
     */
    public boolean getFollower() {
        return is_follower;
    }

    public void setIs_follower(boolean is_follower) {
        this.is_follower = is_follower;
    }

    /**
     * This getter keeps the field's is_ prefix after its own "is".
     */
    public boolean isIs_each_follower() {
        return is_each_follower;
    }

    public void setIs_each_follower(boolean is_each_follower) {
        this.is_each_follower = is_each_follower;
    }

    public PageDataBean<List<BrewDataBean>> getWorks() {
        return works;
    }

    public void setWorks(PageDataBean<List<BrewDataBean>> works) {
        this.works = works;
    }
}

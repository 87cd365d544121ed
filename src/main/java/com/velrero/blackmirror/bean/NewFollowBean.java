/*
 * Holds one new-follower row, with an avatar URL, a name, description text, a mutual flag, a user
 * id and a deletion flag, and setters that return this for chaining.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class NewFollowBean implements Serializable {

    private String avatarUrl;
    private String name;
    private String desc;
    /**
     * mutual and userDeleted default to false and userId to 0. Nothing here derives mutual from
     * other fields; it is stored exactly as set.
     */
    private boolean mutual;
    private int userId;
    private boolean userDeleted;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isMutual() {
        return mutual;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public NewFollowBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public NewFollowBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public NewFollowBean setMutual(boolean mutual) {
        this.mutual = mutual;
        return this;
    }

    public NewFollowBean setName(String name) {
        this.name = name;
        return this;
    }

    public NewFollowBean setUserDeleted(boolean userDeleted) {
        this.userDeleted = userDeleted;
        return this;
    }

    public NewFollowBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}

/*
 * Holds a short user summary: id, name, avatar URL and signature. Every setter returns this for
 * chaining, and FollowMessageBean carries one of these as its user.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

/**
 * 评论用户 bean
 */
public class CommentUserBean implements Serializable {
    private String avatar_url;
    private int id;
    private String name;
    private String personality_signature;

    public CommentUserBean() {
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPersonality_signature() {
        return personality_signature;
    }

    public CommentUserBean setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
    }

    public CommentUserBean setId(int id) {
        this.id = id;
        return this;
    }

    public CommentUserBean setName(String name) {
        this.name = name;
        return this;
    }

    public CommentUserBean setPersonality_signature(String personality_signature) {
        this.personality_signature = personality_signature;
        return this;
    }
}

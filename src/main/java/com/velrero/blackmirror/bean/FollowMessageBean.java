/*
 * Records one follow event: when it happened as a long, whether the follow is mutual, whether the
 * following user was deleted, and that user's summary as a CommentUserBean. It has only the
 * implicit no-argument constructor, and every setter returns this for chaining.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class FollowMessageBean implements Serializable {
    private long created_at;
    private int id;
    private boolean is_each_follower;
    private boolean is_user_deleted;
    /**
     * Stays null until setUser is called or a parser fills it.
     */
    private CommentUserBean user;

    public long getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public CommentUserBean getUser() {
        return user;
    }

    public boolean isIs_each_follower() {
        return is_each_follower;
    }

    public boolean isIs_user_deleted() {
        return is_user_deleted;
    }

    public FollowMessageBean setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public FollowMessageBean setId(int id) {
        this.id = id;
        return this;
    }

    public FollowMessageBean setIs_each_follower(boolean is_each_follower) {
        this.is_each_follower = is_each_follower;
        return this;
    }

    public FollowMessageBean setIs_user_deleted(boolean is_user_deleted) {
        this.is_user_deleted = is_user_deleted;
        return this;
    }

    public FollowMessageBean setUser(CommentUserBean user) {
        this.user = user;
        return this;
    }
}

package com.velrero.blackmirror.bean;

/**
 * 关注类型
 */
public interface FollowType {

    /**
     * The values start at 1, so an unset int field (0) matches neither type.
     */
    int FOLLOWEE = 1; //关注

    int FOLLOWER = 2; //粉丝
}

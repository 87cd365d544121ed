/*
 * A plain row holder with no Serializable and no parser annotation. Every accessor keeps the
 * field's snake_case name.
 */
package com.velrero.blackmirror.bean;

/**
 * One row of the masters ranking: rank, user_id, user_name, avatar_url, score.
 */
public class GameRankItemBean {
    /**
     * Taken as given, not worked out from score.
     */
    private int rank;
    private int user_id;
    private String user_name;
    private String avatar_url;
    /**
     * A String, so sorting rows by score compares text: "9" sorts after "10".
     */
    private String score;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

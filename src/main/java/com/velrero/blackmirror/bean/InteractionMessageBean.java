/*
 * Carries one interaction notice whose fields are named after snake_case keys: who acted, on which
 * work or comment, when, and separate deletion flags for the user, the work and the comment. Every
 * setter returns this, so a bean can be filled in one chained expression. Several fields are boxed
 * Integer or Boolean, so unlike the primitive ones they can stay null.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class InteractionMessageBean implements Serializable {
    /**
     * Three string values declared beside the type field; nothing in this class compares type
     * against them, so setType stores any string as given.
     */
    public static final String TYPE_WORK_LIKE = "work_like";
    public static final String TYPE_WORK_FAVORITE = "work_favorite";
    public static final String TYPE_COMMENT_LIKE = "comment_like";

    /**
     * Boxed fields start as null rather than 0 or false. Unboxing a null, for example assigning
     * getIs_work_deleted() to a boolean, throws NullPointerException, so callers should test for
     * null first.
     */
    private Integer comment_id;
    private Integer like_users_count;
    private Boolean is_comment_deleted;
    private Boolean is_work_deleted;
    /**
     * Primitive fields default to 0 or false when never set, so a work_id of 0 cannot be told
     * apart from one that was never filled in.
     */
    private int work_id;
    private String work_image_url;
    private String work_title;
    private CommentUserBean user;
    private String content;
    /**
     * Stored as a raw long; this class neither converts it nor fixes its unit.
     */
    private long created_at;
    private int id;
    private String type;
    private boolean is_user_deleted;

    public Integer getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public Boolean getIs_comment_deleted() {
        return is_comment_deleted;
    }

    public Boolean getIs_work_deleted() {
        return is_work_deleted;
    }

    public Integer getLike_users_count() {
        return like_users_count;
    }

    public String getType() {
        return type;
    }

    public CommentUserBean getUser() {
        return user;
    }

    public int getWork_id() {
        return work_id;
    }

    public String getWork_image_url() {
        return work_image_url;
    }

    public String getWork_title() {
        return work_title;
    }

    /**
     * The getter name is built from the is prefix plus the field name, which is why it reads
     * isIs_user_deleted.
     */
    public boolean isIs_user_deleted() {
        return is_user_deleted;
    }

    public InteractionMessageBean setComment_id(Integer comment_id) {
        this.comment_id = comment_id;
        return this;
    }

    public InteractionMessageBean setContent(String content) {
        this.content = content;
        return this;
    }

    public InteractionMessageBean setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public InteractionMessageBean setId(int id) {
        this.id = id;
        return this;
    }

    public InteractionMessageBean setIs_comment_deleted(Boolean is_comment_deleted) {
        this.is_comment_deleted = is_comment_deleted;
        return this;
    }

    public InteractionMessageBean setIs_user_deleted(boolean is_user_deleted) {
        this.is_user_deleted = is_user_deleted;
        return this;
    }

    public InteractionMessageBean setIs_work_deleted(Boolean is_work_deleted) {
        this.is_work_deleted = is_work_deleted;
        return this;
    }

    public InteractionMessageBean setLike_users_count(Integer like_users_count) {
        this.like_users_count = like_users_count;
        return this;
    }

    public InteractionMessageBean setType(String type) {
        this.type = type;
        return this;
    }

    public InteractionMessageBean setUser(CommentUserBean user) {
        this.user = user;
        return this;
    }

    public InteractionMessageBean setWork_id(int work_id) {
        this.work_id = work_id;
        return this;
    }

    public InteractionMessageBean setWork_image_url(String work_image_url) {
        this.work_image_url = work_image_url;
        return this;
    }

    public InteractionMessageBean setWork_title(String work_title) {
        this.work_title = work_title;
        return this;
    }
}

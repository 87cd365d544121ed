/*
 * Models a comment on a work: its text, creation time string, like state and count, delete
 * permission, author, the user it replies to, and a summary of its replies. Replies use this same
 * type, so a comment holds a short reply_preview list alongside a reply_total count. Every setter
 * returns this.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also needs the CommentUserBean values and the reply list with its elements to
 * be serializable, or writing throws NotSerializableException.
 */
public class WorkCommentBean implements Serializable {

    private String content;
    private String created_at;
    private int id;
    private boolean is_liked;
    private boolean can_delete;
    private int likes_count;
    /**
     * A boxed Integer, so it can be null, unlike the int fields that default to 0; unboxing a null
     * value into an int throws NullPointerException.
     */
    private Integer parent_id;
    /**
     * A nested list of the same type; nothing here limits its depth or checks that its size
     * matches reply_total.
     */
    private List<WorkCommentBean> reply_preview;
    private CommentUserBean reply_to_user;
    private int reply_total;
    private CommentUserBean user;
    private int work_id;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public List<WorkCommentBean> getReply_preview() {
        return reply_preview;
    }

    public CommentUserBean getReply_to_user() {
        return reply_to_user;
    }

    public int getReply_total() {
        return reply_total;
    }

    public CommentUserBean getUser() {
        return user;
    }

    public int getWork_id() {
        return work_id;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    /**
     * Boolean getters add an is prefix to field names that already begin with is_ or can_, giving
     * isIs_liked and isCan_delete.
     */
    public boolean isIs_liked() {
        return is_liked;
    }

    public WorkCommentBean setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
        return this;
    }

    public WorkCommentBean setContent(String content) {
        this.content = content;
        return this;
    }

    public WorkCommentBean setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public WorkCommentBean setId(int id) {
        this.id = id;
        return this;
    }

    public WorkCommentBean setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
        return this;
    }

    public WorkCommentBean setLikes_count(int likes_count) {
        this.likes_count = likes_count;
        return this;
    }

    public WorkCommentBean setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
        return this;
    }

    public WorkCommentBean setReply_preview(List<WorkCommentBean> reply_preview) {
        this.reply_preview = reply_preview;
        return this;
    }

    public WorkCommentBean setReply_to_user(CommentUserBean reply_to_user) {
        this.reply_to_user = reply_to_user;
        return this;
    }

    public WorkCommentBean setReply_total(int reply_total) {
        this.reply_total = reply_total;
        return this;
    }

    public WorkCommentBean setUser(CommentUserBean user) {
        this.user = user;
        return this;
    }

    public WorkCommentBean setWork_id(int work_id) {
        this.work_id = work_id;
        return this;
    }
}

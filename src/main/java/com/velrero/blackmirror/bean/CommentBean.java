/*
 * Holds one comment and, through replies, its nested replies as further CommentBean objects, so a
 * thread forms a tree of the same type. The flags describe how the viewer relates to the comment,
 * and created_at is a long here, not a string. Every setter returns this, so a comment can be
 * built in one chained expression.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论项 bean
 */
public class CommentBean implements Serializable {
    private boolean can_delete;
    private String content;
    private long created_at;
    private long id;
    private boolean is_author;
    private boolean is_liked;
    private boolean is_self;
    private int like_count;
    /**
     * Starts as an empty list, so getReplies returns non-null until setReplies replaces it.
     * setReplies stores the given reference, which may be null.
     */
    private List<CommentBean> replies = new ArrayList<>();
    private String reply_to_name;
    /**
     * Stored on its own and not derived from replies.size(), so the two are not kept in step here.
     */
    private int reply_total;
    private String user_avatar;
    private int user_id;
    private String user_name;

    public CommentBean() {
    }

    public String getContent() {
        return content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getId() {
        return id;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this comment's replies.
     */
    public List<CommentBean> getReplies() {
        return replies;
    }

    public String getReply_to_name() {
        return reply_to_name;
    }

    public int getReply_total() {
        return reply_total;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public boolean isIs_author() {
        return is_author;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    public boolean isIs_self() {
        return is_self;
    }

    public CommentBean setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
        return this;
    }

    public CommentBean setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentBean setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public CommentBean setId(long id) {
        this.id = id;
        return this;
    }

    public CommentBean setIs_author(boolean is_author) {
        this.is_author = is_author;
        return this;
    }

    public CommentBean setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
        return this;
    }

    public CommentBean setIs_self(boolean is_self) {
        this.is_self = is_self;
        return this;
    }

    public CommentBean setLike_count(int like_count) {
        this.like_count = like_count;
        return this;
    }

    public CommentBean setReplies(List<CommentBean> replies) {
        this.replies = replies;
        return this;
    }

    public CommentBean setReply_to_name(String reply_to_name) {
        this.reply_to_name = reply_to_name;
        return this;
    }

    public CommentBean setReply_total(int reply_total) {
        this.reply_total = reply_total;
        return this;
    }

    public CommentBean setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
        return this;
    }

    public CommentBean setUser_id(int user_id) {
        this.user_id = user_id;
        return this;
    }

    public CommentBean setUser_name(String user_name) {
        this.user_name = user_name;
        return this;
    }
}

/*
 * Holds one reply or comment notice whose fields are named after snake_case keys: the comment and
 * its text, the comment it answers and that comment's text, the author, the related work's title,
 * description and image, and flags for liked and for deleted comment, replied-to comment, user and
 * work. Every setter returns this for chaining. Unlike InteractionMessageBean, all its ids and
 * flags are primitives, so none of them can be null.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class ReplyMessageBean implements Serializable{
    /**
     * Two type values declared beside the type field; setType does not check against them and
     * stores any string.
     */
    public static final String TYPE_COMMENT_REPLY = "comment_reply";
    public static final String TYPE_WORK_COMMENT = "work_comment";

    /**
     * comment_id and reply_to_comment_id are ints here, while MessageNotifyBean keeps the
     * replied-to id as a long, so copying from this bean to that one widens without loss.
     */
    private int comment_id;
    private String content;
    private long created_at;
    private int id;
    private boolean is_comment_deleted;
    /**
     * is_liked, like the other flags, defaults to false when never set, and the ids default to 0.
     */
    private boolean is_liked;
    /**
     * Deletion is tracked per object: is_comment_deleted, is_reply_to_comment_deleted,
     * is_user_deleted and is_work_deleted are each set on their own, and no setter changes another
     * flag.
     */
    private boolean is_reply_to_comment_deleted;
    private boolean is_user_deleted;
    private boolean is_work_deleted;
    private int reply_to_comment_id;
    /**
     * reply_to_content is kept as given even when is_reply_to_comment_deleted is true; this class
     * does not clear it.
     */
    private String reply_to_content;
    private String type;
    private CommentUserBean user;
    private String work_description;
    private int work_id;
    private String work_image_url;
    private String work_title;

    public int getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returned as the raw stored long, with no unit conversion.
     */
    public long getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public int getReply_to_comment_id() {
        return reply_to_comment_id;
    }

    public String getReply_to_content() {
        return reply_to_content;
    }

    public String getType() {
        return type;
    }

    public CommentUserBean getUser() {
        return user;
    }

    public String getWork_description() {
        return work_description;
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
     * The boolean getters keep the is prefix in front of the field name, which gives the isIs_
     * spellings.
     */
    public boolean isIs_comment_deleted() {
        return is_comment_deleted;
    }

    public boolean isIs_liked() {
        return is_liked;
    }

    public boolean isIs_reply_to_comment_deleted() {
        return is_reply_to_comment_deleted;
    }

    public boolean isIs_user_deleted() {
        return is_user_deleted;
    }

    public boolean isIs_work_deleted() {
        return is_work_deleted;
    }

    public ReplyMessageBean setComment_id(int comment_id) {
        this.comment_id = comment_id;
        return this;
    }

    public ReplyMessageBean setContent(String content) {
        this.content = content;
        return this;
    }

    public ReplyMessageBean setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public ReplyMessageBean setId(int id) {
        this.id = id;
        return this;
    }

    public ReplyMessageBean setIs_comment_deleted(boolean is_comment_deleted) {
        this.is_comment_deleted = is_comment_deleted;
        return this;
    }

    public ReplyMessageBean setIs_liked(boolean is_liked) {
        this.is_liked = is_liked;
        return this;
    }

    public ReplyMessageBean setIs_reply_to_comment_deleted(boolean is_reply_to_comment_deleted) {
        this.is_reply_to_comment_deleted = is_reply_to_comment_deleted;
        return this;
    }

    public ReplyMessageBean setIs_user_deleted(boolean is_user_deleted) {
        this.is_user_deleted = is_user_deleted;
        return this;
    }

    public ReplyMessageBean setIs_work_deleted(boolean is_work_deleted) {
        this.is_work_deleted = is_work_deleted;
        return this;
    }

    public ReplyMessageBean setReply_to_comment_id(int reply_to_comment_id) {
        this.reply_to_comment_id = reply_to_comment_id;
        return this;
    }

    public ReplyMessageBean setReply_to_content(String reply_to_content) {
        this.reply_to_content = reply_to_content;
        return this;
    }

    public ReplyMessageBean setType(String type) {
        this.type = type;
        return this;
    }

    public ReplyMessageBean setUser(CommentUserBean user) {
        this.user = user;
        return this;
    }

    public ReplyMessageBean setWork_description(String work_description) {
        this.work_description = work_description;
        return this;
    }

    public ReplyMessageBean setWork_id(int work_id) {
        this.work_id = work_id;
        return this;
    }

    public ReplyMessageBean setWork_image_url(String work_image_url) {
        this.work_image_url = work_image_url;
        return this;
    }

    public ReplyMessageBean setWork_title(String work_title) {
        this.work_title = work_title;
        return this;
    }
}

/*
 * Holds the values for one notification row: sender avatar, name, time text and content, an
 * optional attached card with image, title and note, an optional quote block with label and text,
 * and ids for the message, the user, the work and the comment being replied to. Every setter
 * returns this, so a row can be built in one chain. Most flags start false, but replyEnabled and
 * actionsVisible start true, so a fresh bean allows reply and shows actions until told otherwise.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class MessageNotifyBean implements Serializable {
    /**
     * Beyond the field initializers, the class has no constructor logic and no setter validation:
     * each value is stored exactly as passed, so ranges and consistency between fields are left to
     * the caller.
     */
    private int msgId;
    private String avatarUrl;
    private String name;
    private String time;
    private String content;
    private String attachImage;
    private String attachTitle;
    private String attachNote;
    /**
     * commentDeleted is one of four separate deletion flags, alongside userDeleted, workDeleted
     * and quoteDeleted. No setter changes another field, so a caller that wants reply turned off
     * for a deleted comment must also call setReplyEnabled(false).
     */
    private boolean commentDeleted;
    /**
     * showAttachCard and showQuoteBlock do not depend on whether attachImage or quoteText is set,
     * and both default to false.
     */
    private boolean showAttachCard;
    private boolean showQuoteBlock;
    private String quoteLabel;
    private String quoteText;
    /**
     * The field initializer sets this to true when the bean is created with new, so only an
     * explicit setReplyEnabled(false) turns reply off.
     */
    private boolean replyEnabled = true;
    /**
     * Like replyEnabled, this starts true and is cleared only through setActionsVisible(false).
     */
    private boolean actionsVisible = true;
    private int userId;
    private boolean userDeleted;
    private boolean workDeleted;
    private boolean quoteDeleted;
    /**
     * workComment is a plain flag stored as given; nothing here derives it from workId or any
     * other field.
     */
    private boolean workComment;
    /**
     * workId is an int while replyToCommentId is a long, and both default to 0 when never set.
     */
    private int workId;
    private long replyToCommentId;

    public String getAttachImage() {
        return attachImage;
    }

    public String getAttachNote() {
        return attachNote;
    }

    public String getAttachTitle() {
        return attachTitle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getName() {
        return name;
    }

    public String getQuoteLabel() {
        return quoteLabel;
    }

    public String getQuoteText() {
        return quoteText;
    }

    public long getReplyToCommentId() {
        return replyToCommentId;
    }

    public String getTime() {
        return time;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorkId() {
        return workId;
    }

    public boolean isActionsVisible() {
        return actionsVisible;
    }

    public boolean isCommentDeleted() {
        return commentDeleted;
    }

    public boolean isQuoteDeleted() {
        return quoteDeleted;
    }

    public boolean isReplyEnabled() {
        return replyEnabled;
    }

    public boolean isShowAttachCard() {
        return showAttachCard;
    }

    public boolean isShowQuoteBlock() {
        return showQuoteBlock;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public boolean isWorkComment() {
        return workComment;
    }

    public boolean isWorkDeleted() {
        return workDeleted;
    }

    public MessageNotifyBean setActionsVisible(boolean actionsVisible) {
        this.actionsVisible = actionsVisible;
        return this;
    }

    public MessageNotifyBean setAttachImage(String attachImage) {
        this.attachImage = attachImage;
        return this;
    }

    public MessageNotifyBean setAttachNote(String attachNote) {
        this.attachNote = attachNote;
        return this;
    }

    public MessageNotifyBean setAttachTitle(String attachTitle) {
        this.attachTitle = attachTitle;
        return this;
    }

    public MessageNotifyBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public MessageNotifyBean setCommentDeleted(boolean commentDeleted) {
        this.commentDeleted = commentDeleted;
        return this;
    }

    public MessageNotifyBean setContent(String content) {
        this.content = content;
        return this;
    }

    public MessageNotifyBean setMsgId(int msgId) {
        this.msgId = msgId;
        return this;
    }

    public MessageNotifyBean setName(String name) {
        this.name = name;
        return this;
    }

    public MessageNotifyBean setQuoteDeleted(boolean quoteDeleted) {
        this.quoteDeleted = quoteDeleted;
        return this;
    }

    public MessageNotifyBean setQuoteLabel(String quoteLabel) {
        this.quoteLabel = quoteLabel;
        return this;
    }

    public MessageNotifyBean setQuoteText(String quoteText) {
        this.quoteText = quoteText;
        return this;
    }

    public MessageNotifyBean setReplyEnabled(boolean replyEnabled) {
        this.replyEnabled = replyEnabled;
        return this;
    }

    public MessageNotifyBean setReplyToCommentId(long replyToCommentId) {
        this.replyToCommentId = replyToCommentId;
        return this;
    }

    public MessageNotifyBean setShowAttachCard(boolean showAttachCard) {
        this.showAttachCard = showAttachCard;
        return this;
    }

    public MessageNotifyBean setShowQuoteBlock(boolean showQuoteBlock) {
        this.showQuoteBlock = showQuoteBlock;
        return this;
    }

    public MessageNotifyBean setTime(String time) {
        this.time = time;
        return this;
    }

    public MessageNotifyBean setUserDeleted(boolean userDeleted) {
        this.userDeleted = userDeleted;
        return this;
    }

    public MessageNotifyBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public MessageNotifyBean setWorkComment(boolean workComment) {
        this.workComment = workComment;
        return this;
    }

    public MessageNotifyBean setWorkDeleted(boolean workDeleted) {
        this.workDeleted = workDeleted;
        return this;
    }

    public MessageNotifyBean setWorkId(int workId) {
        this.workId = workId;
        return this;
    }
}

/*
 * Holds the values for one like or favorite row: avatar and thumbnail URLs, a name, action text, a
 * time string and an optional quote, plus ids and deletion flags. Unlike InteractionMessageBean it
 * uses camelCase names and keeps time as a String, so any formatting must happen before setTime is
 * called. Each setter returns this for chaining.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class LikeFavoriteBean implements Serializable {

    private String avatarUrl;
    private String name;
    private String action;
    private String time;
    private String thumbUrl;
    private String quoteText;
    /**
     * showThumb and showQuote are independent of thumbUrl and quoteText and both start false, so
     * setting a URL or quote without also setting its flag leaves the flag false.
     */
    private boolean showThumb;
    private boolean showQuote;
    /**
     * workId and userId default to 0 when never set, and the deletion flags default to false.
     */
    private int workId;
    private int userId;
    private boolean userDeleted;
    private boolean workDeleted;

    public String getAction() {
        return action;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getQuoteText() {
        return quoteText;
    }

    public String getThumbUrl() {
        return thumbUrl;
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

    public boolean isShowQuote() {
        return showQuote;
    }

    public boolean isShowThumb() {
        return showThumb;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public boolean isWorkDeleted() {
        return workDeleted;
    }

    /**
     * Setters do no checks: null or empty strings are stored exactly as given.
     */
    public LikeFavoriteBean setAction(String action) {
        this.action = action;
        return this;
    }

    public LikeFavoriteBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public LikeFavoriteBean setName(String name) {
        this.name = name;
        return this;
    }

    public LikeFavoriteBean setQuoteText(String quoteText) {
        this.quoteText = quoteText;
        return this;
    }

    public LikeFavoriteBean setShowQuote(boolean showQuote) {
        this.showQuote = showQuote;
        return this;
    }

    public LikeFavoriteBean setShowThumb(boolean showThumb) {
        this.showThumb = showThumb;
        return this;
    }

    public LikeFavoriteBean setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public LikeFavoriteBean setTime(String time) {
        this.time = time;
        return this;
    }

    public LikeFavoriteBean setUserDeleted(boolean userDeleted) {
        this.userDeleted = userDeleted;
        return this;
    }

    public LikeFavoriteBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public LikeFavoriteBean setWorkDeleted(boolean workDeleted) {
        this.workDeleted = workDeleted;
        return this;
    }

    public LikeFavoriteBean setWorkId(int workId) {
        this.workId = workId;
        return this;
    }
}

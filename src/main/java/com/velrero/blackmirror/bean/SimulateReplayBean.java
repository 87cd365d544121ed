/*
 * Bundles one replay entry's data: an action string, the user's id, name and avatar, the work's
 * id, title, note and thumbnail, and deleted flags for the user and the work. It is Serializable,
 * and every setter returns this so all values can be set in one chained expression.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class SimulateReplayBean implements Serializable {

    /**
     * String fields stay null until set, and the getters pass null through unchanged.
     */
    private String action;
    private String avatarUrl;
    private String name;
    private String recipeNote;
    private String recipeTitle;
    private String thumbUrl;
    /**
     * userDeleted and workDeleted default to false and are read through isUserDeleted and
     * isWorkDeleted rather than get-style names.
     */
    private boolean userDeleted;
    /**
     * The int ids default to 0 when never set, so inside this class a 0 cannot be told apart from
     * a missing id.
     */
    private int userId;
    private boolean workDeleted;
    private int workId;

    public String getAction() {
        return action;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public String getRecipeNote() {
        return recipeNote;
    }

    public String getRecipeTitle() {
        return recipeTitle;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorkId() {
        return workId;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public boolean isWorkDeleted() {
        return workDeleted;
    }

    public SimulateReplayBean setAction(String action) {
        this.action = action;
        return this;
    }

    public SimulateReplayBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public SimulateReplayBean setName(String name) {
        this.name = name;
        return this;
    }

    public SimulateReplayBean setRecipeNote(String recipeNote) {
        this.recipeNote = recipeNote;
        return this;
    }

    public SimulateReplayBean setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
        return this;
    }

    public SimulateReplayBean setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public SimulateReplayBean setUserDeleted(boolean userDeleted) {
        this.userDeleted = userDeleted;
        return this;
    }

    public SimulateReplayBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public SimulateReplayBean setWorkDeleted(boolean workDeleted) {
        this.workDeleted = workDeleted;
        return this;
    }

    public SimulateReplayBean setWorkId(int workId) {
        this.workId = workId;
        return this;
    }
}

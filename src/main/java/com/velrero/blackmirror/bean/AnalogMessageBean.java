/*
 * Serializable record linking a user to a work by id, title, description and image, with a
 * creation time and flags for whether the user or the work was deleted. Every setter returns this,
 * so a record can be filled in one chained expression.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class AnalogMessageBean implements Serializable {

    private int id;
    private CommentUserBean user;
    /**
     * Zero when unset, since it is a primitive int.
     */
    private int work_id;
    private String work_title;
    private String work_description;
    private String work_image_url;
    /**
     * A long here, while other beans in this package keep created_at as a string; the unit is not
     * fixed by this class.
     */
    private long created_at;
    /**
     * Primitive flags default to false, so a record whose flags were never set reads as neither
     * user nor work deleted.
     */
    private boolean is_user_deleted;
    private boolean is_work_deleted;

    public long getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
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

    public boolean isIs_user_deleted() {
        return is_user_deleted;
    }

    public boolean isIs_work_deleted() {
        return is_work_deleted;
    }

    public AnalogMessageBean setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public AnalogMessageBean setId(int id) {
        this.id = id;
        return this;
    }

    public AnalogMessageBean setIs_user_deleted(boolean is_user_deleted) {
        this.is_user_deleted = is_user_deleted;
        return this;
    }

    public AnalogMessageBean setIs_work_deleted(boolean is_work_deleted) {
        this.is_work_deleted = is_work_deleted;
        return this;
    }

    public AnalogMessageBean setUser(CommentUserBean user) {
        this.user = user;
        return this;
    }

    public AnalogMessageBean setWork_description(String work_description) {
        this.work_description = work_description;
        return this;
    }

    public AnalogMessageBean setWork_id(int work_id) {
        this.work_id = work_id;
        return this;
    }

    public AnalogMessageBean setWork_image_url(String work_image_url) {
        this.work_image_url = work_image_url;
        return this;
    }

    public AnalogMessageBean setWork_title(String work_title) {
        this.work_title = work_title;
        return this;
    }
}

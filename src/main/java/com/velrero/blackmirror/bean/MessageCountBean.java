/*
 * Holds unread counts per message category plus one has_unread flag, with setters that return
 * this. has_unread is stored on its own and is not computed from the counts, so it can disagree
 * with them if set inconsistently.
 */
package com.velrero.blackmirror.bean;

import java.io.Serializable;

public class MessageCountBean implements Serializable {
    /**
     * Every count defaults to 0 when never set.
     */
    private int unread_follow_count;
    /**
     * Example: counts of 0, 2, 0 and 0 with has_unread left unset still give false from
     * isHas_unread, because nothing here sums the counts.
     */
    private boolean has_unread;
    private int unread_analog_count;
    private int unread_replay_count;
    private int unread_interaction_count;

    public int getUnread_analog_count() {
        return unread_analog_count;
    }

    public int getUnread_follow_count() {
        return unread_follow_count;
    }

    public int getUnread_interaction_count() {
        return unread_interaction_count;
    }

    public int getUnread_replay_count() {
        return unread_replay_count;
    }

    public boolean isHas_unread() {
        return has_unread;
    }

    public MessageCountBean setHas_unread(boolean has_unread) {
        this.has_unread = has_unread;
        return this;
    }

    public MessageCountBean setUnread_analog_count(int unread_analog_count) {
        this.unread_analog_count = unread_analog_count;
        return this;
    }

    public MessageCountBean setUnread_follow_count(int unread_follow_count) {
        this.unread_follow_count = unread_follow_count;
        return this;
    }

    public MessageCountBean setUnread_interaction_count(int unread_interaction_count) {
        this.unread_interaction_count = unread_interaction_count;
        return this;
    }

    public MessageCountBean setUnread_replay_count(int unread_replay_count) {
        this.unread_replay_count = unread_replay_count;
        return this;
    }
}

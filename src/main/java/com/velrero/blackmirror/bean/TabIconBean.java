/*
 * Holds a tab's label, a normal and a highlighted icon resource id, and a selected flag; setters
 * return this so a tab can be built in one chain.
 */
package com.velrero.blackmirror.bean;

public class TabIconBean {
    public TabIconBean() {
    }

    public TabIconBean(int iconResId, String name){
        this.iconResIdHl = iconResId;
        this.name= name;
    }

    /**
     * Resource ids are plain ints and default to 0 when unset.
     */
    private int iconResId;
    private int iconResIdHl;
    private String name;
    /**
     * Read with isSelected and written with setSelected; defaults to false.
     */
    private boolean isSelected;

    public int getIconResId() {
        return iconResId;
    }

    public int getIconResIdHl() {
        return iconResIdHl;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public TabIconBean setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public TabIconBean setIconResIdHl(int iconResIdHl) {
        this.iconResIdHl = iconResIdHl;
        return this;
    }

    public TabIconBean setName(String name) {
        this.name = name;
        return this;
    }

    public TabIconBean setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

}

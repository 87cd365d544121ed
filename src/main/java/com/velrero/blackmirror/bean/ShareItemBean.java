package com.velrero.blackmirror.bean;

/**
 * One cell of the record share/action sheet: an icon drawable and a title string resource.
 */
public class ShareItemBean {
    private final int icon;
    private final int title;

    public ShareItemBean(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}

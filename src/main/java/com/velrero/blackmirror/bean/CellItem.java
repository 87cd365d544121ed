/*
 * Describes one list row: an int type, ids for a normal icon, a gray icon and a name, and a
 * message count. It only stores these values for the code that renders the row.
 */
package com.velrero.blackmirror.bean;

/**
 * 列表 item
 */
public class CellItem {
    private int type;
    private int iconResId;
    private int grayIconResId;
    private int nameResId;
    private int msgCount;

    public CellItem() {
    }

    public int getGrayIconResId() {
        return grayIconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getType() {
        return type;
    }

    public void setGrayIconResId(int grayIconResId) {
        this.grayIconResId = grayIconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves grayIconResId and msgCount at 0, so use the four-argument constructor or the setters
     * when a gray icon is needed.
     */
    public CellItem(int type, int iconResId, int nameResId) {
        this.type = type;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }

    public CellItem(int type, int iconResId, int grayIconResId, int nameResId) {
        this.type = type;
        this.iconResId = iconResId;
        this.grayIconResId = grayIconResId;
        this.nameResId = nameResId;
    }
}

/*
 * Holder of five public string fields, with no behavior.
 */
package com.velrero.blackmirror.views;

public final class ShareInfo {
    public String code;
    public String description;
    public String extra;
    public String icon;
    public String name;
}

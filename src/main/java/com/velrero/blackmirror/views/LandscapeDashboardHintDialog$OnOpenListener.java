/*
 * Single-method callback: onOpen takes no arguments and returns nothing.
 */
package com.velrero.blackmirror.views;

public interface LandscapeDashboardHintDialog$OnOpenListener {
    void onOpen();
}

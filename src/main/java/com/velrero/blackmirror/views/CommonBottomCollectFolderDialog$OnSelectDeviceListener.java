/*
 * Callback for a chosen device name with a temperature and a ratio.
 */
package com.velrero.blackmirror.views;

public interface CommonBottomCollectFolderDialog$OnSelectDeviceListener {
    void onSelect(final String deviceName, final int temperature, final float ratio);
}

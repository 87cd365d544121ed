/*
 * A Runnable that keeps the device list, a name TextView and two ImageViews passed to its
 * constructor, for use when it runs.
 */
package com.velrero.blackmirror.views;

import android.widget.ImageView;
import android.widget.TextView;

import com.velrero.blackmirror.game.data.GameResultApi;

import java.util.List;

class CommonBottomDeviceSelectDialog$1 implements Runnable {
    /**
     * Raw List, so this class fixes no element type for it.
     */
    private final List deviceList;
    private final ImageView deviceImage;
    private final ImageView anchorImage;

    private GameResultApi outer;
    private final TextView deviceName;

    public CommonBottomDeviceSelectDialog$1(GameResultApi outer, List deviceList, TextView deviceName, ImageView anchorImage, ImageView deviceImage) {
        this.deviceList = deviceList;
        this.deviceName = deviceName;
        this.anchorImage = anchorImage;
        this.deviceImage = deviceImage;
    }

    @Override
    public void run() {
        throw null;
    }
}

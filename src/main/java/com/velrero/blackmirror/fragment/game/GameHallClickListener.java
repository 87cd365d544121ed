/*
 * Handles clicks for several game-hall controls, with the action code given at construction
 * choosing what happens. Code 0 opens the game page, code 1 opens the details of the connected
 * scale, and any other value opens device scanning. Codes 0 and 1 act only while the fragment's
 * connected flag is set.
 */
package com.velrero.blackmirror.fragment.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.device.DeviceDetailsActivity;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.blackmirror.views.ToastDialog2;

public final class GameHallClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime and read on every click to pick the branch.
     */
    public final int action;
    public final GameHallFragment fragment;

    public GameHallClickListener(GameHallFragment homeFragment, int i) {
        this.action = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (fragment.connected) {
                    // 按秤类型先发送蓝牙指令
                    if (Utils.getScaleType() == 1) {
                        BleCommands.sendCommand(6, new byte[]{0}, new GameHallFragment$1(fragment), false);
                    }
                    // Mode 0 keeps the game page out of master mode: start stores 0 as goMaster,
                    // and only goMaster == 1 publishes EnterMasterLevel.
                    GameWebActivity.start(fragment.getContext(), 0);
                } else {
                    // When the scale is disconnected the user only gets a message and no page
                    // opens.
                    ToastDialog2.showCurrentMessage(fragment.getString(2131952282));
                }
                return;
            case 1:
                if (fragment.connected) {
                    Context context = fragment.getContext();
                    DeviceBean scaleDevice = Utils.getScaleDevice();
                    int state = DeviceDetailsActivity.soundState;
                    Intent intent = new Intent(context, DeviceDetailsActivity.class);
                    // The scale device travels as the "deviceBean" extra; when the scale is
                    // disconnected this branch does nothing.
                    intent.putExtra("deviceBean", scaleDevice);
                    context.startActivity(intent);
                }
                return;
            default:
                if (fragment.connected) {
                    DeviceScanActivity.start(fragment.getContext());
                } else {
                    DeviceScanActivity.start(fragment.getContext());
                }
                return;
        }
    }
}

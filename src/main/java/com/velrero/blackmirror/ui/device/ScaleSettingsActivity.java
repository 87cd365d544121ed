/*
 * Settings screen for the connected scale, built like the pot screen but sending scale commands.
 * It reads the scale's info over BLE and lets the user rename the scale, toggle key sound and open
 * the wireless page. loadData shows either the disconnected message or the content, then reads the
 * info. Connection changes re-toggle the views, and a wireless result for request 1007 reads the
 * info again. keySoundIndex holds the switch state shown, with 0 drawn as closed and 1 as open. It
 * changes only when the scale answers a key-sound command.
 */
package com.velrero.blackmirror.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleManager;
import com.velrero.blackmirror.ble.CommandCallback;
import com.velrero.blackmirror.ble.DataCallback;
import com.velrero.blackmirror.ble.ScaleDataParser;
import com.velrero.blackmirror.common.ByteUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.ScaleDeviceInfoBean;
import com.velrero.blackmirror.databinding.ActivityScaleSettingsBinding;

public class ScaleSettingsActivity extends DeviceBaseActivity<ActivityScaleSettingsBinding> {

    /**
     * Last parsed scale info, passed to DeviceInfoActivity; it stays null until the first read
     * answers.
     */
    private ScaleDeviceInfoBean scaleInfo;

    private int keySoundIndex = 0;

    /**
     * Returns early when offline. After a reconnect, the views are re-toggled but the info is read
     * again only by loadData or a wireless result.
     */
    private void loadScaleInfo() {
        if (null != scaleDevice) {
            if (!isScaleConnected()) {
                return;
            }
            binding.cmivDeviceName.setMenuValue(scaleDevice.getDeviceName());

            BleManager.readScaleInfo(scaleDevice.getDeviceAddress(), new DataCallback() {
                @Override
                public void onData(byte[] e) {
                    ScaleDeviceInfoBean info = ScaleDataParser.parseScaleInfo(getCommand(), e);
                    scaleInfo = info;

                    // Redraws the switch from keySoundIndex, which this read leaves unchanged.
                    binding.cmivKeySound.getArrowView().setImageResource(keySoundIndex == 0 ? R.drawable.switch_close : R.drawable.switch_open);
            }
            });
        }
    }

    private void refreshConnectionState() {
        if (!isScaleConnected()) {
            binding.tvDeviceDisconnectInfo.setVisibility(View.VISIBLE);
            binding.llContent.setVisibility(View.GONE);
        } else {
            binding.tvDeviceDisconnectInfo.setVisibility(View.GONE);
            binding.llContent.setVisibility(View.VISIBLE);
        }

        if (!isScaleConnected()) {
            binding.tvDeviceDisconnect.setText(R.string.scale_disconnect);
            binding.tvDeviceDisconnect.setVisibility(View.VISIBLE);
        } else {
            binding.tvDeviceDisconnect.setVisibility(View.GONE);
        }
    }

    /**
     * Command 16 carries the new value as one byte. keySoundIndex and the icon are updated only in
     * onResponse, so the switch flips after the scale answers.
     */
    private void setKeySound(int value) {
        if (null != scaleDevice) {
            BleManager.sendScaleCommand(scaleDevice.getDeviceAddress(), (byte) 16, ByteUtils.encodeByte((byte) value), new CommandCallback() {
                @Override
                public void onResponse(int code, int commandId, byte[] result) {
                    super.onResponse(code, commandId, result);
                    keySoundIndex = value;
                    binding.cmivKeySound.getArrowView().setImageResource(keySoundIndex == 0 ? R.drawable.switch_close : R.drawable.switch_open);
                }
            });
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScaleSettingsActivity.class));
    }

    private void renameDevice(@NonNull final String name) {
        if (null != scaleDevice) {
            // Command 11 carries the name. The label, the cached device name and updateScaleName
            // change only in onResponse.
            BleManager.sendScaleCommand(scaleDevice.getDeviceAddress(), (byte) 11, name, new CommandCallback(){
                @Override
                public void onResponse(int code, int commandId, byte[] result) {
                    super.onResponse(code, commandId, result);

                    binding.cmivDeviceName.setMenuValue(name);
                    scaleDevice.setDeviceName(name);
                    updateScaleName(name);
                }
            });
        }
    }

    @Override
    protected void onDeviceStateChanged(boolean isConnected, String deviceAddress, boolean isPot) {
        // Any connection event re-evaluates the scale views, including one from the pot.
        refreshConnectionState();
    }

    @Override
    protected boolean readArguments(@NonNull Bundle arguments) {
        return super.readArguments(arguments);
    }

    @Override
    protected ActivityScaleSettingsBinding createBinding() {
        return ActivityScaleSettingsBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        refreshConnectionState();
        loadScaleInfo();
    }

    @Override
    protected boolean requiresConnection() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Starts the switch drawn closed, matching the initial keySoundIndex of 0.
        binding.cmivKeySound.getArrowView().setImageResource(R.drawable.switch_close);

        binding.cmivScaleInfo.setOnClickListener(v-> {
            if (!isScaleConnected()) {
                return;
            }
            DeviceInfoActivity.start(context, true, scaleInfo);
        });
        // The wireless page sends the scale its WiFi and hands back the SSID (request 1007 below).
        binding.cmivWifiConnection.setOnClickListener(v-> {
            if (!isScaleConnected()) {
                return;
            }
            // The isScale extra makes the wireless page use the scale's command ids instead of the
            // pot's.
            startActivityForResult(new Intent(context, WirelessConnectionActivity.class).putExtra("isScale", true), 1007);
        });
        binding.cmivDeviceName.setOnClickListener(v->{
            if (!isScaleConnected()) {
                return;
            }
            String alias = scaleDevice != null ? scaleDevice.getDeviceName() : "";
            showInputBoxDialog(UIUtils.getString(R.string.please_input_device_name),
                    alias,
                    UIUtils.getString(R.string.confirm),
                    UIUtils.getString(R.string.confirm), res -> {
                        if (null != res) {
                            renameDevice((String) res);
                        }
                    });
        });
        // The listener sits on the arrow image only. Each tap requests the opposite of the shown
        // value: 0 becomes 1, and 1 becomes 0.
        binding.cmivKeySound.getArrowView().setOnClickListener(v-> {
            if (!isScaleConnected()) {
                return;
            }
            setKeySound(keySoundIndex == 0 ? 1 : 0);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the info again only when the wireless page returned result data.
        if (requestCode == 1007 && data != null) {
            loadScaleInfo();
        }
    }
}

/*
 * Collects a WiFi SSID and password and sends them to either the pot or the scale over BLE, chosen
 * by the isScale argument. The connect button checks both fields, then calls connectWifi. That
 * starts a three-command chain in which each command is sent from the previous one's onResponse:
 * SSID, password, then an apply command with no payload. After the last answer the SSID is
 * returned with RESULT_OK and the page closes. The settings screens use that result to read device
 * info again.
 */
package com.velrero.blackmirror.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleManager;
import com.velrero.blackmirror.ble.CommandCallback;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.databinding.ActivityWirelessConnectionBinding;

public class WirelessConnectionActivity extends DeviceBaseActivity<ActivityWirelessConnectionBinding> {

    /**
     * False when the extra is absent, so the pot path is the default.
     */
    private boolean isScale;
    /**
     * wifiName and wifiState are display-only strings from the arguments; either is null if not
     * supplied.
     */
    private String wifiName;
    private String wifiState;
    /**
     * ssid and password are assigned from the form on each tap, then read by the chained
     * callbacks, so they must be set before connectWifi runs.
     */
    private String ssid;
    private String password;

    // Sends SSID, then password, then the apply command, and returns the SSID as result
    private void sendWifiConfigToPot() {
        // With no pot device known, nothing is sent and the page stays open.
        if (null != potDevice) {
            // Command 4 carries the SSID. Command 5 is sent only from its onResponse, and command
            // 6 only after that, which fixes the order on the device.
            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 4, ssid, new CommandCallback() {
                @Override
                public void onResponse(int i, int i1, byte[] bs) {
                    super.onResponse(i, i1, bs);
                    BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 5, password, new CommandCallback() {
                        @Override
                        public void onResponse(int i, int i1, byte[] bs) {
                            super.onResponse(i, i1, bs);
                            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 6, null, new CommandCallback() {
                                @Override
                                public void onResponse(int i, int i1, byte[] bs) {
                                    super.onResponse(i, i1, bs);
                                    Intent res = new Intent();
                                    // Result key wifiSsid; the settings screens check only that
                                    // result data exists.
                                    res.putExtra("wifiSsid", ssid);
                                    setResult(Activity.RESULT_OK, res);
                                    finish();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Same SSID, password, apply sequence as the pot, using the scale's command ids 13, 14 and 15.
     */
    private void sendWifiConfigToScale() {
        if (null != scaleDevice) {
            // Command 13 carries the SSID; with no scale device known, nothing is sent.
            BleManager.sendScaleCommand(scaleDevice.getDeviceAddress(), (byte) 13, ssid, new CommandCallback() {
                @Override
                public void onResponse(int i, int i1, byte[] bs) {
                    super.onResponse(i, i1, bs);
                    BleManager.sendScaleCommand(scaleDevice.getDeviceAddress(), (byte) 14, password, new CommandCallback() {
                        @Override
                        public void onResponse(int i, int i1, byte[] bs) {
                            super.onResponse(i, i1, bs);
                            BleManager.sendScaleCommand(scaleDevice.getDeviceAddress(), (byte) 15, null, new CommandCallback() {
                                @Override
                                public void onResponse(int i, int i1, byte[] bs) {
                                    super.onResponse(i, i1, bs);
                                    Intent res = new Intent();
                                    res.putExtra("wifiSsid", ssid);
                                    setResult(Activity.RESULT_OK, res);
                                    finish();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    private void connectWifi() {
        if (!isScale) {
            sendWifiConfigToPot();
        } else {
            sendWifiConfigToScale();
        }
    }

    @Override
    protected boolean readArguments(@NonNull Bundle arguments) {
        // Absent keys give null strings and an isScale of false.
        wifiName = arguments.getString("wifiName");
        wifiState = arguments.getString("wifiState");
        isScale = arguments.getBoolean("isScale");
        return super.readArguments(arguments);
    }

    @Override
    protected ActivityWirelessConnectionBinding createBinding() {
        return ActivityWirelessConnectionBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        binding.tvWifiState.setText(wifiState);
        binding.tvWifiName.setText(wifiName);
        binding.tvConnect.setOnClickListener(v->{
            // Both fields are trimmed, so input of only spaces counts as empty and is rejected
            // below; " home " is sent as "home".
            ssid = binding.etWifiSsid.getText().toString().trim();
            password = binding.etWifiPwd.getText().toString().trim();
            int msgRes = R.string.wifi_ssid_cant_be_empty;
            // The SSID is checked first, so when both fields are empty only the SSID message
            // shows.
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.showMsg(this, UIUtils.getString(msgRes));
                return;
            }
            msgRes = R.string.wifi_password_cant_be_empty;
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showMsg(this, UIUtils.getString(msgRes));
                return;
            }
            connectWifi();
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        GradientDrawable gb = DrawableUtils.createDrawable(Color.parseColor("#b48746"), UIUtils.dp2px(51), UIUtils.dp2px(51));
        binding.tvConnect.setBackground(gb);
    }
}

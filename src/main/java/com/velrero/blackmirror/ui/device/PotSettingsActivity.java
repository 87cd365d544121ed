/*
 * Settings screen for the connected pot. It reads the pot's info and constant temperature over
 * BLE, shows them, and turns user actions into pot commands. loadData toggles the disconnected and
 * content views, then starts a chained read: device info first, then the constant temperature from
 * inside the info callback. Each click handler does nothing while isPotConnected is false.
 * Commands go through BleManager.sendPotCommand with a command id byte and an optional payload. A
 * connection change re-toggles the views, and a wireless result for request 1007 reads the info
 * again.
 */
package com.velrero.blackmirror.ui.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleManager;
import com.velrero.blackmirror.ble.CommandCallback;
import com.velrero.blackmirror.ble.DataCallback;
import com.velrero.blackmirror.ble.PotDataParser;
import com.velrero.blackmirror.common.ByteUtils;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.PotDeviceInfoBean;
import com.velrero.blackmirror.databinding.ActivityPotSettingsBinding;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class PotSettingsActivity extends DeviceBaseActivity<ActivityPotSettingsBinding> {

    /**
     * Last parsed pot info, handed to DeviceInfoActivity; it stays null until the first info read
     * answers.
     */
    private PotDeviceInfoBean potInfo;

    /**
     * Target temperature kept as text, used both for the label and to find the picker row to
     * preselect.
     */
    private String givenTemp;

    /**
     * Picker row of the target temperature, counted as an offset from 40, so 85 is row 45.
     */
    private int tempIndex;

    private OptionsPickerView tempPicker;

    /**
     * Sends command 8 with no payload; when no pot device is known, nothing is sent.
     */
    private void startHeatUp() {
        if (null != potDevice) {
            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 8, null, new CommandCallback() );
        }
    }

    /**
     * Sends command 9 with no payload, guarded the same way as heat-up.
     */
    private void startConstTemp() {
        if (null != potDevice) {
            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 9, null, new CommandCallback() );
        }
    }

    private void loadDeviceInfo() {
        if (null != potDevice) {
            binding.cmivDeviceName.setMenuValue(potDevice.getDeviceName());

            // The constant-temperature read is issued from inside the info callback, so it starts
            // only after the info answer has been parsed.
            BleManager.readPotInfo(potDevice.getDeviceAddress(), new DataCallback() {
                @Override
                public void onData(byte[] e) {
                    PotDeviceInfoBean info = PotDataParser.parsePotInfo(this.getCommand(), e);
                    potInfo = info;
                    // Stored as text so the temperature picker can match it against its rows; a
                    // value of 92 later preselects row 52.
                    givenTemp = String.valueOf(info.getTemperature());
                    binding.tvGivenWaterTemp.setText(givenTemp);
                    // The standby slider takes the shutdown time reported by the pot as its
                    // position.
                    binding.indicatorSeekBar.setProgress(info.getShutdownTime());

                    BleManager.readPotConstTemperature(potDevice.getDeviceAddress(), new DataCallback() {
                        @Override
                        public void onData(byte[] data) {
                            int temperature = PotDataParser.parseConstTemperature(this.getCommand(), data);
                            binding.tvConstWaterTemp.setText(String.valueOf(temperature));
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows either the disconnected message or the content panel, never both, and sets the banner
     * text only when offline.
     */
    private void refreshConnectionState() {
        if (!isPotConnected()) {
            binding.tvDeviceDisconnectInfo.setVisibility(View.VISIBLE);
            binding.llContent.setVisibility(View.GONE);
        } else {
            binding.tvDeviceDisconnectInfo.setVisibility(View.GONE);
            binding.llContent.setVisibility(View.VISIBLE);
        }

        if (!isPotConnected()) {
            binding.tvDeviceDisconnect.setText(R.string.device_disconnect);
            binding.tvDeviceDisconnect.setVisibility(View.VISIBLE);
        } else {
            binding.tvDeviceDisconnect.setVisibility(View.GONE);
        }
    }

    /**
     * The value is cast to a byte before encoding, so only its low 8 bits are sent; 300 would
     * become 44.
     */
    private void sendShutdownTime(int minutes ){
        if (null != potDevice) {
            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 7, ByteUtils.encodeByte((byte) minutes), new CommandCallback());
        }
    }

    /**
     * Builds a picker only when none is passed in, routing its confirm action to callback with the
     * first-column index. It then loads the rows, preselects a row and shows the picker.
     */
    private void showPicker(OptionsPickerView pickerView, String title, int selected, List<String> data, OnResultListener callback) {
        if (null == pickerView) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                if (null != callback) {
                    callback.onResult(options1);
                }
            });

            builder.setSubmitText("确定");
            builder.setCancelText("取消");
            builder.setTitleText(title);
            builder.setTitleSize(18);
            builder.setContentTextSize(20);
            builder.setTitleColor(Color.BLACK);
            builder.setSubmitColor(Color.parseColor("#006fff"));
            builder.setCancelColor(Color.parseColor("#006fff"));
            builder.setSubCalSize(18);
            builder.isDialog(false);
            builder.setOutSideCancelable(false);
            pickerView = builder.build();
        }
        pickerView.setPicker(data);

        // Index 0 is not applied, so the first row keeps the picker's own default selection.
        if (selected>0) {
            pickerView.setSelectOptions(selected);
        }

        pickerView.show();
    }

    private void sendTemperature(short temperature) {
        if (null != potDevice) {
            // Command 0 carries the temperature encoded as a short, such as 85 from the picker.
            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 0, ByteUtils.encodeShort(temperature), new CommandCallback());
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PotSettingsActivity.class));
    }

    private void renameDevice(@NonNull final String name) {
        if (null != potDevice) {
            // Command 3 carries the name string itself. The label, the cached device name and
            // updatePotName change only in onResponse.
            BleManager.sendPotCommand(potDevice.getDeviceAddress(), (byte) 3, name, new CommandCallback(){
                @Override
                public void onResponse(int code, int commandId, byte[] result) {
                    super.onResponse(code, commandId, result);

                    binding.cmivDeviceName.setMenuValue(name);
                    potDevice.setDeviceName(name);
                    updatePotName(name);
                }
            });
        }
    }

    @Override
    protected void onDeviceStateChanged(boolean isConnected, String deviceAddress, boolean isPot) {
        // Any connection event re-evaluates the pot views, even one from the scale.
        refreshConnectionState();
    }

    @Override
    protected boolean readArguments(@NonNull Bundle arguments) {
        return super.readArguments(arguments);
    }

    @Override
    protected ActivityPotSettingsBinding createBinding() {
        return ActivityPotSettingsBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        refreshConnectionState();
        loadDeviceInfo();
    }

    @Override
    protected boolean requiresConnection() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The label follows the thumb live, but the value is sent to the pot only when the drag
        // ends, and only while connected.
        binding.indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                if (!isPotConnected()) {
                    return;
                }
                sendShutdownTime(indicatorSeekBar.getProgress());
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                String minuteTx = getString(R.string.shut_down_time, seekParams.progress);
                binding.tvStandbyTime.setText(minuteTx);
            }

            @Override public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) { }
        });

        // One drawable object is shared by both buttons.
        GradientDrawable gb = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.parseColor("#707070"), UIUtils.dp2px(1), UIUtils.dp2px(5), Color.WHITE);

        binding.tvHeatUp.setBackgroundDrawable(gb);
        binding.tvConstTemp.setBackground(gb);
        binding.cmivPotInfo.setOnClickListener(v-> {
            if (!isPotConnected()) {
                return;
            }
            // potInfo is still null if the info read has not answered yet.
            DeviceInfoActivity.start(context, false, potInfo);
        });
        // The wireless page sends the pot its WiFi and hands back the SSID (request 1007 below).
        binding.cmivWifiConnection.setOnClickListener(v-> {
            if (!isPotConnected()) {
                return;
            }
            startActivityForResult(new Intent(context, WirelessConnectionActivity.class), 1007);
        });
        binding.tvHeatUp.setOnClickListener(v-> {
            if (!isPotConnected()) {
                return;
            }
            startHeatUp();
        });
        binding.tvConstTemp.setOnClickListener(v-> {
            if (!isPotConnected()) {
                return;
            }
            startConstTemp();
        });
        binding.cmivDeviceName.setOnClickListener(v->{
                if (!isPotConnected()) {
                    return;
                }
                // Prefills the dialog with the current name; a null result sends no command.
                String alias = potDevice != null ? potDevice.getDeviceName() : "";
            showInputBoxDialog(UIUtils.getString(R.string.please_input_device_name),
                    alias,
                    UIUtils.getString(R.string.confirm),
                    UIUtils.getString(R.string.confirm), res -> {
                    if (null != res) {
                        renameDevice((String) res);
                    }
                });
        });
        binding.tvGivenWaterTemp.setOnClickListener(v->{
            if (!isPotConnected()) {
                return;
            }
            List<String> data = new ArrayList<>();

            // Temperatures 40..100; the picker index is the offset from 40
            for (int i=40; i<=100; i++) {
                data.add(String.valueOf(i));
                // Matches the stored text exactly. If nothing matches, as when givenTemp is still
                // empty before the first read, tempIndex keeps its previous value.
                if (!TextUtils.isEmpty(givenTemp) && givenTemp.equals(String.valueOf(i))) {
                    tempIndex = i - 40;
                }
            }
            // The confirmed index picks the string back out of data; index 45 gives "85", which is
            // sent as the short 85.
            showPicker(tempPicker, UIUtils.getString(R.string.given_water_temp), tempIndex, data, res->{
                this.tempIndex = (int) res;
                // Keeps the index within the 61 rows for 40 to 100.
                if (tempIndex < data.size()) {
                    givenTemp = data.get(tempIndex);
                    binding.tvGivenWaterTemp.setText(givenTemp);
                    // isDigitsOnly keeps parseInt from throwing on non-numeric text.
                    if (!TextUtils.isEmpty(givenTemp) && TextUtils.isDigitsOnly(givenTemp)) {
                        sendTemperature((short) Integer.parseInt(givenTemp));
                    }
                }
            });
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WirelessConnectionActivity sets result data only after its apply command is answered, so
        // leaving that page early does not reload the info.
        if (requestCode == 1007 && data != null) {
            loadDeviceInfo();
        }
    }
}

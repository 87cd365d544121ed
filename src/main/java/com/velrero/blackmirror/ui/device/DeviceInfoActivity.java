/*
 * Shows the saved scale's details by reading BLE characteristics one after another, and for scale
 * type 0 asks the server whether newer firmware exists so the OTA button can be enabled. initData
 * waits 300 ms, then readDeviceInfo chains the model, firmware and serial reads, each started from
 * the previous read's success callback. The model and firmware values are kept in fields so the
 * server request gets both. The server reply sets firmwareBean and otaEnabled, which
 * updateOtaButton turns into the button's look and state, and a device_sn event can also fill the
 * serial row.
 */
package com.velrero.blackmirror.ui.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.DeviceInfoBean;
import com.velrero.blackmirror.bean.FirmwareVersionBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BleReadCallback;
import com.velrero.blackmirror.ble.BleUuids;
import com.velrero.blackmirror.ble.BleUuids2;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.DeviceStateView;
import com.velrero.blackmirror.views.HeaderView;

import brew.ble.BleUtils;
import databinding.ActivityDeviceInfoBinding;
import app.device.AppUtils2;
import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

public class DeviceInfoActivity extends DeviceBaseActivity<ActivityDeviceInfoBinding> {
    public String modelNumber;
    public String firmwareVersion;
    public boolean otaEnabled = false;

    public FirmwareVersionBean firmwareBean;
    public DeviceBean deviceBean;

    @Override
    public final ActivityDeviceInfoBinding getViewBinding() {
        View inflate = LayoutInflater.from(this).inflate(2131558453, null, false);
        int id;
        id = R.id.device_info_serial;
        CustomMenuItemView serial = (CustomMenuItemView) ViewBindings.findChildViewById(inflate, id);
        if (serial == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.device_info_serial_two;
        CustomMenuItemView serialNumber = (CustomMenuItemView) ViewBindings.findChildViewById(inflate, id);
        if (serialNumber == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.device_info_model;
        CustomMenuItemView model = (CustomMenuItemView) ViewBindings.findChildViewById(inflate, id);
        if (model == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.device_info_firmware;
        CustomMenuItemView firmware = (CustomMenuItemView) ViewBindings.findChildViewById(inflate, id);
        if (firmware == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.device_info_state;
        DeviceStateView deviceStateView = (DeviceStateView) ViewBindings.findChildViewById(inflate, id);
        if (deviceStateView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.header;
        HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(inflate, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.ota_firmware;
        LinearLayout ota = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
        if (ota == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.tv_update_firmware;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        id = R.id.tv_update_firmware_subtitle;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        return new ActivityDeviceInfoBinding((LinearLayout) inflate, serial, serialNumber, model, firmware, headerView, textView);
    }

    @Override
    public final void initData() {
        // The base step runs loadData and reports the scale's current connection state before the
        // device read is scheduled.
        super.initData();

        deviceBean = Utils.getScaleDevice();

        if (deviceBean != null) {
            // The Handler is tied to the calling thread's looper, and the runnable fetches the
            // saved scale again when it runs, so it reads the address stored at that moment rather
            // than deviceBean.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Do something after 0.3s = 300ms
                    readDeviceInfo(Utils.getScaleDevice().getDeviceAddress());
                }
            }, 300);
        }
    }

    @Override
    public final void initWidget() {
        // This replaces the base initWidget, so the initViews hook does not run for this screen.
        viewBinding.header.setTitle(2131951649);
        // Only scale type 0 gets the OTA button styling and click listener; other types do not
        // show it.
        if (Utils.getScaleType() == 0) {
            // The button starts in its disabled form here because otaEnabled is still false;
            // getFirmwareVersionData enables it later.
            updateOtaButton();
            viewBinding.tvUpdateFirmwareSubtitle.setOnClickListener(new ActivityClickListener(this, 0));
        } else {
            findViewById(R.id.ota_firmware).setVisibility(View.GONE);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onMessageEvent and the inherited connection handler receive posted
        // events; onDestroy unregisters to match.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Only success callbacks move the chain on. The model read starts the firmware read, and that
     * one, for scale type 0, requests OTA data and starts the serial read; other types send
     * command 18 instead. A read that does not succeed starts nothing after it.
     */
    public final void readDeviceInfo(String deviceAddress) {
        if (!TextUtils.isEmpty(deviceAddress)) {
            viewBinding.deviceInfoModel.setMenuValue(deviceAddress);
        }

        // 读model
        BleReadCallback modelResponse = new BleReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {
                DeviceInfoBean deviceInfoBean = AppUtils2.parseDeviceInfo(getKey(), data);
                // Stored so the firmware callback can pass the model together with the firmware
                // version to the server request.
                modelNumber = deviceInfoBean.getModelNumber();
                viewBinding.deviceInfoFirmware.setMenuValue(deviceInfoBean.getModelNumber());

                // 读固件
                BleReadCallback firmwareResponse = new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        DeviceInfoBean deviceInfoBean = AppUtils2.parseDeviceInfo(getKey(), data);
                        firmwareVersion = deviceInfoBean.getFirmwareVersion();
                        viewBinding.deviceInfoVersion.setMenuValue(deviceInfoBean.getFirmwareVersion());

                        // Example: with scale type 0 the screen gets the OTA check and the serial
                        // read; any other type gets only the command, and its serial row can be
                        // filled by a device_sn event instead.
                        if (Utils.getScaleType() == 0) {
                            // 检查是否有新版本
                            getFirmwareVersionData(modelNumber, firmwareVersion);

                            // 读Serial
                            BleReadCallback serialResponse = new BleReadCallback() {
                                @Override
                                public void onReadSuccess(byte[] data) {
                                    DeviceInfoBean deviceInfoBean = AppUtils2.parseDeviceInfo(getKey(), data);
                                    // An empty serial still sets the row to an empty string,
                                    // clearing any earlier value.
                                    if (!TextUtils.isEmpty(deviceInfoBean.getSerialNumber())) {
                                        viewBinding.deviceInfoSerial.setMenuValue(deviceInfoBean.getSerialNumber());
                                    } else {
                                        viewBinding.deviceInfoSerial.setMenuValue("");
                                    }
                                }
                            };
                            BleUtils.readCharacteristic2(deviceAddress, BleUuids.DEVICE_INFO_SERVICE, BleUuids2.serialNumber, serialResponse);
                        } else {
                            BleCommands.sendCommand(18);
                        }
                    }
                };
                BleUtils.readCharacteristic2(deviceAddress, BleUuids.DEVICE_INFO_SERVICE, BleUuids2.firmwareRevision, firmwareResponse);
            }
        };

        BleUtils.readCharacteristic2(deviceAddress, BleUuids.DEVICE_INFO_SERVICE, BleUuids2.modelNumber, modelResponse);
    }

    /**
     * The model number goes both at the end of the URL and in the model_number parameter,
     * alongside the current version, and getToken() supplies the token.
     */
    private void getFirmwareVersionData(String modelNumber, String version) {
        String url = ServerUrl.Data.GetDeviceOta + modelNumber;
        HashMap<String, Object> params = new HashMap<>();
        params.put("model_number", modelNumber);
        params.put("version", version);
        RequestHelper.get(url, params, getToken(), new CallbackListener<FirmwareVersionBean>(this) {
            @Override
            public void onSuccess(FirmwareVersionBean bean) {
                // A non-null reply is kept in firmwareBean even when isSuccess is false, but only
                // a successful one turns otaEnabled on; nothing here turns it back off. Example: a
                // reply with isSuccess false leaves the button disabled while firmwareBean still
                // holds that reply.
                if (bean != null) {
                    firmwareBean = bean;
                    if (bean.isSuccess()) {
                        otaEnabled = true;
                        updateOtaButton();
                    }
                }
            }
        });
    }

    /**
     * Picks one color when otaEnabled is true and another when it is false, passing dp2px(51)
     * twice to createDrawable. It disables the button while OTA is off so it takes no clicks.
     */
    public final void updateOtaButton() {
        GradientDrawable drawable;
        drawable = DrawableUtils.createDrawable(
                otaEnabled ? Color.parseColor("#B48746") : Color.parseColor("#8E8E93"),
                UIUtils.dp2px(51),
                UIUtils.dp2px(51));
        viewBinding.tvUpdateFirmwareSubtitle.setBackground(drawable);
        viewBinding.tvUpdateFirmwareSubtitle.setEnabled(otaEnabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean bean) {

        // Only device_sn messages are handled; their data is taken as the serial string.
        if (bean != null && bean.getMessage().equals("device_sn")) {
            String sn = (String) bean.getData();
            viewBinding.deviceInfoSerial.setMenuValue(sn);
        }
    }

    /** Opens the info screen of the scale (isScale) or the pot, with the info read so far. */
    public static void start(Context context, boolean isScale, DeviceInfoBean info) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("isScale", isScale);
        // The info object goes in as an extra, so DeviceInfoBean must be Serializable or
        // Parcelable for this call to compile.
        intent.putExtra("deviceInfo", info);
        context.startActivity(intent);
    }
}

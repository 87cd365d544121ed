/*
 * Drives the settings page for one scale passed in the launch bundle. initWidget binds views,
 * builds a local DeviceConfig through initDeviceConfig, which also sends read commands, and draws
 * it with refreshConfigViews; replies arrive as EventBus messages that patch config and redraw.
 * Restore-factory and forget share a bond-cleanup sequence: a write callback sets
 * restoreFactoryPending and posts startBondCleanup, which disconnects, asks the system to unbond
 * and polls every 100 ms until the bond is gone or 5 seconds pass, after which deleteLocalRecord
 * removes the record and closes the page.
 */
package com.velrero.blackmirror.ui.device;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.ble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.LockWeightBean;
import com.velrero.blackmirror.ble.StandbyConfig;
import com.velrero.blackmirror.common.ByteUtils;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.AppExecutors;
import com.velrero.blackmirror.db.DeviceRepository;
import com.velrero.blackmirror.views.CustomMenuItemView;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.ToastDialog2;

import androidx.viewbinding.ViewBindings;
import brew.ble.BleUtils;
import databinding.DeviceDetailsBinding;
import app.scale.ScaleConfigs;
import support.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

// 设备详情页：展示连接状态、秤端配置和固件相关设置入口。
public class DeviceDetailsActivity extends BLEBaseActivity<DeviceDetailsBinding> {
    /**
     * Preference key for the saved sound state, read in initWidget; the sound write callback
     * stores under the same literal, so the two must stay equal.
     */
    private static final String KEY_SOUND_STATE = "keySoundState";

    /**
     * Device shown on this page, taken from the launch bundle in initArgs and dereferenced by many
     * methods.
     */
    public DeviceBean deviceBean;
    /**
     * Snapshot of the globally stored scale device taken in initWidget; the startup sound write
     * targets its address.
     */
    public DeviceBean scaleDevice;
    /**
     * Static, so the value is shared by every instance of this page and carries over between
     * visits within the process.
     */
    public static int soundState;
    /**
     * Replaced by initDeviceConfig and by the standby write callback; fields set to -1 mean
     * unsupported or not read, which hides or greys the matching view.
     */
    public DeviceConfig config;
    // 恢复出厂或忘记设备的指令写入成功后置位，断开连接或退出页面时据此清理系统 bond
    public boolean restoreFactoryPending = false;
    /**
     * Set once the unbond request has been sent; later calls to startBondCleanup then only poll
     * instead of requesting again.
     */
    public boolean bondCleanupRequested;
    /**
     * Set once by finishBondCleanup; afterwards every cleanup and poll entry returns at once, so
     * the local record is deleted a single time.
     */
    public boolean bondCleanupFinished;
    /**
     * elapsedRealtime at the unbond request; pollBondCleanup measures its 5-second timeout from
     * here.
     */
    public long bondCleanupRequestAtMs;
    /**
     * While true, showBrightnessPopup returns at once and updateBrightnessEnabled disables the
     * item; the brightness callbacks and the brightness event clear it.
     */
    public boolean brightnessPending;
    /**
     * Last brightness value reported by the scale, -1 until the first report; it restores the
     * label after a failed brightness write and picks the current entry for the popup.
     */
    public int pendingBrightness = -1;

    /**
     * Bound to the main looper, so the cleanup and poll runnables run on the UI thread alongside
     * the view updates.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 1.5 seconds after a restore or forget write succeeds; startBondCleanup removes it so
     * a direct call and the delayed one do not both proceed.
     */
    public final Runnable restoreFinishRunnable = () -> startBondCleanup();
    /**
     * Re-posted every 100 ms by pollBondCleanup while the bond is still present.
     */
    public final Runnable pollBondRunnable = () -> pollBondCleanup();

    /**
     * Sets equal top and bottom margins in dp on the row that contains view; the parent must be a
     * LinearLayout carrying LinearLayout.LayoutParams, or the casts throw. refreshConfigViews
     * gives the selected display-mode option 0 and the other 2.
     */
    public static void setRowMargin(TextView view, int marginDp) {
        View parent = (LinearLayout) view.getParent();
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
        int margin = UIUtils.dp2px(marginDp);
        layoutParams.setMargins(0, margin, 0, margin);
        parent.setLayoutParams(layoutParams);
    }

    /**
     * 重量反馈倍率 展示选项
     */
    public static void showBrightnessPopup(DeviceDetailsActivity activity) {
        // A popup is refused while no config exists or a brightness change is still in flight, so
        // a second change cannot start before the first settles.
        if (activity.config == null || activity.brightnessPending) {
            return;
        }
        DeviceBean deviceBean = activity.deviceBean;
        // Also refused when this device is not connected.
        if (deviceBean == null || !CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress())) {
            return;
        }
        // APP 展示文本和协议值分离维护
        LinkedHashMap<String, Integer> optionMap = activity.buildBrightnessOptions();
        // 选项列表
        ArrayList<String> optionTexts = new ArrayList<>(optionMap.keySet());
        // Maps the last reported value back to its label; pendingBrightness 70 gives the second
        // label, while -1 or an unlisted value falls back to the label of 100.
        String valueToMenuText = activity.findMenuLabel(activity.pendingBrightness, optionMap);

        // 自定义菜单弹窗
        LeftPopupHelper.showLeftListPopup(
                activity,
                activity.viewBinding.cmiBrightness,
                optionTexts,
                -515,
                30,
                new DeviceEventHandler(activity, optionMap, 0),
                valueToMenuText
        );
    }

    /**
     * 自动待机时间减一分钟
     */
    public static void switchStandbyTimeDown(DeviceDetailsActivity activity) {
        DeviceConfig config = activity.config;
        if (null == config) {
            LogUtils.log(activity.TAG, "deviceConfig is null");
            return;
        }
        int standbyTime = config.standbyTime;
        // Only 2 to 99 are lowered, so the result stays within 1 to 98; -1 from an unread config
        // and 1 itself are refused with a log.
        if (standbyTime > 1 && standbyTime <= 99) {
            activity.writeStandbyTime(standbyTime - 1);
        } else {
            LogUtils.logi(activity.TAG, "standbyTime is out of range: 1~99");
        }
    }

    /**
     * 自动待机时间加一分钟
     */
    public static void switchStandbyTimeUp(DeviceDetailsActivity activity) {
        DeviceConfig config = activity.config;
        if (null == config) {
            LogUtils.log(activity.TAG, "deviceConfig is null");
            return;
        }
        int standbyTime = config.standbyTime;
        // Only 1 to 98 are raised, keeping the result at most 99; for 5 the call writes 6 minutes.
        if (standbyTime >= 1 && standbyTime < 99) {
            activity.writeStandbyTime(standbyTime + 1);
        } else {
            LogUtils.logi(activity.TAG, "standbyTime is out of range: 1~99");
        }
    }

    /**
     * 秤精度菜单
     */
    public static void showPrecisionMenu(DeviceDetailsActivity activity) {
        // These labels are the ones refreshConfigViews shows for precision values 1 and 10.
        ArrayList<String> operators = new ArrayList<>();
        operators.add(UIUtils.getString(2131952309));
        operators.add(UIUtils.getString(2131952395));
        CustomMenuItemView precisionItem = activity.viewBinding.cmiPrecision;
        LeftPopupHelper.showLeftListPopup(
                activity,
                precisionItem,
                operators,  // 选项列表
                -515,
                30,
                new DeviceDetailsResultListener(activity, 1),
                precisionItem.getMenuValue()
        );
    }

    /**
     * 秤灵敏度菜单
     */
    public static void showSensitivityMenu(DeviceDetailsActivity activity) {
        // Same three labels refreshConfigViews shows for sensitivity 1, 2 and 3, in that order.
        ArrayList<String> operators = new ArrayList<>();
        operators.add(UIUtils.getString(2131952309));
        operators.add(UIUtils.getString(2131952497));
        operators.add(UIUtils.getString(2131952395));
        CustomMenuItemView sensitivityItem = activity.viewBinding.cmiSensitivity;
        LeftPopupHelper.showLeftListPopup(
                activity,
                sensitivityItem,
                operators,  // 选项列表
                -515,
                30,
                new DeviceDetailsResultListener(activity, 2),
                sensitivityItem.getMenuValue()
        );
    }

    /**
     * Each of these getters returns the activity's TAG; the write callbacks log through them, so
     * every rename, standby and forget message carries this page's tag.
     */
    public static String getDeviceNameLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getDeviceNameWriteLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getDeviceNameFailLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getNameVerifyLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getNameVerifyFailLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getStandbyWriteLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getStandbyFailLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getForgetSuccessLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    public static String getForgetFailLogTag(DeviceDetailsActivity activity) {
        return activity.TAG;
    }

    // 忘记设备确认窗口
    public final void showForgetDialog() {
        // Confirmation for forgetting the scale; the confirm button goes to the delete listener
        // with code 1 and cancel to the dismiss listener with code 3, and unlike the rename
        // dialogs outside touches are not disabled.
        new ConfirmDialog2(this, null,
                getString(2131952072),
                getString(2131951911),
                new DeviceDetailsDismissListener(3),
                getString(2131952024),
                new DeviceDetailsDeleteListener(this, 1),
                0).show();
    }

    /**
     * Final step of removing the scale: it drops it from the BLE service, deletes its stored row
     * on a background executor, clears the global scale device when it is this one, optionally
     * sends the user to the system Bluetooth settings and closes the page. finishBondCleanup
     * passes true only on the timeout path.
     */
    public final void deleteLocalRecord(boolean finishBondCleanup) {
        // The log records whether the system still reports the bond at this moment.
        logDebug("delete local record, openBluetoothSettings=" + finishBondCleanup
                + ", bondedNow=" + (BleCommands.getBondState(deviceBean.getDeviceAddress()) == BluetoothDevice.BOND_BONDED));
        if (bleService != null) {
            bleService.forgetDevice(deviceBean.getDeviceAddress());
        }
        DeviceRepository deviceRepository = new DeviceRepository(getApplication());
        // The address is captured as a local, so the background delete uses the value read now.
        String deviceAddress = deviceBean.getDeviceAddress();
        AppExecutors.INSTANCE.executor.execute(
                () -> deviceRepository.deleteDeviceByMac(deviceAddress));
        // Only a global scale device with the same address is cleared, so removing a different
        // scale leaves the current record alone.
        if (null != deviceBean && Utils.getScaleDevice() != null
                && deviceBean.getDeviceAddress().equals(Utils.getScaleDevice().getDeviceAddress())) {
            Utils.setScaleDevice(null);
        }
        // On the timeout path the system still reported a bond, so a message is shown and the
        // system Bluetooth settings are opened.
        if (finishBondCleanup) {
            ToastDialog2.showResource(this, 2131952952);
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
        // finish runs in both cases, so the page closes right after the record is removed.
        finish();
    }

    /**
     * Runs the end of the bond cleanup once: the finished flag guards repeat calls from the poll,
     * the disconnect event and onDestroy, and both runnables are removed so nothing fires after
     * the record is deleted.
     */
    public final void finishBondCleanup(boolean openBluetoothSettings) {
        if (bondCleanupFinished) {
            return;
        }
        bondCleanupFinished = true;
        bondCleanupRequested = false;
        uiHandler.removeCallbacks(restoreFinishRunnable);
        uiHandler.removeCallbacks(pollBondRunnable);
        logDebug("bond cleanup finished, openBluetoothSettings=" + openBluetoothSettings);
        // openBluetoothSettings is false when the bond reached BOND_NONE and true after the
        // 5-second timeout.
        deleteLocalRecord(openBluetoothSettings);
    }

    /**
     * Linear search for the label whose option value equals value, unboxing each Integer for the
     * comparison; when nothing matches, the fallback string is the same resource used for the 100
     * option, so unknown values display as that label.
     */
    public final String findMenuLabel(int value, LinkedHashMap<String, Integer> optionMap) {
        for (Map.Entry<String, Integer> entry : optionMap.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return getString(2131951891);
    }

    public final LinkedHashMap<String, Integer> buildBrightnessOptions() {
        LinkedHashMap<String, Integer> optionMap = new LinkedHashMap<>();
        // Insertion order fixes the popup order 30, 70, 100; keys are labels and values the
        // protocol numbers.
        optionMap.put(getString(2131951892), 30);
        optionMap.put(getString(2131951894), 70);
        optionMap.put(getString(2131951891), 100);
        return optionMap;
    }

    /**
     * Starts a fresh config and fills it by scale family, then fires the read commands; every
     * earlier value is dropped.
     */
    public final void initDeviceConfig() {
        config = new DeviceConfig();
        if (Utils.isBasic3FamilyScale()) {
            // connectState follows the live connection, 1 when connected and 0 otherwise.
            if (CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress())) {
                config.connectState = 1;
            } else {
                config.connectState = 0;
            }
            // Models without the charge flag mark sound, volume and lock as -1, which styleToggle
            // draws greyed.
            if (!ScaleConfigs.configForType(Utils.getScaleType()).charge) {
                config.soundSwitch = -1;
                config.volumeSwitch = -1;
                config.lockSwitch = -1;
            } else {
                // Charge models keep soundSwitch for a later update and send command 7 in addition
                // to the common reads.
                config.volumeSwitch = -1;
                config.lockSwitch = -1;
                BleCommands.sendCommand(7);
            }
            // 读取秤端当前配置
            BleCommands.sendCommand(23);
            BleCommands.sendCommand(22);
            BleCommands.sendCommand(24);
            BleCommands.sendCommand(16);
            // Command 37 is sent only for models with power-on brightness, the same read the
            // brightness write callback issues afterwards.
            if (ScaleConfigs.configForType(Utils.getScaleType()).power_on_brightness) {
                BleCommands.sendCommand(37);
            }
        } else if (Utils.isDoubleScale()) {
            // Dual scales get every setting marked -1, no read commands and no restore-factory
            // entry.
            config.connectState = -1;
            config.volumeSwitch = -1;
            config.lockSwitch = -1;
            config.displayMode = -1;
            config.standbyTime = -1;
            config.precision = -1;
            config.sensitivity = -1;
            viewBinding.cmiRestoreFactory.setVisibility(View.GONE);
        }
        // This runs after every branch, so display mode is -1 after each initialisation and
        // refreshConfigViews hides that row until a value is set.
        config.displayMode = -1;
    }

    /**
     * Writes to the pair-trace log with the device address appended, or null when there is no
     * device.
     */
    public final void logDebug(String message) {
        String address = deviceBean == null ? null : deviceBean.getDeviceAddress();
        LogUtils.logi("BlePairTrace", "device details: " + message + ", address=" + address);
    }

    public final void updateBrightnessValue(int value) {
        // -1 表示未读取到配置，不需要展示
        if (value == -1) {
            return;
        }
        // Other values go through findMenuLabel, so 30 shows the first label and an unlisted 50
        // shows the label of 100.
        viewBinding.cmiBrightness.setMenuValue(findMenuLabel(value, buildBrightnessOptions()));
    }

    /**
     * 修改自动待机时间
     *
     * @param standbyTime 单位：分钟
     */
    public final void writeStandbyTime(int standbyTime) {
        // Example: 5 minutes become 300 seconds, 0x012C, giving the frame 0x01 0x2C 0x00 0x00; the
        // 99-minute maximum is 5940 seconds, 0x1734, which still fits the two bytes.
        int timeOut = standbyTime * 60;//单位转为秒
        byte[] intToByte = new byte[2];
        intToByte[0] = (byte) (timeOut >> 8); // 高八位
        intToByte[1] = (byte) (timeOut & 0xFF);

        // The payload is four bytes with the seconds big-endian in the first two and zeros after.
        byte[] data = new byte[4];
        data[0] = intToByte[0];
        data[1] = intToByte[1];
        data[2] = 0x00;
        data[3] = 0x00;

        // Command 22 is the same code the callback sends again to read the stored time back.
        BleCommands.sendCommandWithData(22, data, new DeviceDetailsActivity$14(this), false);
    }

    /**
     * Enabled only when the model supports power-on brightness, the device is connected and no
     * change is pending; it is called again after each of those inputs changes.
     */
    public final void updateBrightnessEnabled() {
        boolean hasBrightnessSupport = ScaleConfigs.configForType(Utils.getScaleType()).power_on_brightness;
        DeviceBean deviceBean = this.deviceBean;
        boolean connected = deviceBean != null && CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress());
        viewBinding.cmiBrightness.setEnabled(hasBrightnessSupport && connected && !brightnessPending);
    }

    // 开关状态：0 关闭，1 开启，其他值表示不支持，灰色显示
    public final void styleToggle(int state, ImageView icon, TextView label) {
        // On and off differ only in icon; both use full opacity and the same text colour.
        if (state == 0) {
            icon.setBackgroundResource(2131230944);
            icon.setAlpha(1.0f);
            label.setTextColor(getResources().getColor(2131100512));
        } else if (state == 1) {
            icon.setBackgroundResource(2131230945);
            icon.setAlpha(1.0f);
            label.setTextColor(getResources().getColor(2131100512));
        } else {
            // Any other value, such as -1, shows the off icon at 60% opacity with the second
            // colour.
            icon.setBackgroundResource(2131230944);
            icon.setAlpha(0.6f);
            label.setTextColor(getResources().getColor(2131100507));
        }
    }

    // 更新秤名，保存到数据库并同步当前连接设备
    public final void updateDeviceName(final String newName) {
        // Updates the stored device row, the title and the global scale device, then posts an
        // event announcing the new name; this class's own subscriber has no case for that message
        // and ignores it.
        DeviceRepository deviceRepository = new DeviceRepository(getApplication());
        deviceBean.setDeviceName(newName);
        deviceRepository.saveDevice(deviceBean);
        viewBinding.tvDeviceName.setText(newName);
        DeviceBean scaleDevice = Utils.getScaleDevice();
        scaleDevice.setDeviceName(newName);
        Utils.setScaleDevice(scaleDevice);
        EventBus.getDefault().post(new MessageBean("更新蓝牙名称"));
    }

    /**
     * Only 0 gets the first icon; every other value, including -1, gets the second.
     */
    public final void updateSoundIcon(int state) {
        if (state == 0) {
            viewBinding.ivSoundSwitch.setImageResource(2131231370);
        } else {
            viewBinding.ivSoundSwitch.setImageResource(2131231372);
        }
    }

    public final void updateStandbyView() {
        // 待机时间显示
        if (config.standbyTime == -1) {
            viewBinding.rlStandby.setVisibility(View.GONE);
        } else {
            viewBinding.rlStandby.setVisibility(View.VISIBLE);
            int standbyTime = config.standbyTime;
            // A read time of 0 or below keeps the row visible but leaves the old text; for 5 the
            // formatted string receives 5.
            if (standbyTime > 0) {
                viewBinding.tvStandbyTime.setText(getString(2131952617, standbyTime));
            } else {
                LogUtils.log(TAG, "待机时长获取失败， 无需更新");
            }
        }
    }

    /**
     * Redraws every config view from config; called after initialisation and after each config
     * event.
     */
    public final void refreshConfigViews() {
        // With no config while the device is connected, an error message is shown and nothing is
        // redrawn.
        if (config == null && deviceBean != null && CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress())) {
            ToastDialog2.showResource(this, 2131952105);
            return;
        }
        styleToggle(config.connectState, viewBinding.ivConnectSwitch, viewBinding.tvConnectSwitch);
        styleToggle(config.soundSwitch, viewBinding.ivSoundSwitch, viewBinding.tvSoundSwitch);
        styleToggle(config.volumeSwitch, viewBinding.ivVolumeSwitch, viewBinding.tvVolumeSwitch);
        styleToggle(config.lockSwitch, viewBinding.ivLockSwitch, viewBinding.tvLockSwitch);

        // displayMode -1 hides the row; 0 highlights the unfixed option and 1 the fixed one by
        // swapping backgrounds and margins.
        if (config.displayMode == -1) {
            viewBinding.llDisplayMode.setVisibility(View.GONE);
        } else if (config.displayMode == 0) {
            viewBinding.llDisplayMode.setVisibility(View.VISIBLE);
            // Basic3-protocol scales that are not dot scales hide the row for mode 0 even after it
            // was just shown; mode 1 keeps it visible.
            if (Utils.isBasic3ProtocolScale() && !Utils.isDotScale()) {
                viewBinding.llDisplayMode.setVisibility(View.GONE);
            }
            viewBinding.tvNoFixed.setBackgroundResource(2131230930);
            viewBinding.tvFixed.setBackgroundResource(2131230958);
            // The selected option gets margin 0 and the other 2 dp.
            setRowMargin(viewBinding.tvNoFixed, 0);
            setRowMargin(viewBinding.tvFixed, 2);
        } else if (config.displayMode == 1) {
            viewBinding.llDisplayMode.setVisibility(View.VISIBLE);
            viewBinding.tvNoFixed.setBackgroundResource(2131230958);
            viewBinding.tvFixed.setBackgroundResource(2131230930);
            setRowMargin(viewBinding.tvNoFixed, 2);
            setRowMargin(viewBinding.tvFixed, 0);
        }
        // 自动待机时间
        updateStandbyView();
        // 灵敏度
        if (config.sensitivity == -1) {
            viewBinding.cmiSensitivity.setVisibility(View.GONE);
        } else {
            viewBinding.cmiSensitivity.setVisibility(View.VISIBLE);
            // Values 1, 2 and 3 map to the menu's three labels in order; any other value except -1
            // shows the third label, like 3.
            switch (config.sensitivity) {
                case 1:
                    viewBinding.cmiSensitivity.setMenuValue(UIUtils.getString(2131952309));
                    break;
                case 2:
                    viewBinding.cmiSensitivity.setMenuValue(UIUtils.getString(2131952497));
                    break;
                case 3:
                    viewBinding.cmiSensitivity.setMenuValue(UIUtils.getString(2131952395));
                    break;
                default:
                    viewBinding.cmiSensitivity.setMenuValue(UIUtils.getString(2131952395));
                    break;
            }

        }
        // Brightness is redrawn only for models that support it; updateBrightnessValue skips -1.
        if (ScaleConfigs.configForType(Utils.getScaleType()).power_on_brightness) {
            updateBrightnessValue(config.brightness);
        }

        // 精度
        if (config.precision == -1) {
            viewBinding.cmiPrecision.setVisibility(View.GONE);
        } else {
            viewBinding.cmiPrecision.setVisibility(View.VISIBLE);
            // Only 1 and 10 are mapped; any other value leaves the previous menu text in place.
            switch (config.precision) {
                case 1:
                    viewBinding.cmiPrecision.setMenuValue(UIUtils.getString(2131952309));
                    break;
                case 10:
                    viewBinding.cmiPrecision.setMenuValue(UIUtils.getString(2131952395));
                    break;
            }
        }
        // An empty or null version keeps whatever text the item had.
        if (!TextUtils.isEmpty(config.firmwareVersion)) {
            viewBinding.cmiFirmwareVersion.setMenuValue(config.firmwareVersion);
        }
    }

    /**
     * Switches the page between connected and disconnected layouts; settings, actions and name
     * editing are shown only while this device is connected.
     */
    public final void updateConnectionViews() {
        if (deviceBean != null && CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress())) {
            viewBinding.svSettings.setVisibility(View.VISIBLE);
            viewBinding.ivEditName.setVisibility(View.VISIBLE);
            viewBinding.tvDeviceName.setEnabled(true);
            viewBinding.tvConnect.setVisibility(View.GONE);
            viewBinding.cbConnect.setChecked(true);
            viewBinding.tvDeviceState.setText(2131952034);
            viewBinding.tvDeviceState.setTextColor(getResources().getColor(2131099812));
            viewBinding.llDeviceActions.setVisibility(View.VISIBLE);
        } else {
            viewBinding.svSettings.setVisibility(View.GONE);
            viewBinding.llDeviceActions.setVisibility(View.GONE);
            viewBinding.ivEditName.setVisibility(View.GONE);
            viewBinding.tvDeviceName.setEnabled(false);
            viewBinding.tvConnect.setVisibility(View.VISIBLE);
            viewBinding.cbConnect.setChecked(false);
            viewBinding.tvDeviceState.setText(2131952112);
            viewBinding.tvDeviceState.setTextColor(getResources().getColor(2131099727));
        }
        // Connection is one input of the brightness enabled state, so it is recomputed on every
        // switch.
        updateBrightnessEnabled();
    }

    // 每 100ms 检查一次系统 bond 状态，5 秒内未解除则引导用户去系统蓝牙设置
    public final void pollBondCleanup() {
        // Returns without rescheduling when cleanup is finished, was never requested or there is
        // no device, which ends the poll loop.
        if (bondCleanupFinished || !bondCleanupRequested || deviceBean == null) {
            return;
        }
        // Removing any queued poll first keeps a single chain when this method is called directly
        // from startBondCleanup while a poll is already scheduled.
        uiHandler.removeCallbacks(pollBondRunnable);
        int bondState = BleCommands.getBondState(deviceBean.getDeviceAddress());
        if (bondState == BluetoothDevice.BOND_NONE) {
            finishBondCleanup(false);
            return;
        }
        // The timeout counts from the request time, so at 100 ms spacing roughly 50 checks run
        // before it fires.
        if (SystemClock.elapsedRealtime() - bondCleanupRequestAtMs >= 5000L) {
            logDebug("bond cleanup timeout, state=" + bondState);
            finishBondCleanup(true);
            return;
        }
        uiHandler.postDelayed(pollBondRunnable, 100L);
    }

    /**
     * Inflates the page layout and looks up each required view by ID, returning the binding only
     * when all are present; otherwise the break leaves id holding the ID that failed, and its
     * resource name goes into the exception.
     */
    @Override
    public final DeviceDetailsBinding getViewBinding() {
        View rootView = LayoutInflater.from(this).inflate(2131558452, null, false);
        int id;
        missingId:
        {
            id = 2131361815;
            CustomMenuItemView cmiPowerOff = (CustomMenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (cmiPowerOff == null) {
                break missingId;
            }
            id = 2131361992;
            CustomMenuItemView cmiBrightness = (CustomMenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (cmiBrightness == null) {
                break missingId;
            }
            id = 2131362006;
            Button btnDisconnect = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDisconnect == null) {
                break missingId;
            }
            id = 2131362031;
            Button btnForget = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnForget == null) {
                break missingId;
            }
            id = 2131362050;
            CheckBox cbConnect = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbConnect == null) {
                break missingId;
            }
            id = 2131362096;
            CustomMenuItemView cmiFirmwareVersion = (CustomMenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (cmiFirmwareVersion == null) {
                break missingId;
            }
            id = 2131362100;
            CustomMenuItemView cmiPrecision = (CustomMenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (cmiPrecision == null) {
                break missingId;
            }
            id = 2131362101;
            CustomMenuItemView cmiRestoreFactory = (CustomMenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (cmiRestoreFactory == null) {
                break missingId;
            }
            id = 2131362102;
            CustomMenuItemView cmiSensitivity = (CustomMenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (cmiSensitivity == null) {
                break missingId;
            }
            id = 2131362243;
            TextView tvConnect = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) {
                break missingId;
            }
            id = 2131362276;
            // This view is only checked for presence and not passed to the binding; the same holds
            // for two later lookups.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131362503;
            ImageView ivConnectSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivConnectSwitch == null) {
                break missingId;
            }
            id = 2131362504;
            ImageView ivVolumeSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVolumeSwitch == null) {
                break missingId;
            }
            id = 2131362505;
            ImageView ivSoundSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSoundSwitch == null) {
                break missingId;
            }
            id = 2131362506;
            ImageView ivLockSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLockSwitch == null) {
                break missingId;
            }
            id = 2131362546;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = 2131362569;
            ImageView ivEditName = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivEditName == null) {
                break missingId;
            }
            id = 2131362766;
            LinearLayout llDeviceActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDeviceActions == null) {
                break missingId;
            }
            id = 2131362791;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131362808;
            LinearLayout llToggle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llToggle == null) {
                break missingId;
            }
            id = 2131362819;
            LinearLayout llParams = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llParams == null) {
                break missingId;
            }
            id = 2131362828;
            LinearLayout llMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMode == null) {
                break missingId;
            }
            id = 2131362841;
            LinearLayout llDivider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDivider == null) {
                break missingId;
            }
            id = 2131362845;
            LinearLayout llDisplayMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDisplayMode == null) {
                break missingId;
            }
            id = 2131362858;
            ScrollView svSettings = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (svSettings == null) {
                break missingId;
            }
            id = 2131363173;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131363207;
            ImageView ivDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }
            id = 2131363330;
            RelativeLayout rlStandby = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlStandby == null) {
                break missingId;
            }
            id = 2131363557;
            TextView tvDeviceState = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceState == null) {
                break missingId;
            }
            id = 2131363585;
            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            id = 2131363721;
            TextView tvConnectSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConnectSwitch == null) {
                break missingId;
            }
            id = 2131363786;
            TextView tvVolumeSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVolumeSwitch == null) {
                break missingId;
            }
            id = 2131363798;
            TextView tvSoundSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSoundSwitch == null) {
                break missingId;
            }
            id = 2131363799;
            TextView tvStandbyTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStandbyTime == null) {
                break missingId;
            }
            id = 2131363801;
            TextView tvStandbyPlus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStandbyPlus == null) {
                break missingId;
            }
            id = 2131363802;
            TextView tvStandbyMinus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStandbyMinus == null) {
                break missingId;
            }
            id = 2131363851;
            TextView tvLockSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLockSwitch == null) {
                break missingId;
            }
            id = 2131363866;
            TextView tvNoFixed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoFixed == null) {
                break missingId;
            }
            id = 2131363867;
            TextView tvFixed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFixed == null) {
                break missingId;
            }
            // The root is cast to LinearLayout and the views are passed in the order the binding
            // constructor's parameters expect.
            return new DeviceDetailsBinding((LinearLayout) rootView, cmiPowerOff,
                    cmiBrightness, btnDisconnect, btnForget, cbConnect, cmiFirmwareVersion,
                    cmiPrecision, cmiRestoreFactory, cmiSensitivity, tvConnect, ivConnectSwitch,
                    ivVolumeSwitch, ivSoundSwitch, ivLockSwitch, ivBack, ivEditName,
                    llDeviceActions, llToggle, llParams, llMode,
                    llDivider, llDisplayMode, svSettings, ivDevice,
                    rlStandby, tvDeviceState, tvDeviceName, tvConnectSwitch, tvVolumeSwitch,
                    tvSoundSwitch, tvStandbyTime, tvStandbyPlus, tvStandbyMinus, tvLockSwitch,
                    tvNoFixed, tvFixed);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reads the target device from the bundle under the key deviceBean before the base class
     * handles the rest; initWidget dereferences it, so the bundle must carry it.
     */
    @Override
    public final boolean initArgs(Bundle bundle) {
        // 设备详情页只接收一个目标设备对象，后续所有配置都围绕它展开。
        deviceBean = (DeviceBean) bundle.getSerializable("deviceBean");
        return super.initArgs(bundle);
    }

    /**
     * Connection views are drawn first, the global scale device is captured before the sound write
     * that targets it, and initDeviceConfig runs before refreshConfigViews, which reads config.
     */
    @Override
    public final void initWidget() {
        // 页面初始化时同时恢复连接态、秤本地配置和各设置项的点击入口。
        updateConnectionViews();
        viewBinding.tvConnect.setOnClickListener(new DeviceDetailsClickListener(this, 4));
        // 图标按秤类型映射
        int scaleType = Utils.getScaleType();
        int scaleIconRes;
        // Types 0, 1 and 2 have their own icon; the default branch uses a shared icon for type 3
        // and the Basic3 family and falls back to the type-0 icon otherwise.
        switch (scaleType) {
            case 0:
                scaleIconRes = 2131231192;
                break;
            case 1:
                scaleIconRes = 2131231190;
                break;
            case 2:
                scaleIconRes = 2131231100;
                break;
            default:
                if (scaleType == 3 || Utils.isBasic3FamilyScale()) {
                    scaleIconRes = 2131231083;
                } else {
                    scaleIconRes = 2131231192;
                }
                break;
        }
        viewBinding.ivDevice.setImageResource(scaleIconRes);
        viewBinding.tvDeviceName.setText(deviceBean.getDeviceName());
        viewBinding.ivBack.setOnClickListener(new DeviceDetailsClickListener(this, 17));
        viewBinding.tvDeviceName.setOnClickListener(new DeviceDetailsClickListener(this, 5));
        viewBinding.ivEditName.setOnClickListener(new DeviceDetailsClickListener(this, 6));
        scaleDevice = Utils.getScaleDevice();
        // 创建一个本地的deviceConfig
        initDeviceConfig();
        refreshConfigViews();

        // llParams and llDivider are always hidden here; llToggle and llMode start visible and may
        // be hidden by the model checks below.
        viewBinding.llToggle.setVisibility(View.VISIBLE);
        viewBinding.llMode.setVisibility(View.VISIBLE);
        viewBinding.llParams.setVisibility(View.GONE);
        viewBinding.llDivider.setVisibility(View.GONE);
        boolean hasBrightnessSupport = ScaleConfigs.configForType(Utils.getScaleType()).power_on_brightness;
        viewBinding.cmiBrightness.setVisibility(hasBrightnessSupport ? View.VISIBLE : View.GONE);
        updateBrightnessEnabled();

        // Type 0 hides the toggle row; non-charge Basic3 models hide the mode row instead.
        if (Utils.getScaleType() == 0) {
            viewBinding.llToggle.setVisibility(View.GONE);
        } else if (Utils.isBasic3FamilyScale() && !ScaleConfigs.configForType(Utils.getScaleType()).charge) {
            viewBinding.llMode.setVisibility(View.GONE);
        }

        // Each listener carries a code that selects its action in DeviceDetailsClickListener.
        viewBinding.btnDisconnect.setOnClickListener(new DeviceDetailsClickListener(this, 7));
        viewBinding.btnForget.setOnClickListener(new DeviceDetailsClickListener(this, 8));
        viewBinding.ivConnectSwitch.setOnClickListener(new DeviceDetailsClickListener(this, 9));
        viewBinding.tvNoFixed.setOnClickListener(new DeviceDetailsClickListener(this, 0));
        viewBinding.tvFixed.setOnClickListener(new DeviceDetailsClickListener(this, 1));
        viewBinding.tvStandbyMinus.setOnClickListener(new DeviceDetailsClickListener(this, 11));
        viewBinding.tvStandbyPlus.setOnClickListener(new DeviceDetailsClickListener(this, 10));
        viewBinding.cmiSensitivity.setOnClickListener(new DeviceDetailsClickListener(this, 12));
        viewBinding.cmiPrecision.setOnClickListener(new DeviceDetailsClickListener(this, 13));
        viewBinding.cmiRestoreFactory.setOnClickListener(new DeviceDetailsClickListener(this, 14));
        viewBinding.cmiPowerOff.setOnClickListener(new DeviceDetailsClickListener(this, 15));

        // 声音开关状态缓存在本地，进入页面时写回秤端
        if (Utils.getScaleType() == 0) {
            // For type 0 the saved state, 0 by default, is drawn and written back to the scale as
            // a single byte; the callback persists it again only after the write succeeds.
            viewBinding.ivSoundSwitch.setEnabled(true);
            soundState = SPUtils.getInt(this, KEY_SOUND_STATE, 0);
            updateSoundIcon(soundState);
            final int state = soundState;
            DeviceBean scaleDevice = this.scaleDevice;
            // Without a captured scale device the icon is still drawn but nothing is written.
            if (null != scaleDevice) {
                BleUtils.writeCommandWithData(scaleDevice.getDeviceAddress(), (byte) 16, ByteUtils.byteToBytes((byte) (state)), new DeviceDetailsActivity$10(this, state));
            }
            viewBinding.ivSoundSwitch.setOnClickListener(new DeviceDetailsClickListener(this, 2));
        } else if (Utils.isBasic3FamilyScale() && ScaleConfigs.configForType(Utils.getScaleType()).charge) {
            viewBinding.ivSoundSwitch.setEnabled(true);
            viewBinding.ivSoundSwitch.setOnClickListener(new DeviceDetailsClickListener(this, 3));
        } else {
            // All other models get a disabled switch with a fixed icon.
            viewBinding.ivSoundSwitch.setEnabled(false);
            viewBinding.ivSoundSwitch.setImageResource(2131231368);
        }
        viewBinding.cmiBrightness.setOnClickListener(new DeviceDetailsClickListener(this, 16));
    }

    /**
     * If a restore or forget is still waiting for the unbond, the cleanup is started and the
     * handler keeps its callbacks so polling can continue; otherwise every pending callback and
     * message is dropped.
     */
    @Override
    public final void onDestroy() {
        // 恢复出厂后 bond 尚未清理完成时，退出前先启动清理
        if (restoreFactoryPending && !bondCleanupFinished) {
            startBondCleanup();
        } else {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // The EventBus subscription is released after super.onDestroy.
        unregisterEventBus();
    }

    /**
     * Receives EventBus messages on the main thread and switches on the message text; each case
     * casts the payload to the type its sender uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean event) {
        String name = event.getMessage();
        switch (name) {
            case "Sensitivity":
                LockWeightBean lockWeightBean = (LockWeightBean) event.getData();
                // The sensitivity level arrives in the payload's lockWeight field.
                config.sensitivity = lockWeightBean.lockWeight;
                refreshConfigViews();
                break;
            case "更新ESPRO亮度":
                int brightness = (Integer) event.getData();
                config.brightness = brightness;
                // The brightness message also records the value as pendingBrightness and clears
                // the pending flag, ending an in-flight change the same way the callbacks do.
                pendingBrightness = brightness;
                brightnessPending = false;
                updateBrightnessValue(brightness);
                updateBrightnessEnabled();
                break;
            case "update sound switch":
                // Only charge models of the Basic3 family react; 1 shows the on icon and any other
                // value the off icon.
                if (Utils.isBasic3FamilyScale() && ScaleConfigs.configForType(Utils.getScaleType()).charge) {
                    Integer state = (Integer) event.getData();
                    config.soundSwitch = state;
                    if (config.soundSwitch == 1) {
                        viewBinding.ivSoundSwitch.setImageResource(2131231372);
                    } else {
                        viewBinding.ivSoundSwitch.setImageResource(2131231370);
                    }
                }
                break;
            case "UPDATE_CONNECT_DEVICE":
                updateConnectionViews();
                break;
            case "update_weight_unit":
                LogUtils.log(TAG, "onMessageEvent: 重量单位，v2.1.3版本不做处理 " + event.getData());
                break;
            case "scale_firmware_version":
                String firmwareVersion = (String) event.getData();
                if (config != null) {
                    config.firmwareVersion = firmwareVersion;
                    refreshConfigViews();
                }
                break;
            case "Precision":
                Integer precision = (Integer) event.getData();
                config.precision = precision;
                refreshConfigViews();
                break;
            case "updateUIStandbyTime":
                StandbyConfig standbyConfig = (StandbyConfig) event.getData();
                LogUtils.logi(TAG, "UI更新自动待机时间: " + standbyConfig);
                // The scale reports seconds; integer division turns 300 into 5 and 90 into 1
                // minute.
                config.standbyTime = standbyConfig.timingStandby / 60;
                updateStandbyView();
                break;
            case "UPDATE_DISCONNECT_DEVICE":
                // A disconnect while a restore or forget is pending starts the bond cleanup at
                // once instead of waiting for the 1.5-second delay.
                if (restoreFactoryPending) {
                    startBondCleanup();
                }
                LogUtils.logi(TAG, "断开连接设备");
                updateConnectionViews();
                break;
            default:
                break;
        }
    }

    // 先断开 GATT，再请求解除系统 bond，随后轮询等待 BOND_NONE
    public final void startBondCleanup() {
        // Once finished, further calls do nothing.
        if (bondCleanupFinished) {
            return;
        }
        // Cancels the delayed start so this call and the posted runnable do not both proceed.
        uiHandler.removeCallbacks(restoreFinishRunnable);
        // A repeat call only polls, so the unbond request is sent once per page.
        if (bondCleanupRequested) {
            pollBondCleanup();
            return;
        }
        bondCleanupRequested = true;
        // The request time is taken before disconnecting, so the 5-second timeout covers the whole
        // sequence.
        bondCleanupRequestAtMs = SystemClock.elapsedRealtime();
        logDebug("complete deletion started, wait for BOND_NONE");

        // The GATT link is closed only when the library finds the device and reports it connected.
        BleDevice device = BleUtils.findDeviceByMac(deviceBean.getDeviceAddress());
        if (device != null) {
            BleManager bleManager = BleManager.getInstance();
            if (bleManager.isConnected(device)) {
                bleManager.disconnect(device);
            }
        }
        int bondState = BleCommands.getBondState(deviceBean.getDeviceAddress());
        boolean requestAccepted;
        // Already unbonded counts as accepted, a bond in progress is cancelled, and any other
        // state gets a remove-bond request.
        if (bondState == BluetoothDevice.BOND_NONE) {
            requestAccepted = true;
        } else if (bondState == BluetoothDevice.BOND_BONDING) {
            requestAccepted = BleCommands.cancelPairing(deviceBean.getDeviceAddress());
        } else {
            requestAccepted = BleCommands.removeBond(deviceBean.getDeviceAddress());
        }
        logDebug("request bond cleanup, state=" + bondState + ", requestAccepted=" + requestAccepted);
        // The request result is only logged; polling decides the outcome either way, by BOND_NONE
        // or by timeout.
        pollBondCleanup();
    }
}

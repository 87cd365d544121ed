package com.velrero.blackmirror.ui.device;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.CommonUtils;

/**
 * Shared base for device screens: the binding from createBinding, the arguments, views and data
 * steps, and the saved scale and pot with their connection state, given once when the screen is set
 * up and again on connection events.
 */
public abstract class DeviceBaseActivity<T extends ViewBinding> extends BaseActivity<T>{
    protected Context context;
    protected T binding;
    protected DeviceBean scaleDevice;
    protected DeviceBean potDevice;

    protected T createBinding() {
        return null;
    }

    protected boolean readArguments(@NonNull Bundle arguments) {
        return true;
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    /** True for screens that only work with the device connected (they show the disconnected notice). */
    protected boolean requiresConnection() {
        return false;
    }

    /** The scale's state: connected, its name, connected again (subclasses read one flag or the other). */
    protected void onDeviceStateChanged(boolean isConnected, String deviceName, boolean connected) {
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = createBinding();
        return binding;
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        context = this;
        scaleDevice = Utils.getScaleDevice();
        potDevice = JSON.parseObject(SPUtils.getString(this, "potDevice"), DeviceBean.class);
        return readArguments(bundle);
    }

    @Override
    public void initWidget() {
        initViews();
    }

    @Override
    public void initData() {
        loadData();
        // The state as it stands when the screen opens; later changes come with connection events.
        notifyDeviceState();
    }

    protected boolean isScaleConnected() {
        return scaleDevice != null && CommonUtils.isDeviceConnected(scaleDevice.getDeviceAddress());
    }

    protected boolean isPotConnected() {
        return potDevice != null && CommonUtils.isDeviceConnected(potDevice.getDeviceAddress());
    }

    protected void updateScaleName(String name) {
        scaleDevice.setDeviceName(name);
        Utils.setScaleDevice(scaleDevice);
    }

    protected void updatePotName(String name) {
        potDevice.setDeviceName(name);
        SPUtils.setString(this, "potDevice", JSON.toJSONString(potDevice));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConnectionChanged(MessageBean messageBean) {
        super.onDeviceConnectionChanged(messageBean);
        if (messageBean == null || !("UPDATE_CONNECT_DEVICE".equals(messageBean.getMessage())
                || "UPDATE_DISCONNECT_DEVICE".equals(messageBean.getMessage()))) {
            return;
        }
        scaleDevice = Utils.getScaleDevice();
        notifyDeviceState();
    }

    private void notifyDeviceState() {
        boolean connected = isScaleConnected();
        onDeviceStateChanged(connected, scaleDevice == null ? null : scaleDevice.getDeviceName(), connected);
    }
}

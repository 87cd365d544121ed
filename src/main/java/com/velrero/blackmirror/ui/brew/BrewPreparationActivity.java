/*
 * Holds a bean weight for a brew, taken from live scale readings or typed in by the user, and
 * passes it with the optional recipe to the countdown screen. Connection and weight news arrive as
 * bus messages on the main thread. Connection messages update the device view and the
 * deviceConnected flag. Weight messages update the shown weight until a manual entry locks it.
 * Both the start button's look and its click depend on that flag and on a weight above zero, and
 * leaving by the header or the back key needs confirmation in a dialog.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.Commands$Scales;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.databinding.ActivityBrewPreparationBinding;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the user weigh the beans before brewing. The weight follows the scale until the user types
 * one in, and brewing needs a connected device and a weight above zero.
 */
public class BrewPreparationActivity extends DeviceBaseActivity<ActivityBrewPreparationBinding> {

    /**
     * Optional recipe; when null, no target weight is shown and the countdown gets null, which
     * leads to plain brewing.
     */
    private BrewDataDetailBean brewData;
    /**
     * Starts false and changes only through onDeviceStateChanged(), so the start button refuses
     * clicks until a connection message arrives, even if the device view already shows a connected
     * scale.
     */
    private boolean deviceConnected;
    private float coffeeWeight = 0;
    /**
     * Never cleared once set, so after one manual entry, scale readings are ignored for the rest
     * of this screen.
     */
    private boolean weightManuallySet = false;

    /**
     * Built in initViews() and swapped in as the button background whenever connection or weight
     * changes.
     */
    private Drawable startBrewDrawableActive;
    private Drawable startBrewDrawableInactive;

    @Override
    protected boolean readArguments(@NonNull Bundle state) {
        brewData = (BrewDataDetailBean) state.getSerializable(BrewDataDetailBean.class.getSimpleName());
        return super.readArguments(state);
    }

    @Override
    protected ActivityBrewPreparationBinding createBinding() {
        return ActivityBrewPreparationBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The zero command goes out half a second later, and only if the scale is connected both
        // now and when the delay ends.
        if (isScaleConnected()) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isScaleConnected()) {
                        sendResetZeroCommand();
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Same confirmation as the back key; confirming closes the screen.
        binding.headerView.getIvLeft().setOnClickListener(v -> {
            showMessageDialog("", UIUtils.getString(R.string.quit_brew_prepare_msg), option -> {
                finish();
            });
        });

        // The weight is still 0 here, so the text first shows 0.0.
        showWeightInfo(coffeeWeight);
        if (brewData != null) {
            // When a recipe was passed, its planned bean weight is shown as the target.
            binding.tvStartBrewInfo0.setText(getString(R.string.set_bean_weight, brewData.getBean_weight()));
        } else {
            binding.tvStartBrewInfo0.setText(R.string.no_bean_weight_info);
        }

        startBrewDrawableActive = DrawableUtils.createDrawable(Color.parseColor("#b48746"), UIUtils.dp2px(51), UIUtils.dp2px(51));
        startBrewDrawableInactive = DrawableUtils.createDrawable(Color.parseColor("#8e8e93"), UIUtils.dp2px(51), UIUtils.dp2px(51));
        binding.tvStartBrew.setBackground(startBrewDrawableInactive);

        GradientDrawable resetZeroDrawable = DrawableUtils.createDrawable(Color.WHITE, UIUtils.dp2px(36), UIUtils.dp2px(36));
        binding.tvResetZero.setBackground(resetZeroDrawable);

        GradientDrawable modifyDrawable = DrawableUtils.createDrawable(0, Color.parseColor("#787878"), UIUtils.dp2px(2), UIUtils.dp2px(36), UIUtils.dp2px(36));
        binding.tvModify.setBackgroundDrawable(modifyDrawable);

        binding.tvStartBrew.setOnClickListener(v -> {
            // Connection is checked before weight, so with no device the user sees only the
            // connection message.
            if (!deviceConnected) {
                ToastUtils.showMsg(context, R.string.no_connected_device_msg);
                return;
            }
            if (coffeeWeight <= 0) {
                ToastUtils.showMsg(context, R.string.invalid_coffee_weight);
                return;
            }

            BrewCountDownActivity.start(context, coffeeWeight, brewData);
        });

        binding.tvResetZero.setOnClickListener(v -> {
            sendResetZeroCommand();
        });

        binding.tvModify.setOnClickListener(v -> {
            // The dialog is prefilled with the current weight, e.g. 18.0.
            showInputBoxDialog(UIUtils.getString(R.string.brew_preparation_tv0), String.valueOf(coffeeWeight), UIUtils.getString(R.string.unit_gram), "", option -> {
                String text = (String) option;
                // Invalid input leaves both the weight and the manual lock unchanged.
                if (!Utils.isNumber(text)) {
                    ToastUtils.showMsg(context, R.string.input_correct_number_msg);
                    return;
                }

                // A typed 0 is accepted, but the start button stays inactive and its click is
                // refused.
                weightManuallySet = true;
                coffeeWeight = Float.valueOf(text);
                showWeightInfo(coffeeWeight);

                binding.tvStartBrew.setBackgroundDrawable(deviceConnected && coffeeWeight > 0 ? startBrewDrawableActive : startBrewDrawableInactive);
            });
            // Set after the dialog is shown: keys are limited to digits and a dot, and the cursor
            // moves to the end of the prefilled text, which is position 4 for 18.0.
            getInputBoxDialog().inputField.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            getInputBoxDialog().inputField.setSelection(String.valueOf(coffeeWeight).length());
        });

        // The initial device view comes from the base activity's connection state, before any
        // message has arrived.
        binding.deviceStateView.setDeviceState(isScaleConnected(), scaleDevice != null ? scaleDevice.getDeviceName() : "");
    }

    @Override
    protected boolean requiresConnection() {
        return true;
    }

    @Override
    public void onBackPressed() {
        showMessageDialog("", UIUtils.getString(R.string.quit_brew_prepare_msg), option -> {
            // Base back handling runs only after the user confirms.
            BrewPreparationActivity.super.onBackPressed();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean event) {
        if (event != null) {
            switch (event.getMessage()) {
                case "UPDATE_CONNECT_DEVICE":
                case "UPDATE_DISCONNECT_DEVICE":
                    // The data is read as a Boolean for both connection messages.
                    boolean connected = (Boolean) event.getData();
                    // The name comes from the saved scale, or is empty when there is none.
                    DeviceBean deviceBean = scaleDevice;
                    String deviceName = deviceBean != null ? deviceBean.getDeviceName() : "";
                    // startScan is true for the connect message and false for the disconnect
                    // message.
                    onDeviceStateChanged(!event.getMessage().equals("UPDATE_DISCONNECT_DEVICE"), deviceName, connected);
                    break;
                case "update_weight":
                    onScaleWeight((ScaleWeightBean) event.getData());
                    break;
            }
        }
    }

    protected void onScaleWeight(ScaleWeightBean scaleWeightBean) {
        // A typed weight wins over every later scale reading.
        if (weightManuallySet) {
            return;
        }

        // A null reading is skipped, and the previous weight stays shown.
        if (scaleWeightBean != null) {
            coffeeWeight = scaleWeightBean.getUpWeight();
            showWeightInfo(coffeeWeight);

            // The button turns active only when a connection message has arrived and the weight is
            // above 0.
            binding.tvStartBrew.setBackgroundDrawable(deviceConnected && coffeeWeight > 0 ? startBrewDrawableActive : startBrewDrawableInactive);
        }
    }

    @Override
    protected void onDeviceStateChanged(boolean startScan, String deviceName, boolean connected) {
        super.onDeviceStateChanged(startScan, deviceName, connected);
        // Events can arrive before the views exist. The device counts as connected only when the
        // connected flag is true.
        if (binding == null) {
            return;
        }

        // For example, a connect message carrying false and a disconnect message carrying true
        // both give false.
        boolean isConnected = startScan && connected;
        binding.tvStartBrew.setBackgroundDrawable(isConnected ? startBrewDrawableActive : startBrewDrawableInactive);
        binding.deviceStateView.setDeviceState(isConnected, deviceName);
        deviceConnected = isConnected;
    }

    private void showWeightInfo(float coffeeWeight) {
        String weightText = String.valueOf(coffeeWeight);
        String text = getString(R.string.coffee_bean_preparation_info, weightText);
        // The weight text is located in the formatted sentence and drawn three times larger; for
        // 18.0 the span covers four characters from where 18.0 first appears.
        int start = text.indexOf(weightText);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new RelativeSizeSpan(3f), start, start + weightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvStartBrewInfo1.setText(ss);
    }

    private void sendResetZeroCommand() {
        // Uses the same helper as the replay screen, aimed at the base activity's scaleDevice.
        BrewingReplayActivity.sendScaleCommand(scaleDevice, Commands$Scales.RESET_ZERO);
    }

    /**
     * The extra key is read back in readArguments().
     */
    public static void start(Context context, BrewDataDetailBean brewData) {
        // Only the recipe is passed; the weight itself is always gathered on this screen.
        Intent intent = new Intent(context, BrewPreparationActivity.class);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), brewData);
        context.startActivity(intent);
    }
}

/*
 * Shows a three-second countdown before brewing. It then opens the replay screen when a recipe was
 * passed, or the plain brewing screen when none was. Each resume restarts the count at 3 and posts
 * a countdown tick every second on one Handler. Half a second in, it also sends a zero command to
 * the scale if one is connected. Pausing drops every pending callback, and the skip button jumps
 * straight to the same target screen.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.velrero.blackmirror.ble.Commands$Scales;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.databinding.ActivityBrewCountdownBinding;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;

public class BrewCountDownActivity extends DeviceBaseActivity<ActivityBrewCountdownBinding> {

    private BrewDataDetailBean brewData;
    /**
     * Read from the launching intent and passed on unchanged to whichever brewing screen opens.
     */
    private float coffeeWeight = 0;
    private int countdownSeconds = 3;

    private Handler handler = new Handler();
    /**
     * Each tick lowers the count by one and shows it: from 3 it shows 2 and then 1, one second
     * apart, and at 0 it stops reposting and opens the next screen about three seconds after
     * startCountdown().
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                binding.tvTimeCountdown.setText(String.valueOf(countdownSeconds));
                handler.postDelayed(this, 1000);
            } else {
                binding.tvTimeCountdown.setText(String.valueOf(countdownSeconds));
                handler.removeCallbacks(this);

                // A recipe selects replay mode; without one, the brewing screen gets only the
                // weight.
                if (brewData != null) {
                    BrewingReplayActivity.startReplay(context, coffeeWeight, brewData);
                } else {
                    BrewingActivity.start(context, coffeeWeight);
                }
            }
        }
    };

    @Override
    protected boolean readArguments(@NonNull Bundle state) {
        // Keys match those written in start(); a missing weight reads as 0 and a missing recipe as
        // null.
        coffeeWeight = state.getFloat("coffeeWeight");
        brewData = (BrewDataDetailBean) state.getSerializable(BrewDataDetailBean.class.getSimpleName());
        return super.readArguments(state);
    }

    @Override
    protected ActivityBrewCountdownBinding createBinding() {
        return ActivityBrewCountdownBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Side length is the screen width less a 32 dp margin on each side, e.g. if dp2px(32)
        // returns 96, a 1080 px screen gives 888 px.
        int size = ScreenUtils.getScreenWidth(context) - UIUtils.dp2px(32) * 2;
        int borderColor = Color.parseColor("#707070");
        GradientDrawable squareDrawable = DrawableUtils.createCircleDrawable(0, borderColor, UIUtils.dp2px(1), UIUtils.dp2px(5), UIUtils.dp2px(5), size, size);
        binding.squareLayout.setBackground(squareDrawable);
        binding.tvTimeCountdown.setText(String.valueOf(countdownSeconds));

        GradientDrawable skipDrawable = DrawableUtils.createDrawable(0, Color.parseColor("#787878"), UIUtils.dp2px(2), UIUtils.dp2px(36), UIUtils.dp2px(36));
        binding.tvSkip.setBackground(skipDrawable);
        binding.tvSkip.setOnClickListener(v -> {
            // The pending tick is cancelled first, so the countdown cannot open the next screen a
            // second time.
            handler.removeCallbacks(countdownRunnable);
            countdownSeconds = 0;
            if (brewData != null) {
                BrewingReplayActivity.startReplay(context, coffeeWeight, brewData);
            } else {
                BrewingActivity.start(context, coffeeWeight);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every callback on this handler, including the delayed zero command, not only the
        // countdown tick.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen restarts the count from 3 and leads to
        // the next screen again.
        startCountdown();
    }

    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends rather than when it is scheduled, so a scale that
                // drops within half a second gets no command.
                if (isScaleConnected()) {
                    sendStartCommand();
                }
            }
        }, 500);

        // Reset here because a paused countdown may have left a lower value.
        countdownSeconds = 3;
        binding.tvTimeCountdown.setText(String.valueOf(3));
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void sendStartCommand() {
        BrewingReplayActivity.sendScaleCommand(scaleDevice, Commands$Scales.RESET_ZERO);
    }

    /**
     * Extra keys are read back in readArguments().
     */
    public static void start(Context context, float coffeeWeight, BrewDataDetailBean brewData) {
        Intent intent = new Intent(context, BrewCountDownActivity.class);
        intent.putExtra("coffeeWeight", coffeeWeight);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), brewData);
        context.startActivity(intent);
    }
}

/*
 * Shows a timed replay of one stored brew record. A handler ticks every 100 ms and raises a
 * percentage on the seek bar and label. The replay button is enabled only when that percentage
 * reaches the maximum. The record travels as a serializable extra, written by start and read back
 * in readArguments. initViews draws the disabled button, shows 0%, sets the title from the
 * record's temperature and grind, and posts the first tick. onDestroy removes any pending tick.
 * Tapping the enabled button opens brew preparation with the same record and closes this screen.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.databinding.ActivityBrewDataReplayBinding;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;
import com.velrero.blackmirror.ui.brew.BrewPreparationActivity;

public class BrewDataReplayActivity extends DeviceBaseActivity<ActivityBrewDataReplayBinding> {
    private BrewDataDetailBean brewData;

    /**
     * Becomes true once the ticks reach maxProgress; updateReplayButton reads it for both the look
     * and the enabled state of the button.
     */
    private boolean replayFinished = false;
    /**
     * Current replay percentage; it starts at 0 and is raised only by the runnable, in steps of 5.
     */
    private int progress = 0;
    private int maxProgress = 100;
    private Handler handler = new Handler();
    // Advances the replay progress by 5 every 100 ms until the maximum is reached
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progress += 5;

            // Ticks bring progress to 5, 10 and so on up to 95 on the repeating branch. The
            // twentieth tick makes it 100, which fails the test and ends the replay.
            if (progress < maxProgress) {
                updateProgress(progress);
                handler.postDelayed(this, 100);
            } else {
                // Clears any queued copy of this runnable before the final update, so no further
                // tick is scheduled.
                handler.removeCallbacks(progressRunnable);
                updateProgress(progress);
                replayFinished = true;
                updateReplayButton();
            }
        }
    };

    /**
     * Mirrors a percentage onto the seek bar and label, so 35 shows as "35%". The finished state
     * text is set only at exactly 100, which the 5-step ticks reach on their last run.
     */
    private void updateProgress(int progress) {
        binding.seekBar.setProgress(progress);
        binding.tvBrewDataProgress.setText(String.format("%1$d%%", progress));

        if (progress == 100) {
            binding.tvBrewDataState.setText(R.string.brew_data_state_finished);
        }
    }

    public static void start(Context context, BrewDataDetailBean brewData) {
        Intent intent = new Intent(context, BrewDataReplayActivity.class);
        // The extra key is the bean's simple class name, and readArguments reads with the same
        // key, so both sides must use the same class.
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), brewData);
        context.startActivity(intent);
    }

    /**
     * Builds two outlined backgrounds that differ only in stroke colour. Once finished, the button
     * takes the darker outline and black text. Before that it stays grey and disabled, so its
     * click listener cannot fire early.
     */
    private void updateReplayButton() {
        GradientDrawable pressedGb = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.parseColor("#787878"), dp2px(2), dp2px(38), dp2px(38));
        GradientDrawable gb = DrawableUtils.createDrawable(Color.TRANSPARENT, Color.parseColor("#c8c8c8"), dp2px(2), dp2px(38), dp2px(38));

        binding.tvStartReplay.setBackground(replayFinished ? pressedGb : gb);
        binding.tvStartReplay.setTextColor(replayFinished ? Color.BLACK : Color.parseColor("#c8c8c8"));
        binding.tvStartReplay.setEnabled(replayFinished);
    }

    @Override
    protected boolean readArguments(@NonNull Bundle arguments) {
        // A missing extra leaves brewData null; initViews then leaves the title unset and the
        // button passes null on to BrewPreparationActivity.
        brewData = (BrewDataDetailBean) arguments.getSerializable(BrewDataDetailBean.class.getSimpleName());
        return super.readArguments(arguments);
    }

    @Override
    protected ActivityBrewDataReplayBinding createBinding() {
        return ActivityBrewDataReplayBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Draws the disabled button and 0% before the first tick arrives at 100 ms.
        updateReplayButton();
        updateProgress(progress);

        if (null != brewData) {
            // A record with no grind shows N/A, as the brew confirmation does.
            String grind = brewData.getGrand_size();
            binding.tvBrewDataReplayTitle.setText(getString(R.string.brew_data_replay_title, brewData.getTemperature(),
                    TextUtils.isEmpty(grind) || grind.trim().equalsIgnoreCase("null") ? getString(R.string.shared_recipe_NA) : grind));
        }

        binding.tvStartReplay.setOnClickListener(v->{
            // Finishing after starting the next screen removes this replay from the back stack.
            BrewPreparationActivity.start(context, brewData);
            finish();
        });
        binding.ivCancel.setOnClickListener(v->finish());

        // Starts the ticks; at 5 per 100 ms the replay reaches 100 after about two seconds.
        handler.postDelayed(progressRunnable, 100);
    }

    @Override
    public void onDestroy() {
        // Drops a pending tick so the runnable cannot update the binding after the activity is
        // destroyed.
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

}

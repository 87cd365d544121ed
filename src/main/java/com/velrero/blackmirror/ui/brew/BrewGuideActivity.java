/*
 * Runs a six-step brewing guide. Each step shows a title, description, GIF and hint, looked up by
 * index in four parallel resource arrays. getViewBinding inflates the layout and finds every
 * required child, and throws with the resource name of the first one that is missing. initWidget
 * starts at step 1, records the scale connection session id, and attaches a click listener to
 * nextButton. refreshStepViews redraws for the current step and, on step 3, zeroes the scale and
 * shows the weight row. While registered on EventBus, the activity closes on disconnect and shows
 * weight updates only for the session it recorded.
 */
package com.velrero.blackmirror.ui.brew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.BrewGuideBinding;
import brew.ble.BleUtils;
import app.scale.connection.ScaleConnectionTracker;
import support.CommonUtils;

import com.cunoraz.gifview.library.GifView;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.HeaderView;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;

public class BrewGuideActivity extends BaseActivity<BrewGuideBinding> {

    /**
     * All four arrays are indexed by step - 1, so they must keep the same length and the same step
     * order.
     */
    public static final int[] titleResIds = new int[]{
            2131953101,
            2131953102,
            2131953103,
            2131953104,
            2131953105,
            2131953106,
    };

    public static final int[] gifResIds = new int[]{
            2131230923,
            2131230924,
            2131230925,
            2131230926,
            2131230927,
            2131230928,
    };

    public static final int[] descriptionResIds = new int[]{
            2131951866,
            2131951867,
            2131951868,
            2131951869,
            2131951870,
            2131951871,
    };

    public static final int[] hintResIds = new int[]{
            2131951859,
            2131951860,
            2131951861,
            2131951862,
            2131951863,
            2131951864,
    };

    /**
     * One-based: step 1 reads index 0, and any step outside 1 to 6 makes refreshStepViews throw
     * ArrayIndexOutOfBoundsException.
     */
    public int step = 1;
    /**
     * Set in initWidget and compared with each weight event, so readings from a later connection
     * session are dropped.
     */
    public long sessionId;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // Inflated with no parent, and the root is cast to LinearLayout for the binding.
        View view = LayoutInflater.from(this).inflate(2131558437, null, false);
        // the id of the view being looked up, reported if it is missing
        int id = 2131361978;
        TextView weightText = (TextView) ViewBindings.findChildViewById(view, 2131361978);
        if (weightText != null) {
            id = 2131361979;
            TextView unitText = (TextView) ViewBindings.findChildViewById(view, 2131361979);
            if (unitText != null) {
                id = 2131362410;
                GifView guideGif = (GifView) ViewBindings.findChildViewById(view, 2131362410);
                if (guideGif != null) {
                    id = 2131362456;
                    // The header view is only checked for presence and is not kept in the binding.
                    if ((HeaderView) ViewBindings.findChildViewById(view, 2131362456) != null) {
                        id = 2131362844;
                        LinearLayout weightLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362844);
                        if (weightLayout != null) {
                            id = 2131363514;
                            TextView hintText = (TextView) ViewBindings.findChildViewById(view, 2131363514);
                            if (hintText != null) {
                                id = 2131363515;
                                TextView stepOneText = (TextView) ViewBindings.findChildViewById(view, 2131363515);
                                if (stepOneText != null) {
                                    id = 2131363516;
                                    TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, 2131363516);
                                    if (descriptionText != null) {
                                        id = 2131363517;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131363517);
                                        if (titleText != null) {
                                            id = 2131363699;
                                            TextView nextButton = (TextView) ViewBindings.findChildViewById(view, 2131363699);
                                            if (nextButton != null) {
                                                return new BrewGuideBinding((LinearLayout) view, weightText, unitText,
                                                        guideGif, weightLayout, hintText, stepOneText, descriptionText,
                                                        titleText, nextButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last lookup attempted: if titleText is missing, id is that view's id and
        // the message names its resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        step = 1;
        // Captured after step is reset, so weight events compare against the session current at
        // this moment.
        sessionId = ScaleConnectionTracker.currentSnapshot().sessionId;
        refreshStepViews();
        viewBinding.nextButton.setOnClickListener(new ActivityClickListener(this, 2));

        // Shows the weight unit string, a space, and a string resource.
        viewBinding.unitText.setText(Utils.getWeightUnitStr() + " " + getString(2131951943));
    }

    public final void refreshStepViews() {
        viewBinding.titleText.setText(titleResIds[step - 1]);
        viewBinding.descriptionText.setText(descriptionResIds[step - 1]);
        viewBinding.guideGif.setGifResource(gifResIds[step - 1]);
        viewBinding.hintText.setText(hintResIds[step - 1]);

        // Step 1 shows stepOneText and hides the weight row.
        if (step == 1) {
            viewBinding.stepOneText.setVisibility(View.VISIBLE);
            viewBinding.weightLayout.setVisibility(View.GONE);
        } else if (step == 3) {
            // A double scale shows 0 at precision 0 and sends a peel-off command. Any other scale
            // gets a tare command. Either way, the weight starts from zero before the row becomes
            // visible.
            if (Utils.isDoubleScale())
            {
                viewBinding.weightText.setText(Utils.getStrByPrecisionDoubleScale(0.0F, 0));
                BleUtils.sendPeelOff();
            }
            else
            {
                BleCommands.sendTare();
            }
            viewBinding.weightLayout.setVisibility(View.VISIBLE);
            viewBinding.stepOneText.setVisibility(View.GONE);
        } else {
            viewBinding.weightLayout.setVisibility(View.GONE);
            viewBinding.stepOneText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with unregistering in onDestroy, so events
        // stop once the activity is destroyed.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        if (messageBean != null) {
            String message = messageBean.getMessage();
            // A disconnect ends the guide.
            if (message.equals("UPDATE_DISCONNECT_DEVICE")) {
                finish();
            } else if (message.equals("update_weight")) {
                ScaleWeightBean scaleWeightBean = (ScaleWeightBean) messageBean.getData();
                // Readings are dropped if the session changed since initWidget or no scale is
                // connected: with 4 recorded and a snapshot of 5, nothing is shown.
                if (sessionId != ScaleConnectionTracker.currentSnapshot().sessionId || !CommonUtils.isScaleConnected()) {
                    return;
                }
                // A double scale shows the up weight at precision 0. Other scales show the total
                // weight with the over-weight flag.
                if (Utils.isDoubleScale())
                {
                    viewBinding.weightText.setText(Utils.getStrByPrecisionDoubleScale(scaleWeightBean.getUpWeight(),0));
                }
                else
                {
                    viewBinding.weightText.setText(Utils.getStrByPrecision(scaleWeightBean.getTotalWeight(), scaleWeightBean.getIsOverWeight()));
                }
            }
        }
    }
}

/*
 * Click handler for the brew home screen: each instance is bound to one BrewHomeFragment and to an
 * action code fixed at construction, and onClick runs the operation for that code. The operations
 * read the fragment's preset mode, presets and scale state, then send scale commands, open input
 * dialogs whose results go to BrewHomeCallbacks, switch preset mode, or start other activities.
 * Action 5 builds a popup whose two buttons get new instances with actions 21 and 22. Any code
 * outside 0 to 24 opens the preset list for mode 2.
 */
package com.velrero.blackmirror.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.databinding.BrewReplayLayoutBinding;
import app.sound.SoundFeedback;
import brew.ble.BleUtils;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.brew.controller.BrewMode;
import com.velrero.blackmirror.brew.controller.BrewRules;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.CaptureActivity;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.brew.BeanSelectActivity;
import com.velrero.blackmirror.ui.brew.BrewGuideActivity;
import com.velrero.blackmirror.ui.brew.PresetListActivity;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import com.velrero.blackmirror.views.InputDialog;
import com.velrero.blackmirror.views.RatioSelectDialog;
import com.velrero.blackmirror.views.TemperatureInputDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.WeightInputDialog;
import support.CommonUtils;

public final class BaseResetFragment implements View.OnClickListener {
    public final int action;
    public final BrewHomeFragment fragment;

    public BaseResetFragment(BrewHomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    private void onTareClick(View view) {
        BrewHomeFragment fragment = this.fragment;
        // Taps are ignored while brewFlags.active or editLocked is set.
        if (!fragment.brewFlags.active && !fragment.editLocked) {
            SoundFeedback.playClickFeedback(view);
            // The tare goes through startTare only when brewing is enabled, passive entry is
            // supported and the preset mode maps to manual mode. In every other case the brew
            // state is reset and a tare command goes straight to the scale.
            if (!fragment.brewEnabled || !BrewHomeFragment.supportsPassiveEntry() || !BrewRules.isManualMode(BrewMode.fromPresetMode(fragment.presetMode))) {
                fragment.resetBrewState();
                fragment.hideKeyboard();
                // Scale type 0 takes the command from BleUtils; any other type takes it from
                // BleCommands.
                if (Utils.getScaleType() == 0) {
                    BleUtils.sendPeelOff();
                } else {
                    BleCommands.sendTare();
                }
            } else {
                fragment.startTare(false, false);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        BrewHomeFragment fragment = this.fragment;
        switch (this.action) {
            case 0: 
                this.onTareClick(view);
                return;
            case 1: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                fragment.sendModeSwitch();
                return;
            }
            case 2: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                if (fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity)fragment.getActivity()).onDashboardEntryClick();
                }
                return;
            }
            case 3: {
                // Starting a brew is refused while one is being prepared, while the brew page is
                // opening, or when shouldBlockEntry rejects the current mode.
                if (!fragment.preparing && !fragment.brewPageOpening && !fragment.shouldBlockEntry(BrewMode.fromPresetMode(fragment.presetMode))) {
                    float powder = fragment.currentPowderWeight();
                    // A warning is shown only when both the live powder weight and the stored
                    // powderWeight are at or below zero. A positive stored weight lets the brew
                    // start even if the live reading is 0.
                    if (powder <= 0.0f && fragment.powderWeight <= 0.0f) {
                        new ToastDialog2(fragment.getActivity(), 2131231247, ((BrewReplayLayoutBinding)fragment.binding).noteCounter.getText().toString()).show();
                        return;
                    }
                    if (fragment.overWeight) {
                        new ToastDialog2(fragment.getActivity(), 2131231247, fragment.getString(2131951980)).show();
                        return;
                    }
                    // Unless the user has set the remember flag, a missing preset for the current
                    // mode asks for confirmation. For example, mode 1 with handPreset null shows
                    // the confirm dialog and starts nothing; mode 2 checks espressoPreset instead.
                    if (!SPUtils.getBoolean(fragment.getContext(), "donot_remember_ignore_preset", false)) {
                        int n = fragment.presetMode;
                        if (n == 1 && fragment.handPreset == null || n == 2 && fragment.espressoPreset == null) {
                            fragment.showConfirmDialog();
                            return;
                        }
                    }
                    int n = fragment.presetMode;
                    // startBrew receives the live powder reading, not the stored powderWeight.
                    fragment.startBrew(powder, BrewMode.fromPresetMode(n), false);
                    return;
                }
                return;
            }
            case 4: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                if (!Utils.interceptIfGuest(fragment.getActivity())) {
                    Intent intent = new Intent(fragment.getActivity(), BeanSelectActivity.class);
                    intent.putExtra("selected_bean", fragment.coffeeBean);
                    // The current bean goes in as an extra, and the launcher returns the chosen
                    // bean to the fragment.
                    fragment.resultLauncher.launch(intent);
                }
                return;
            }
            case 5: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                // Any open popup is dismissed first, so repeated taps do not stack popups.
                fragment.dismissPopup();
                // With no usable scale, or with scale type -1, the popup is skipped and the
                // capture screen opens directly.
                if (!CommonUtils.isScaleAvailable() || Utils.getScaleType() == -1) {
                    Context activity = fragment.getActivity();
                    int noId = CaptureActivity.NO_ID;
                    activity.startActivity(new Intent(activity, CaptureActivity.class));
                    return;
                } else {
                    View popupView = LayoutInflater.from(fragment.requireContext()).inflate(2131558708, null, false);
                    // 180 dp wide, height WRAP_CONTENT (-2), and focusable, so it takes touches
                    // and closes on an outside tap.
                    fragment.popupWindow = new PopupWindow(popupView, UIUtils.dp2px(180.0f), -2, true);
                    fragment.popupWindow.setBackgroundDrawable(fragment.getResources().getDrawable(2131230871));
                    fragment.popupWindow.setOutsideTouchable(true);
                    fragment.popupWindow.setElevation(UIUtils.dp2px(8.0f));
                    fragment.popupWindow.setOnDismissListener(new PopupDismissListener(fragment));
                    popupView.findViewById(2131361983).setOnClickListener(new BaseResetFragment(fragment, 21));
                    View connectButton = popupView.findViewById(2131361981);
                    connectButton.setOnClickListener(new BaseResetFragment(fragment, 22));
                    // The x offset of anchor width minus the popup width lines up the popup's
                    // right edge with the anchor's. For example, a 100 px anchor and a 360 px
                    // popup give an offset of -260 px.
                    fragment.popupWindow.showAsDropDown(view, view.getWidth() - UIUtils.dp2px(180.0f), 0);
                }
                return;
            }
            case 6: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                fragment.showPowderInput();
                return;
            }
            case 7: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                fragment.showPowderInput();
                return;
            }
            case 8: {
                PresetBean handPreset = fragment.handPreset;
                // Falls back to 0 when there is no hand preset. The result goes to
                // BrewHomeCallbacks with code 8, and case 9 uses code 9 for the liquid ratio.
                float waterRatio = handPreset != null ? handPreset.powderWaterRatio : 0.0f;
                fragment.showDialog(new RatioSelectDialog(fragment.getActivity(), fragment.getString(2131953123), 20, 0.5f, waterRatio, new BrewHomeCallbacks(fragment, 8)), null);
                return;
            }
            case 9: {
                PresetBean handPreset = fragment.handPreset;
                float liquidRatio = handPreset != null ? handPreset.powderLiquidRatio : 0.0f;
                fragment.showDialog(new RatioSelectDialog(fragment.getActivity(), fragment.getString(2131953122), 20, 0.5f, liquidRatio, new BrewHomeCallbacks(fragment, 9)), null);
                return;
            }
            case 10: {
                PresetBean handPreset = fragment.handPreset;
                String string = handPreset != null ? handPreset.grind : "";
                // The grind text starts empty without a preset. Hand grind reports through
                // callback code 6, while espresso grind in case 14 uses code 5.
                fragment.showDialog(new InputDialog(fragment.getActivity(), fragment.getString(2131952294), string, new BrewHomeCallbacks(fragment, 6)), null);
                return;
            }
            case 11: {
                PresetBean presetBean = fragment.handPreset;
                // A missing preset or a negative stored temperature starts the dialog at 93. For
                // example, a stored -1 opens the dialog at 93.0.
                float measuredTemp = presetBean != null && presetBean.waterTemperature >= 0.0f ? presetBean.waterTemperature : 93.0f;
                fragment.showDialog(new TemperatureInputDialog(fragment.getActivity(), fragment.getString(2131953231), measuredTemp, fragment.handPreset, new BrewHomeCallbacks(fragment, 7)), null);
                return;
            }
            case 12: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                WeightInputDialog weightDialog = new WeightInputDialog(fragment.getActivity(), fragment.getString(2131952231), new BrewHomeCallbacks(fragment, 10));
                // Set before the dialog is shown; the dismissal goes to BrewDismissListener.
                fragment.weightDialogShowing = true;
                fragment.showDialog(weightDialog, new BrewDismissListener(fragment));
                return;
            }
            case 13: {
                PresetBean espressoPreset = fragment.espressoPreset;
                float liquidRatio = espressoPreset != null ? espressoPreset.powderLiquidRatio : 0.0f;
                // Espresso liquid ratio, starting from espressoPreset or 0; it passes 6 and 0.1f
                // where the hand ratio dialogs pass 20 and 0.5f.
                fragment.showDialog(new RatioSelectDialog(fragment.getActivity(), fragment.getString(2131953122), 6, 0.1f, liquidRatio, new BrewHomeCallbacks(fragment, 11)), null);
                return;
            }
            case 14: {
                PresetBean espressoPreset = fragment.espressoPreset;
                String string = espressoPreset != null ? espressoPreset.grind : "";
                fragment.showDialog(new InputDialog(fragment.getActivity(), fragment.getString(2131952294), string, new BrewHomeCallbacks(fragment, 5)), null);
                return;
            }
            case 15: {
                PresetBean presetBean = fragment.espressoPreset;
                // Same fallback as case 11, applied to the preset's coffee machine water
                // temperature.
                float measuredTemp = presetBean != null && presetBean.coffeeMachineWaterTemp >= 0.0f ? presetBean.coffeeMachineWaterTemp : 93.0f;
                fragment.showDialog(new TemperatureInputDialog(fragment.getActivity(), fragment.getString(2131953231), measuredTemp, fragment.espressoPreset, new BrewHomeCallbacks(fragment, 12)), null);
                return;
            }
            case 16: {
                // Mode 1 is allowed only once protocolReady is set; otherwise a message is shown.
                if (fragment.protocolReady) {
                    fragment.setPresetMode(1);
                    return;
                }
                ToastDialog2.showMessage(fragment.getActivity(), fragment.getString(2131952743));
                return;
            }
            case 17: {
                // Mode 2 also needs protocolReady, but if it is not set nothing is shown. Scale
                // type 0 is refused with a message.
                if (fragment.protocolReady) {
                    if (Utils.getScaleType() == 0) {
                        ToastDialog2.showMessage(fragment.getActivity(), fragment.getString(2131952147));
                        return;
                    }
                    fragment.setPresetMode(2);
                    return;
                }
                return;
            }
            case 18: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                DeviceScanActivity.launch(fragment.getContext());
                return;
            }
            case 19: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                // Unlike case 16, this switch does not check protocolReady; it also toggles the
                // weight placeholder.
                fragment.setPresetMode(1);
                fragment.toggleWeightPlaceholder();
                return;
            }
            case 20: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                // Same scale type 0 refusal as case 17, again without the protocolReady check.
                if (Utils.getScaleType() == 0) {
                    ToastDialog2.showMessage(fragment.getActivity(), fragment.getString(2131952147));
                } else {
                    fragment.setPresetMode(2);
                    fragment.toggleWeightPlaceholder();
                }
                return;
            }
            case 21: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                fragment.dismissPopup();
                Context activity = fragment.getActivity();
                int noId = CaptureActivity.NO_ID;
                activity.startActivity(new Intent(activity, CaptureActivity.class));
                return;
            }
            case 22: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                fragment.dismissPopup();
                // The popup closes either way, but the guide opens only while a scale is
                // connected.
                if (!CommonUtils.isScaleConnected()) return;
                Context activity = fragment.getActivity();
                int[] titleResIds = BrewGuideActivity.titleResIds;
                activity.startActivity(new Intent(activity, BrewGuideActivity.class));
                return;
            }
            case 23: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                // Guest and offline checks run in that order; either one stops the preset list
                // from opening.
                if (Utils.interceptIfGuest(fragment.getActivity())) return;
                if (Utils.interceptIfOffline()) return;
                PresetListActivity.start(fragment.getActivity(), 1);
                return;
            }
            case 24: {
                boolean brewRunning = BrewHomeFragment.brewRunning;
                if (Utils.interceptIfGuest(fragment.getActivity())) return;
                if (Utils.interceptIfOffline()) return;
                PresetListActivity.start(fragment.getActivity(), 1);
                return;
            }
        }
        // Reached only for codes outside 0 to 24, since every case returns. Passes 2 where cases
        // 23 and 24 pass 1.
        boolean brewRunning = BrewHomeFragment.brewRunning;
        if (Utils.interceptIfGuest(fragment.getActivity())) return;
        if (Utils.interceptIfOffline()) return;
        PresetListActivity.start(fragment.getActivity(), 2);
    }
}

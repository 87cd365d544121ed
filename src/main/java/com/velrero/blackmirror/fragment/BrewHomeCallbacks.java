/*
 * Gathers the brew home fragment's dialog, picker, timer, scheduler and activity-result callbacks
 * in one class, where `mode` picks which preset field and which bound views a shared callback
 * updates. Ratio, grind, temperature and filter cup inputs write into handPreset (mode 1) or
 * espressoPreset (mode 2), creating it on first use and marking it active. Grind, temperature and
 * filter cup inputs send a preset with a positive webId to updateOnlinePreset and save the rest
 * locally, while ratio picks go through savePresetValue. The timer click checks the lock, the
 * scale protocol and the reported brew stage before it starts a hand brew, an espresso brew or the
 * plain view timer. The powder dialog gets a mode-2 instance of this class as its input listener.
 */
package com.velrero.blackmirror.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import app.databinding.BrewReplayLayoutBinding;
import app.scale.ScaleConfigs;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.WriteResultBean;
import com.velrero.blackmirror.ble.model.ScaleModel;
import com.velrero.blackmirror.brew.controller.BrewEntryCoordinator$PowderControlStateProvider;
import com.velrero.blackmirror.brew.controller.BrewEntryCoordinator$Scheduler;
import com.velrero.blackmirror.brew.controller.BrewHomeTimerAction;
import com.velrero.blackmirror.brew.controller.BrewMode;
import com.velrero.blackmirror.brew.controller.BrewModeStrategy;
import com.velrero.blackmirror.brew.controller.BrewRules;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.ui.brew.dashboard.DashboardBrewMode;
import com.velrero.blackmirror.views.LandscapePowderRatioSetupDialog;
import com.velrero.blackmirror.views.BrewReplayParametersView;
import com.velrero.blackmirror.views.CommonBottomFilterCupWeightDialog$OnInputGrindListener;
import com.velrero.blackmirror.views.CommonBottomGrindValueInputDialog$OnInputGrindListener;
import com.velrero.blackmirror.views.CommonBottomRatioSelectDialog$OnSelectRatioListener;
import com.velrero.blackmirror.views.CommonBottomStandardSettingsDialog$OnSetStandardModeListener;
import com.velrero.blackmirror.views.CommonBottomTemperatureSelectDialog$OnInputTemperatureListener;
import com.velrero.blackmirror.views.EditorActionListener;
import com.velrero.blackmirror.views.GenericClickListener;
import com.velrero.blackmirror.views.InputDialogClickListener;
import com.velrero.blackmirror.views.ModeToggleClickListener;
import com.velrero.blackmirror.views.PowderWeightInputDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.MultiCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener callbacks for BrewHomeFragment; `mode` selects which preset, view or dialog
 * a shared callback works on.
 */
public final class BrewHomeCallbacks implements BrewHomeFragment.StandardModeListener,
        BrewReplayParametersView.OnTimerClickListener, CommonBottomStandardSettingsDialog$OnSetStandardModeListener, BrewEntryCoordinator$Scheduler,
        BrewEntryCoordinator$PowderControlStateProvider, CommonBottomGrindValueInputDialog$OnInputGrindListener, CommonBottomTemperatureSelectDialog$OnInputTemperatureListener,
        CommonBottomRatioSelectDialog$OnSelectRatioListener, CommonBottomFilterCupWeightDialog$OnInputGrindListener, androidx.activity.result.ActivityResultCallback {

    /**
     * Fragment whose presets, bindings and flags every callback reads and changes; callbacks
     * assume its binding is a BrewReplayLayoutBinding.
     */
    public final BrewHomeFragment fragment;
    /**
     * Selects the branch in onSelect and both single-argument onInput methods: 8 water ratio, 9
     * hand ratio, 5 espresso grind, 10 filter cup weight, 7 hand temperature; any other value
     * takes that method's default branch.
     */
    public final int mode;

    public BrewHomeCallbacks(BrewHomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Acts only on RESULT_OK, so a cancelled picker leaves the current bean in place; an OK result
     * with no data or no "selected_bean" extra clears the bean instead.
     */
    @Override
    public void onActivityResult(Object input) {
        ActivityResult result = (ActivityResult) input;
        BrewHomeFragment outer = fragment;
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            Intent data = result.getData();
            CoffeeBeanItem bean = data != null ? (CoffeeBeanItem) data.getSerializableExtra("selected_bean") : null;
            if (bean != null) {
                outer.coffeeBean = bean;
                // The bean id is kept in beanTotal and the remaining weight in beanRemainingWeight
                // before the card is redrawn from them.
                outer.beanTotal = bean.getId();
                outer.beanRemainingWeight = bean.getRemainWeight();
                outer.updateCoffeeBeanCard();
            } else {
                outer.clearCoffeeBean();
            }
        }
    }

    /**
     * Reports status 1 while no powder event has arrived; afterwards it returns the status of the
     * latest event.
     */
    @Override
    public int currentStatus() {
        WriteResultBean event = fragment.powderEvent;
        return event == null ? 1 : event.status;
    }

    /**
     * Receives the powder dialog's result: a positive weight sets powderFromScale, zero or a
     * negative weight clears it, and the target weight is recomputed either way.
     */
    @Override
    public void onInput(float powderWeight, float waterRatio, float powderRatio) {
        BrewHomeFragment outer = fragment;
        outer.powderFromScale = powderWeight > 0.0f;
        outer.refreshTargetWeight();
    }

    @Override
    public void onSelect(float input) {
        BrewHomeFragment outer = fragment;
        switch (mode) {
            // Mode 8 hands the ratio to the fragment, which applies it as the water ratio.
            case 8:
                LogUtils.logi("BrewHomeFragment", "onSelect: " + input);
                outer.applyWaterRatio(input);
                break;
            // Mode 9 shows the ratio in gridValue and stores it as the hand preset's
            // powder-to-liquid ratio.
            case 9:
                Utils.setRatioText(((BrewReplayLayoutBinding) outer.binding).gridValue, input);
                // The preset is created lazily, so the first ratio pick works even before any
                // preset was loaded.
                if (outer.handPreset == null) {
                    outer.handPreset = new PresetBean();
                }
                outer.handPreset.mode = 1;
                outer.handPreset.powderLiquidRatio = input;
                outer.handPreset.setActive(true);
                outer.savePresetValue(input, outer.handPreset, true);
                break;
            // Every other mode writes the ratio to the espresso preset and shows it in unitText.
            default:
                Utils.setRatioText(((BrewReplayLayoutBinding) outer.binding).unitText, input);
                if (outer.espressoPreset == null) {
                    outer.espressoPreset = new PresetBean();
                }
                outer.espressoPreset.mode = 2;
                outer.espressoPreset.powderLiquidRatio = input;
                outer.espressoPreset.setActive(true);
                outer.savePresetValue(input, outer.espressoPreset, true);
                break;
        }
    }

    /**
     * Two dialogs: a double scale gets the powder weight dialog with a ratio wheel, any other
     * scale gets the landscape powder and ratio dialog.
     */
    @Override
    public void onStandardModeClick() {
        BrewHomeFragment outer = fragment;
        if (Utils.isDoubleScale()) {
            Context activity = outer.getHostActivity();
            String title = outer.getString(R.string.set_powder);
            // A mode-2 instance is the dialog's input listener, so the entered weight arrives in
            // onInput(float, float, float).
            BrewHomeCallbacks inner = new BrewHomeCallbacks(outer, 2);
            String positiveText = UIUtils.getString(R.string.ok);
            String negativeText = UIUtils.getString(R.string.cancel);
            PowderWeightInputDialog dialog = new PowderWeightInputDialog(activity,
                    title,
                    R.layout.dialog_powder_weight_jump,
                    positiveText,
                    null,
                    negativeText,
                    null,
                    0);
            dialog.mode = 0;
            dialog.setCanceledOnTouchOutside(true);
            dialog.inputListener = inner;
            float standardWeight = Utils.getStandardPowderWeight();
            dialog.standardWaterRatio = Utils.getStandardTargetWaterLiquidRatio();
            dialog.standardPowderRatio = Utils.getStandardTargetPowderLiquidRatio();
            // A stored ratio of 0 counts as unset, so the dialog falls back to a water ratio of 16
            // and a powder ratio of 1.
            if (dialog.standardWaterRatio == 0.0f) {
                dialog.standardWaterRatio = 16;
            }
            if (dialog.standardPowderRatio == 0.0f) {
                dialog.standardPowderRatio = 1;
            }
            TextView createBtn = dialog.findViewById(R.id.create);
            EditText powderEditText = dialog.findViewById(R.id.powder_value);
            TextView clearBtn = dialog.findViewById(R.id.clear);
            TextView rbPowderToWater = dialog.findViewById(R.id.rb_powder_to_water);
            TextView rbWaterToPowder = dialog.findViewById(R.id.rb_water_to_powder);
            TextView labelTv = dialog.findViewById(R.id.learn_detail);
            if (!Utils.isDoubleScale()) {
                rbWaterToPowder.setVisibility(8);
            }
            labelTv.setText(activity.getString(R.string.learning_module_powder, Utils.getWeightUnitStr()));
            Utils.setPowderInputFilter(powderEditText);
            createBtn.setOnClickListener(new InputDialogClickListener(dialog, createBtn, powderEditText, clearBtn, 1));
            powderEditText.setOnEditorActionListener(new EditorActionListener(dialog, powderEditText, 0));
            clearBtn.setOnClickListener(new InputDialogClickListener(createBtn, clearBtn, powderEditText, activity, 2));
            // With a stored standard weight the field is shown prefilled in the unit's precision
            // and the create button hidden; with none, only the create button shows.
            if (standardWeight > 0) {
                createBtn.setVisibility(View.INVISIBLE);
                powderEditText.setVisibility(View.VISIBLE);
                powderEditText.setText(Utils.formatFloatWithUnitPrecision(String.valueOf(standardWeight),
                        Utils.getWeightUnitStr(), Utils.getPrecision()));
                clearBtn.setVisibility(View.VISIBLE);
            } else {
                createBtn.setVisibility(View.VISIBLE);
                powderEditText.setVisibility(View.INVISIBLE);
                LogUtils.logd("powderWeight", " standardPowder:" + standardWeight);
            }
            // Wheel labels have one decimal: "1:1.0", "1:1.1" and so on in steps of 0.1, then
            // "1:6.5", "1:7.0" up to "1:20.0" in steps of 0.5.
            List<String> ratios = new ArrayList<>();
            for (float i = 1f; i <= 6f; i += 0.1f) {
                ratios.add(String.format("1:%.1f", i));
            }
            for (float i = 6.5f; i <= 20f; i += 0.5f) {
                ratios.add(String.format("1:%.1f", i));
            }
            WheelPicker wheelPicker = dialog.findViewById(R.id.water_ratio_picker);
            wheelPicker.setData(ratios);
            dialog.mode = 0;
            // The current ratio is set before the position is asked for, so the wheel opens on the
            // standard water ratio.
            dialog.currentRatio = dialog.standardWaterRatio;
            wheelPicker.setSelectedItemPosition(dialog.getSliderPosition());
            wheelPicker.setOnItemSelectedListener(new MultiCallbackListener(dialog, 4));
            // The two toggles share the same views and differ only in the last argument, 0 for
            // powder-to-water and 1 for water-to-powder.
            rbPowderToWater.setOnClickListener(new ModeToggleClickListener(dialog, rbWaterToPowder, rbPowderToWater, wheelPicker, 0));
            rbWaterToPowder.setOnClickListener(new ModeToggleClickListener(dialog, rbWaterToPowder, rbPowderToWater, wheelPicker, 1));
            dialog.findViewById(R.id.cancel).setOnClickListener(new GenericClickListener(4, dialog, powderEditText));
            outer.showDialog(dialog, null);
        } else {
            // The landscape dialog is seeded with the current target powder and ratio; its
            // listener is told whether the dashboard is in HAND mode.
            float currentTargetPowder = outer.currentTargetPowder();
            boolean hand = outer.dashboardMode() == DashboardBrewMode.HAND;
            FragmentActivity activity2 = outer.getHostActivity();
            float ratio = outer.targetRatio();
            PowderRatioListener inner2 = new PowderRatioListener(outer, hand, currentTargetPowder);
            LandscapePowderRatioSetupDialog dialog2 = new LandscapePowderRatioSetupDialog(activity2, currentTargetPowder, ratio, inner2);
            outer.showDialog(dialog2, null);
        }
    }

    @Override
    public void onTimerClick() {
        BrewHomeFragment outer = fragment;
        // While brewFlags.locked is set, timer taps are ignored.
        if (outer.brewFlags.locked) {
            return;
        }
        // A Basic3-protocol scale whose manual mode isn't known and which has reported no brew
        // stage gets command 8 and a warning toast, and no brew starts.
        boolean requiresInShot = Utils.isBasic3ProtocolScale()
                && !ScaleConfigs.configForModel(ScaleModel.fromScaleType(Utils.getScaleType())).getManualModeKnown()
                && outer.brewModeStage == null;
        if (requiresInShot) {
            BleCommands.sendCommand(8);
            ToastDialog2.showResource(outer.getHostActivity(), R.string.scale_not_in_shot_mode_warning);
            return;
        }
        BrewMode manualMode = BrewMode.fromPresetMode(outer.presetMode);
        BrewModeStrategy strategy = BrewRules.createController(ScaleModel.fromScaleType(Utils.getScaleType()), manualMode);
        // -1 stands for "no stage reported yet" and is what the strategy receives in that case.
        int protocolMode = outer.brewModeStage == null ? -1 : outer.brewModeStage.mode;
        if (Utils.isBasic3FamilyScale()) {
            BrewMode preset = BrewMode.fromPresetMode(outer.presetMode);
            boolean manualModeKnownForBasic3Scale = ScaleConfigs.configForModel(ScaleModel.fromScaleType(Utils.getScaleType())).getManualModeKnown();
            // A reported stage decides alone (only mode 3 starts espresso); without one, espresso
            // starts only if the manual mode is known and the preset is ESPRESSO.
            boolean shouldStartEspressoFromManualPreset = protocolMode != -1 ?
                    protocolMode == 3 : (manualModeKnownForBasic3Scale && preset == BrewMode.ESPRESSO);
            if (shouldStartEspressoFromManualPreset) {
                BrewHomeFragment.logEsproEntry("app_timer_click mode=" + outer.brewModeStage + ", running=" + BrewHomeFragment.brewRunning
                        + ", preparing=" + outer.preparing + ", navigationInFlight=" + BrewHomeFragment.navigationInFlight
                        + ", activityCount=" + BrewHomeFragment.activityCount);
                // The current powder weight is passed only when manual input or weight editing is
                // active and presetMode is 2; otherwise 0 is passed.
                outer.startBrew((outer.isManualInputActive() || outer.isEditingWeight()) && outer.presetMode == 2 ? outer.currentPowderWeight() : 0.0f, BrewMode.ESPRESSO, true);
                return;
            }
        }
        BrewHomeTimerAction action = strategy.getHomeTimerAction(protocolMode);
        if (action == BrewHomeTimerAction.START_HAND_BREW) {
            // A hand brew isn't started while the fragment is preparing or when entry to HAND is
            // blocked.
            if (!outer.preparing && !outer.shouldBlockEntry(BrewMode.HAND)) {
                float powderWeight;
                if (outer.handPreset == null) {
                    outer.handPreset = new PresetBean();
                }
                outer.handPreset.mode = 1;
                // Base weight: the target powder on a double scale, else the pending powder
                // weight, read before resetPowderRequest runs.
                if (BrewHomeFragment.isDoubleScaleType()) {
                    powderWeight = outer.currentTargetPowder();
                } else {
                    powderWeight = outer.pendingPowderWeight;
                }
                outer.resetPowderRequest();
                boolean powderFromScale = outer.brewEnabled;
                float currentPowderWeight = outer.currentPowderWeight();
                float currentPreviewPowderWeight = outer.powderWeight;
                boolean manualInputActive = outer.isManualInputActive();
                // brewEnabled with manual input uses the current weight, clamped at 0; brewEnabled
                // alone uses the current weight; a result that is not positive (0, negative or
                // NaN) falls back to the preview weight, clamped at 0. Example: brewEnabled false,
                // pending 0, preview 15.2 gives 15.2.
                if (powderFromScale && manualInputActive) {
                    powderWeight = Math.max(0.0f, currentPowderWeight);
                } else {
                    if (powderFromScale) {
                        powderWeight = currentPowderWeight;
                    }
                    if (!(powderWeight > 0f)) {
                        powderWeight = Math.max(0.0f, currentPreviewPowderWeight);
                    }
                }
                outer.startBrew(powderWeight, BrewMode.HAND, false);
            }
        } else if (action == BrewHomeTimerAction.START_ESPRESSO_BREW) {
            if (!outer.shouldBlockEntry(BrewMode.ESPRESSO)) {
                // The current weight is used unless it is 0 or less while the preview weight is
                // positive: current 0 and preview 18.5 start espresso with 18.5.
                outer.displayedWeight = outer.currentPowderWeight();
                if (outer.displayedWeight <= 0.0f && outer.powderWeight > 0.0f) {
                    outer.displayedWeight = outer.powderWeight;
                }
                outer.startBrew(outer.displayedWeight, BrewMode.ESPRESSO, true);
            }
        } else {
            ((BrewReplayLayoutBinding) outer.binding).parametersView.startTimer();
        }
    }

    /**
     * Runs the task after the delay on the coordinator root view's message queue, which puts it on
     * the UI thread.
     */
    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        BrewHomeFragment outer = fragment;
        ((BrewReplayLayoutBinding) outer.binding).coordinatorRoot.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onInput(String input) {
        BrewHomeFragment outer = fragment;
        switch (mode) {
            // Mode 5 sets the espresso grind; any other mode sets the hand grind.
            case 5:
                Utils.setValueText(((BrewReplayLayoutBinding) outer.binding).summaryUnit, input);
                if (outer.espressoPreset == null) {
                    outer.espressoPreset = new PresetBean();
                }
                // A preset with a positive webId keeps its mode and goes to updateOnlinePreset;
                // otherwise the mode is set and the preset saved locally.
                if (outer.espressoPreset.webId > 0) {
                    outer.espressoPreset.grind = input;
                    outer.espressoPreset.setActive(true);
                    outer.updateOnlinePreset(outer.espressoPreset);
                } else {
                    outer.espressoPreset.mode = 2;
                    outer.espressoPreset.grind = input;
                    outer.espressoPreset.setActive(true);
                    outer.savePreset(outer.espressoPreset);
                }
                break;
            default:
                Utils.setValueText(((BrewReplayLayoutBinding) outer.binding).infoTitle, input);
                if (outer.handPreset == null) {
                    outer.handPreset = new PresetBean();
                }
                if (outer.handPreset.webId > 0) {
                    outer.handPreset.grind = input;
                    outer.handPreset.setActive(true);
                    outer.updateOnlinePreset(outer.handPreset);
                } else {
                    outer.handPreset.mode = 1;
                    outer.handPreset.grind = input;
                    outer.handPreset.setActive(true);
                    outer.savePreset(outer.handPreset);
                }
                break;
        }
    }

    @Override
    public void onInput(float input) {
        BrewHomeFragment outer = fragment;
        switch (mode) {
            // Mode 10 stores the filter cup weight and ignores 0 or negative input, leaving views
            // and preset untouched.
            case 10:
                if (input > 0f) {
                    ((BrewReplayLayoutBinding) outer.binding).summaryValue.setVisibility(View.VISIBLE);
                    ((BrewReplayLayoutBinding) outer.binding).summaryValue.setText(Utils.getWeightUnitStr());
                    if (outer.handPreset == null) {
                        outer.handPreset = new PresetBean();
                    }
                    // Whether the preset is saved or updated is decided by webId; unlike the other
                    // inputs, the mode is set in both cases.
                    boolean isNew = outer.handPreset.webId <= 0;
                    outer.handPreset.mode = 1;
                    outer.handPreset.filterCupWeight = input;
                    outer.handPreset.setActive(true);
                    if (isNew) {
                        outer.savePreset(outer.handPreset);
                    } else {
                        outer.updateOnlinePreset(outer.handPreset);
                    }
                    Utils.setWeightText(outer.handPreset, ((BrewReplayLayoutBinding) outer.binding).summaryLabel, input);
                }
                break;
            // Unmatched modes store the coffee machine water temperature on the espresso preset.
            default:
                Utils.setPresetTemperature(((BrewReplayLayoutBinding) outer.binding).footnoteText, ((BrewReplayLayoutBinding) outer.binding).footnoteValue, input);
                if (outer.espressoPreset == null) {
                    outer.espressoPreset = new PresetBean();
                }
                if (outer.espressoPreset.webId > 0) {
                    outer.espressoPreset.coffeeMachineWaterTemp = input;
                    outer.espressoPreset.setActive(true);
                    outer.updateOnlinePreset(outer.espressoPreset);
                } else {
                    outer.espressoPreset.mode = 2;
                    outer.espressoPreset.coffeeMachineWaterTemp = input;
                    outer.espressoPreset.setActive(true);
                    outer.savePreset(outer.espressoPreset);
                }
                break;
            // Mode 7 stores the water temperature on the hand preset and shows it in listLabel and
            // listValue.
            case 7:
                Utils.setPresetTemperature(((BrewReplayLayoutBinding) outer.binding).listLabel, ((BrewReplayLayoutBinding) outer.binding).listValue, input);
                if (outer.handPreset == null) {
                    outer.handPreset = new PresetBean();
                }
                if (outer.handPreset.webId > 0) {
                    outer.handPreset.waterTemperature = input;
                    outer.handPreset.setActive(true);
                    outer.updateOnlinePreset(outer.handPreset);
                } else {
                    outer.handPreset.mode = 1;
                    outer.handPreset.waterTemperature = input;
                    outer.handPreset.setActive(true);
                    outer.savePreset(outer.handPreset);
                }
                break;
        }
    }
}

/*
 * Handles every click on the preset detail screen, with the type fixed at construction choosing
 * the action. Most branches first ask the activity's isRepeatClick about the view. They then open
 * a selection or input dialog seeded with the preset's current value and wired to a listener that
 * writes the choice back. The other branches toggle the ratio panels, start a rename, save and
 * finish, or confirm exit. The dialogs read presetBean and configData from the activity, so those
 * must be loaded before the matching rows are clicked.
 */
package com.velrero.blackmirror.ui.brew;

import android.view.View;

import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.views.InputDialog;
import com.velrero.blackmirror.views.TemperatureInputDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.WeightInputDialog;

public final class PresetDetailClickListener implements View.OnClickListener {

    /**
     * Values 0 to 20 pick a branch; any other value falls to the default, which opens the same
     * filter paper selector as type 10.
     */
    public final int type;

    /**
     * The screen whose presetBean, configData and grinders the dialogs read, and which the result
     * callbacks update.
     */
    public final PresetDetailActivity activity;

    public PresetDetailClickListener(PresetDetailActivity presetDetailActivity, int type) {
        this.type = type;
        this.activity = presetDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PresetDetailActivity presetDetailActivity = this.activity;
        switch (this.type) {
            case 0: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Passes the preset's current water quality, a title string, the option list
                    // from configData content and a field key to the shared selector; the chosen
                    // tags come back through WaterQualityTagsListener.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.waterQuality, presetDetailActivity.getString(2131953223), presetDetailActivity.configData.getContent().getWater_quality(), "waterQuality", new WaterQualityTagsListener(presetDetailActivity));
                }
                break;
            }
            case 1: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Unlike the other selectors, the grinder options come from the activity's own
                    // grinders list instead of configData.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.grinder, presetDetailActivity.getString(2131952295), presetDetailActivity.grinders, "Grinder", new GrinderTagsListener(presetDetailActivity));
                }
                break;
            }
            case 2: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Smart pot options come from configData.getPots() directly, not from its
                    // content section.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.smartPot, presetDetailActivity.getString(2131953064), presetDetailActivity.configData.getPots(), "smartPot", new SmartPotTagsListener(presetDetailActivity));
                }
                break;
            }
            case 3: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // A null option list is passed for the coffee machine, as for the powder bowl,
                    // needle, pusher and hammer selectors below.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.coffeeMachineName, presetDetailActivity.getString(2131951975), null, "coffeeMachineName", new CoffeeMachineTagsListener(presetDetailActivity));
                }
                break;
            }
            case 4: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Filter cup options come from the config content's filter cup list and return
                    // through FilterCupTagsListener.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.filterCup, presetDetailActivity.getString(2131952228), presetDetailActivity.configData.getContent().getFilter_cup(), "filterCup", new FilterCupTagsListener(presetDetailActivity));
                }
                break;
            }
            case 5: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.powderBowl, presetDetailActivity.getString(2131952894), null, "powderBowl", new PowderBowlTagsListener(presetDetailActivity));
                }
                break;
            }
            case 6: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.powderNeedle, presetDetailActivity.getString(2131952897), null, "powderNeedle", new PowderNeedleTagsListener(presetDetailActivity));
                }
                break;
            }
            case 7: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.powderPusher, presetDetailActivity.getString(2131952898), null, "powderPusher", new PowderPusherTagsListener(presetDetailActivity));
                }
                break;
            }
            case 8: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.powderHammer, presetDetailActivity.getString(2131952895), null, "powderHammer", new PowderHammerTagsListener(presetDetailActivity));
                }
                break;
            }
            case 9: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Exit goes through confirmExit instead of finishing directly.
                    presetDetailActivity.confirmExit();
                }
                break;
            }
            case 10: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Filter paper choices return to a PresetDetailCallback of type 2, which keeps
                    // only the first selected label.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.filterPaper, presetDetailActivity.getString(2131952230), presetDetailActivity.configData.getContent().getFilter_paper(), "filterPaper", new PresetDetailCallback(presetDetailActivity, 2));
                }
                break;
            }
            case 11:
                // No isRepeatClick check is made before toggling the water ratio panel; the same
                // holds for cases 13 and 15.
                PresetDetailActivity.toggleWaterRatioPanel(presetDetailActivity, view);
                break;
            case 12: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    AppConfigResponse.ConfigData configData = presetDetailActivity.configData;
                    // Coffee powder status needs both configData and its status list; when either
                    // is missing, a message is shown instead of the selector.
                    if (configData == null || configData.getContent().getCoffee_powder_status() == null) {
                        ToastDialog2.showMessage(presetDetailActivity, UIUtils.getString(2131952649));
                    } else {
                        // Only this selector passes the extra trailing 1; its result goes to a
                        // type 6 callback, which joins all selected labels with commas.
                        Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.coffeePowderState, presetDetailActivity.getString(2131951981), presetDetailActivity.configData.getContent().getCoffee_powder_status(), "coffeePowderStatus", new PresetDetailCallback(presetDetailActivity, 6), 1);
                    }
                }
                break;
            }
            case 13:
                // Renaming is left to onNameClick with the clicked view, without a repeat-click
                // check here.
                PresetDetailActivity.onNameClick(presetDetailActivity, view);
                break;
            case 14: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // savePreset is called before finish, and both run only when the click is not
                    // a repeat.
                    presetDetailActivity.savePreset();
                    presetDetailActivity.finish();
                }
                break;
            }
            case 15:
                PresetDetailActivity.toggleLiquidRatioPanel(presetDetailActivity, view);
                break;
            case 16: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    PresetBean presetBean = presetDetailActivity.presetBean;
                    // With no preset the dialog starts from "0", otherwise from the formatted
                    // stored pressure; the entered value reaches a type 4 callback, which calls
                    // setExtractPressure.
                    String pressureText = presetBean != null ? Utils.formatFloatForDefaultText(presetBean.coffeeMachineExtractPressure) : "0";
                    presetDetailActivity.showInputBoxDialog(UIUtils.getString(2131952200), pressureText, null, "", new PresetDetailCallback(presetDetailActivity, 4), 8194, 4);
                }
                break;
            }
            case 17: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    PresetBean presetBean = presetDetailActivity.presetBean;
                    // A missing preset seeds an empty grind; the InputDialog reports text to
                    // onInput(String), which sets the grind whatever the callback type.
                    String grind = presetBean != null ? presetBean.grind : "";
                    new InputDialog(presetDetailActivity, presetDetailActivity.getString(2131952294), grind, new PresetDetailCallback(presetDetailActivity, 3)).show();
                }
                break;
            }
            case 18: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    float defaultTemperature = Utils.getDefaultTemperature();
                    PresetBean presetBean = presetDetailActivity.presetBean;
                    float coffeeMachineWaterTemp;
                    // Falls back to the default when there is no preset or the stored value is negative or NaN
                    if (presetBean == null || !((coffeeMachineWaterTemp = presetBean.coffeeMachineWaterTemp) >= 0.0F)) {
                        coffeeMachineWaterTemp = defaultTemperature;
                    }
                    // The dialog also receives presetBean itself; its float result goes to a type
                    // 7 callback that sets the coffee machine water temperature.
                    new TemperatureInputDialog(presetDetailActivity, presetDetailActivity.getString(2131953231), coffeeMachineWaterTemp, presetDetailActivity.presetBean, new PresetDetailCallback(presetDetailActivity, 7)).show();
                }
                break;
            }
            case 19: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    float defaultTemperature = Utils.getDefaultTemperature();
                    PresetBean presetBean = presetDetailActivity.presetBean;
                    // Unlike case 18, a stored negative or NaN water temperature is used as it is;
                    // only a missing preset falls back to the default, and a type 8 callback sets
                    // the water temperature.
                    float waterTemperature = presetBean != null ? presetBean.waterTemperature : defaultTemperature;
                    new TemperatureInputDialog(presetDetailActivity, presetDetailActivity.getString(2131953231), waterTemperature, presetDetailActivity.presetBean, new PresetDetailCallback(presetDetailActivity, 8)).show();
                }
                break;
            }
            case 20: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // The weight dialog gets no starting value; its float result reaches a type 9
                    // callback, whose default branch sets the filter cup weight.
                    new WeightInputDialog(presetDetailActivity, presetDetailActivity.getString(2131952231), new PresetDetailCallback(presetDetailActivity, 9)).show();
                }
                break;
            }
            default: {
                int defaultIndex = PresetDetailActivity.defaultIndex;
                if (!presetDetailActivity.isRepeatClick(view)) {
                    // Same selector and callback as case 10.
                    Utils.showSelectDeviceDialog(presetDetailActivity, presetDetailActivity.presetBean.filterPaper, presetDetailActivity.getString(2131952230), presetDetailActivity.configData.getContent().getFilter_paper(), "filterPaper", new PresetDetailCallback(presetDetailActivity, 2));
                }
                break;
            }
        }
    }
}

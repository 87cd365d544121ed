/*
 * Edits brew preferences and writes them through the CommonDataHelper singleton, with the
 * smart-mode flag going to SPUtils instead. Settings are read into fields when arguments are
 * initialised, shown and edited by the widgets bound in initWidget, and written back by
 * saveSettings when Save is tapped. Each list is shown in a LabelsView by its refresh method,
 * which also persists the list and binds long-click removal. Removing a label changes the list and
 * also shifts the matching selected index, so the index still points at the same name. The
 * selected indices, temperature and grinding scale stay only in memory until Save, so leaving
 * through the back text drops those edits.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleManager;
import com.velrero.blackmirror.ble.DataCallback;
import com.velrero.blackmirror.ble.PotDataParser;
import com.velrero.blackmirror.common.CommonDataHelper;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.databinding.ActivityPreferencesBinding;
import com.velrero.blackmirror.ui.device.DeviceBaseActivity;

import java.util.List;

/**
 * Screen for editing brew preferences: temperature, grinding scale, smart mode and selectable
 * lists of grinders, glass filters, paper filters and water qualities. Lists are written to
 * CommonDataHelper as soon as they change, while the selected indices, temperature and grinding
 * scale are written only when Save is pressed.
 */
public class PreferencesActivity extends DeviceBaseActivity<ActivityPreferencesBinding> {
    /**
     * Selected label positions; -1 means nothing is selected, and each refresh method restores a
     * selection only when the value is 0 or more.
     */
    private int grinderIndex = -1;
    private int glassFilterIndex = -1;
    private int paperFilterIndex = -1;
    private int waterQualityIndex = -1;
    /**
     * Mirrors the "smart_mode" preference. It is loaded in initWidget and written again on every
     * toggle.
     */
    private boolean smartMode = false;
    /**
     * Assigned in getViewBinding; every method that touches a view depends on that having run
     * first.
     */
    private ActivityPreferencesBinding mBinding;

    /**
     * Does nothing when no pot is connected. Otherwise the parsed constant temperature replaces
     * the field and the display, but it is persisted only if Save is pressed later.
     */
    private void readSmartPot() {
        if (isPotConnected()) {
            BleManager.readPotConstTemperature(potDevice.getDeviceAddress(), new DataCallback() {
                @Override
                public void onData(byte[] data) {
                    temperature = String.valueOf(PotDataParser.parseConstTemperature(getCommand(), data));
                    showTemperature(temperature);
                }
            });
        }
    }

    /**
     * Fills the fields that initWidget and the refresh methods read, so it must run before any
     * widget is bound. The lists it loads are changed in place by later add and remove actions.
     */
    private void loadSettings() {
        temperature = CommonDataHelper.getInstance().getWaterTemperature();
        grindingScale = CommonDataHelper.getInstance().getGrindingScaleSize();

        grinderIndex = CommonDataHelper.getInstance().getGrinderSelectPosition();
        grinders = CommonDataHelper.getInstance().getGrinderNameList();

        glassFilterIndex = CommonDataHelper.getInstance().getFilterGlassSelectPosition();
        glassFilters = CommonDataHelper.getInstance().getFilterGlassNameList();

        paperFilterIndex = CommonDataHelper.getInstance().getFilterPaperSelectPosition();
        paperFilters = CommonDataHelper.getInstance().getFilterPaperNamesList();

        waterQualityIndex = CommonDataHelper.getInstance().getWaterQualitySelectPosition();
        waterQualities = CommonDataHelper.getInstance().getWaterQualityNameList();
    }

    /**
     * Writes only the scalar values and indices. Lists need no save here because every add or
     * remove already persisted them.
     */
    private void saveSettings() {
        CommonDataHelper.getInstance().setWaterTemperature(temperature);
        CommonDataHelper.getInstance().setGrindingScaleSize(grindingScale);

        CommonDataHelper.getInstance().setGrinderSelectPosition(grinderIndex);
        CommonDataHelper.getInstance().setFilterGlassSelectPosition(glassFilterIndex);
        CommonDataHelper.getInstance().setFilterPaperSelectPosition(paperFilterIndex);

        CommonDataHelper.getInstance().setWaterQualitySelectPosition(waterQualityIndex);
    }

    /**
     * setLabels rebuilds the label views, so the long-click handlers are bound again after each
     * call. The first two glass filters are protected from removal.
     */
    private void refreshGlassFilters() {
        mBinding.labelsViewFilterGlass.setLabels(glassFilters);
        CommonDataHelper.getInstance().setFilterGlassNameList(glassFilters);
        if (glassFilterIndex >= 0) {
            mBinding.labelsViewFilterGlass.setSelects(glassFilterIndex);
        }

        bindLabelLongClick(mBinding.labelsViewFilterGlass, 2, glassFilters, o -> {
            CommonDataHelper.getInstance().setFilterGlassNameList(glassFilters);
        });
    }

    /**
     * Same steps as refreshGlassFilters: rebuild, persist, restore selection, then rebind removal.
     * Labels before position 2 can't be removed.
     */
    private void refreshPaperFilters() {
        mBinding.labelsViewFilterPaper.setLabels(paperFilters);
        CommonDataHelper.getInstance().setFilterPaperNamesList(paperFilters);
        if (paperFilterIndex >= 0) {
            mBinding.labelsViewFilterPaper.setSelects(paperFilterIndex);
        }

        bindLabelLongClick(mBinding.labelsViewFilterPaper, 2, paperFilters, o -> {
            CommonDataHelper.getInstance().setFilterPaperNamesList(paperFilters);
        });
    }

    /**
     * Grinders protect the first five labels. Only labels at position 5 or later get a removal
     * handler.
     */
    private void refreshGrinders() {
        mBinding.labelsViewGrinder.setLabels(grinders);
        CommonDataHelper.getInstance().setGrinderNameList(grinders);
        if (grinderIndex >= 0) {
            mBinding.labelsViewGrinder.setSelects(grinderIndex);
        }

        bindLabelLongClick(mBinding.labelsViewGrinder, 5, grinders, o -> {
            CommonDataHelper.getInstance().setGrinderNameList(grinders);
        });
    }

    /**
     * Water qualities protect the first three labels. Removal starts at position 3.
     */
    private void refreshWaterQualities() {
        mBinding.labelsViewWaterQuality.setLabels(waterQualities);
        CommonDataHelper.getInstance().setWaterQualityNameList(waterQualities);
        if (waterQualityIndex >= 0) {
            mBinding.labelsViewWaterQuality.setSelects(waterQualityIndex);
        }

        bindLabelLongClick(mBinding.labelsViewWaterQuality, 3, waterQualities, o -> {
            CommonDataHelper.getInstance().setWaterQualityNameList(waterQualities);
        });
    }

    // Labels from the given index on can be removed by a long click
    private void bindLabelLongClick(LabelsView labelsView, int index, @NonNull List<String> list, OnResultListener callback) {
        // Returns when no label sits at or past the protected count, for example 2 labels with
        // index 2.
        if (labelsView.getChildCount() <= index)
            return;
        for (int i = index; i < labelsView.getChildCount(); i++) {
            TextView view = (TextView) labelsView.getChildAt(i);
            // The handler reads the label text and position from the view tags captured when the
            // labels were built.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String label = (String) view.getTag(R.id.label_view);
                    int position = (int) view.getTag(R.id.label_position);
                    showMessageDialog(UIUtils.getString(R.string.tips), label, position,
                            new OnResultListener() {
                                @Override
                                public void onResult(Object result) {
                                    // Removes by value, so only the first equal entry goes. The
                                    // contains checks in the add handlers keep names unique, so
                                    // that is the one tapped.
                                    list.remove(label);
                                    callback.onResult(null);
                                    // Rebuilding the labels replaces the views, which drops their
                                    // listeners. The recursive call below attaches fresh handlers
                                    // to the new views.
                                    labelsView.setLabels(list);
                                    bindLabelLongClick(labelsView, index, list, callback);

                                    int selected;
                                    // The view is matched by identity to pick which index to
                                    // shift. Any view that is not grinder, glass or paper falls to
                                    // the water-quality branch.
                                    if (labelsView == mBinding.labelsViewGrinder) {
                                        selected = grinderIndex = shiftIndex(grinderIndex, position);
                                    } else if (labelsView == mBinding.labelsViewFilterGlass) {
                                        selected = glassFilterIndex = shiftIndex(glassFilterIndex, position);
                                    } else if (labelsView == mBinding.labelsViewFilterPaper) {
                                        selected = paperFilterIndex = shiftIndex(paperFilterIndex, position);
                                    } else {
                                        selected = waterQualityIndex = shiftIndex(waterQualityIndex, position);
                                    }
                                    labelsView.setSelects(selected);
                                }
                            });
                    // Returning true consumes the long press so it isn't also handled as a click.
                    return true;
                }
            });
        }
    }

    /**
     * Keeps the selection on the same name after a removal. With selected 3: removing 1 gives 2,
     * removing 3 gives -1, removing 4 leaves 3.
     */
    private int shiftIndex(int selected, int removed) {
        if (removed == selected) return -1;
        return removed < selected ? selected - 1 : selected;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PreferencesActivity.class);
        context.startActivity(intent);
    }


    /**
     * Strips the first two characters when the text begins with "+", so "+ X" becomes "X" for the
     * dialog title. Text without a leading "+" is returned unchanged.
     */
    private String removePlusPrefix(@NonNull String text) {
        return text.startsWith("+") ? text.substring(2) : text;
    }

    /**
     * "0" and "" are only the values before loadSettings replaces them.
     */
    String temperature = "0";
    String grindingScale = "";
    private List<String> grinders;
    private List<String> glassFilters;
    private List<String> paperFilters;
    private List<String> waterQualities;

    @Override
    public boolean initArgs(Bundle savedInstanceState) {
        // Loads the settings before delegating, so the fields are set before the superclass
        // continues.
        loadSettings();
        return super.initArgs(savedInstanceState);
    }

    @Override
    public ActivityPreferencesBinding getViewBinding() {
        // Keeps the inflated binding in mBinding as well as returning it.
        return mBinding = ActivityPreferencesBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        mBinding.headerView.getIvLeft().setVisibility(View.GONE);
        mBinding.headerView.getTvLeft().setVisibility(View.VISIBLE);
        // Closes without saveSettings, so unsaved temperature, scale and selection edits are
        // dropped.
        mBinding.headerView.getTvLeft().setOnClickListener(v -> finish());

        // saveSettings runs before finish, so values are written while the screen is still open.
        mBinding.headerView.setTvRight(R.string.save, v -> {
            // save settings
            saveSettings();

            finish();
        });

        // The false default means smart mode starts off until the user turns it on.
        smartMode = SPUtils.getBoolean(this, "smart_mode", false);
        mBinding.ivSmartModeSwitch.setImageResource(smartMode ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
        mBinding.tvSmartModeInfo.setText(getString(smartMode ? R.string.smart_mode_enabled : R.string.smart_mode_disabled));
        // Persisted straight away on each tap, unlike the other settings, and then the icon and
        // text are redrawn from the new value.
        mBinding.ivSmartModeSwitch.setOnClickListener(v -> {
            // save change
            smartMode = !smartMode;
            SPUtils.setBoolean(this, "smart_mode", smartMode);
            mBinding.ivSmartModeSwitch.setImageResource(smartMode ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
            mBinding.tvSmartModeInfo.setText(getString(smartMode ? R.string.smart_mode_enabled : R.string.smart_mode_disabled));
        });

        // One drawable instance is set as the background of several buttons below.
        GradientDrawable gradientDrawable = DrawableUtils.createDrawable(Color.TRANSPARENT,
                Color.parseColor("#707070"),
                UIUtils.dp2px(1.0F),
                UIUtils.dp2px(5.0F),
                Color.WHITE);

        mBinding.tvReadElectronicScale.setBackground(gradientDrawable);
        mBinding.tvReadElectronicScale.setOnClickListener(v -> {});

        mBinding.tvReadSmartPot.setBackground(gradientDrawable);
        mBinding.tvReadSmartPot.setOnClickListener(v -> {
            readSmartPot();
        });

        mBinding.tvAmountOfPower.setOnClickListener(v -> {
            showInputBoxDialog(UIUtils.getString(R.string.power), "", UIUtils.getString(R.string.enter_amount_of_power), new OnResultListener() {
                @Override
                public void onResult(Object result) {
                }
            });
            // Set after the dialog is shown, so it applies to that dialog's field and limits input
            // to digits and dots.
            getInputBoxDialog().inputField.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        });

        // show temperature
        showTemperature(temperature);
        // The current temperature prefills the dialog, and a confirmed entry only updates the
        // field and the display.
        mBinding.tvWaterTemperature.setOnClickListener(v -> {
            showInputBoxDialog(UIUtils.getString(R.string.temperature_degree_celsius), String.valueOf(temperature), "",
                    UIUtils.getString(R.string.modify_brewing_temperature_prompt), new OnResultListener() {
                        @Override
                        public void onResult(Object result) {
                            temperature = String.valueOf(result);
                            showTemperature(temperature);
                        }
                    });
            // 2 is InputType.TYPE_CLASS_NUMBER. The cursor is then placed after the prefilled
            // text.
            getInputBoxDialog().inputField.setInputType(2);
            getInputBoxDialog().inputField.setSelection(String.valueOf(temperature).length());
        });

        // grinders and filters
        mBinding.tvAddGrinder.setBackground(gradientDrawable);
        mBinding.tvAddGrinder.setOnClickListener(v -> showInputBoxDialog(removePlusPrefix(UIUtils.getString(R.string.grinder)), "",
                UIUtils.getString(R.string.enter_grinder_name),
                new OnResultListener() {
                    @Override
                    public void onResult(Object result) {
                        String value = (String) result;
                        // A duplicate name is ignored without a refresh. Unique names keep the
                        // remove-by-value in bindLabelLongClick aimed at the right entry.
                        if (!grinders.contains(value)) {
                            grinders.add(value);
                            refreshGrinders();
                        }
                    }
                }));
        // Builds the initial labels, persists the loaded list and restores the stored selection.
        refreshGrinders();
        mBinding.labelsViewGrinder.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView textView, Object data, boolean isSelect, int position) {
                // Deselecting sets -1, which saveSettings stores as no selection.
                grinderIndex = isSelect ? position : -1;
            }
        });

        mBinding.tvAddFilterGlass.setBackground(gradientDrawable);
        mBinding.tvAddFilterGlass.setOnClickListener(v -> showInputBoxDialog(removePlusPrefix(UIUtils.getString(R.string.filter_glass)), "",
                UIUtils.getString(R.string.enter_glass_filter_name),
                new OnResultListener() {
                    @Override
                    public void onResult(Object result) {
                        String value = (String) result;
                        // Same duplicate guard as for grinders, because glass filter removal also
                        // removes by value.
                        if (!glassFilters.contains(value)) {
                            glassFilters.add(value);
                            refreshGlassFilters();
                        }
                    }
                }));
        refreshGlassFilters();
        mBinding.labelsViewFilterGlass.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView textView, Object data, boolean isSelect, int position) {
                glassFilterIndex = isSelect ? position : -1;
            }
        });

        mBinding.tvAddFilterPaper.setBackground(gradientDrawable);
        mBinding.tvAddFilterPaper.setOnClickListener(v -> showInputBoxDialog(removePlusPrefix(UIUtils.getString(R.string.filter_paper)), "",
                UIUtils.getString(R.string.enter_paper_filter_name),
                new OnResultListener() {
                    @Override
                    public void onResult(Object result) {
                        String value = (String) result;
                        // Same duplicate guard for paper filters.
                        if (!paperFilters.contains(value)) {
                            paperFilters.add(value);
                            refreshPaperFilters();
                        }
                    }
                }));
        refreshPaperFilters();
        mBinding.labelsViewFilterPaper.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView textView, Object data, boolean isSelect, int position) {
                // Deselecting stores -1 as the paper filter selection.
                paperFilterIndex = isSelect ? position : -1;
            }
        });

        // add water quality
        mBinding.tvAddWaterQuality.setBackground(gradientDrawable);
        mBinding.tvAddWaterQuality.setOnClickListener(v -> showInputBoxDialog(removePlusPrefix(UIUtils.getString(R.string.water_quality)), "",
                UIUtils.getString(R.string.enter_water_quality_name),
                new OnResultListener() {
                    @Override
                    public void onResult(Object result) {
                        String value = (String) result;
                        // Same duplicate guard for water qualities.
                        if (!waterQualities.contains(value)) {
                            waterQualities.add(value);
                            refreshWaterQualities();
                        }
                    }
                }));
        refreshWaterQualities();
        mBinding.labelsViewWaterQuality.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView textView, Object data, boolean isSelect, int position) {
                // Deselecting stores -1 as the water quality selection.
                waterQualityIndex = isSelect ? position : -1;
            }
        });

        // grinding scale
        mBinding.tvGrindingScaleValue.setText(grindingScale);
        // Creates a second drawable with the same style for the grinding-scale button, separate
        // from the one shared above.
        gradientDrawable = DrawableUtils.createDrawable(Color.TRANSPARENT,
                Color.parseColor("#707070"),
                UIUtils.dp2px(1.0F),
                UIUtils.dp2px(5.0F),
                Color.WHITE);
        mBinding.tvModifyGrindingScale.setBackground(gradientDrawable);
        mBinding.tvModifyGrindingScale.setOnClickListener(v -> {
            // The current scale prefills the dialog. The confirmed text replaces the field and the
            // label but is persisted only by Save.
            showInputBoxDialog(UIUtils.getString(R.string.grinding_scale), grindingScale, "",
                    UIUtils.getString(R.string.enter_the_grinding_scale_name), new OnResultListener() {
                        @Override
                        public void onResult(Object result) {
                            grindingScale = String.valueOf(result);
                            mBinding.tvGrindingScaleValue.setText(grindingScale);
                        }
                    });
            getInputBoxDialog().inputField.setSingleLine();
            // Accepts digits and '.', and reports a decimal number input type so the soft keyboard
            // shows a number layout.
            getInputBoxDialog().inputField.setKeyListener(new NumberKeyListener() {

                @Override
                protected char[] getAcceptedChars() {
                    return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            });
        });
    }

    /**
     * A null or empty value is shown as "0". The parameter shadows the field, so only the display
     * changes and the field keeps its value.
     */
    final void showTemperature(String temperature) {
        if (TextUtils.isEmpty(temperature)) temperature = "0";
        mBinding.tvWaterTemperature.setText(temperature);
    }
}

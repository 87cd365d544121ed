/*
 * Shows a screen for picking one or several names from a stored list, where an integer type from 0
 * to 13 chooses the list, title, tip and add-button text. Callers launch it through startForResult
 * or startForResultWithFlag and pass the previous choice as one comma-separated string. initArgs
 * reads the extras and loads the list from the CommonDataHelper singleton. initWidget relies on
 * those fields: it sets up the header and controls, turns the previous names into list positions,
 * and calls refreshLabels. selectedItems is the shared selection state, kept current by the label
 * select listener and trimmed by the long-press removal path. refreshLabels rebuilds the labels
 * from names, reapplies the selection, and hands the list back to the helper.
 */
package com.velrero.blackmirror.ui.brew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.velrero.blackmirror.databinding.ActivityCommonSelectBinding;
import androidx.viewbinding.ViewBindings;
import com.donkingliang.labels.LabelsView;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.CommonDataHelper;
import com.velrero.blackmirror.common.DrawableUtils;
import com.velrero.blackmirror.common.EmptyUtil;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.HeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CommonSelectActivity extends BaseActivity<ActivityCommonSelectBinding> {
  /**
   * The list for the current selectType, read from CommonDataHelper. It is null when the type is
   * outside 0 to 13, and refreshLabels shares it with the long-press listeners.
   */
  public List names;
  public static final int DEFAULT_TYPE = 0;
  /**
   * A value from 0 to 13 chooses the list, title and tip. Any other value gives empty texts and a
   * null list.
   */
  public int selectType;
  public boolean multiSelect;
  public String selectName;
  /**
   * Maps each position in names to the name at that position. TreeMap keeps the keys in ascending
   * order. For example, with names [A, B, C] and selectName "A,C", it holds {0=A, 2=C}.
   */
  public final TreeMap<Integer, String> selectedItems = new TreeMap();

  /**
   * Any type without a case leaves title at 0 and returns an empty string instead of looking up
   * resource 0. initWidget uses the result as the add-item text.
   */
  public static String getTypeTitle(int type) {
    int title = 0;
    switch (type) {
      case 0:
        title = R.string.bean_menu_title;
        break;
      case 1:
        title = R.string.flavor_text_menu_title;
        break;
      case 2:
        title = R.string.grinder_menu_title;
        break;
      case 3:
        title = R.string.filter_glass_menu_title;
        break;
      case 4:
        title = R.string.filter_paper_menu_title;
        break;
      case 5:
        title = R.string.water_quality_title;
        break;
      case 6:
        title = R.string.coffee_powder_title;
        break;
      case 7:
        title = R.string.menu_title_baking_brand;
        break;
      case 8:
        title = R.string.menu_title_origin;
        break;
      case 9:
        title = R.string.menu_title_manor;
        break;
      case 10:
        title = R.string.new_bean_menu_title;
        break;
      case 11:
        title = R.string.menu_title_treat_method;
        break;
      case 12:
        title = R.string.menu_title_roast_level;
        break;
      case 13:
        title = R.string.menu_title_temperature;
        break;
    }

    return title == 0 ? "" : UIUtils.getString(title);
  }

  /**
   * Single-select form of startForResultWithFlag.
   */
  public static void startForResult(Context context, String selectName, int selectType, int requestCode) {
    startForResultWithFlag(context, selectName, false, selectType, requestCode);
  }

  /** isMulti allows several names; the chosen names come back comma-separated as "selectName". */
  public static void startForResultWithFlag(Context context, String selectName, boolean isMulti, int selectType, int requestCode) {
    // context is cast to Activity to call startActivityForResult, so passing any other Context
    // throws ClassCastException.
    Intent intent = new Intent(context, CommonSelectActivity.class);
    intent.putExtra("selectName", selectName);
    intent.putExtra("isMulti", isMulti);
    intent.putExtra("selectType", selectType);
    ((Activity) context).startActivityForResult(intent, requestCode);
  }

  /**
   * Uses the same type-to-list mapping as initArgs, but in the write direction. Types outside 0 to
   * 13 are ignored. refreshLabels calls it after every rebuild.
   */
  public static void saveNameList(int type, List names) {
    switch (type) {

      case 0:
        CommonDataHelper.getInstance().setCoffeeBeanNameList(names);
        break;
      case 1:
        CommonDataHelper.getInstance().setFlavorNameList(names);
        break;
      case 2:
        CommonDataHelper.getInstance().setGrinderNameList(names);
        break;
      case 3:
        CommonDataHelper.getInstance().setFilterGlassNameList(names);
        break;
      case 4:
        CommonDataHelper.getInstance().setFilterPaperNamesList(names);
        break;

      case 5:
        CommonDataHelper.getInstance().setWaterQualityNameList(names);
        break;
      case 6:
        CommonDataHelper.getInstance().setCoffeePowderNameList(names);
        break;

      case 7:
        CommonDataHelper.getInstance().setBakingDivisionBrandNameList(names);
        break;
      case 8:
        CommonDataHelper.getInstance().setCoffeeOriginNameList(names);
        break;
      case 9:
        CommonDataHelper.getInstance().setCoffeeManorNameList(names);
        break;
      case 10:
        CommonDataHelper.getInstance().setNewCoffeeBeanNameList(names);
        break;
      case 11:
        CommonDataHelper.getInstance().setTreatmentMethodNameList(names);
        break;

      case 12:
        CommonDataHelper.getInstance().setRoastLevelNameList(names);
        break;

      case 13:
        CommonDataHelper.getInstance().setServingTemperatureNameList(names);
        break;
    }
  }

  @Override
  public final ViewBinding getViewBinding() {
    // Checks four required child views in order. missingId is moved forward before each lookup, so
    // the exception names the first view that is absent. For example, if the header is found but
    // the labels view is not, the message names the second id.
    View view = LayoutInflater.from(this).inflate(2131558448, null, false);
    // id reported when a required child view is missing
    int missingId = 2131362456;
    HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(view, 2131362456);
    if (headerView != null) {
      missingId = 2131362652;
      LabelsView labelsView = (LabelsView) ViewBindings.findChildViewById(view, 2131362652);
      if (labelsView != null) {
        missingId = 2131363478;
        TextView typeView = (TextView) ViewBindings.findChildViewById(view, 2131363478);
        if (typeView != null) {
          missingId = 2131363768;
          TextView tipView = (TextView) ViewBindings.findChildViewById(view, 2131363768);
          if (tipView != null) {
            return ActivityCommonSelectBinding.bind(view);
          }
        }
      }
    }
    // Turns the numeric id into its resource name for a readable message.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final boolean initArgs(Bundle bundle) {
    // Missing extras fall back to Bundle defaults: null for selectName, false for isMulti, and 0
    // for selectType. So a launch with no extras loads the type-0 list in single-select mode.
    this.selectName = bundle.getString("selectName");
    boolean isMulti = bundle.getBoolean("isMulti");
    this.multiSelect = isMulti;
    this.selectType = bundle.getInt("selectType");
    switch (selectType) {
      case 0:
        this.names = CommonDataHelper.getInstance().getCoffeeBeanNameList();
        break;
      case 1:
        this.names = CommonDataHelper.getInstance().getFlavorNameList();
        break;
      case 2:
        this.names = CommonDataHelper.getInstance().getGrinderNameList();
        break;
      case 3:
        this.names = CommonDataHelper.getInstance().getFilterGlassNameList();
        break;
      case 4:
        this.names = CommonDataHelper.getInstance().getFilterPaperNamesList();
        break;
      case 5:
        this.names = CommonDataHelper.getInstance().getWaterQualityNameList();
        break;
      case 6:
        this.names = CommonDataHelper.getInstance().getCoffeePowderNameList();
        break;
      case 7:
        this.names = CommonDataHelper.getInstance().getBakingDivisionBrandNameList();
        break;
      case 8:
        this.names = CommonDataHelper.getInstance().getCoffeeOriginNameList();
        break;
      case 9:
        this.names = CommonDataHelper.getInstance().getCoffeeManorNameList();
        break;
      case 10:
        this.names = CommonDataHelper.getInstance().getNewCoffeeBeanNameList();
        break;
      case 11:
        this.names = CommonDataHelper.getInstance().getTreatmentMethodNameList();
        break;
      case 12:
        this.names = CommonDataHelper.getInstance().getRoastLevelNameList();
        break;
      case 13:
        this.names = CommonDataHelper.getInstance().getServingTemperatureNameList();
        break;
      default:
        // A null list skips preselection in initWidget and is passed on as-is to setLabels and
        // saveNameList.
        this.names = null;
        break;
    }

    return super.initArgs(bundle);
  }

  @Override
  public final void initWidget() {
    // 8 is View.GONE, so the left header icon is hidden and takes no space.
    this.viewBinding.headerView.getIvLeft().setVisibility(8);
    // Uses the same 0 to 13 mapping as getTypeTitle. An unmatched type keeps 0 and shows an empty
    // title.
    int titleId = 0;
    switch (this.selectType) {
      case 0:
        titleId = 2131951943;
        break;
      case 1:
        titleId = 2131952244;
        break;
      case 2:
        titleId = 2131952295;
        break;
      case 3:
        titleId = 2131952228;
        break;
      case 4:
        titleId = 2131952230;
        break;
      case 5:
        titleId = 2131953223;
        break;
      case 6:
        titleId = 2131951981;
        break;
      case 7:
        titleId = 2131951727;
        break;
      case 8:
        titleId = 2131951978;
        break;
      case 9:
        titleId = 2131951976;
        break;
      case 10:
        titleId = 2131952639;
        break;
      case 11:
        titleId = 2131953142;
        break;
      case 12:
        titleId = 2131952985;
        break;
      case 13:
        titleId = 2131953031;
        break;
    }
    this.viewBinding.headerView.setTitle(titleId == 0 ? "" : UIUtils.getString(titleId));
    // The tip text follows the same pattern, and an unmatched type gives an empty description.
    int tipId = 0;
    switch (this.selectType) {
      case 0:
        tipId = 2131951925;
        break;
      case 1:
        tipId = 2131951931;
        break;
      case 2:
        tipId = 2131951932;
        break;
      case 3:
        tipId = 2131951929;
        break;
      case 4:
        tipId = 2131951930;
        break;
      case 5:
        tipId = 2131951937;
        break;
      case 6:
        tipId = 2131951928;
        break;
      case 7:
        tipId = 2131951924;
        break;
      case 8:
        tipId = 2131951927;
        break;
      case 9:
        tipId = 2131951926;
        break;
      case 10:
        tipId = 2131951933;
        break;
      case 11:
        tipId = 2131951936;
        break;
      case 12:
        tipId = 2131951934;
        break;
      case 13:
        tipId = 2131951935;
        break;
    }
    this.viewBinding.tvSelectDesc.setText(tipId != 0 ? UIUtils.getString(tipId) : "");
    // The header's right text and tvAddItem get the same listener class, told apart by the second
    // argument, 0 or 1.
    this.viewBinding.headerView.setTvRight(R.string.add, new CommonSelectClickListener(this,0));
    GradientDrawable drawableBg = DrawableUtils.createDrawable(0, Color.parseColor("#707070"), UIUtils.dp2px(1.0F), UIUtils.dp2px(5.0F), -1);
    this.viewBinding.tvAddItem.setText(getTypeTitle(this.selectType));
    this.viewBinding.tvAddItem.setBackground(drawableBg);
    this.viewBinding.tvAddItem.setOnClickListener(new CommonSelectClickListener(this,1));
    this.viewBinding.labelsView.setSelectType(this.multiSelect ? LabelsView.SelectType.MULTI : LabelsView.SelectType.SINGLE);
    // Only type 1 in multi-select mode caps the selection, at 10 labels.
    if (this.multiSelect && this.selectType == 1) {
      this.viewBinding.labelsView.setMaxSelect(10);
    }

    // Clearing first means a repeat call cannot keep positions from an earlier run.
    this.selectedItems.clear();
    // Names not in the list are dropped. indexOf returns the first match, so a repeated name in
    // selectName ends up as one key. For example, "B,X,B" with [A, B] gives {1=B}.
    if (!TextUtils.isEmpty(this.selectName) && EmptyUtil.isNotEmpty(this.names)) {
      String[] split = this.selectName.split(",");
      if (split.length > 0) {
        String[] splitNames = split;
        int length = split.length;

        for(int index = 0; index < length; ++index) {
          String name = splitNames[index];
          if (this.names.contains(name)) {
            this.selectedItems.put(this.names.indexOf(name), name);
          }
        }
      }
    }

    refreshLabels();
    // Keeps selectedItems matched to taps: selecting stores position to name, and deselecting
    // removes that position.
    this.viewBinding.labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
      @Override
      public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
        if (isSelect) {
          CommonSelectActivity.this.selectedItems.put(position, (String)data);
        } else {
          CommonSelectActivity.this.selectedItems.remove(Integer.valueOf(position));
        }

      }
    });
  }

  public final void refreshLabels() {
    // The keys are copied in ascending order. setSelects runs after setLabels so the positions
    // point at the labels just built.
    List<Integer> selectPoss = new ArrayList<>();
    if(selectedItems.size()>0){
      selectPoss.addAll(selectedItems.keySet());
    }
    this.viewBinding.labelsView.setLabels(this.names);
    this.viewBinding.labelsView.setSelects(selectPoss);
    // The list is written back on every refresh, so names added or removed through this screen
    // reach the helper.
    saveNameList(this.selectType, this.names);
    LabelsView labelsView = this.viewBinding.labelsView;
    List currentNames = this.names;
    // All labels share one result listener. Each label's long-click listener is given that label
    // together with the same list and labels view.
    CommonSelectResultListener resultListener = new CommonSelectResultListener(this, 0);
    // long press on a label offers to remove it
    if (labelsView.getChildCount() > 0) {
      for (int i = 0; i < labelsView.getChildCount(); i++) {
        TextView label = (TextView) labelsView.getChildAt(i);
        label.setOnLongClickListener(new LabelLongClickListener(this, label, currentNames, labelsView, resultListener));
      }
    }
  }


}

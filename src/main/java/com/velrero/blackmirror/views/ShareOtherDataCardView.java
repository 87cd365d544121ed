/*
 * Displays and edits the secondary brew settings of one PresetBean as a card of rows, each showing
 * a summary string or an uncollected placeholder. The constructor inflates the layout and builds
 * the binding. setEditMode then picks edit or view mode, and setBrewDataDetailBean stores the
 * preset, decides which rows are visible, renders every row and wires the row clicks. Picker
 * callbacks write the chosen values straight into the shared preset fields and re-render that row,
 * and the static apply methods do the same for values passed in from outside. In view mode
 * updateViewMode strips the click listeners and arrows, leaving only the details toggle and, for
 * powder states with more than two entries, a read-only tag dialog.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import databinding.CoffeeMachineDialogBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.qrcode.R;

import app.databinding.CardViewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Other Data Card View.
 *
 * Shows the other brew data of a preset: coffee machine, grinder, smart pot, filter cup, filter paper,
 * water quality, coffee powder state and the powder accessories. In edit mode the rows open selection dialogs.
 */
public class ShareOtherDataCardView extends LinearLayout {
  private static final String TAG = "ShareOtherDataCardView";
  /**
   * Holds the views found once in initViews; no later lookup happens, so all rendering and
   * listener wiring goes through this binding.
   */
  private CardViewBinding viewBinding;
  /**
   * Defaults to EDIT_MODE (0) and is read only inside setBrewDataDetailBean and updateViewMode, so
   * setEditMode must be called before setBrewDataDetailBean to have any effect.
   */
  private int currentMode = 0;
  private static final int EDIT_MODE = 0;
  private static final int VIEW_MODE = 1;

  /**
   * The preset every render method reads and every picker writes; the card changes it in place, so
   * the caller sees edits through the same object. It stays null until setBrewDataDetailBean runs.
   */
  private PresetBean presetBean;

  /**
   * Reads the pressure straight from the stored preset, so a non-null preset must already have
   * been stored by setBrewDataDetailBean; updateCoffeeMachine keeps the value current after edits.
   */
  public float getMachine_pressure(){
    return presetBean.coffeeMachineExtractPressure;
  }

  public ShareOtherDataCardView(@NonNull Context context) {
    // Passes null attributes so both constructors end in the same inflation path.
    this(context, null);
  }

  public ShareOtherDataCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  /**
   * Inflates without attaching (third argument false), checks that each required child exists,
   * wraps them all in CardViewBinding and only then adds the root as this card's single child.
   */
  private void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.share_other_data_card_view, this, false);
    // every view of the layout is required
    int missingId;
    // Each step sets missingId before its lookup and leaves the labelled block on the first null,
    // so missingId names the failing view when the exception below is thrown; getting through
    // every lookup returns before the throw.
    lookup: {
      missingId = 2131362155;
      TextView coffeeMachineValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (coffeeMachineValue == null) break lookup;
      missingId = 2131363002;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (detailsLayout == null) break lookup;
      missingId = 2131363003;
      ImageView expandArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (expandArrow == null) break lookup;
      missingId = 2131363004;
      LinearLayout coffeeMachineLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (coffeeMachineLayout == null) break lookup;
      missingId = 2131363005;
      LinearLayout coffeePowderStateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (coffeePowderStateLayout == null) break lookup;
      missingId = 2131363006;
      ImageView coffeePowderStateArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (coffeePowderStateArrow == null) break lookup;
      missingId = 2131363007;
      TextView coffeePowderStateValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (coffeePowderStateValue == null) break lookup;
      missingId = 2131363008;
      LinearLayout filterCupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (filterCupLayout == null) break lookup;
      missingId = 2131363009;
      TextView filterCupValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (filterCupValue == null) break lookup;
      missingId = 2131363010;
      LinearLayout filterPaperLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (filterPaperLayout == null) break lookup;
      missingId = 2131363011;
      TextView filterPaperValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (filterPaperValue == null) break lookup;
      missingId = 2131363012;
      LinearLayout grinderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (grinderLayout == null) break lookup;
      missingId = 2131363013;
      TextView grinderValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (grinderValue == null) break lookup;
      missingId = 2131363014;
      LinearLayout powderBowlLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (powderBowlLayout == null) break lookup;
      missingId = 2131363015;
      TextView powderBowlValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderBowlValue == null) break lookup;
      missingId = 2131363016;
      ImageView powderBowlArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderBowlArrow == null) break lookup;
      missingId = 2131363017;
      LinearLayout powderHammerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (powderHammerLayout == null) break lookup;
      missingId = 2131363018;
      TextView powderHammerValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderHammerValue == null) break lookup;
      missingId = 2131363019;
      ImageView powderHammerArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderHammerArrow == null) break lookup;
      missingId = 2131363020;
      LinearLayout powderNeedleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (powderNeedleLayout == null) break lookup;
      missingId = 2131363021;
      TextView powderNeedleValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderNeedleValue == null) break lookup;
      missingId = 2131363022;
      ImageView powderNeedleArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderNeedleArrow == null) break lookup;
      missingId = 2131363023;
      LinearLayout powderPusherLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (powderPusherLayout == null) break lookup;
      missingId = 2131363024;
      TextView powderPusherValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderPusherValue == null) break lookup;
      missingId = 2131363025;
      ImageView powderPusherArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (powderPusherArrow == null) break lookup;
      missingId = 2131363026;
      LinearLayout smartPotLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (smartPotLayout == null) break lookup;
      missingId = 2131363027;
      TextView smartPotValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (smartPotValue == null) break lookup;
      missingId = 2131363028;
      LinearLayout waterQualityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
      if (waterQualityLayout == null) break lookup;
      missingId = 2131363029;
      ImageView waterQualityArrow = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
      if (waterQualityArrow == null) break lookup;
      missingId = 2131363030;
      TextView waterQualityValue = (TextView) ViewBindings.findChildViewById(rootView, missingId);
      if (waterQualityValue == null) break lookup;

      // The cast relies on the layout root being a LinearLayout, which the binding constructor
      // takes as its first argument.
      LinearLayout root = (LinearLayout) rootView;
      viewBinding = new CardViewBinding(root, coffeeMachineValue, detailsLayout, expandArrow, coffeeMachineLayout,
              coffeePowderStateLayout, coffeePowderStateArrow, coffeePowderStateValue, filterCupLayout, filterCupValue,
              filterPaperLayout, filterPaperValue, grinderLayout, grinderValue, powderBowlLayout, powderBowlValue,
              powderBowlArrow, powderHammerLayout, powderHammerValue, powderHammerArrow, powderNeedleLayout,
              powderNeedleValue, powderNeedleArrow, powderPusherLayout, powderPusherValue, powderPusherArrow,
              smartPotLayout, smartPotValue, waterQualityLayout, waterQualityArrow, waterQualityValue);
      // Added only after every lookup succeeded, so a failed lookup throws instead of leaving a
      // partly built card.
      addView(root);
      return;
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
  }

  /**
   * Only flips currentMode; nothing is re-rendered or re-wired here, so a change shows only after
   * setBrewDataDetailBean runs again.
   */
  public void setEditMode(boolean isEditMode) {
    if(isEditMode){
      currentMode = EDIT_MODE;
    }else{
      currentMode = VIEW_MODE;
    }
  }

  public void setBrewDataDetailBean(Context context, BrewDataDetailBean detailBean, PresetBean presetBean, AppConfigResponse.ConfigData mConfigData){
    // Stored before the null check so the render helpers, which read this.presetBean, work on the
    // same object the click handlers capture; a null preset is stored too and leaves every row
    // untouched.
    this.presetBean = presetBean;
    // The details toggle is wired in both modes and even when either bean is null, so expanding
    // and collapsing never depends on the data.
    viewBinding.expandArrow.setOnClickListener(v -> {
      toggleDetailsView(v);
    });

    // detailBean is only checked here, never read; both beans must be non-null for any row to be
    // rendered or wired.
    if (detailBean !=  null && presetBean!=null){
      // Mode 2 shows the coffee machine and the four powder accessory rows and hides smart pot,
      // filter cup and filter paper; any other value reverses this. Grinder, water quality and
      // powder state keep their visibility in both cases.
      if (presetBean.mode == 2){
        this.viewBinding.smartPotLayout.setVisibility(View.GONE);
        this.viewBinding.filterCupLayout.setVisibility(View.GONE);
        this.viewBinding.filterPaperLayout.setVisibility(View.GONE);

        this.viewBinding.coffeeMachineLayout.setVisibility(View.VISIBLE);
        this.viewBinding.powderBowlLayout.setVisibility(View.VISIBLE);
        this.viewBinding.powderNeedleLayout.setVisibility(View.VISIBLE);
        this.viewBinding.powderPusherLayout.setVisibility(View.VISIBLE);
        this.viewBinding.powderHammerLayout.setVisibility(View.VISIBLE);
      }else{
        this.viewBinding.smartPotLayout.setVisibility(View.VISIBLE);
        this.viewBinding.filterCupLayout.setVisibility(View.VISIBLE);
        this.viewBinding.filterPaperLayout.setVisibility(View.VISIBLE);

        this.viewBinding.coffeeMachineLayout.setVisibility(View.GONE);
        this.viewBinding.powderBowlLayout.setVisibility(View.GONE);
        this.viewBinding.powderNeedleLayout.setVisibility(View.GONE);
        this.viewBinding.powderPusherLayout.setVisibility(View.GONE);
        this.viewBinding.powderHammerLayout.setVisibility(View.GONE);
      }

      // 手冲或者意式 咖啡机数据展示
      renderCoffeeMachineData();
      // The coffee machine listener is attached only in edit mode, whereas grinder, smart pot,
      // filter cup, filter paper and water quality are wired regardless and rely on updateViewMode
      // to remove them in view mode.
      if(currentMode == EDIT_MODE){
        viewBinding.coffeeMachineLayout.setOnClickListener(v -> {
          pickCoffeeMachine(this, context, presetBean, v);
        });
      }else{
        LogUtils.log(TAG, "当前为只读模式");
      }

      renderGrinderNameValue(presetBean);
      this.viewBinding.grinderLayout.setOnClickListener(v -> {
        pickGrinder(context, v, mConfigData, presetBean, this);
      });

      renderSmartPot(presetBean);
      this.viewBinding.smartPotLayout.setOnClickListener(v -> {
        pickSmartPot(context, v, mConfigData, presetBean, this);
      });

      renderFilterCup();
      this.viewBinding.filterCupLayout.setOnClickListener(v -> {
        pickFilterCup(context, v, mConfigData, presetBean, this);
      });

      // 滤纸展示
      renderTextTag(presetBean.filterPaper, this.viewBinding.filterPaperValue);
      this.viewBinding.filterPaperLayout.setOnClickListener(v -> {
        pickFilterPaper(context, v, mConfigData, presetBean, this);
      });

      // 水质展示
      renderTextTag(presetBean.waterQuality, this.viewBinding.waterQualityValue);
      this.viewBinding.waterQualityLayout.setOnClickListener(v -> {
        pickWaterQuality(context, v, mConfigData, presetBean, this);
      });

      // 粉饼状态展示
      renderTextTag(presetBean.coffeePowderState, this.viewBinding.coffeePowderStateValue);
      // Powder state is wired only in edit mode; view mode gets its own read-only handler further
      // down.
      if(currentMode == EDIT_MODE){
        this.viewBinding.coffeePowderStateLayout.setOnClickListener(v -> {
          pickCoffeePowderStatus(context, v, mConfigData, presetBean, this);
        });
      }

      // Powder accessory values go through UIUtils.renderSingleTag rather than renderTextTag, so
      // their placeholder and padding come from that helper.
      UIUtils.renderSingleTag(context, presetBean.powderBowl, this.viewBinding.powderBowlValue);
      this.viewBinding.powderBowlLayout.setOnClickListener(v -> {
        pickPowderBowl(this, context, presetBean, v);
      });
      UIUtils.renderSingleTag(context, presetBean.powderNeedle, this.viewBinding.powderNeedleValue);
      this.viewBinding.powderNeedleLayout.setOnClickListener(v -> {
        pickPowderNeedle(this, context, presetBean, v);
      });
      UIUtils.renderSingleTag(context, presetBean.powderPusher, this.viewBinding.powderPusherValue);
      this.viewBinding.powderPusherLayout.setOnClickListener(v -> {
        pickPowderPusher(this, context, presetBean, v);
      });
      UIUtils.renderSingleTag(context, presetBean.powderHammer, this.viewBinding.powderHammerValue);
      this.viewBinding.powderHammerLayout.setOnClickListener(v -> {
        pickPowderHammer(this, context, presetBean, v);
      });

      // Must come after every setOnClickListener above, because in view mode it clears them;
      // calling it earlier would leave those rows clickable.
      updateViewMode();

      // Placed after updateViewMode so this listener is not cleared. Example: "a,b,c" splits into
      // 3 parts and opens the read-only dialog, "a,b" gives 2 and the row stays inert, and since
      // String.split drops trailing empty strings "a,b,," also counts as 2.
      if(currentMode == VIEW_MODE){
        String jsonString = presetBean.coffeePowderState;
        if(jsonString !=null && jsonString.split(",").length > 2){
          this.viewBinding.coffeePowderStateLayout.setOnClickListener(v -> {
            showCoffeePowderDialog(presetBean,context,v);
          });
        }
      }



    }
  }

  // region 展开收起 -> toggle
  public static void toggleDetails(ShareOtherDataCardView self, View view) {
    // Static forwarder to the private toggle, callable with any card instance.
    self.toggleDetailsView(view);
  }

  private void toggleDetailsView(View v) {
    // Anything but VISIBLE, INVISIBLE included, counts as collapsed and expands; the arrow image
    // follows the state, down when collapsed and up when expanded.
    if (this.viewBinding.detailsLayout.getVisibility() == View.VISIBLE) {
      this.viewBinding.detailsLayout.setVisibility(View.GONE);
      this.viewBinding.expandArrow.setImageResource(R.mipmap.down_arrow);
    } else {
      this.viewBinding.detailsLayout.setVisibility(View.VISIBLE);
      this.viewBinding.expandArrow.setImageResource(R.mipmap.up_arrow);
    }
  }
  // end region

  // region 咖啡机 -> coffee machine
  public static void applyCoffeeMachine(ShareOtherDataCardView self, PresetBean presetBean, String coffeeMachineName, float coffeeMachineWaterTemp, float coffeeMachineExtractPressure, float[] temperaturePresets) {
    // Static entry that lets outside code push new coffee machine values into a preset and refresh
    // this card's row.
    self.updateCoffeeMachine(presetBean, coffeeMachineName, coffeeMachineWaterTemp, coffeeMachineExtractPressure, temperaturePresets);
  }

  /**
   * Name, water temperature and pressure are always overwritten, but temperature presets only when
   * a non-null array arrives, so null keeps the preset's previous array.
   */
  private void updateCoffeeMachine(PresetBean presetBean, String coffeeMachineName, float coffeeMachineWaterTemp, float coffeeMachineExtractPressure, float[] temperaturePresets){
    presetBean.coffeeMachineName = coffeeMachineName;
    presetBean.coffeeMachineWaterTemp = coffeeMachineWaterTemp;
    presetBean.coffeeMachineExtractPressure = coffeeMachineExtractPressure;
    if (temperaturePresets!=null){
      presetBean.temperaturePresets = temperaturePresets;
      LogUtils.log(TAG, "回传温度预设到外部presetBean: "+ Arrays.toString(temperaturePresets));
    }

    // Re-renders from this.presetBean, not from the parameter, so the row shows the update only
    // when both are the same object.
    renderCoffeeMachineData();
  }

  private void renderCoffeeMachineData() {
    // The row counts as collected when the name is non-empty, the temperature is at or above 0, or
    // the pressure is above 0; a negative temperature means unset. Example: empty name,
    // temperature 92.5 and pressure 9 give the default label + " | 92.5° | " +
    // Utils.formatFloat(9) + "bar"; empty name, -1 and 0 give the uncollected label.
    if (!TextUtils.isEmpty(presetBean.coffeeMachineName) || presetBean.coffeeMachineWaterTemp >= 0.0f || presetBean.coffeeMachineExtractPressure > 0) {
      String coffeeMachineName = TextUtils.isEmpty(presetBean.coffeeMachineName) ? UIUtils.getString(R.string.default_label) : presetBean.coffeeMachineName;
      // String.format uses the default locale, so the decimal separator of the temperature can
      // differ between devices.
      String coffeeMachineWaterTemp = presetBean.coffeeMachineWaterTemp < 0.0f ? UIUtils.getString(R.string.default_label) : String.format("%.1f", presetBean.coffeeMachineWaterTemp);
      // Pressure has no unset case, so once the name or temperature makes the row collected, a
      // pressure of 0 is still shown as Utils.formatFloat(0) with the bar suffix.
      String coffeeMachineExtractPressure = Utils.formatFloat(presetBean.coffeeMachineExtractPressure) + "bar";
      String text = coffeeMachineName + " | " + coffeeMachineWaterTemp + "° | " + coffeeMachineExtractPressure;
      renderDataValue(viewBinding.coffeeMachineValue, text, true);
    } else {
      renderDataValue(viewBinding.coffeeMachineValue, UIUtils.getString(R.string.uncollected_label), false);
    }
  }

  public static void pickCoffeeMachine(ShareOtherDataCardView self, Context context, PresetBean presetBean, View selectedView) {
    // Static entry used by the row's click handler; opens the coffee machine dialog for the given
    // preset.
    self.showCoffeeMachineDialog(context, presetBean, selectedView);
  }

  /**
   * Builds the coffee machine dialog by hand. The result comes back through a CardSelectionListener
   * with tag 2; the other pickers use tag 0 for the smart pot, 1 for the grinder, 3 for the filter
   * cup and 4 for the powder state.
   */
  private void showCoffeeMachineDialog(Context context, PresetBean presetBean, View selectedView) {
    // The preset values are read once here; the dialog is filled from these locals, not from later
    // reads of the preset.
    var coffeeMachineName = presetBean.coffeeMachineName;
    var coffeeMachineWaterTemp = presetBean.coffeeMachineWaterTemp;
    var coffeeMachineExtractPressure = presetBean.coffeeMachineExtractPressure;
    var temperaturePresets = Utils.getTemperaturePresets(presetBean);

    CardSelectionListener listener = new CardSelectionListener(this, presetBean, 2);

    String title = context.getString(R.string.coffee_machine_information);
    String btnLeft = context.getString(R.string.cancel);

    CommonBottomDeviceCoffeeMachineDialog dialog = new CommonBottomDeviceCoffeeMachineDialog(
            context,
            title,
            R.layout.common_bottom_coffee_machine_view,
            btnLeft,
            null,
            null,
            null,
            0);
    // The selection listener is set on the field after construction, not passed through the
    // constructor.
    dialog.selectListener = listener;
    View dialogRoot = dialog.rootView;
    // every view of the dialog layout is required
    int missingId;
    // Same labelled-break pattern as initViews; the three ImageView lookups only confirm the views
    // exist and their results are not kept.
    lookup: {
      missingId = 2131362149;
      RelativeLayout pressureLayout = (RelativeLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
      if (pressureLayout == null) break lookup;
      missingId = 2131362150;
      if ((ImageView) ViewBindings.findChildViewById(dialogRoot, missingId) == null) break lookup;
      missingId = 2131362151;
      TextView pressureValue = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
      if (pressureValue == null) break lookup;
      missingId = 2131362152;
      RelativeLayout nameLayout = (RelativeLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
      if (nameLayout == null) break lookup;
      missingId = 2131362153;
      if ((ImageView) ViewBindings.findChildViewById(dialogRoot, missingId) == null) break lookup;
      missingId = 2131362155;
      TextView nameValue = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
      if (nameValue == null) break lookup;
      missingId = 2131362158;
      RelativeLayout temperatureLayout = (RelativeLayout) ViewBindings.findChildViewById(dialogRoot, missingId);
      if (temperatureLayout == null) break lookup;
      missingId = 2131362159;
      if ((ImageView) ViewBindings.findChildViewById(dialogRoot, missingId) == null) break lookup;
      missingId = 2131362160;
      TextView temperatureValue = (TextView) ViewBindings.findChildViewById(dialogRoot, missingId);
      if (temperatureValue == null) break lookup;

      // The binding is built from the views just found and stored on the dialog before any
      // listener is set or the dialog is shown.
      dialog.valueHolder = new CoffeeMachineDialogBinding((LinearLayout) dialogRoot, pressureLayout, pressureValue,
              nameLayout, nameValue, temperatureLayout, temperatureValue);

      // the dialog edits a copy of the preset values
      PresetBean editedBean = new PresetBean();
      dialog.preset = editedBean;
      editedBean.coffeeMachineName = coffeeMachineName;
      editedBean.coffeeMachineWaterTemp = coffeeMachineWaterTemp;
      editedBean.coffeeMachineExtractPressure = coffeeMachineExtractPressure;
      editedBean.temperaturePresets = temperaturePresets;

      // The value views start from the read values: temperature goes through String.valueOf with a
      // degree suffix, so 92.5f is passed as "92.5", and pressure goes through Utils.formatFloat
      // with a bar suffix.
      UIUtils.renderSingleTag(context, coffeeMachineName, nameValue);
      UIUtils.renderSingleTag(context, String.valueOf(coffeeMachineWaterTemp), temperatureValue, "°");
      UIUtils.renderSingleTag(context, Utils.formatFloat(coffeeMachineExtractPressure), pressureValue, "bar");

      dialog.setCanceledOnTouchOutside(true);
      // Indices 0, 1 and 2 go to the name, temperature and pressure rows; index 3 goes to a view
      // found on the dialog by ID outside the checked set.
      nameLayout.setOnClickListener(new DialogClickListener(dialog, 0));
      temperatureLayout.setOnClickListener(new DialogClickListener(dialog, 1));
      pressureLayout.setOnClickListener(new DialogClickListener(dialog, 2));
      dialog.findViewById(2131362183).setOnClickListener(new DialogClickListener(dialog, 3));
      dialog.show();
      return;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(dialogRoot.getResources().getResourceName(missingId)));
  }

  // end region

  // region 水质 -> water quality
  public static void pickWaterQuality(Context context, View selectedView,AppConfigResponse.ConfigData mConfigData, PresetBean presetBean, ShareOtherDataCardView self) {
    // The static and instance methods take their arguments in different orders, so keep both in
    // step when changing either.
    self.showWaterQualityDialog(context,presetBean,  mConfigData,  selectedView);
  }

  private void showWaterQualityDialog(Context context, PresetBean presetBean, AppConfigResponse.ConfigData mConfigData, View selectedView) {
    // Without config there is no option list, so the click does nothing.
    if (mConfigData == null) return;
    Utils.showSelectDeviceDialog(context, presetBean.waterQuality, UIUtils.getString(R.string.water_quality), mConfigData.getContent().getWater_quality(), "waterQuality", new CommonBottomTagsSelectorDialog$OnTagsSelectedListener() {
      @Override
      public void onTagsSelected(@NonNull List<String> list, @NonNull List<String> list2) {
        // Joins the picked values with commas and no trailing separator: ["Soft","Filtered"] gives
        // "Soft,Filtered", one pick gives itself, and an empty pick gives "", which renderTextTag
        // shows as the uncollected label.
        StringBuilder waterQualityString = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        if (iterator.hasNext()) {
          while (true) {
            String value = iterator.next();
            waterQualityString.append(value);
            if (!iterator.hasNext()) {
              break;
            }
            waterQualityString.append(",");
          }
        }
        // 存储预设数据
        presetBean.waterQuality = waterQualityString.toString();
        // Re-renders from the field just written, so the row and the stored value cannot drift
        // apart.
        renderTagView(ShareOtherDataCardView.this, presetBean.waterQuality, viewBinding.waterQualityValue);
      }
    });
  }
  // end region

  // region 粉饼状态 -> coffee powder status
  public static void applyCoffeePowderState(ShareOtherDataCardView self, PresetBean presetBean, List<String> selectedValues, List<String> selectedIDs) {
    // Static entry for handing selected powder states into a preset and refreshing this card.
    self.updateCoffeePowderState(presetBean, selectedValues, selectedIDs);
  }

  /**
   * Joins the selected values the same way as the inline pickers, e.g. ["x","y","z"] becomes
   * "x,y,z", the form the view-mode check in setBrewDataDetailBean splits and counts.
   */
  private void updateCoffeePowderState(PresetBean presetBean, List<String> selectedValues, List<String> selectedIDs) {
    StringBuilder waterQualityString = new StringBuilder();
    Iterator<String> iterator = selectedValues.iterator();
    if (iterator.hasNext()) {
      while (true) {
        String value2 = iterator.next();
        waterQualityString.append(value2);
        if (!iterator.hasNext()) {
          break;
        }
        waterQualityString.append(",");
      }
    }

    presetBean.coffeePowderState = waterQualityString.toString();
    // Uses the stored field rather than a separate copy, keeping the row in sync with the preset.
    renderTextTag(presetBean.coffeePowderState, viewBinding.coffeePowderStateValue);
  }

  public static void pickCoffeePowderStatus(Context context, View view,AppConfigResponse.ConfigData mConfigData, PresetBean presetBean, ShareOtherDataCardView shareOtherDataCardView) {
    shareOtherDataCardView.showCoffeePowderStatusDialog(mConfigData,context, presetBean, view);
  }

  private void showCoffeePowderStatusDialog(AppConfigResponse.ConfigData mConfigData, Context context, PresetBean presetBean, View selectedView) {
    // Unlike water quality and filter paper, a missing config or a missing powder status list
    // shows a toast instead of returning silently.
    if (mConfigData==null || mConfigData.getContent().getCoffee_powder_status()==null){
      ToastDialog2.showMessage(context, UIUtils.getString(R.string.local_data_error_hint));
      return;
    }
    // The result returns through CardSelectionListener rather than an inline callback, unlike the
    // water quality and filter paper pickers.
    Utils.showSelectDeviceDialog(context, presetBean.coffeePowderState, UIUtils.getString(R.string.coffee_powder_status), mConfigData.getContent().getCoffee_powder_status(), "coffeePowderStatus", new CardSelectionListener(this, presetBean, 4), 1);
  }

  // end region

  // region 粉碗 -> powder bowl
  public static void pickPowderBowl(ShareOtherDataCardView self, Context context, PresetBean presetBean, View selectedView) {
    self.showPowderBowlDialog(context, presetBean, selectedView);
  }

  private void showPowderBowlDialog(Context context, PresetBean presetBean, View selectedView) {
    // No option list is passed (null), and the dialog opens even without config data, unlike the
    // config-backed pickers.
    Utils.showSelectDeviceDialog(context, presetBean.powderBowl, UIUtils.getString(R.string.powder_accessories_powder_bowl), null, "powderBowl", new CommonBottomTagsSelectorDialog$OnTagsSelectedListener() {
      @Override
      public void onTagsSelected(@NonNull List<String> list, @NonNull List<String> list2) {
        // Same comma join as the other pickers, e.g. ["B1"] stays "B1"; the row is then redrawn
        // with UIUtils.renderSingleTag, matching how setBrewDataDetailBean first drew it.
        StringBuilder waterQualityString = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        if (iterator.hasNext()) {
          while (true) {
            String value = iterator.next();
            waterQualityString.append(value);
            if (!iterator.hasNext()) {
              break;
            }
            waterQualityString.append(",");
          }
        }

        // 存储预设数据
        presetBean.powderBowl = waterQualityString.toString();

        UIUtils.renderSingleTag(context, presetBean.powderBowl, viewBinding.powderBowlValue);
      }
    });
  }
  // end region

  // region 布粉针 -> powder needle
  public static void pickPowderNeedle(ShareOtherDataCardView self, Context context, PresetBean presetBean, View selectedView) {
    self.showPowderNeedleDialog(context, presetBean, selectedView);
  }

  private void showPowderNeedleDialog(Context context, PresetBean presetBean, View selectedView) {
    // Like the powder bowl picker, this opens with a null option list and the needle's current
    // value preselected.
    Utils.showSelectDeviceDialog(context, presetBean.powderNeedle, UIUtils.getString(R.string.powder_accessories_powder_springer), null, "powderNeedle", new CommonBottomTagsSelectorDialog$OnTagsSelectedListener() {
      @Override
      public void onTagsSelected(@NonNull List<String> list, @NonNull List<String> list2) {
        // The joined string replaces the whole powderNeedle field; an empty selection stores "".
        StringBuilder waterQualityString = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        if (iterator.hasNext()) {
          while (true) {
            String value = iterator.next();
            waterQualityString.append(value);
            if (!iterator.hasNext()) {
              break;
            }
            waterQualityString.append(",");
          }
        }

        // 存储预设数据
        presetBean.powderNeedle = waterQualityString.toString();

        UIUtils.renderSingleTag(context, presetBean.powderNeedle, viewBinding.powderNeedleValue);
      }
    });
  }
  // end region

  // region powder pusher
  public static void pickPowderPusher(ShareOtherDataCardView self, Context context, PresetBean presetBean, View selectedView) {
    self.showPowderPusherDialog(context, presetBean, selectedView);
  }

  private void showPowderPusherDialog(Context context, PresetBean presetBean, View selectedView) {
    // Opens with a null option list and the pusher's current value; nothing here depends on
    // mConfigData.
    Utils.showSelectDeviceDialog(context, presetBean.powderPusher, UIUtils.getString(R.string.powder_accessories_powder_propeller), null, "powderPusher", new CommonBottomTagsSelectorDialog$OnTagsSelectedListener() {
      @Override
      public void onTagsSelected(@NonNull List<String> list, @NonNull List<String> list2) {
        // Comma join, e.g. ["P1","P2"] becomes "P1,P2", stored in powderPusher before the row is
        // redrawn.
        StringBuilder waterQualityString = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        if (iterator.hasNext()) {
          while (true) {
            String value = iterator.next();
            waterQualityString.append(value);
            if (!iterator.hasNext()) {
              break;
            }
            waterQualityString.append(",");
          }
        }

        // 存储预设数据
        presetBean.powderPusher = waterQualityString.toString();

        UIUtils.renderSingleTag(context, presetBean.powderPusher, viewBinding.powderPusherValue);
      }
    });
  }
  // end region

  // region powder hammer
  public static void pickPowderHammer(ShareOtherDataCardView self, Context context, PresetBean presetBean, View selectedView) {
    self.showPowderHammerDialog(context, presetBean, selectedView);
  }

  private void showPowderHammerDialog(Context context, PresetBean presetBean, View selectedView) {
    // Same pattern as the other powder accessory pickers, keyed by "powderHammer" and preselecting
    // the stored hammer value.
    Utils.showSelectDeviceDialog(context, presetBean.powderHammer, UIUtils.getString(R.string.powder_accessories_powder_hammer), null, "powderHammer", new CommonBottomTagsSelectorDialog$OnTagsSelectedListener() {
      @Override
      public void onTagsSelected(@NonNull List<String> list, @NonNull List<String> list2) {
        // The joined result overwrites powderHammer; the redraw below reads that same field.
        StringBuilder waterQualityString = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        if (iterator.hasNext()) {
          while (true) {
            String value = iterator.next();
            waterQualityString.append(value);
            if (!iterator.hasNext()) {
              break;
            }
            waterQualityString.append(",");
          }
        }

        // 存储预设数据
        presetBean.powderHammer = waterQualityString.toString();

        UIUtils.renderSingleTag(context, presetBean.powderHammer, viewBinding.powderHammerValue);
      }
    });
  }
  // end region

  // region 滤杯 -> filter Cup
  public static void pickFilterCup(Context context, View selectedView, AppConfigResponse.ConfigData mConfigData, PresetBean presetBean, ShareOtherDataCardView self) {
    // Static forwarder; it reorders the arguments for the private dialog method.
    self.showFilterCupDialog(presetBean, mConfigData, context, selectedView);
  }

  public static void applyFilterCup(ShareOtherDataCardView self, PresetBean presetBean, String filterCupName, String filterCupWeight, String scaleUnit) {
    // Takes the weight as text; updateFilterCup converts it before storing.
    self.updateFilterCup(presetBean, filterCupName, filterCupWeight, scaleUnit);
  }



  private void updateFilterCup(PresetBean presetBean, String filterCupName, String filterCupWeight, String scaleUnit) {
    presetBean.filterCup = filterCupName;
    // Converted through Utils.parseFloat with 0 as its second argument.
    presetBean.filterCupWeight = Utils.parseFloat(filterCupWeight, 0);
    presetBean.scaleUnit = scaleUnit;
    // Precision is sampled from Utils.getPrecision at save time and stored with the unit, so the
    // row is formatted with the precision in force when saving, not when displaying.
    presetBean.scalePrecision = Utils.getPrecision();
    LogUtils.logd(TAG, "保存 单位和精度:" + presetBean.scaleUnit + ", " + presetBean.scalePrecision);
    renderFilterCup();
  }

  private void showFilterCupDialog(PresetBean presetBean, AppConfigResponse.ConfigData mConfigData, Context context, View selectedView) {
    // The current weight is passed to the dialog as text via String.valueOf, e.g. 18.0f becomes
    // "18.0", together with the stored unit; the dialog's last argument is null here.
    CardSelectionListener listener = new CardSelectionListener(this, presetBean, 3);
    String cupName = presetBean.filterCup;
    // Without config there is no cup list, so no dialog opens.
    if (mConfigData != null) {
      Dialog dialog = (Dialog) (new BottomDeviceSelectDialog(context, mConfigData.getContent().getFilter_cup(), "filterCup", cupName, UIUtils.getString(R.string.select_filter_cup), UIUtils.getString(R.string.tip_should_weigh_powder), R.mipmap.filter_cup, String.valueOf(presetBean.filterCupWeight), presetBean.scaleUnit, UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.recordpow), listener, (PresetBean) null));
      dialog.show();
    }
  }

  private void renderFilterCup() {
    // Uncollected only when the cup name is empty and the weight is not above 0; zero, negative
    // and NaN weights all fail that test. Example: name "Cup A" with weight 0 still shows "Cup A |
    // " + the formatted 0 + unit.
    if (TextUtils.isEmpty(presetBean.filterCup) && !(presetBean.filterCupWeight > 0.0f)) {
      renderDataValue(viewBinding.filterCupValue, UIUtils.getString(R.string.uncollected_label), false);
    } else {
      String cupName = TextUtils.isEmpty(presetBean.filterCup) ? UIUtils.getString(R.string.default_label) : presetBean.filterCup;
      // Utils.getStrByPrecision receives the weight with the saved unit and precision, and the
      // unit string is appended after its result.
      String text = cupName + " | " + Utils.getStrByPrecision(presetBean.filterCupWeight,0, presetBean.scaleUnit, presetBean.scalePrecision) + presetBean.scaleUnit;
      renderDataValue(viewBinding.filterCupValue, text, true);
    }
  }

  // end region

  // region 滤纸 -> filter Paper
  public static void pickFilterPaper(Context context, View selectedView, AppConfigResponse.ConfigData mConfigData, PresetBean presetBean, ShareOtherDataCardView self) {
    self.showFilterPaperDialog(context, presetBean, mConfigData, selectedView);
  }

  private void showFilterPaperDialog(Context context, PresetBean presetBean, AppConfigResponse.ConfigData mConfigData, View selectedView) {
    if (mConfigData == null) return;
    Utils.showSelectDeviceDialog(context, presetBean.filterPaper, UIUtils.getString(R.string.filter_paper_used), mConfigData.getContent().getFilter_paper(), "filterPaper", new CommonBottomTagsSelectorDialog$OnTagsSelectedListener() {
      @Override
      public void onTagsSelected(@NonNull List<String> list, @NonNull List<String> list2) {
        StringBuilder waterQualityString = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        if (iterator.hasNext()) {
          while (true) {
            String value = iterator.next();
            waterQualityString.append(value);
            if (!iterator.hasNext()) {
              break;
            }
            waterQualityString.append(",");
          }
        }

        // 存储预设数据
        presetBean.filterPaper = waterQualityString.toString();
        renderTagView(ShareOtherDataCardView.this, presetBean.filterPaper, viewBinding.filterPaperValue);
      }
    });
  }
  // end region

  // region 磨豆机 -> grinder
  public static void pickGrinder(Context context, View selectedView,AppConfigResponse.ConfigData mConfigData,PresetBean presetBean,ShareOtherDataCardView shareOtherDataCardView){
    // Static forwarder that reorders the arguments for the private dialog method.
    shareOtherDataCardView.showGrinderDialog(presetBean, mConfigData, context, selectedView);
  }

  public static void applyGrinder(ShareOtherDataCardView self, PresetBean presetBean, String grinderName, String gridName, String selectedGrinderID){
    // Static entry for handing a grinder choice into a preset and refreshing this card.
    self.updateGrinder(presetBean, grinderName, gridName, selectedGrinderID);
  }

  /**
   * Stores name and grind setting as given, null or empty included, then re-renders; clearing both
   * turns the row back to uncollected.
   */
  private void updateGrinder(PresetBean presetBean, String grinderName, String gridName, String selectedGrinderID) {
    presetBean.grinder = grinderName;
    presetBean.grind = gridName;

    renderGrinderNameValue(presetBean);
  }

  private void showGrinderDialog(PresetBean presetBean, AppConfigResponse.ConfigData mConfigData, Context context, View selectedView) {

    CardSelectionListener listener = new CardSelectionListener(this,presetBean,1);
    String title = UIUtils.getString(R.string.inputportgrinder);
    String tipInfo = UIUtils.getString(R.string.inputhint);
    String btn = UIUtils.getString(R.string.recordpow);
    String btnLeft = UIUtils.getString(R.string.cancel);
    String uint = "";

    String grinderName = presetBean.grinder;
    if (mConfigData!=null) {
      String gridName = presetBean.grind;
      // Grinder options come from mConfigData.getGrinders() rather than getContent(); a null grind
      // is passed as "" and the unit argument is empty.
      var dialog = new BottomDeviceSelectDialog(context, mConfigData.getGrinders(), "Grinder", grinderName, title, tipInfo, R.mipmap.grinder_powder, gridName == null ? "" : gridName, uint,btnLeft,btn, listener, null);
      dialog.show();
    }
  }

  private void renderGrinderNameValue(PresetBean presetBean) {
    // Uncollected only when both grinder and grind are empty; otherwise each missing half shows
    // the default label, e.g. grinder "G1" with no grind gives "G1 | " plus the default label.
    if (TextUtils.isEmpty(presetBean.grinder) && TextUtils.isEmpty(presetBean.grind)) {
      renderDataValue(viewBinding.grinderValue, UIUtils.getString(R.string.uncollected_label), false);
    } else {
      String grinderName = TextUtils.isEmpty(presetBean.grinder) ? UIUtils.getString(R.string.default_label) : presetBean.grinder;
      String gridName = presetBean.grind == null || presetBean.grind.isEmpty() ? UIUtils.getString(R.string.default_label) : presetBean.grind;
      String text = grinderName + " | " + gridName;
      renderDataValue(viewBinding.grinderValue, text, true);
    }
  }

  // end region

  // region 智能煮水壶 -> smart pot
  public static void pickSmartPot(Context context, View selectedView, AppConfigResponse.ConfigData mConfigData, PresetBean presetBean, ShareOtherDataCardView shareOtherDataCardView) {
    // Static forwarder to the private smart pot dialog.
    shareOtherDataCardView.showSmartPotDialog(context, selectedView, mConfigData, presetBean);
  }

  public static void applySmartPot(ShareOtherDataCardView self, PresetBean presetBean, String smartPotName, String smartPotWaterTemperature, String smartPotSelectedID) {
    // Static entry for handing a smart pot choice into a preset and refreshing this card.
    self.updateSmartPot(presetBean, smartPotName, smartPotWaterTemperature, smartPotSelectedID);
  }

  private void updateSmartPot(PresetBean presetBean, String smartPotName, String smartPotWaterTemperature, String smartPotSelectedID) {
    presetBean.smartPot = smartPotName;
    // Temperature arrives as text and goes through Utils.parseFloat with 0 as its second argument
    // before the row is redrawn.
    presetBean.waterTemperature = Utils.parseFloat(smartPotWaterTemperature, 0);
    renderSmartPot(presetBean);
  }

  private void showSmartPotDialog(Context context, View selectedView, AppConfigResponse.ConfigData mConfigData, PresetBean presetBean) {
    CardSelectionListener listener = new CardSelectionListener(this,presetBean,0);

    String title = UIUtils.getString(R.string.pleaseselecthedevice);
    String tipInfo = UIUtils.getString(R.string.tip_should_record_temperature);
    String btn = UIUtils.getString(R.string.recordpow);
    String btnLeft = UIUtils.getString(R.string.cancel);
    String uint = "℃";

    String potName = presetBean.smartPot;
    if (mConfigData!=null) {
      // The preset itself is the dialog's last argument and the current temperature is passed as
      // text, e.g. 93.0f becomes "93.0"; without config nothing opens.
      new BottomDeviceSelectDialog(context, mConfigData.getPots(), "smartPot", potName, title, tipInfo, R.mipmap.kettle, String.valueOf(presetBean.waterTemperature), uint, btnLeft, btn, listener, presetBean).show();
    }
  }

  private void renderSmartPot(PresetBean presetBean) {
    // Uncollected only when the pot name is empty and the temperature is not at or above 0, so
    // negative or NaN means unset while 0 counts as recorded. Example: empty name with 93 shows
    // the default label + " | 93.0℃"; "Pot" with -1 shows "Pot | " + the default label + "℃".
    if (TextUtils.isEmpty(presetBean.smartPot) && !(presetBean.waterTemperature >= 0.0F)) {
      renderDataValue(viewBinding.smartPotValue, UIUtils.getString(R.string.uncollected_label), false);
    } else {
      String potName = TextUtils.isEmpty(presetBean.smartPot) ? UIUtils.getString(R.string.default_label) : presetBean.smartPot;
      String temperature = presetBean.waterTemperature < 0.0F ? UIUtils.getString(R.string.default_label) : String.format("%.1f", presetBean.waterTemperature);
      String text = potName + " | " + temperature + "℃";
      renderDataValue(viewBinding.smartPotValue, text, true);
    }
  }

  // end region

  // region 咖啡粉 -> coffee powder state
  public static void showCoffeePowderDialog(PresetBean presetBean, Context context, View selectedView) {
    // Reads coffeePowderState without a null check, so the preset must hold a non-null state;
    // setBrewDataDetailBean checks this before wiring the handler.
    String waterQualityString = presetBean.coffeePowderState;
    String[] intArray = waterQualityString.split(",");
    List<String> preSelectedIds = new ArrayList<>(Arrays.asList(intArray));

    CommonBottomTagsViewDialog dialog = new CommonBottomTagsViewDialog(context, UIUtils.getString(R.string.coffee_powder_status), R.layout.common_bottom_tags_view, "", null, "确定", null, 0);
    // A second copy of the split list goes to the adapter, so the adapter's list is independent of
    // preSelectedIds.
    List<String> selectedIds = new ArrayList<>(preSelectedIds);
    // Turned off before showing, so the tags are display only.
    dialog.editable = false;
    View rootView = dialog.rootView;
    // When the dialog has no root view the tag list is not set up, but the dialog is still shown.
    if (rootView != null) {
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.tagsRV);
      recyclerView.setAdapter(new CommonBottomTagsViewDialog$CommonBottomTagsAdapter(dialog, selectedIds));
      // FlexboxLayoutManager wraps the tags onto new lines instead of one row or column.
      recyclerView.setLayoutManager(new FlexboxLayoutManager(dialog.getContext()));
    }

    dialog.show();
  }

  // end region

  // region render view -> UI inputs

  private void renderDataValue(TextView target, CharSequence value, boolean isCollected) {
    // Shared by every row: collected values are drawn in white and placeholders in black_1E, so
    // the color alone tells whether a row holds data.
    target.setText(value);
    int color;
    if (isCollected) {
      color = UIUtils.getColor(R.color.white);
    } else {
      color = UIUtils.getColor(R.color.black_1E);
    }

    target.setTextColor(color);
  }

  private void renderTextTag(String tag, TextView tv) {
    // Null or empty tags show the uncollected label with no side padding; real tags get 5dp on
    // each side, and both keep 3dp above and below, converted with UIUtils.dp2px.
    if (TextUtils.isEmpty(tag)) {
      renderDataValue(tv, UIUtils.getString(R.string.uncollected_label), false);
      tv.setPadding(UIUtils.dp2px(0.0F), UIUtils.dp2px(3.0F), UIUtils.dp2px(0.0F), UIUtils.dp2px(3.0F));
    } else {
      renderDataValue(tv, tag, true);
      tv.setPadding(UIUtils.dp2px(5.0F), UIUtils.dp2px(3.0F), UIUtils.dp2px(5.0F), UIUtils.dp2px(3.0F));
    }

  }

  private void updateViewMode() {
    // In view mode removes every row's listener and its visual cue: compound drawables for the
    // text rows, GONE for the accessory arrows and a null image for the water quality and powder
    // state arrows, while filter paper only loses its listener. Edit mode changes nothing, so
    // listeners come back only through another setBrewDataDetailBean call.
    if(currentMode == VIEW_MODE){
      viewBinding.grinderValue.setCompoundDrawables(null, null, null, null);
      viewBinding.grinderLayout.setOnClickListener(null);
      viewBinding.smartPotValue.setCompoundDrawables(null, null, null, null);
      viewBinding.smartPotLayout.setOnClickListener(null);
      viewBinding.coffeeMachineValue.setCompoundDrawables(null, null, null, null);
      viewBinding.coffeeMachineLayout.setOnClickListener(null);
      viewBinding.filterCupValue.setCompoundDrawables(null, null, null, null);
      viewBinding.filterCupLayout.setOnClickListener(null);
      viewBinding.powderBowlArrow.setVisibility( View.GONE);
      viewBinding.powderBowlLayout.setOnClickListener(null);
      viewBinding.powderNeedleArrow.setVisibility( View.GONE);
      viewBinding.powderNeedleLayout.setOnClickListener(null);
      viewBinding.powderPusherArrow.setVisibility( View.GONE);
      viewBinding.powderPusherLayout.setOnClickListener(null);
      viewBinding.powderHammerArrow.setVisibility( View.GONE);
      viewBinding.powderHammerLayout.setOnClickListener(null);
      viewBinding.filterPaperLayout.setOnClickListener(null);
      viewBinding.waterQualityArrow.setImageDrawable(null);
      viewBinding.waterQualityLayout.setOnClickListener(null);
      viewBinding.coffeePowderStateArrow.setImageDrawable(null);
      viewBinding.coffeePowderStateLayout.setOnClickListener(null);
    }else{
      LogUtils.logi(TAG, "edit mode");
    }
  }

  public static void renderTagView(ShareOtherDataCardView self, String tag, TextView tv) {
    // Static access to renderTextTag; the water quality and filter paper callbacks call it with
    // the outer instance to redraw their rows.
    self.renderTextTag(tag, tv);
  }

  // end region
}

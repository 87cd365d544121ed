/*
 * Shows one brew record as a card. The constructor inflates and binds the layout, then
 * setBrewDataDetailBean fills in the work time, saturation time, ratios and weights, and picks
 * either the espresso detail panel or the general one. The espNewScaleMode flag set there is read
 * later by toggleDetails, so the expand button reopens the same panel. The stored bean and
 * showExtractionTip decide whether tapping the extraction area opens the tip dialog. viewBinding
 * is only assigned during construction, so the setters rely on the constructor having completed.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ShareBrewDataCardBinding;
import androidx.viewbinding.ViewBindings;

import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;

/**
 * 冲煮数据展示控件
 */
public class ShareBrewDataCardView extends LinearLayout {
    /**
     * Set by setBrewDataDetailBean to true only when the brew mode is 2 and a saturation time
     * exists. toggleDetails reads it to decide which panel to open, and it stays false until a
     * non-null bean is set.
     */
    private boolean espNewScaleMode;// ESP模式且带有焖蒸时间
    /**
     * Changed only through setShowExtractionTip and read at click time, so it can be switched
     * before or after a bean is set.
     */
    private boolean showExtractionTip;// 是否展示萃取提示
    /**
     * Assigned in initViews during construction. Any failed lookup throws before the constructor
     * returns, so later methods use it without a null check.
     */
    private ShareBrewDataCardBinding viewBinding;
    /**
     * The last bean passed to setBrewDataDetailBean, possibly null. The click handlers and
     * isDoubleScaleData read it.
     */
    private BrewDataDetailBean brewDataDetailBean;

    public ShareBrewDataCardView(Context context) {
        // Delegates with null attributes, so both constructors run the same initViews.
        this(context, null);
    }

    public ShareBrewDataCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Inflates the card layout and then checks each required child id in a fixed order. Any null
     * lookup breaks out of the labelled block to the throw at the end. Only when every lookup
     * succeeds is the root added as this view's child and the two click listeners wired.
     */
    private void initViews(Context context, AttributeSet attrs) {
        // attachToRoot is false so the root is attached exactly once, by addView, after binding
        // succeeds.
        View view = LayoutInflater.from(context).inflate(2131558720, this, false);
        // 依次查找布局中必需的控件，缺失时抛出异常
        int id = 2131361971;
        // id is reassigned before each lookup, so after a break it still holds the id that failed,
        // for use in the exception message.
        bind:
        {
            ImageView expandButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (expandButton == null) break bind;
            id = 2131361975;
            // Several lookups only test for presence. Those views are not kept in the binding, but
            // the layout must still contain them or construction fails.
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362070;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362071;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362072;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362073;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362074;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362075;
            ConstraintLayout extractionLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (extractionLayout == null) break bind;
            id = 2131362076;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362077;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362078;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362079;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362080;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362311;
            LinearLayout espDetailLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (espDetailLayout == null) break bind;
            id = 2131362433;
            LinearLayout nonEspLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (nonEspLayout == null) break bind;
            id = 2131362574;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362575;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362576;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362577;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362578;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362625;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362626;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362627;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362628;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362629;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362630;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131362769;
            LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (detailLayout == null) break bind;
            // The inflated root is cast without a check, so the layout's root must be a
            // LinearLayout or this throws ClassCastException.
            LinearLayout rootLayout = (LinearLayout) view;
            id = 2131363566;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363567;
            TextView extractionUnitText = (TextView) ViewBindings.findChildViewById(view, id);
            if (extractionUnitText == null) break bind;
            id = 2131363570;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363571;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363572;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363573;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363574;
            TextView beanUnitText = (TextView) ViewBindings.findChildViewById(view, id);
            if (beanUnitText == null) break bind;
            id = 2131363577;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363578;
            TextView waterUnitText = (TextView) ViewBindings.findChildViewById(view, id);
            if (waterUnitText == null) break bind;
            id = 2131363600;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363601;
            TextView espExtractionUnitText = (TextView) ViewBindings.findChildViewById(view, id);
            if (espExtractionUnitText == null) break bind;
            id = 2131363602;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363603;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363604;
            TextView espBeanUnitText = (TextView) ViewBindings.findChildViewById(view, id);
            if (espBeanUnitText == null) break bind;
            id = 2131363605;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363608;
            TextView espExtractionWeightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (espExtractionWeightText == null) break bind;
            id = 2131363609;
            TextView espRatioText = (TextView) ViewBindings.findChildViewById(view, id);
            if (espRatioText == null) break bind;
            id = 2131363610;
            TextView espBeanWeightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (espBeanWeightText == null) break bind;
            id = 2131363611;
            TextView saturationTimeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (saturationTimeText == null) break bind;
            id = 2131363612;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363613;
            TextView espWorkTimeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (espWorkTimeText == null) break bind;
            id = 2131363772;
            TextView extractionWeightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (extractionWeightText == null) break bind;
            id = 2131363773;
            TextView beanWaterRatioText = (TextView) ViewBindings.findChildViewById(view, id);
            if (beanWaterRatioText == null) break bind;
            id = 2131363774;
            TextView waterRatioText = (TextView) ViewBindings.findChildViewById(view, id);
            if (waterRatioText == null) break bind;
            id = 2131363775;
            TextView beanWeightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (beanWeightText == null) break bind;
            id = 2131363776;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363777;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break bind;
            id = 2131363778;
            TextView workTimeText = (TextView) ViewBindings.findChildViewById(view, id);
            if (workTimeText == null) break bind;
            id = 2131363780;
            TextView waterWeightText = (TextView) ViewBindings.findChildViewById(view, id);
            if (waterWeightText == null) break bind;
            // Built only from the views kept above. The argument order must match the
            // ShareBrewDataCardBinding constructor's parameter order.
            viewBinding = new ShareBrewDataCardBinding(rootLayout, expandButton, extractionLayout, espDetailLayout,
                    nonEspLayout, detailLayout, extractionUnitText, beanUnitText, waterUnitText,
                    espExtractionUnitText, espBeanUnitText, espExtractionWeightText, espRatioText,
                    espBeanWeightText, saturationTimeText, espWorkTimeText, extractionWeightText,
                    beanWaterRatioText, waterRatioText, beanWeightText, workTimeText, waterWeightText);
            addView(rootLayout);
            // The method references bind both listeners to this instance, so the handlers see the
            // current fields at click time.
            viewBinding.expandButton.setOnClickListener(this::toggleDetails);
            viewBinding.extractionLayout.setOnClickListener(this::onExtractionTipClicked);
            // Returning here skips the throw, which is reached only through a break.
            return;
        }
        // getResourceName turns the failing numeric id into a readable resource name for the error
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * True only when a bean is set and its scale type equals "double" exactly. A null scale type,
     * or one in different case, gives false.
     */
    private boolean isDoubleScaleData(){
        return null != brewDataDetailBean && "double".equals(brewDataDetailBean.getScale_type());
    }

    /**
     * Treats both panels hidden as collapsed. Expanding shows only the panel that matches
     * espNewScaleMode, and collapsing hides both. For example, with espNewScaleMode true the first
     * click shows espDetailLayout and the second hides it again. The icon is swapped each time to
     * match.
     */
    void toggleDetails(View view){

        // A single visible panel counts as expanded. setBrewDataDetailBean leaves one panel
        // visible, so the first click after it collapses.
        if(viewBinding.detailLayout.getVisibility() == View.GONE &&
                viewBinding.espDetailLayout.getVisibility() == View.GONE){
            viewBinding.detailLayout.setVisibility(espNewScaleMode ? View.GONE : View.VISIBLE);
            viewBinding.espDetailLayout.setVisibility(espNewScaleMode ? View.VISIBLE : View.GONE);
            viewBinding.expandButton.setImageResource(2131231065);
        }else {
            viewBinding.detailLayout.setVisibility(View.GONE);
            viewBinding.espDetailLayout.setVisibility(View.GONE);
            viewBinding.expandButton.setImageResource(2131231063);
        }
    }

    /**
     * Opens the dialog only when tips are enabled, a bean is set, its brew mode is 1, and it is
     * not double-scale data. Clicks in any other case are ignored.
     */
    void onExtractionTipClicked(View view){
        if(showExtractionTip){
            if(null != brewDataDetailBean && brewDataDetailBean.getBrew_mode() == 1){
                // 双秤数据不展示提示
                if(!isDoubleScaleData()){
                    showExtractionTipDialog();
                }
            }
        }
    }

    /**
     * Colours the whole unit string white at alpha 0x80, 128 of 255 or about half opaque, so units
     * render dimmer than the values beside them. An empty string gets a zero-length span, and
     * unitStr must not be null.
     */
    private CharSequence makeGrayUnit(String unitStr){
        SpannableString unitSpanStr = new SpannableString(unitStr);
        ForegroundColorSpan fcs = new ForegroundColorSpan(0x80ffffff);
        unitSpanStr.setSpan(fcs, 0, unitStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return unitSpanStr;
    }

    /**
     * 展示萃取说明弹窗
     */
    private void showExtractionTipDialog() {
        // Built from two string resources with the two remaining arguments null, then limited to a
        // single button with its own label.
        ConfirmDialog2 optionDialog = new ConfirmDialog2(getContext(), getContext().getString(2131952950),
                getContext().getString(2131953138), null, null);
        optionDialog.setOnlyButtonText(getContext().getString(2131952155));
        optionDialog.show();
    }



    public BrewDataDetailBean getBrewDataDetailBean() {
        return brewDataDetailBean;
    }

    /**
     * 设置冲煮数据
     */
    public void setBrewDataDetailBean(BrewDataDetailBean brewDataDetailBean) {
        // Stores the bean and fills in every value on the card. A null bean is stored but returns
        // at once, leaving the texts and visibility from the previous bean. Panel visibility is
        // set first, then times, ratios, weights, and finally the unit labels.
        this.brewDataDetailBean = brewDataDetailBean;
        if (null == brewDataDetailBean) {
            return;
        }
        Integer saturation_time = brewDataDetailBean.getSaturation_time();
        // Brew mode 2 is the espresso case. Mode 1 is the one the extraction tip checks for.
        boolean isEspBrewMode = brewDataDetailBean.getBrew_mode() == 2;
        // For example, mode 2 with saturation 30 gives true and shows the espresso panel. Mode 2
        // with a null saturation time gives false and shows the general panel with nonEspLayout
        // hidden.
        espNewScaleMode = isEspBrewMode && saturation_time != null;
        viewBinding.espDetailLayout.setVisibility(espNewScaleMode ? View.VISIBLE : View.GONE);
        viewBinding.detailLayout.setVisibility(espNewScaleMode ? View.GONE : View.VISIBLE);
        // nonEspLayout is only updated when the general panel is in use. In the espresso panel
        // case it keeps whatever visibility it had.
        if(!espNewScaleMode){
            viewBinding.nonEspLayout.setVisibility(isEspBrewMode ? View.GONE : View.VISIBLE);
        }
        // Work time is taken as milliseconds, divided as a float and truncated to whole seconds.
        // For example, 125900 becomes 125.9 and then 125. Both panels get the same text.
        String timeStr = DateUtils.secToTime((int) (brewDataDetailBean.getWork_time() / 1000f));
        viewBinding.workTimeText.setText(timeStr);
        viewBinding.espWorkTimeText.setText(timeStr);
        // 焖蒸时间
        if (saturation_time != null) {
            int saturationTime = saturation_time;
            // Clamps to the range 0 to 599 seconds, that is 9:59. For example, 700 becomes 599 and
            // -5 becomes 0. When saturation time is null the text keeps its previous value.
            saturationTime = Math.max(0, Math.min(9 * 60 + 59, saturationTime));
            timeStr = DateUtils.secToTime(saturationTime);
            viewBinding.saturationTimeText.setText(timeStr);
        }

        // Bean weight may be a comma-separated string, and only the first part is parsed, so
        // "18.5,20" gives 18.5. A null string or an unparsable part is caught and leaves 0, which
        // counts as no bean weight.
        float beanWeight = 0f;
        try {
            beanWeight = Float.parseFloat(brewDataDetailBean.getBean_weight().split(",")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ratios need a positive bean weight. At 0 or below, all three ratio texts show "-:-"
        // instead of the stored ratios.
        if (beanWeight <= 0) {
            viewBinding.waterRatioText.setText("-:-");
            viewBinding.beanWaterRatioText.setText("-:-");
            viewBinding.espRatioText.setText("-:-");
        } else {
            // The general water-ratio text uses the real water ratio. The other two texts both use
            // the real bean-to-water ratio.
            viewBinding.waterRatioText.setText(Utils.formatRatio(brewDataDetailBean.getReal_water_ratio()));
            viewBinding.beanWaterRatioText.setText(Utils.formatRatio(brewDataDetailBean.getReal_bean_water_ratio()));
            viewBinding.espRatioText.setText(Utils.formatRatio(brewDataDetailBean.getReal_bean_water_ratio()));
        }
        // A null or empty unit falls back to the default weight unit. It also selects the first
        // branch below, whose formatter takes that unit explicitly.
        String weightUnit = brewDataDetailBean.getWeightUnit();
        boolean isUnitNull = false;
        if (TextUtils.isEmpty(weightUnit)) {
            isUnitNull = true;
            weightUnit = Utils.getDefaultWeightUnitStr();
        }
        // In this fallback branch all weights are formatted with the default unit and the scale
        // accuracy. There is no zero-weight placeholder, and unit-label visibility is left as it
        // was.
        if (isUnitNull) {
            viewBinding.waterWeightText.setText(Utils.formatFloatWithUnitPrecision(brewDataDetailBean.getWater_weight(), weightUnit,
                    brewDataDetailBean.getScale_accuracy()));
            viewBinding.beanWeightText.setText(Utils.formatFloatWithUnitPrecision(brewDataDetailBean.getBean_weight(), weightUnit,
                    brewDataDetailBean.getScale_accuracy()));
            viewBinding.espBeanWeightText.setText(Utils.formatFloatWithUnitPrecision(brewDataDetailBean.getBean_weight(), weightUnit,
                    brewDataDetailBean.getScale_accuracy()));
            viewBinding.extractionWeightText.setText(Utils.formatFloatWithUnitPrecision(brewDataDetailBean.getExtraction_weight(),
                    weightUnit, brewDataDetailBean.getScale_accuracy()));
            viewBinding.espExtractionWeightText.setText(Utils.formatFloatWithUnitPrecision(brewDataDetailBean.getExtraction_weight(),
                    weightUnit, brewDataDetailBean.getScale_accuracy()));
        } else {
            // With a unit on the bean, values go through getStrWithWeightUnitPrecision with the
            // scale accuracy. Water weight is always shown as a value.
            viewBinding.waterWeightText.setText(Utils.getStrWithWeightUnitPrecision(brewDataDetailBean.getWater_weight(),
                    brewDataDetailBean.getScale_accuracy()));
            // A bean weight of 0 or below shows the placeholder string and hides the unit labels
            // with INVISIBLE, so they keep their layout space.
            if (beanWeight <= 0) {
                viewBinding.beanWeightText.setText(getContext().getString(2131952059));
                viewBinding.beanUnitText.setVisibility(View.INVISIBLE);
                viewBinding.espBeanWeightText.setText(getContext().getString(2131952059));
                viewBinding.espBeanUnitText.setVisibility(View.INVISIBLE);
            } else {
                // The labels are made visible again because an earlier bean may have hidden these
                // same views.
                viewBinding.beanUnitText.setVisibility(View.VISIBLE);
                viewBinding.espBeanUnitText.setVisibility(View.VISIBLE);
                viewBinding.beanWeightText.setText(Utils.getStrWithWeightUnitPrecision(brewDataDetailBean.getBean_weight(),
                        brewDataDetailBean.getScale_accuracy()));
                viewBinding.espBeanWeightText.setText(Utils.getStrWithWeightUnitPrecision(brewDataDetailBean.getBean_weight(),
                        brewDataDetailBean.getScale_accuracy()));
            }
            // The outer try catches a failure from getExtraction_weight or split, such as a null
            // string. It logs the failure and leaves the extraction texts unchanged.
            try {
                // 按逗号拆分，取第一个数值
                String[] extractionWeights = brewDataDetailBean.getExtraction_weight().split(",");
                // 获取萃取量
                float extractionWeightFloat = 0f;
                // A parse failure, for example an empty first part, leaves 0 and so falls into the
                // placeholder branch, the same rule as for bean weight.
                try {
                    extractionWeightFloat = Float.parseFloat(extractionWeights[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (extractionWeightFloat <= 0) {
                    viewBinding.extractionWeightText.setText(getContext().getString(2131952059));
                    viewBinding.extractionUnitText.setVisibility(View.INVISIBLE);
                    viewBinding.espExtractionWeightText.setText(getContext().getString(2131952059));
                    viewBinding.espExtractionUnitText.setVisibility(View.INVISIBLE);
                } else {
                    viewBinding.extractionUnitText.setVisibility(View.VISIBLE);
                    viewBinding.espExtractionUnitText.setVisibility(View.VISIBLE);
                    viewBinding.extractionWeightText.setText(Utils.getStrWithWeightUnitPrecision(
                            brewDataDetailBean.getExtraction_weight(),
                            brewDataDetailBean.getScale_accuracy()));
                    viewBinding.espExtractionWeightText.setText(Utils.getStrWithWeightUnitPrecision(
                            brewDataDetailBean.getExtraction_weight(),
                            brewDataDetailBean.getScale_accuracy()));
                }
            } catch (Exception e) {
                LogUtils.loge("ShareBrewDataCardView", "萃取量数据异常");
                e.printStackTrace();
            }
        }

        // Unit labels are always set, even while hidden, so a later bean that shows them displays
        // the current unit.
        viewBinding.waterUnitText.setText(makeGrayUnit(weightUnit));
        viewBinding.beanUnitText.setText(makeGrayUnit(weightUnit));
        viewBinding.extractionUnitText.setText(makeGrayUnit(weightUnit));
        viewBinding.espBeanUnitText.setText(makeGrayUnit(weightUnit));
        viewBinding.espExtractionUnitText.setText(makeGrayUnit(weightUnit));
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the card does not shift when edit
     * mode changes.
     */
    public void setEditMode(boolean editMode){
        viewBinding.expandButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowExtractionTip(boolean showExtractionTip) {
        this.showExtractionTip = showExtractionTip;
    }

}

/*
 * Holds the views of the share screen's brew data card as typed fields, so code can reach each one
 * without looking it up by id. The constructor only stores its twenty-two arguments in the
 * matching fields, and getRoot hands back rootLayout as the view the ViewBinding contract exposes.
 * Nothing here reads or changes the views; their text and visibility are set by whoever holds the
 * binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of the brew data card in the share screen (layout share_brew_data_card); ShareBrewDataCardView builds it. */
public final class ShareBrewDataCardBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The card's outermost view, and the one getRoot returns.
     */
    public final LinearLayout rootLayout;
    public final ImageView expandButton;
    public final ConstraintLayout extractionLayout;
    public final LinearLayout espDetailLayout;
    public final LinearLayout nonEspLayout;
    public final LinearLayout detailLayout;
    /**
     * The text fields come in esp-prefixed and unprefixed sets: extraction unit, bean unit,
     * extraction weight, bean weight and work time appear in both, while saturationTimeText has no
     * unprefixed twin and the water texts have no esp one.
     */
    public final TextView extractionUnitText;
    public final TextView beanUnitText;
    public final TextView waterUnitText;
    public final TextView espExtractionUnitText;
    public final TextView espBeanUnitText;
    public final TextView espExtractionWeightText;
    public final TextView espRatioText;
    public final TextView espBeanWeightText;
    public final TextView saturationTimeText;
    public final TextView espWorkTimeText;
    public final TextView extractionWeightText;
    public final TextView beanWaterRatioText;
    public final TextView waterRatioText;
    public final TextView beanWeightText;
    public final TextView workTimeText;
    public final TextView waterWeightText;

    /**
     * Arguments are taken by position and most share the TextView type, so a caller that swaps two
     * of them still compiles but wires the wrong view to a field; the parameter order matches the
     * field order above.
     */
    public ShareBrewDataCardBinding(LinearLayout rootLayout, ImageView expandButton, ConstraintLayout
            extractionLayout, LinearLayout espDetailLayout, LinearLayout nonEspLayout, LinearLayout detailLayout,
            TextView extractionUnitText, TextView beanUnitText, TextView waterUnitText, TextView
            espExtractionUnitText, TextView espBeanUnitText, TextView espExtractionWeightText, TextView espRatioText,
            TextView espBeanWeightText, TextView saturationTimeText, TextView espWorkTimeText, TextView
            extractionWeightText, TextView beanWaterRatioText, TextView waterRatioText, TextView beanWeightText,
            TextView workTimeText, TextView waterWeightText) {
        this.rootLayout = rootLayout;
        this.expandButton = expandButton;
        this.extractionLayout = extractionLayout;
        this.espDetailLayout = espDetailLayout;
        this.nonEspLayout = nonEspLayout;
        this.detailLayout = detailLayout;
        this.extractionUnitText = extractionUnitText;
        this.beanUnitText = beanUnitText;
        this.waterUnitText = waterUnitText;
        this.espExtractionUnitText = espExtractionUnitText;
        this.espBeanUnitText = espBeanUnitText;
        this.espExtractionWeightText = espExtractionWeightText;
        this.espRatioText = espRatioText;
        this.espBeanWeightText = espBeanWeightText;
        this.saturationTimeText = saturationTimeText;
        this.espWorkTimeText = espWorkTimeText;
        this.extractionWeightText = extractionWeightText;
        this.beanWaterRatioText = beanWaterRatioText;
        this.waterRatioText = waterRatioText;
        this.beanWeightText = beanWeightText;
        this.workTimeText = workTimeText;
        this.waterWeightText = waterWeightText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}

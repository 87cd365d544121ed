/*
 * Holds typed references to the equipment card: the coffee machine value, a details layout with an
 * expand arrow, and eleven item groups, each with a LinearLayout and a TextView value, six of them
 * also with an ImageView arrow. The constructor stores all 31 arguments as given, and getRoot
 * returns the root field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of the brew-equipment card in the share screen (layout share_other_data_card_view); ShareOtherDataCardView builds it. */
public final class CardViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public and named root; getRoot returns this same field typed as LinearLayout.
     */
    public final LinearLayout root;
    public final TextView coffeeMachineValue;
    public final LinearLayout detailsLayout;
    public final ImageView expandArrow;
    public final LinearLayout coffeeMachineLayout;
    public final LinearLayout coffeePowderStateLayout;
    /**
     * Six of the eleven groups carry an arrow: coffeePowderState, powderBowl, powderHammer,
     * powderNeedle, powderPusher and waterQuality; coffeeMachine, filterCup, filterPaper, grinder
     * and smartPot have only a layout and a value.
     */
    public final ImageView coffeePowderStateArrow;
    public final TextView coffeePowderStateValue;
    public final LinearLayout filterCupLayout;
    public final TextView filterCupValue;
    public final LinearLayout filterPaperLayout;
    public final TextView filterPaperValue;
    public final LinearLayout grinderLayout;
    public final TextView grinderValue;
    /**
     * Within a group the arrow and value order varies: coffeePowderState and waterQuality list the
     * arrow before the value, while the four powder tool groups list the value first.
     */
    public final LinearLayout powderBowlLayout;
    public final TextView powderBowlValue;
    public final ImageView powderBowlArrow;
    public final LinearLayout powderHammerLayout;
    public final TextView powderHammerValue;
    public final ImageView powderHammerArrow;
    public final LinearLayout powderNeedleLayout;
    public final TextView powderNeedleValue;
    public final ImageView powderNeedleArrow;
    public final LinearLayout powderPusherLayout;
    public final TextView powderPusherValue;
    public final ImageView powderPusherArrow;
    public final LinearLayout smartPotLayout;
    public final TextView smartPotValue;
    public final LinearLayout waterQualityLayout;
    public final ImageView waterQualityArrow;
    public final TextView waterQualityValue;

    /**
     * Thirty-one positional arguments in field order. A swap between an ImageView arrow and a
     * TextView value fails to compile, but swapping two values, such as filterCupValue and
     * filterPaperValue (arguments 10 and 12), or two LinearLayouts compiles and binds the wrong
     * view.
     */
    public CardViewBinding(LinearLayout root, TextView coffeeMachineValue, LinearLayout detailsLayout, ImageView
            expandArrow, LinearLayout coffeeMachineLayout, LinearLayout coffeePowderStateLayout, ImageView
            coffeePowderStateArrow, TextView coffeePowderStateValue, LinearLayout filterCupLayout, TextView
            filterCupValue, LinearLayout filterPaperLayout, TextView filterPaperValue, LinearLayout grinderLayout,
            TextView grinderValue, LinearLayout powderBowlLayout, TextView powderBowlValue, ImageView powderBowlArrow,
            LinearLayout powderHammerLayout, TextView powderHammerValue, ImageView powderHammerArrow, LinearLayout
            powderNeedleLayout, TextView powderNeedleValue, ImageView powderNeedleArrow, LinearLayout
            powderPusherLayout, TextView powderPusherValue, ImageView powderPusherArrow, LinearLayout smartPotLayout,
            TextView smartPotValue, LinearLayout waterQualityLayout, ImageView waterQualityArrow, TextView
            waterQualityValue) {
        this.root = root;
        this.coffeeMachineValue = coffeeMachineValue;
        this.detailsLayout = detailsLayout;
        this.expandArrow = expandArrow;
        this.coffeeMachineLayout = coffeeMachineLayout;
        this.coffeePowderStateLayout = coffeePowderStateLayout;
        this.coffeePowderStateArrow = coffeePowderStateArrow;
        this.coffeePowderStateValue = coffeePowderStateValue;
        this.filterCupLayout = filterCupLayout;
        this.filterCupValue = filterCupValue;
        this.filterPaperLayout = filterPaperLayout;
        this.filterPaperValue = filterPaperValue;
        this.grinderLayout = grinderLayout;
        this.grinderValue = grinderValue;
        this.powderBowlLayout = powderBowlLayout;
        this.powderBowlValue = powderBowlValue;
        this.powderBowlArrow = powderBowlArrow;
        this.powderHammerLayout = powderHammerLayout;
        this.powderHammerValue = powderHammerValue;
        this.powderHammerArrow = powderHammerArrow;
        this.powderNeedleLayout = powderNeedleLayout;
        this.powderNeedleValue = powderNeedleValue;
        this.powderNeedleArrow = powderNeedleArrow;
        this.powderPusherLayout = powderPusherLayout;
        this.powderPusherValue = powderPusherValue;
        this.powderPusherArrow = powderPusherArrow;
        this.smartPotLayout = smartPotLayout;
        this.smartPotValue = smartPotValue;
        this.waterQualityLayout = waterQualityLayout;
        this.waterQualityArrow = waterQualityArrow;
        this.waterQualityValue = waterQualityValue;
    }

    /**
     * Returns root typed as LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

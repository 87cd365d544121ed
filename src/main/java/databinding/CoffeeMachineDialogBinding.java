/*
 * Pairs each of three picker rows (pressure, name, temperature) with the TextView that shows its
 * value, all under one LinearLayout root. Row containers and their value texts are separate
 * fields, so both are reached without further lookups.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** View binding of the coffee machine picker (layout common_bottom_coffee_machine_view); ShareOtherDataCardView builds it. */
public final class CoffeeMachineDialogBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Named rootLayout rather than rootView; getRoot returns this field.
     */
    public final LinearLayout rootLayout;
    public final RelativeLayout pressureLayout;
    public final TextView pressureValue;
    public final RelativeLayout nameLayout;
    public final TextView nameValue;
    public final RelativeLayout temperatureLayout;
    public final TextView temperatureValue;

    /**
     * Arguments arrive as container and value pairs in row order and are stored unchecked; the
     * three TextView arguments can be swapped without a compile error.
     */
    public CoffeeMachineDialogBinding(LinearLayout rootLayout, RelativeLayout pressureLayout, TextView pressureValue,
                                      RelativeLayout nameLayout, TextView nameValue, RelativeLayout temperatureLayout,
                                      TextView temperatureValue) {
        this.rootLayout = rootLayout;
        this.pressureLayout = pressureLayout;
        this.pressureValue = pressureValue;
        this.nameLayout = nameLayout;
        this.nameValue = nameValue;
        this.temperatureLayout = temperatureLayout;
        this.temperatureValue = temperatureValue;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}

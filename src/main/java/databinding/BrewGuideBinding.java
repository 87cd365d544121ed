/*
 * Gathers the brew guide screen's views into final fields set by a single constructor. Callers can
 * then change the texts, the GIF view and the weight row directly. getRoot exposes rootLayout for
 * the ViewBinding contract.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;

/** The brew guide screen (BrewGuideActivity): step texts, the guide animation and the weight. */
public final class BrewGuideBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView weightText;
    public final TextView unitText;
    public final GifView guideGif;
    public final LinearLayout weightLayout;
    public final TextView hintText;
    public final TextView stepOneText;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView nextButton;

    /**
     * Ten views arrive by position, seven of them TextViews, so argument order alone matches each
     * view to its field.
     */
    public BrewGuideBinding(LinearLayout rootLayout, TextView weightText, TextView unitText, GifView guideGif,
            LinearLayout weightLayout, TextView hintText, TextView stepOneText, TextView descriptionText,
            TextView titleText, TextView nextButton) {
        this.rootLayout = rootLayout;
        this.weightText = weightText;
        this.unitText = unitText;
        this.guideGif = guideGif;
        this.weightLayout = weightLayout;
        this.hintText = hintText;
        this.stepOneText = stepOneText;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.nextButton = nextButton;
    }

    /**
     * Returns rootLayout. weightLayout is a separate LinearLayout and is never returned here.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Stores a full-screen chart view with four toggle texts (extraction weight, extraction speed,
 * water speed, water weight) and a close image under a ConstraintLayout root. The constructor
 * keeps them unchecked, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

/** View binding of the full-screen curve (layout activity_curve_fullscreen); CurveFullscreenActivity builds it. */
public final class LegacyScaleController implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The four toggles are independent TextViews, not a group, so any one-at-a-time rule between
     * them is not kept here.
     */
    public final TextView extractionWeightToggle;
    public final TextView extractionSpeedToggle;
    public final TextView waterSpeedToggle;
    public final TextView waterWeightToggle;
    public final ImageView closeButton;
    public final DarkDynamicLineChartView lineChart;

    /**
     * The four toggle arguments are all TextView and come in weight, speed, speed, weight order,
     * so a swap compiles but binds the wrong toggle.
     */
    public LegacyScaleController(ConstraintLayout rootView, TextView extractionWeightToggle, TextView extractionSpeedToggle,
                                 TextView waterSpeedToggle, TextView waterWeightToggle, ImageView closeButton,
                                 DarkDynamicLineChartView lineChart) {
        this.rootView = rootView;
        this.extractionWeightToggle = extractionWeightToggle;
        this.extractionSpeedToggle = extractionSpeedToggle;
        this.waterSpeedToggle = waterSpeedToggle;
        this.waterWeightToggle = waterWeightToggle;
        this.closeButton = closeButton;
        this.lineChart = lineChart;
    }

    /**
     * Returns rootView typed as View; the ConstraintLayout type stays reachable through the public
     * field.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Hand-written view binding for the brewing_activity layout. A static inflate builds the layout,
 * attaches it to a parent when asked, and hands the LinearLayout root to the private constructor.
 * The constructor looks up each child view once by id and keeps it in a public final field, so
 * callers read fields instead of searching the tree. getRoot returns that root.
 */
package com.velrero.blackmirror.ui.brew;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.brew.dashboard.BrewingLandscapePager;
import com.velrero.blackmirror.views.BrewControlButtonView;
import com.velrero.blackmirror.views.BrewParamView;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;

/**
 * View binding of the brewing page (layout brewing_activity): the views BrewingActivity and its
 * callbacks reach through {@code binding}.
 */
public final class BrewingActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final TextView orientationButton;
    public final TextView statusText;
    public final BrewParamView weightPanel;
    public final TextView count;
    public final DarkDynamicLineChartView lineChart;
    public final TextView curveAllButton;
    public final TextView curveFirstButton;
    public final TextView curveSecondButton;
    public final TextView curveThirdButton;
    public final BrewControlButtonView brewControls;
    public final View portraitContent;
    public final BrewingLandscapePager landscapePager;

    /**
     * Every field is filled by findViewById on the root, which returns null when the layout holds
     * no view with that id; no field is checked for null here.
     */
    private BrewingActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        orientationButton = rootView.findViewById(R.id.orientation_button);
        statusText = rootView.findViewById(R.id.status_text);
        weightPanel = rootView.findViewById(R.id.weight_panel);
        count = rootView.findViewById(R.id.count);
        lineChart = rootView.findViewById(R.id.line_chart);
        curveAllButton = rootView.findViewById(R.id.curve_all_button);
        curveFirstButton = rootView.findViewById(R.id.curve_first_button);
        curveSecondButton = rootView.findViewById(R.id.curve_second_button);
        curveThirdButton = rootView.findViewById(R.id.curve_third_button);
        brewControls = rootView.findViewById(R.id.brew_controls);
        portraitContent = rootView.findViewById(R.id.portrait_content);
        landscapePager = rootView.findViewById(R.id.landscape_pager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout params written on the XML root element are not applied when
     * inflating.
     */
    public static BrewingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false and then added by hand when asked. A
     * non-null parent still lets the root's XML layout params be resolved, and attachToParent true
     * needs a non-null parent for addView.
     */
    public static BrewingActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.brewing_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // fails here with a ClassCastException.
        return new BrewingActivityBinding((LinearLayout) root);
    }
}

/*
 * Wraps a LandscapeDashboardView that fills the frame and relays its events to one ActionListener
 * from the brewing screen. setActionListener stores the listener and installs two adapters on the
 * dashboard. One adapter carries the ratio, timer, tare and orientation taps, and the other
 * carries back and brew start, pause, stop and reset. The static forward methods use the stored
 * field for taps from other views and do nothing until a listener is set. syncControlState copies
 * the portrait control state onto the dashboard.
 */
package com.velrero.blackmirror.ui.brew.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velrero.blackmirror.views.BrewControlButtonView;

/**
 * The landscape page of the brewing screen: it holds the landscape dashboard and forwards the
 * dashboard's taps, the curve toggles and the brew control actions to one listener.
 */
public class BrewingLandscapePager extends FrameLayout {

    /** Everything the brewing screen handles from the landscape page. */
    public interface ActionListener {
        void onBrewStart();

        void onBrewPause();

        void onBrewStop();

        void onBrewReset();

        void onRatioClick();

        void onRatioLongClick();

        void onTimerPauseResumeClick();

        void onTimerResetClick();

        void onTimerClick();

        void onTareClick();

        /**
         * Reached only through onCurveToggleClick, not through either dashboard adapter.
         */
        void onCurveToggle(int position);

        void onBackClick();

        void onOrientationClick();

        void onDisplayPageChanged();
    }

    public final LandscapeDashboardView dashboardView;
    private ActionListener actionListener;

    public BrewingLandscapePager(Context context) {
        this(context, null);
    }

    public BrewingLandscapePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dashboard is created in code, so the attributes from XML reach only the frame, and
        // both constructors end with this single child filling the page.
        dashboardView = new LandscapeDashboardView(context);
        addView(dashboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapters capture the listener argument rather than the field, so each call builds new
     * adapters. With a null argument the static forward methods skip the call, but the adapters
     * call the listener directly.
     */
    public void setActionListener(ActionListener listener) {
        actionListener = listener;
        dashboardView.setActionListener(new LandscapeDashboardView.ActionListener() {
            @Override
            public void onModeClick() {
                // The brew mode is not switched while brewing.
            }

            @Override
            public void onRatioClick() {
                listener.onRatioClick();
            }

            @Override
            public void onRatioLongClick() {
                listener.onRatioLongClick();
            }

            @Override
            public void onTimerClick() {
                listener.onTimerClick();
            }

            @Override
            public void onTimerPauseResumeClick() {
                listener.onTimerPauseResumeClick();
            }

            @Override
            public void onTimerResetClick() {
                listener.onTimerResetClick();
            }

            @Override
            public void onTareClick() {
                listener.onTareClick();
            }

            @Override
            public void onOrientationClick() {
                listener.onOrientationClick();
            }
        });
        // Back and the brew actions come through a second dashboard listener, and both adapters
        // feed the same ActionListener.
        dashboardView.setBrewActionListener(new LandscapeDashboardView.BrewActionListener() {
            @Override
            public void onBackClick() {
                listener.onBackClick();
            }

            @Override
            public void onBrewStart() {
                listener.onBrewStart();
            }

            @Override
            public void onBrewPause() {
                listener.onBrewPause();
            }

            @Override
            public void onBrewStop() {
                listener.onBrewStop();
            }

            @Override
            public void onBrewReset() {
                listener.onBrewReset();
            }
        });
    }

    /** Mirrors the portrait brew controls on the landscape page. */
    public void syncControlState(BrewControlButtonView view) {
        dashboardView.syncBrewControlState(view);
    }

    /**
     * The view argument is not read; only the pager's stored listener is used.
     */
    public static void forwardOrientationClick(BrewingLandscapePager pager, View view) {
        if (pager.actionListener != null) {
            pager.actionListener.onOrientationClick();
        }
    }

    public static void forwardBackClick(BrewingLandscapePager pager, View view) {
        if (pager.actionListener != null) {
            pager.actionListener.onBackClick();
        }
    }

    /**
     * position is passed unchanged to onCurveToggle, with no range check here.
     */
    public static void onCurveToggleClick(BrewingLandscapePager pager, int position, View view) {
        if (pager.actionListener != null) {
            pager.actionListener.onCurveToggle(position);
        }
    }
}

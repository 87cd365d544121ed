/*
 * Inflates three image buttons that move between IDLE, RUNNING and PAUSED states and report taps
 * as start, pause, reset and stop actions. The centre button toggles between running and paused,
 * while reset and stop are shown only when paused. Each tap plays click feedback, then updates the
 * state and calls the OnActionListener. setState and the enable setters report changes to the
 * OnUiStateChangedListener. hasSameControlState compares two views' states, centre visibility and
 * enable flags.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrero.blackmirror.R;

import app.sound.SoundFeedback;

public class BrewControlButtonView extends LinearLayout {

    public interface OnActionListener {
        void onStart();
        void onReset();
        void onStop();
        void onPause();
    }

    public enum State {
        IDLE, RUNNING, PAUSED
    }
    public interface OnUiStateChangedListener {
        /**
         * Called with this view after each setState and each enable-flag setter, even when nothing
         * changed.
         */
        void onStateChanged(BrewControlButtonView view);
    }

    private ImageView ivCenter;
    private ImageView ivReset;
    private ImageView ivStop;

    private State currentState = State.IDLE;
    private OnActionListener actionListener;
    private OnUiStateChangedListener uiStateChangedListener;
    /**
     * Master switch, combined with the two flags below in updateActionEnabledState.
     */
    private boolean actionsEnabled = true;
    private boolean centerButtonEnabled = true;
    private boolean sideActionsEnabled = true;

    public BrewControlButtonView(Context context) {
        this(context, null);
    }

    public BrewControlButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrewControlButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(2131558737, this, true);

        ivCenter = findViewById(R.id.center_button);
        ivReset = findViewById(R.id.btn_reset);
        ivStop = findViewById(R.id.btn_stop);

        ivCenter.setOnClickListener(this::onCenterClick);

        ivReset.setOnClickListener(this::onResetClick);

        ivStop.setOnClickListener(this::onStopClick);

        // Sets the initial icon and hides the side buttons. No UI-state listener can be registered
        // yet, so none is called.
        setState(State.IDLE);
    }

    void onCenterClick(View v) {
        SoundFeedback.playClickFeedback(v);
        // RUNNING goes to PAUSED with onPause; IDLE or PAUSED goes to RUNNING with onStart. The
        // state changes before the callback, so getState() inside it returns the new state.
        if (currentState == State.RUNNING) {
            setState(State.PAUSED);
            if (actionListener != null) actionListener.onPause();
        } else {
            setState(State.RUNNING);
            if (actionListener != null) actionListener.onStart();
        }
    }

    void onResetClick(View v) {
        SoundFeedback.playClickFeedback(v);
        // Does not change the state; only the listener reacts to a reset.
        if (actionListener != null) actionListener.onReset();
    }

    void onStopClick(View v) {
        SoundFeedback.playClickFeedback(v);
        // The listener runs first, so getState() there still returns the state from before
        // stopping.
        if (actionListener != null) actionListener.onStop();
        setState(State.IDLE);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }
    public void setOnUiStateChangedListener(OnUiStateChangedListener listener) {
        this.uiStateChangedListener = listener;
    }


    /**
     * Always updates the buttons and notifies, even when the state is unchanged. IDLE and PAUSED
     * use the same image and description, and RUNNING uses another.
     */
    public void setState(State state) {
        currentState = state;
        if (state == State.PAUSED) {
            ivCenter.setImageResource(2131231576);
            ivCenter.setContentDescription(getContext().getString(2131951848));
            ivReset.setVisibility(VISIBLE);
            ivStop.setVisibility(VISIBLE);
        } else if (state == State.RUNNING) {
            ivCenter.setImageResource(2131231574);
            ivCenter.setContentDescription(getContext().getString(2131951846));
            ivReset.setVisibility(INVISIBLE);
            ivStop.setVisibility(INVISIBLE);
        } else {
            ivCenter.setImageResource(2131231576);
            ivCenter.setContentDescription(getContext().getString(2131951848));
            ivReset.setVisibility(INVISIBLE);
            ivStop.setVisibility(INVISIBLE);
        }
        // 处于 Pause 状态才显示重置和停止按钮
        if (state != State.PAUSED) {
            // GONE replaces the INVISIBLE set above, so the hidden side buttons also take no
            // layout space.
            ivReset.setVisibility(GONE);
            ivStop.setVisibility(GONE);
        }
        notifyUiStateChanged();
    }

    public State getState() {
        return currentState;
    }

    /**
     * Returns false for null. Centre visibility is read from the image view, not from a stored
     * flag.
     */
    public boolean hasSameControlState(BrewControlButtonView other) {
        return other != null
                && currentState == other.getState()
                && isCenterButtonVisible() == other.isCenterButtonVisible()
                && centerButtonEnabled == other.isCenterButtonEnabled()
                && actionsEnabled == other.isActionsEnabled()
                && sideActionsEnabled == other.isSideActionsEnabled();
    }

    public void setActionsEnabled(boolean enabled) {
        actionsEnabled = enabled;
        // Recomputes all three buttons and then notifies, even if the value is unchanged.
        updateActionEnabledState();
        notifyUiStateChanged();
    }

    public boolean isActionsEnabled() {
        return actionsEnabled;
    }

    public void setCenterButtonEnabled(boolean enabled) {
        centerButtonEnabled = enabled;
        updateActionEnabledState();
        notifyUiStateChanged();
    }

    public boolean isCenterButtonEnabled() {
        return centerButtonEnabled;
    }

    public void setSideActionsEnabled(boolean enabled) {
        sideActionsEnabled = enabled;
        updateActionEnabledState();
        notifyUiStateChanged();
    }

    public boolean isSideActionsEnabled() {
        return sideActionsEnabled;
    }

    public void setCenterButtonVisible(boolean visible) {
        // Only visibility changes here; unlike the enable setters, this does not call the UI-state
        // listener.
        ivCenter.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isCenterButtonVisible() {
        return ivCenter.getVisibility() == VISIBLE;
    }

    private void updateActionEnabledState() {
        // Each group is enabled only if the master switch and its own flag are both on, so
        // actionsEnabled false disables all three buttons. Disabled buttons are drawn at half
        // alpha.
        boolean centerEnabled = actionsEnabled && centerButtonEnabled;
        boolean sideEnabled = actionsEnabled && sideActionsEnabled;
        ivCenter.setEnabled(centerEnabled);
        ivCenter.setAlpha(centerEnabled ? 1f : 0.5f);
        ivReset.setEnabled(sideEnabled);
        ivReset.setAlpha(sideEnabled ? 1f : 0.5f);
        ivStop.setEnabled(sideEnabled);
        ivStop.setAlpha(sideEnabled ? 1f : 0.5f);
    }

    private void notifyUiStateChanged() {
        if (uiStateChangedListener != null) {
            uiStateChangedListener.onStateChanged(this);
        }
    }
}

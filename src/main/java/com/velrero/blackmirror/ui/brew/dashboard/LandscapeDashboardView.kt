/*
 * Draws a landscape brewing dashboard: live scale readings, the brew mode, a ratio gauge, timer
 * and tare actions, and a brewing scene with brew controls that copy the state of another control.
 * The host calls setters to push state in. Each setter writes only to its own views, and most skip
 * the write when the value already drawn is the same. Clicks and the brew control's callbacks go
 * to the host through two listener interfaces. inflateContent builds the view tree at
 * construction, and refreshForDensityChange builds it again after a density change, then restores
 * the scene, listeners, hint and battery. The ratio gauge has its own touch handling, in which a
 * one-second hold fires its long click.
 */
package com.velrero.blackmirror.ui.brew.dashboard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ble.model.ScaleModel
import com.velrero.blackmirror.common.DateUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.common.WeightValueFormatter
import com.velrero.blackmirror.views.BatteryView
import com.velrero.blackmirror.views.BrewControlButtonView
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * A FrameLayout that inflates its whole content into itself. Every lateinit view field below is
 * assigned in inflateContent, so the setters are only valid once the init block has run.
 */
@StabilityInferred(parameters = 0)
class LandscapeDashboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Host callbacks for the home-scene controls. The click handlers set up in setActionListener
     * call them only when the matching flag or enabled state allows it.
     */
    interface ActionListener {
        fun onModeClick()
        fun onRatioClick()
        fun onRatioLongClick()
        fun onTimerClick()
        fun onTimerPauseResumeClick()
        fun onTimerResetClick()
        fun onTareClick()
        fun onOrientationClick()
    }

    /**
     * Host callbacks for the brewing scene: the back view and the four actions forwarded from
     * brewControlView.
     */
    interface BrewActionListener {
        fun onBackClick()
        fun onBrewStart()
        fun onBrewPause()
        fun onBrewStop()
        fun onBrewReset()
    }

    private lateinit var backView: View
    private lateinit var orientationView: View
    private lateinit var elapsedView: TextView
    private lateinit var saturationTimeContainer: View
    private lateinit var saturationTimeView: TextView
    private lateinit var weightView: TextView
    private lateinit var weightIconView: android.widget.ImageView
    private lateinit var weightLabelView: TextView
    private lateinit var speedView: TextView
    private lateinit var scaleNameView: TextView
    private lateinit var batteryView: BatteryView
    private lateinit var modeView: View
    private lateinit var modeIconView: View
    private lateinit var modeTextView: TextView
    private lateinit var ratioHintView: TextView
    private lateinit var ratioSetupHintView: View
    private lateinit var ratioGaugeView: LandscapeRatioGaugeView
    private lateinit var timerActionView: TextView
    private lateinit var timerPauseActionView: TextView
    private lateinit var timerResetActionView: TextView
    private lateinit var tareActionView: View
    private lateinit var brewStageHintView: View
    private lateinit var brewStageTextView: TextView
    private lateinit var brewControlView: BrewControlButtonView
    /**
     * Both flags are written only by setRatioState and are always false in the brewing scene.
     * Click handlers, the touch handler and the hold runnable read them when they run.
     */
    private var ratioClickEnabled = false
    private var ratioLongClickEnabled = false
    /**
     * The mode from the last setRatioState call, kept so that a change of mode can cancel a hold
     * in progress.
     */
    private var ratioMode = DashboardBrewMode.UNKNOWN
    private var actionListener: ActionListener? = null
    /**
     * The display density at the last inflation; refreshForDensityChange compares against it.
     */
    private var inflatedDensity = 0f
    private var brewingScene = false
    /**
     * The battery values and the hint below are kept so that they can be applied again to freshly
     * inflated views.
     */
    private var batteryPercent = 0
    private var batteryVisible = false
    private var brewActionListener: BrewActionListener? = null
    private var brewStageHint: CharSequence? = null
    /**
     * Whether the mirrored source control was visible at the last syncBrewControlState call.
     */
    private var brewControlSourceVisible = false
    /**
     * Caches of the last values drawn, used to skip redundant view updates. inflateContent resets
     * them to null, MIN_VALUE or NaN so that the next real value is drawn.
     */
    private var renderedModeModel: ScaleModel? = null
    private var renderedMode: DashboardBrewMode? = null
    private var renderedMetricExtraction: Boolean? = null
    private var renderedElapsedSeconds = Long.MIN_VALUE
    private var renderedSaturationSeconds = Int.MIN_VALUE
    private var renderedWeight = Float.NaN
    private var renderedSpeed = Float.NaN
    /**
     * Must run after inflation, because it attaches handlers to the current views.
     * refreshForDensityChange calls it again for that reason. Each handler captures the listener
     * passed in, except back, which reads brewActionListener when the click happens.
     */
    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
        orientationView.setOnClickListener { listener?.onOrientationClick() }
        backView.setOnClickListener { brewActionListener?.onBackClick() }
        modeView.setOnClickListener {
            if (modeView.isClickable) listener?.onModeClick()
        }
        ratioHintView.setOnClickListener {
            if (ratioClickEnabled) listener?.onRatioClick()
        }
        ratioGaugeView.setOnClickListener {
            if (ratioClickEnabled) listener?.onRatioClick()
        }
        // Returns false when long click is disabled, so the long click is not consumed.
        ratioGaugeView.setOnLongClickListener {
            if (ratioLongClickEnabled) {
                listener?.onRatioLongClick()
                true
            } else {
                false
            }
        }
        // The isEnabled checks are repeated inside the handlers, so a click delivered to a
        // disabled view still reaches no callback.
        timerActionView.setOnClickListener { if (timerActionView.isEnabled) listener?.onTimerClick() }
        timerPauseActionView.setOnClickListener { if (timerPauseActionView.isEnabled) listener?.onTimerPauseResumeClick() }
        timerResetActionView.setOnClickListener { if (timerResetActionView.isEnabled) listener?.onTimerResetClick() }
        tareActionView.setOnClickListener { if (tareActionView.isEnabled) listener?.onTareClick() }
    }

    /**
     * Negative input counts as zero. Minutes are not capped, so 125,000 ms gives "02:05" and
     * 6,000,000 ms gives "100:00". The cache compares whole seconds, so calls made within the same
     * second do not rewrite the text.
     */
    fun setElapsedMillis(elapsedMillis: Long) {
        val totalSeconds = elapsedMillis.coerceAtLeast(0L) / 1000L
        if (renderedElapsedSeconds == totalSeconds) return
        renderedElapsedSeconds = totalSeconds
        elapsedView.text = String.format(
            Locale.US,
            "%02d:%02d",
            totalSeconds / 60L,
            totalSeconds % 60L
        )
    }

    fun setMetricAlpha(alpha: Float) {
        elapsedView.alpha = alpha
        weightView.alpha = alpha
    }

    /**
     * renderedMetricExtraction starts as null, so the first call always sets the icon and label.
     */
    fun setMetricMode(extraction: Boolean) {
        if (renderedMetricExtraction == extraction) return
        renderedMetricExtraction = extraction
        weightIconView.setImageResource(
            if (extraction) R.drawable.icon_metric_single else R.drawable.icon_brew_weight
        )
        weightLabelView.setText(
            if (extraction) R.string.cd_metric_single else R.string.cd_metric_total
        )
    }

    /**
     * The mode can be selected only on a model whose is2025SingleScale is true. For other models
     * the icon is hidden, the label margin is zero and the mode view cannot be clicked. An UNKNOWN
     * mode is never clickable, even on a selectable model.
     */
    fun setModeState(model: ScaleModel, mode: DashboardBrewMode) {
        if (renderedModeModel == model && renderedMode == mode) return
        renderedModeModel = model
        renderedMode = mode
        val selectable = model.is2025SingleScale
        val modeLabelRes: Int?
        val timerActionRes: Int
        when (mode) {
            DashboardBrewMode.ESPRESSO -> {
                modeLabelRes = R.string.brew_mode_espresso
                timerActionRes = R.string.action_espresso_timer
            }
            DashboardBrewMode.HAND -> {
                modeLabelRes = R.string.brew_mode_hand_brew
                timerActionRes = R.string.action_pour_over_timer
            }
            DashboardBrewMode.STANDARD -> {
                modeLabelRes = R.string.brew_mode_standard
                timerActionRes = R.string.action_standard_timer
            }
            DashboardBrewMode.UNKNOWN -> {
                timerActionRes = R.string.action_standard_timer
                // A DOT scale with an unknown mode shows an empty label
                modeLabelRes = if (model == ScaleModel.DOT) null else R.string.brew_mode_standard
            }
        }
        // setText with a resource id cannot take a null id, so an empty label is set as an empty
        // string instead.
        if (modeLabelRes != null) modeTextView.setText(modeLabelRes) else modeTextView.text = ""
        timerActionView.setText(timerActionRes)
        modeIconView.visibility = if (selectable) View.VISIBLE else View.GONE
        (modeTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginStart = if (selectable) {
                resources.getDimensionPixelSize(R.dimen.brew_dashboard_landscape_mode_icon_gap)
            } else {
                0
            }
            modeTextView.layoutParams = params
        }
        modeView.isClickable = selectable && mode != DashboardBrewMode.UNKNOWN
        modeView.isFocusable = modeView.isClickable
    }


    /**
     * Shows the setup hint only in the home scene, when ratio clicks are enabled and the gauge is
     * visible, and only when the current ratio is not finite or is negative, or the target is not
     * finite or is at most zero. For example, current 0 with target 16 is complete, while current
     * 0 with target 0, or NaN with 16, needs setup.
     */
    fun setRatioValues(currentRatio: Float, targetRatio: Float) {
        ratioGaugeView.setRatioValues(currentRatio, targetRatio)
        val ratioIncomplete = !brewingScene &&
            ratioClickEnabled &&
            ratioGaugeView.visibility == VISIBLE &&
            (
                !currentRatio.isFinite() ||
                    currentRatio < 0f ||
                    !targetRatio.isFinite() ||
                    targetRatio <= 0f
                )
        ratioGaugeView.setRatioSetupRequired(ratioIncomplete)
        ratioSetupHintView.visibility = if (ratioIncomplete) VISIBLE else GONE
    }

    /**
     * The saturation time is shown only in the brewing scene. When it is hidden, the function
     * returns before the cache or the text are touched.
     */
    fun setSaturationTime(seconds: Int, visible: Boolean, timing: Boolean) {
        val visible = brewingScene && visible
        saturationTimeContainer.visibility = if (visible) VISIBLE else GONE
        if (!visible) return
        // The value is clamped to 0 to 599 seconds, so 700 is drawn as 599. The alpha is set on
        // every visible call, because the timing flag can change while the seconds stay the same.
        val coerced = seconds.coerceIn(0, 9 * 60 + 59)
        if (renderedSaturationSeconds != coerced) {
            renderedSaturationSeconds = coerced
            saturationTimeView.text = DateUtils.secToTime(coerced)
        }
        saturationTimeView.alpha = if (timing) 1f else 0.9f
    }

    fun setScaleName(name: CharSequence?) {
        setTextIfChanged(scaleNameView, name ?: "")
    }

    /**
     * Values that are not finite become 0, and values above 99.9 are capped, so 123.4 is drawn as
     * "99.9". Negative values pass through unchanged. Float.compareTo is used for the cache
     * because it treats NaN as equal to itself, which == does not.
     */
    fun setSpeed(speedGramPerSecond: Float) {
        val safe = if (speedGramPerSecond.isFinite()) {
            min(speedGramPerSecond, 99.9f)
        } else {
            0f
        }
        if (renderedSpeed.compareTo(safe) == 0) return
        renderedSpeed = safe
        setTextIfChanged(
            speedView,
            String.format(Locale.US, "%.1f", safe)
        )
    }

    fun setTareEnabled(enabled: Boolean) {
        tareActionView.isEnabled = enabled
    }

    /**
     * Status 2 labels the pause action as resume, and any status other than 1 or 2 shows the start
     * action. The enabled state is applied to all three actions whichever of them is visible.
     */
    fun setTimerState(status: Int, actionsEnabled: Boolean) {
        // Status 1 and 2 show the pause/resume and reset actions instead of the start action
        val timerActive = status == 1 || status == 2
        timerActionView.visibility = if (timerActive) View.GONE else View.VISIBLE
        timerPauseActionView.visibility = if (timerActive) View.VISIBLE else View.GONE
        timerResetActionView.visibility = if (timerActive) View.VISIBLE else View.GONE
        if (timerActive) {
            timerPauseActionView.setText(
                if (status == 2) R.string.timer_resume else R.string.timer_pause
            )
        }
        timerActionView.isEnabled = actionsEnabled
        timerPauseActionView.isEnabled = actionsEnabled
        timerResetActionView.isEnabled = actionsEnabled
    }

    fun setBatteryState(percent: Int, visible: Boolean) {
        // The clamped value is stored so that inflateContent can pass it again to a new
        // BatteryView.
        batteryPercent = percent.coerceIn(0, 100)
        batteryVisible = visible
        batteryView.setPercent(batteryPercent)
        batteryView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * NaN is the cache's starting value, so any non-NaN weight is drawn on the first call after
     * inflation. The formatter's flag comes from Utils.getPrecision() == 1, which is read on every
     * change.
     */
    fun setWeight(weightGram: Float) {
        if (renderedWeight.compareTo(weightGram) == 0) return
        renderedWeight = weightGram
        val text = WeightValueFormatter.formatLiveGrams(
            weightGram,
            Utils.getPrecision() == 1
        )
        setTextIfChanged(weightView, text)
    }

    /**
     * Entering the brewing scene cancels any ratio hold first, because ratio clicks are never
     * allowed while brewing.
     */
    fun setBrewingScene(enabled: Boolean) {
        if (enabled) cancelRatioHold()
        brewingScene = enabled
        backView.visibility = if (enabled) View.VISIBLE else View.GONE
        modeView.visibility = if (enabled) View.GONE else View.VISIBLE
        // When brewing starts, the timer actions are hidden. When it ends, they keep their current
        // visibility, so they stay hidden until setTimerState sets them again.
        timerActionView.visibility = if (enabled) View.GONE else timerActionView.visibility
        timerPauseActionView.visibility = if (enabled) View.GONE else timerPauseActionView.visibility
        timerResetActionView.visibility = if (enabled) View.GONE else timerResetActionView.visibility
        tareActionView.visibility = if (enabled) View.GONE else View.VISIBLE
        if (!enabled) saturationTimeContainer.visibility = View.GONE
        (orientationView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginStart = resources.getDimensionPixelSize(
                if (enabled) R.dimen.brew_dashboard_landscape_orientation_start_brewing
                else R.dimen.brew_dashboard_landscape_orientation_start
            )
            orientationView.layoutParams = params
        }
        // While brewing, the gauge is forced visible with no setup or pending state, and the ratio
        // hint is hidden. The brew control's visibility then depends on the stage hint and the
        // source control.
        if (enabled) {
            ratioSetupHintView.visibility = View.GONE
            ratioGaugeView.setRatioSetupRequired(false)
            (orientationView as? android.widget.ImageView)
                ?.setImageResource(R.drawable.ic_close_quit_brewing_24dp)
            ratioHintView.visibility = View.GONE
            ratioGaugeView.setPendingStaticGauge(false)
            ratioGaugeView.visibility = View.VISIBLE
            applyBrewStageVisibility()
        } else {
            (orientationView as? android.widget.ImageView)
                ?.setImageResource(R.drawable.ic_close_quit_brewing_24dp)
            // Outside the brewing scene the stage hint and brew control are always hidden, because
            // applyBrewStageVisibility does nothing then.
            brewStageHintView.visibility = View.GONE
            brewControlView.visibility = View.GONE
        }
    }

    fun setBrewActionListener(listener: BrewActionListener?) {
        brewActionListener = listener
    }

    /**
     * The hint is stored even outside the brewing scene, so that refreshForDensityChange can apply
     * it again. It shows only while brewing and only when it is not null or empty.
     */
    fun setBrewStageHint(hint: CharSequence?) {
        brewStageHint = hint
        val visible = brewingScene && !hint.isNullOrEmpty()
        brewStageTextView.text = hint ?: ""
        brewStageHintView.visibility = if (visible) VISIBLE else GONE
        applyBrewStageVisibility()
    }

    /**
     * A null source is ignored and leaves the current mirror as it is. The source's visibility is
     * recorded, not copied, because applyBrewStageVisibility decides the mirror's own visibility.
     */
    fun syncBrewControlState(source: BrewControlButtonView?) {
        if (source == null) return
        brewControlSourceVisible = source.visibility == VISIBLE
        brewControlView.state = source.state
        brewControlView.setCenterButtonVisible(source.isCenterButtonVisible)
        brewControlView.setCenterButtonEnabled(source.isCenterButtonEnabled)
        brewControlView.setActionsEnabled(source.isActionsEnabled)
        brewControlView.setSideActionsEnabled(source.isSideActionsEnabled)
        applyBrewStageVisibility()
    }

    fun hasSameBrewControlState(source: BrewControlButtonView): Boolean =
        brewControlView.hasSameControlState(source)

    /**
     * While brewing, the control is hidden when the stage hint is showing or the source control
     * was not visible, and shown otherwise. Outside brewing it leaves visibility to
     * setBrewingScene.
     */
    private fun applyBrewStageVisibility() {
        if (!brewingScene) return
        val centerControlVisible = brewStageHintView.visibility == VISIBLE
        brewControlView.visibility = if (
            centerControlVisible ||
            !brewControlSourceVisible
        ) {
            GONE
        } else {
            VISIBLE
        }
    }

    /**
     * Clears the pending hold runnable and the pressed state so that no long click fires on a
     * detached view. Tracking is also reset, so a stray later event is not taken as part of the
     * old gesture.
     */
    override fun onDetachedFromWindow() {
        cancelRatioHold()
        ratioTouchTracking = false
        super.onDetachedFromWindow()
    }

    /**
     * A hidden view, or a hidden ancestor, stops a hold. The runnable also checks isShown itself.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != VISIBLE) cancelRatioHold()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) cancelRatioHold()
    }

    /**
     * Skips the write when the text already matches, which avoids needless relayout of the
     * TextView.
     */
    private fun setTextIfChanged(view: TextView, text: CharSequence) {
        if (!TextUtils.equals(view.text, text)) view.text = text
    }

    /**
     * Returns false and does nothing when the density is unchanged. Otherwise it clears the old
     * views and inflates new ones, which also resets the render caches and restores the battery
     * state. It then applies the scene, listeners and hint again. Mode, ratio, timer and metric
     * values are not restored here; because the caches were reset, the next calls to those setters
     * redraw them.
     */
    fun refreshForDensityChange(): Boolean {
        if (inflatedDensity == resources.displayMetrics.density) return false
        cancelRatioHold()
        removeAllViews()
        inflateContent()
        setBrewingScene(brewingScene)
        setActionListener(actionListener)
        setBrewStageHint(brewStageHint)
        requestLayout()
        return true
    }

    @JvmOverloads
    fun setRatioState(
        model: ScaleModel,
        mode: DashboardBrewMode,
        enabled: Boolean,
        stateConfirmed: Boolean,
        currentRatio: Float,
        targetRatio: Float,
        stateKnown: Boolean = stateConfirmed
    ) {
        val scene = if (brewingScene) DashboardScene.BREWING else DashboardScene.HOME
        // Ratio controls appear only for a single scale with a known mode, and never for espresso
        // in the home scene. When the ratio is supported but not yet confirmed, nothing is
        // clickable. In the home scene with a known state, the hint shows when disabled and the
        // gauge when enabled; otherwise a pending gauge shows only in the home scene when enabled.
        val singleScale = DashboardCapabilities.isSingleScale(model)
        // The home scene never shows the ratio for espresso
        val presentation = if (
            singleScale &&
            mode != DashboardBrewMode.UNKNOWN &&
            !(scene == DashboardScene.HOME && mode == DashboardBrewMode.ESPRESSO)
        ) {
            val supportsRatio = DashboardCapabilities.supportsRatioMode(model, mode)
            if (supportsRatio && !stateConfirmed) {
                if (scene == DashboardScene.HOME && stateKnown) {
                    LandscapeRatioPresentation(
                        showEnableHint = !enabled,
                        showGauge = enabled,
                        clickEnabled = false,
                        longClickEnabled = false,
                        showPendingGauge = false
                    )
                } else {
                    LandscapeRatioPresentation(
                        showEnableHint = false,
                        showGauge = false,
                        clickEnabled = false,
                        longClickEnabled = false,
                        showPendingGauge = scene == DashboardScene.HOME && enabled
                    )
                }
            } else {
                // This branch covers a confirmed state or a mode without ratio support. For
                // example, supported, confirmed and enabled gives the gauge with click and long
                // click. Unsupported gives the gauge with click only.
                LandscapeRatioPresentation(
                    showEnableHint = supportsRatio && !enabled,
                    showGauge = !supportsRatio || enabled,
                    clickEnabled = true,
                    longClickEnabled = supportsRatio && enabled,
                    showPendingGauge = false
                )
            }
        } else {
            LandscapeRatioPresentation(
                showEnableHint = false,
                showGauge = false,
                clickEnabled = false,
                longClickEnabled = false,
                showPendingGauge = false
            )
        }
        // In the brewing scene, any known model and mode show the gauge, whatever the presentation
        // says, and the pending static look is suppressed.
        val showBrewingGauge = brewingScene && model != ScaleModel.UNKNOWN &&
            mode != DashboardBrewMode.UNKNOWN
        ratioHintView.visibility = if (
            !brewingScene && presentation.showEnableHint
        ) VISIBLE else GONE
        ratioGaugeView.setPendingStaticGauge(
            presentation.showPendingGauge && !showBrewingGauge
        )
        ratioGaugeView.visibility = when {
            presentation.showGauge || presentation.showPendingGauge -> VISIBLE
            showBrewingGauge -> VISIBLE
            else -> GONE
        }
        // Clicks are never enabled while brewing. The flags must be set before setRatioValues,
        // because that function reads ratioClickEnabled and the gauge visibility set above.
        ratioClickEnabled = !brewingScene && presentation.clickEnabled
        ratioLongClickEnabled = !brewingScene && presentation.longClickEnabled
        // A hold in progress is dropped when long click is no longer allowed or the mode has
        // changed, so that a long click for the old mode cannot fire.
        if (!ratioLongClickEnabled || ratioMode != mode) cancelRatioHold()
        ratioMode = mode
        ratioHintView.isClickable = ratioClickEnabled
        ratioHintView.isFocusable = ratioClickEnabled
        ratioGaugeView.isClickable = ratioClickEnabled
        ratioGaugeView.isFocusable = ratioClickEnabled
        ratioGaugeView.isLongClickable = ratioLongClickEnabled
        setRatioValues(currentRatio, targetRatio)
    }

    /**
     * The initialization check keeps it from throwing if it is called before inflateContent has
     * assigned the gauge. It does not reset ratioTouchTracking, so a later UP in the same gesture
     * sees isPressed as false and does not click.
     */
    private fun cancelRatioHold() {
        if (!::ratioGaugeView.isInitialized) return
        ratioGaugeView.removeCallbacks(ratioCloseHold)
        if (ratioTouchTracking) ratioGaugeView.isPressed = false
    }

    // A press held for RATIO_CLOSE_HOLD_MS on the gauge triggers its long click
    private fun handleRatioTouch(event: MotionEvent): Boolean {
        // DOWN is consumed only when long click is enabled. Otherwise it returns false, so the
        // gauge's own touch handling, and its normal click, take over.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (!ratioLongClickEnabled) return false
            cancelRatioHold()
            ratioTouchTracking = true
            ratioHoldTriggered = false
            ratioTouchDownX = event.x
            ratioTouchDownY = event.y
            ratioGaugeView.isPressed = true
            ratioGaugeView.postDelayed(
                ratioCloseHold,
                RATIO_CLOSE_HOLD_MS
            )
            return true
        }
        // Events are counted as inside when they fall within the gauge bounds widened by the touch
        // slop on every side.
        if (!ratioTouchTracking) return false
        val slop = ratioTouchSlop
        val inside = event.x >= -slop &&
            event.x < ratioGaugeView.width + slop &&
            event.y >= -slop &&
            event.y < ratioGaugeView.height + slop
        when (event.actionMasked) {
            // Moving past the slop from the DOWN point stops the hold timer but keeps the press.
            // Leaving the widened bounds also clears the press, so a later UP will not click.
            MotionEvent.ACTION_MOVE -> {
                if (
                    abs(event.x - ratioTouchDownX) > slop ||
                    abs(event.y - ratioTouchDownY) > slop
                ) {
                    ratioGaugeView.removeCallbacks(ratioCloseHold)
                }
                if (!inside) cancelRatioHold()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                cancelRatioHold()
            }

            // Because this function consumes the gesture, the click is fired here by hand. It
            // fires only when the press survived, the hold did not already fire a long click, and
            // clicks are still enabled.
            MotionEvent.ACTION_UP -> {
                val shouldClick = inside &&
                    ratioGaugeView.isPressed &&
                    !ratioHoldTriggered &&
                    ratioClickEnabled
                cancelRatioHold()
                ratioTouchTracking = false
                if (shouldClick) ratioGaugeView.performClick()
            }

            MotionEvent.ACTION_CANCEL -> {
                cancelRatioHold()
                ratioTouchTracking = false
            }
        }
        return true
    }

    /**
     * Resets the render caches first, so that the setters redraw on the new views: elapsed is
     * never negative, saturation is clamped to 0 or more, and NaN never matches a finite value.
     * The layout is attached to this view, which is why refreshForDensityChange removes the old
     * children before calling this.
     */
    private fun inflateContent() {
        renderedModeModel = null
        renderedMode = null
        renderedMetricExtraction = null
        renderedElapsedSeconds = Long.MIN_VALUE
        renderedSaturationSeconds = Int.MIN_VALUE
        renderedWeight = Float.NaN
        renderedSpeed = Float.NaN
        LayoutInflater.from(context)
            .inflate(R.layout.brew_dashboard_landscape, this, true)
        backView = requireViewById<View>(R.id.view_dashboard_landscape_back)
        orientationView = requireViewById<View>(R.id.view_dashboard_landscape_orientation)
        elapsedView = requireViewById<TextView>(R.id.tv_dashboard_landscape_elapsed)
        saturationTimeContainer = requireViewById<View>(R.id.view_dashboard_landscape_saturation_time)
        saturationTimeView = requireViewById<TextView>(R.id.tv_dashboard_landscape_saturation_time)
        weightView = requireViewById<TextView>(R.id.tv_dashboard_landscape_weight)
        weightIconView = requireViewById<android.widget.ImageView>(R.id.iv_dashboard_landscape_weight_icon)
        weightLabelView = requireViewById<TextView>(R.id.tv_dashboard_landscape_weight_label)
        speedView = requireViewById<TextView>(R.id.tv_dashboard_landscape_speed)
        scaleNameView = requireViewById<TextView>(R.id.tv_dashboard_landscape_scale_name)
        batteryView = requireViewById<BatteryView>(R.id.battery_view_dashboard_landscape)
        // Applies the stored battery values to the new BatteryView at once.
        setBatteryState(batteryPercent, batteryVisible)
        modeView = requireViewById<View>(R.id.view_dashboard_landscape_mode)
        modeIconView = requireViewById<View>(R.id.iv_dashboard_landscape_mode_icon)
        modeTextView = requireViewById<TextView>(R.id.tv_dashboard_landscape_mode)
        ratioHintView = requireViewById<TextView>(R.id.tv_dashboard_landscape_ratio_hint)
        ratioSetupHintView = requireViewById<View>(R.id.tv_dashboard_landscape_ratio_setup_hint)
        ratioGaugeView = requireViewById<LandscapeRatioGaugeView>(R.id.view_dashboard_landscape_ratio)
        ratioGaugeView.setOnTouchListener { _, event -> handleRatioTouch(event) }
        timerActionView = requireViewById<TextView>(R.id.tv_dashboard_landscape_timer)
        timerPauseActionView = requireViewById<TextView>(R.id.tv_dashboard_landscape_timer_pause)
        timerResetActionView = requireViewById<TextView>(R.id.tv_dashboard_landscape_timer_reset)
        tareActionView = requireViewById<View>(R.id.tv_dashboard_landscape_tare)
        brewStageHintView = requireViewById<View>(R.id.view_dashboard_landscape_brew_stage)
        brewStageTextView = requireViewById<TextView>(R.id.tv_dashboard_landscape_brew_stage)
        brewControlView = requireViewById<BrewControlButtonView>(R.id.view_dashboard_landscape_brew_control)
        // The forwarders read brewActionListener when each action happens, so a listener set after
        // inflation still receives the events.
        brewControlView.setOnActionListener(object : BrewControlButtonView.OnActionListener {
            override fun onStart() {
                brewActionListener?.onBrewStart()
            }

            override fun onPause() {
                brewActionListener?.onBrewPause()
            }

            override fun onStop() {
                brewActionListener?.onBrewStop()
            }

            override fun onReset() {
                brewActionListener?.onBrewReset()
            }
        })
        // Recorded last, after the new views exist, for refreshForDensityChange to compare
        // against.
        inflatedDensity = resources.displayMetrics.density
    }

    /**
     * Runs RATIO_CLOSE_HOLD_MS after DOWN and checks every condition again, because any of them
     * may have changed during the hold. It stores whether the long click was handled, so the
     * following UP does not also fire a click.
     */
    private val ratioCloseHold = Runnable {
        if (
            ratioGaugeView.isPressed &&
            ratioGaugeView.isShown &&
            ratioGaugeView.hasWindowFocus() &&
            ratioLongClickEnabled &&
            !brewingScene
        ) {
            ratioHoldTriggered = ratioGaugeView.performLongClick()
        }
    }

    /**
     * The system touch slop scaled to this display, used as the move tolerance and as the widening
     * of the gauge bounds.
     */
    private val ratioTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var ratioHoldTriggered = false

    private var ratioTouchTracking = false

    private var ratioTouchDownX = 0f

    private var ratioTouchDownY = 0f

    /**
     * Placed after the property initializers: Kotlin runs initializers and init blocks in
     * declaration order, so ratioCloseHold and the touch fields are set before the views are
     * inflated.
     */
    init {
        inflateContent()
    }

    companion object {
        private const val RATIO_CLOSE_HOLD_MS = 1_000L
    }
}

/*
 * Displays live and replayed brewing figures from a connected scale (current weight, flow speed,
 * elapsed time, and coffee-to-water or coffee-to-output ratios) and sends tare and timer commands
 * back over BLE. Host code drives it through setters: setScaleType, setBrewingMode,
 * setCoffeeWeight, setPresetBean and setProtocolReady decide which widgets show, and each
 * updateWeight overload routes a sample to the single-scale or double-scale path. Those paths
 * store the latest weight, speed and ratio in fields and then format them into the bound views.
 * Timer buttons follow a confirm cycle: beginTimerAction marks a pending command and arms a
 * 3-second timeout, and the controls stay disabled until setTimerStatus accepts a device status, a
 * write fails, or the timeout fires and re-reads the status. The getDashboard methods and
 * getBrewParamBean read the same fields back for other screens.
 */
package com.velrero.blackmirror.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.BrewReplayParametersBinding
import app.sound.SoundFeedback
import brew.ble.BleUtils
import com.clj.fastble.exception.BleException
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BrewDataDetailBean
import com.velrero.blackmirror.bean.BrewParamBean
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.bean.ScaleWeightBean
import com.velrero.blackmirror.ble.BleCommands
import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.ble.BrewModeStageBean
import com.velrero.blackmirror.ble.TimerBean
import com.velrero.blackmirror.ble.WriteResultBean
import com.velrero.blackmirror.ble.command.RequestSequenceTracker
import com.velrero.blackmirror.ble.model.ScaleModel
import com.velrero.blackmirror.common.DateUtils
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.db.PresetBean
import com.velrero.blackmirror.fragment.BrewHomeFragment
import com.velrero.blackmirror.views.linechart.CurveChartView
import androidx.viewbinding.ViewBindings
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.clj.fastble.callback.BleWriteCallback
import kotlin.math.ceil
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

/**
 * Every constructor ends in initViews, so viewBinding is assigned before any public method can
 * run.
 */
open class BrewReplayParametersView : LinearLayout {
    /**
     * Assigned once in initViews; every view access in this class goes through it.
     */
    private lateinit var viewBinding: BrewReplayParametersBinding
    /**
     * Double-scale samples appended by updateWeightDoubleScale and emptied only by clear(); speeds
     * are read across the last ten entries.
     */
    private var scaleWeightBeans = ArrayList<ScaleWeightBean>()

    /**
     * Chart display mode pushed to bluerBottomRatio.setDisplayMode. The mode setters map brewing
     * mode 1 to 2, 2 to 0 and 3 to 1, and the old double scale (type 0) uses 3.
     */
    private var currentDisplayMode: Int = 2
    /**
     * Caps applied by getMaxSpeed: the gram cap when the weight_unit preference is 0, and the
     * other cap for any other stored value.
     */
    private var MAX_SPEED_G = 99.9f
    private var MAX_SPEED_OZ = 3.52f
    /**
     * Counts double-scale samples since the last clear(); getBrewParamBean reports it as the time.
     */
    private var updateTimes = 0
    /**
     * Tracks only the weight animator; startFlashingWeight sets it and stopFlashingWeight resets
     * it.
     */
    private var isFlashingWeight = false
    /**
     * Latest values from the weight-sample paths. getBrewParamBean and the getDashboard getters
     * read these fields rather than the views.
     */
    private var waterInjectionWeight = 0f
    private var waterInjectionSpeed = 0f
    private var extractionQuantityWeight = 0f
    private var extractionQuantitySpeed = 0f
    private var powderWaterRatio = 0f
    private var powderLiquidRatio = 0f
    private var timeFlashingAnimator: ObjectAnimator? = null
    private var weightFlashingAnimator: ObjectAnimator? = null
    /**
     * Last powder-weight write result. Off dot scales, isPowderWaterRatioEnabled needs its status
     * at 1 or above, and showModePending drops it when a confirmed mode is required.
     */
    private var powderWeightOp: WriteResultBean? = null
    /**
     * Last timer status accepted by setTimerStatus, or set to 3 by resetNewScaleTimer. While it is
     * null the pause and reset buttons do nothing and the start button shows an unsupported-action
     * toast.
     */
    private var timerStatusBean: TimerBean? = null
    /**
     * True on the home page; it switches weight formatting, home ratio refreshing, device images
     * and which curve widgets appear.
     */
    private var homePageDisplay: Boolean = false
    private var coffeeWeight = 0f
    /**
     * Stays -1 until setScaleType receives a non-negative type; setScaleType ignores negative
     * values, so -1 is only the initial state.
     */
    private var scaleDeviceType = -1
    /**
     * Starts true; setProtocolReady drives the enabled state of the tare, edit and timer buttons
     * and the home mode switch.
     */
    private var protocolReady = true
    /**
     * Null until setBrewingMode gets a bean with a stage, and set back to null by showModePending.
     * Many methods branch on its mode 1, 2 or 3.
     */
    private var brewingMode: BrewModeStageBean? = null
    private var clickTimerListener: OnTimerClickListener? = null
    private var standardModeListener: BrewHomeFragment.StandardModeListener? = null
    private var homeModeClickListener: View.OnClickListener? = null
    private var replayBrewData: BrewDataDetailBean? = null
    /**
     * Seconds from the latest single-scale sample times 1000; showModePending resets it to 0.
     */
    private var dashboardElapsedMillis: Long = 0L
    /**
     * Last single-scale weight and over-weight flag drawn, kept so refreshWeightPrecision can
     * redraw them under new precision settings.
     */
    private var displayedSingleWeight: Float = 0f
    private var displayedSingleOverWeight: Int = 0
    /**
     * Holds the pending timer command: its target status in pendingId and a rising key in
     * pendingKey taken from baseline. Write callbacks compare their own key with it, so results
     * from an older command are ignored.
     */
    private val timerCommandGuard = RequestSequenceTracker()
    private var presetBean: PresetBean? = null
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the delay that beginTimerAction
     * posted.
     */
    private val timerCommandConfirmTimeout = Runnable {
        onTimerConfirmTimeout()
    }

    /**
     * Delegates to the two-argument constructor, so it also inflates the layout.
     */
    constructor(context: Context?) : this(context, null)

    /**
     * A null Context throws at the !! before anything is inflated.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context!!, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context!!, attrs)
    }

    /**
     * Inflates the layout without attaching it and resolves each child by id, failing fast with a
     * NullPointerException that names the resource when one is missing. It then wraps the children
     * in the binding, adds the root to this layout, resets the figures, enters the pending-mode
     * state, and wires the animators, font and click listeners.
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(2131558505, this, false)

        // Return type Nothing lets each lookup's elvis branch type-check as the non-null view
        // type.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val buttonPeelOff = ViewBindings.findChildViewById(view, 2131362022) as TextView? ?: missingView(2131362022)
        val buttonTimer = ViewBindings.findChildViewById(view, 2131362033) as TextView? ?: missingView(2131362033)
        val buttonPlaybackTime = ViewBindings.findChildViewById(view, 2131362034) as FrameLayout? ?: missingView(2131362034)
        val buttonResetTime = ViewBindings.findChildViewById(view, 2131362035) as TextView? ?: missingView(2131362035)
        // Lookups that keep no reference only make inflation fail when the layout lacks that
        // child; the binding does not receive these views.
        ViewBindings.findChildViewById(view, 2131362055) as Guideline? ?: missingView(2131362055)
        ViewBindings.findChildViewById(view, 2131362255) as Barrier? ?: missingView(2131362255)
        val tvUnitParentLiquid = ViewBindings.findChildViewById(view, 2131362280) as TextView? ?: missingView(2131362280)
        ViewBindings.findChildViewById(view, 2131362281) as TextView? ?: missingView(2131362281)
        val tvUnitParentWater = ViewBindings.findChildViewById(view, 2131362282) as TextView? ?: missingView(2131362282)
        val layoutModeSwitch = ViewBindings.findChildViewById(view, 2131362468) as LinearLayout? ?: missingView(2131362468)
        val ivModeSwitchArrow = ViewBindings.findChildViewById(view, 2131362469) as ImageView? ?: missingView(2131362469)
        val tvModeSwitch = ViewBindings.findChildViewById(view, 2131362470) as TextView? ?: missingView(2131362470)
        val ivDevice = ViewBindings.findChildViewById(view, 2131362556) as ImageView? ?: missingView(2131362556)
        val ivWeightUnitDot = ViewBindings.findChildViewById(view, 2131362584) as ImageView? ?: missingView(2131362584)
        val layoutAbandonTime = ViewBindings.findChildViewById(view, 2131362783) as LinearLayout? ?: missingView(2131362783)
        ViewBindings.findChildViewById(view, 2131362807) as ConstraintLayout? ?: missingView(2131362807)
        val llModeSwitch = ViewBindings.findChildViewById(view, 2131362822) as ConstraintLayout? ?: missingView(2131362822)
        val bluerBottomRatio = ViewBindings.findChildViewById(view, 2131363131) as CurveChartView? ?: missingView(2131363131)
        val bluerBottomWater = ViewBindings.findChildViewById(view, 2131363329) as ImageView? ?: missingView(2131363329)
        ViewBindings.findChildViewById(view, 2131363444) as ConstraintLayout? ?: missingView(2131363444)
        ViewBindings.findChildViewById(view, 2131363445) as ImageView? ?: missingView(2131363445)
        ViewBindings.findChildViewById(view, 2131363446) as TextView? ?: missingView(2131363446)
        val layoutControls = ViewBindings.findChildViewById(view, 2131363448) as ConstraintLayout? ?: missingView(2131363448)
        val tvExtractionQuantity = ViewBindings.findChildViewById(view, 2131363589) as TextView? ?: missingView(2131363589)
        val tvExtractionQuantitySpeed = ViewBindings.findChildViewById(view, 2131363590) as TextView? ?: missingView(2131363590)
        val tvWaterInjection = ViewBindings.findChildViewById(view, 2131363591) as TextView? ?: missingView(2131363591)
        ViewBindings.findChildViewById(view, 2131363592) as TextView? ?: missingView(2131363592)
        val tvWaterInjectionSpeed = ViewBindings.findChildViewById(view, 2131363593) as TextView? ?: missingView(2131363593)
        val tvTimeLive = ViewBindings.findChildViewById(view, 2131363622) as AppTimeTextView? ?: missingView(2131363622)
        val tvSpeedLiquid = ViewBindings.findChildViewById(view, 2131363651) as TextView? ?: missingView(2131363651)
        val tvCurveUnit = ViewBindings.findChildViewById(view, 2131363661) as TextView? ?: missingView(2131363661)
        val tvRatioLiquidTargetParent = ViewBindings.findChildViewById(view, 2131363714) as TextView? ?: missingView(2131363714)
        val tvRatioLiquidTarget = ViewBindings.findChildViewById(view, 2131363715) as TextView? ?: missingView(2131363715)
        val tvRatioLiquid = ViewBindings.findChildViewById(view, 2131363716) as TextView? ?: missingView(2131363716)
        val tvRatioWaterParent = ViewBindings.findChildViewById(view, 2131363717) as TextView? ?: missingView(2131363717)
        val tvRatioWaterTargetParent = ViewBindings.findChildViewById(view, 2131363718) as TextView? ?: missingView(2131363718)
        val tvRatioWater = ViewBindings.findChildViewById(view, 2131363719) as TextView? ?: missingView(2131363719)
        val tvPlaybackTime = ViewBindings.findChildViewById(view, 2131363829) as TextView? ?: missingView(2131363829)
        val tvCurrentWeight = ViewBindings.findChildViewById(view, 2131363852) as TextView? ?: missingView(2131363852)
        val tvWeightUnitLive = ViewBindings.findChildViewById(view, 2131363930) as TextView? ?: missingView(2131363930)

        // The inflated root must be a ConstraintLayout; any other root type throws a
        // ClassCastException here.
        val root = view as ConstraintLayout
        viewBinding = BrewReplayParametersBinding(
            root, buttonPeelOff, buttonTimer, buttonPlaybackTime, buttonResetTime,
            tvUnitParentLiquid, tvUnitParentWater, layoutModeSwitch, ivModeSwitchArrow,
            tvModeSwitch, ivDevice, ivWeightUnitDot, layoutAbandonTime, llModeSwitch,
            bluerBottomRatio, bluerBottomWater, layoutControls, tvExtractionQuantity,
            tvExtractionQuantitySpeed, tvWaterInjection, tvWaterInjectionSpeed, tvTimeLive,
            tvSpeedLiquid, tvCurveUnit, tvRatioLiquidTargetParent, tvRatioLiquidTarget,
            tvRatioLiquid, tvRatioWaterParent, tvRatioWaterTargetParent, tvRatioWater,
            tvPlaybackTime, tvCurrentWeight, tvWeightUnitLive
        )
        // The root is added only after the binding exists, because clearViews and showModePending
        // below write through viewBinding.
        addView(root)
        // clearViews runs before showModePending, so the first screen shows zero weight, an empty
        // water ratio and 00:00 even before a scale type is known.
        clearViews()
        showModePending()
        // replayBrewData is still null here, so this label uses whatever unit
        // Utils.getWeightUnitInReplayMode gives for null; updateWeightUnit rewrites it later.
        viewBinding.tvWeightUnitLive.text =
            getContext().getString(
                R.string.replay_bottom_current_weight,
                Utils.getWeightUnitInReplayMode(replayBrewData)
            )
        //中间的重量有闪动效果
        weightFlashingAnimator = ObjectAnimator.ofFloat(viewBinding.tvCurrentWeight, "alpha", 1f, 0f)
        // Each cycle fades alpha from 1 to 0 over one second and restarts at 1 without reversing,
        // repeating until stopped.
        weightFlashingAnimator?.setDuration(1000)
        weightFlashingAnimator?.setRepeatCount(ValueAnimator.INFINITE)
        weightFlashingAnimator?.setRepeatMode(ValueAnimator.RESTART)

        //时间也有闪动效果
        timeFlashingAnimator = ObjectAnimator.ofFloat(viewBinding.tvTimeLive, "alpha", 1f, 0f)
        timeFlashingAnimator?.setDuration(1000)
        timeFlashingAnimator?.setRepeatCount(ValueAnimator.INFINITE)
        timeFlashingAnimator?.setRepeatMode(ValueAnimator.RESTART)

        // Typeface.create with a numeric weight exists only from API 28, so older devices keep the
        // views' default typeface and never use this font.
        val digitFont = ResourcesCompat.getFont(context, R.font.oswaldexpand_regular)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Weight 400 with italic off; the weight and time readouts share this one typeface.
            val weightTypeface = Typeface.create(digitFont, 400, false)
            viewBinding.tvCurrentWeight.typeface = weightTypeface
            viewBinding.tvTimeLive.typeface = weightTypeface
        }
        // Method references route each button to the public click handlers below, and the perform
        // methods reach the same handlers through performClick.
        viewBinding.bluerBottomWater.setOnClickListener(this::onStandardModeClick)
        viewBinding.layoutModeSwitch.setOnClickListener(this::onHomeModeClick)
        viewBinding.buttonPeelOff.setOnClickListener(this::onTareClick)
        viewBinding.buttonTimer.setOnClickListener(this::onTimerStartClick)
        viewBinding.buttonPlaybackTime.setOnClickListener(this::onTimerToggleClick)
        viewBinding.buttonResetTime.setOnClickListener(this::onTimerResetClick)
    }

    /**
     * Forwards to the standard-mode listener when one is set. setProtocolReady disables the button
     * itself while the protocol is not ready.
     */
    fun onStandardModeClick(view: View) {
        if (standardModeListener != null) {
            standardModeListener?.onStandardModeClick()
        }
    }

    /**
     * updateHomeModeSwitchState sets isClickable only when every condition for the switch holds,
     * so checking it here keeps the click inert otherwise.
     */
    fun onHomeModeClick(view: View) {
        if (viewBinding.layoutModeSwitch.isClickable && homeModeClickListener != null) {
            homeModeClickListener?.onClick(view)
        }
    }

    /**
     * Appends "/s" to the replay weight unit for both double-scale speed titles.
     */
    private fun updateDoubleScaleTitleUnit() {
        val weightUnit = Utils.getWeightUnitInReplayMode(replayBrewData)
        viewBinding.tvUnitParentWater.text = "$weightUnit/s"
        viewBinding.tvUnitParentLiquid.text = "$weightUnit/s"
    }

    /**
     * Plays click feedback, then zeros the scale. Scale type 0 gets a raw write of command byte 0
     * with an empty payload to the stored device's address, skipped when no device is stored.
     * Every other type goes through BleCommands.tare(). Both outcomes of the raw write are only
     * logged.
     */
    fun onTareClick(view: View) {
        SoundFeedback.playClickFeedback(view)
        if (Utils.getScaleType() == 0) {   // 双时
            val device: DeviceBean? = Utils.getScaleDevice()
            if (null != device) {
                BleUtils.writeCommand(
                    device.deviceAddress,
                    0.toByte(),
                    "",
                    object : BleDefaultWriteCallback() {
                        override fun onWriteFailure(exception: BleException) {
                            super.onWriteFailure(exception)
                            LogUtils.log("Brew", "归零失败")
                        }

                        override fun onWriteSuccess(
                            current: Int,
                            total: Int,
                            justWrite: ByteArray
                        ) {
                            super.onWriteSuccess(current, total, justWrite)
                            LogUtils.log("Brew", "归零成功，需等待1秒把之前称重量报干净")
                        }
                    }
                )
            }
        } else {    // 单时
            BleCommands.tare()
        }

    }

    //点击开始计时
    fun onTimerStartClick(view: View) {
        // A null status means none has been accepted yet, so the action is refused with a toast. A
        // registered listener replaces the default startTimer call entirely.
        SoundFeedback.playClickFeedback(view)
        if (timerStatusBean == null) {
            ToastDialog2.showForCurrent(R.string.error_unsupported_action)
            return
        }
        if (clickTimerListener == null) {
            startTimer()
        } else {
            clickTimerListener?.onTimerClick()
        }
    }

    /**
     * Functional interface, so callers can pass a Kotlin lambda to setClickTimerListener.
     */
    fun interface OnTimerClickListener {
        fun onTimerClick()
    }

    /**
     * Sends the opposite of the confirmed status: status 1 asks for 2 via pauseTimer, and any
     * other status, such as 2, asks for 1 via startTimer. The target is recorded before the write
     * so setTimerStatus can match the reply. Nothing happens, not even the click sound, without a
     * status, while the protocol is not ready, or while another command is pending.
     */
    fun onTimerToggleClick(view: View) {
        val currentStatus: TimerBean = timerStatusBean ?: return
        if (!canSendTimerAction()) return
        SoundFeedback.playClickFeedback(view)
        val targetStatus =
            if (currentStatus.status == 1) 2
            else 1
        val commandKey = beginTimerAction(targetStatus)
        if (targetStatus == 2) {
            BleCommands.pauseTimer(createTimerWriteCallback(commandKey))
        } else {
            BleCommands.startTimer(createTimerWriteCallback(commandKey))
        }
    }

    /**
     * Targets status 3 and shows the start button at once through renderPendingTimerReset, before
     * the device confirms. Only this command reads the status back after a successful write.
     */
    fun onTimerResetClick(view: View) {
        timerStatusBean ?: return
        if (!canSendTimerAction()) return
        SoundFeedback.playClickFeedback(view)
        val commandKey = beginTimerAction(3)
        renderPendingTimerReset()
        BleCommands.resetTimer(createTimerWriteCallback(commandKey, true))
    }

    /**
     * The order is: record the target, take a fresh key one above baseline and store it in both
     * baseline and pendingKey, replace any old timeout with a new 3000 ms one, then disable the
     * controls. Example: baseline 4 yields key 5, so a late callback still holding key 4 fails
     * isPendingAt and is ignored.
     */
    private fun beginTimerAction(targetStatus: Int): Long {
        timerCommandGuard.pendingId = targetStatus
        val commandKey = timerCommandGuard.baseline + 1L
        timerCommandGuard.baseline = commandKey
        timerCommandGuard.pendingKey = commandKey
        removeCallbacks(timerCommandConfirmTimeout)
        postDelayed(timerCommandConfirmTimeout, TIMER_COMMAND_CONFIRM_TIMEOUT_MS)
        setTimerControlsEnabled(false)
        return commandKey
    }

    /**
     * Timer actions need a ready protocol and no command still awaiting confirmation.
     */
    private fun canSendTimerAction(): Boolean {
        return protocolReady && !timerCommandGuard.hasPending()
    }

    /**
     * Runs 3000 ms after beginTimerAction unless cancelled. If the command is still unconfirmed,
     * it drops it, redraws from the last accepted status (replacing an early reset layout) and
     * asks the device for its status so that a later setTimerStatus can set the buttons right.
     */
    fun onTimerConfirmTimeout() {
        if (!timerCommandGuard.hasPending()) return
        LogUtils.logi(TAG, "计时命令状态确认超时，恢复按钮并重新读取设备状态")
        clearPendingTimerAction()
        renderTimerStatus()
        BleCommands.readStatus(2)
    }

    /**
     * Cancels the timeout and empties the guard with pendingId -1 and key 0, then re-enables the
     * controls only if the protocol is ready. Used on timeout, write failure, detach and
     * resetNewScaleTimer.
     */
    private fun clearPendingTimerAction() {
        removeCallbacks(timerCommandConfirmTimeout)
        timerCommandGuard.pendingId = -1
        timerCommandGuard.pendingKey = 0L
        setTimerControlsEnabled(protocolReady)
    }

    /**
     * Each callback captures the key of its own command; only the reset path sets
     * readStatusOnSuccess.
     */
    private fun createTimerWriteCallback(
        commandKey: Long,
        readStatusOnSuccess: Boolean = false
    ): BleWriteCallback {
        return object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                // The status read happens only while this command is still the pending one, so a
                // success that arrives after a timeout or a newer command sends nothing.
                if (readStatusOnSuccess && timerCommandGuard.isPendingAt(commandKey)) {
                    BleCommands.readStatus(2)
                }
            }

            /**
             * A failure for a superseded command is dropped by the key check in
             * recoverTimerActionAfterFailure.
             */
            override fun onWriteFailure(exs: BleException) {
                recoverTimerActionAfterFailure(commandKey)
            }
        }
    }

    /**
     * Same recovery as the timeout path but limited to the command that failed: clear the pending
     * state, redraw from the last accepted status, and re-read the device status.
     */
    private fun recoverTimerActionAfterFailure(commandKey: Long) {
        if (!timerCommandGuard.isPendingAt(commandKey)) return
        clearPendingTimerAction()
        renderTimerStatus()
        BleCommands.readStatus(2)
    }

    /**
     * Changes which unit Utils.getWeightUnitInReplayMode returns. Only the double-scale speed
     * titles refresh here; the other unit labels wait for updateWeightUnit or a mode change.
     */
    fun setReplayBrewData(replayData: BrewDataDetailBean?) {
        replayBrewData = replayData
        updateDoubleScaleTitleUnit()
    }

    /**
     * Null input is ignored. The guard decides whether this status counts: when acknowledge
     * rejects it, the stored bean, the buttons and the timeout all stay as they were. An accepted
     * status cancels the timeout and becomes the one the buttons are drawn from.
     */
    fun setTimerStatus(timerBean: TimerBean?) {
        timerBean ?: return
        val confirmedStatus = timerBean.status
        if (!timerCommandGuard.acknowledge(confirmedStatus)) {
            return
        }
        removeCallbacks(timerCommandConfirmTimeout)
        timerStatusBean = timerBean
        renderTimerStatus()
    }

    /**
     * INVISIBLE rather than GONE keeps the switch's space. When brewing is false,
     * setModeVisibility may still force INVISIBLE.
     */
    fun setBrewing(isBrewing: Boolean) {
        if (isBrewing) {
            setModeVisibility(View.INVISIBLE)
        } else {
            setModeVisibility(View.VISIBLE)
        }
    }

    /**
     * Status 3 shows only the start button with a mode-dependent label, 1 shows pause and reset,
     * and 2 shows resume and reset. Any other status or a null bean leaves visibility unchanged,
     * but the enabled state is recomputed in every case.
     */
    private fun renderTimerStatus() {
        timerStatusBean?.let { timer ->
            when (timer.status) {
                3 -> {
                    viewBinding.buttonTimer.visibility = View.VISIBLE
                    viewBinding.buttonPlaybackTime.visibility = View.GONE
                    viewBinding.buttonResetTime.visibility = View.GONE
                    brewingMode?.let { setHomeTimerActionLabel(it.mode) }
                }

                1 -> {
                    viewBinding.buttonTimer.visibility = View.GONE
                    viewBinding.buttonPlaybackTime.visibility = View.VISIBLE
                    viewBinding.buttonResetTime.visibility = View.VISIBLE
                    viewBinding.tvPlaybackTime.setText(R.string.timer_action_pause)
                }

                2 -> {
                    viewBinding.buttonTimer.visibility = View.GONE
                    viewBinding.buttonPlaybackTime.visibility = View.VISIBLE
                    viewBinding.buttonResetTime.visibility = View.VISIBLE
                    viewBinding.tvPlaybackTime.setText(R.string.timer_action_resume)
                }
            }
        }
        setTimerControlsEnabled(protocolReady && !timerCommandGuard.hasPending())
    }

    /**
     * Draws the idle layout ahead of confirmation, with every timer button disabled until the
     * guard is cleared.
     */
    private fun renderPendingTimerReset() {
        viewBinding.buttonTimer.visibility = View.VISIBLE
        viewBinding.buttonPlaybackTime.visibility = View.GONE
        viewBinding.buttonResetTime.visibility = View.GONE
        setTimerControlsEnabled(false)
    }

    private fun setTimerControlsEnabled(enabled: Boolean) {
        viewBinding.buttonTimer.isEnabled = enabled
        viewBinding.buttonPlaybackTime.isEnabled = enabled
        viewBinding.buttonResetTime.isEnabled = enabled
    }

    /**
     * Forces the idle state locally without sending anything. It creates a status bean if none
     * exists, drops any pending command and sets status 3 so the start button shows.
     */
    fun resetNewScaleTimer() {
        if (timerStatusBean == null) {
            timerStatusBean = TimerBean()
        }
        clearPendingTimerAction()
        timerStatusBean!!.status = 3
        renderTimerStatus()
    }

    /**
     * Checks only for a known status and no pending command, then sends a start with target status
     * 1. It is the start button's default action when no timer listener is set.
     */
    fun startTimer() {
        LogUtils.log("Brew", "开始计时${timerStatusBean}")
        if (timerStatusBean == null || timerCommandGuard.hasPending()) return
        val commandKey = beginTimerAction(1)
        BleCommands.startTimer(createTimerWriteCallback(commandKey))
    }

    fun setClickTimerListener(listener: OnTimerClickListener?) {
        clickTimerListener = listener
    }

    /**
     * The result is stored for every scale, but the curve is redrawn only for the Basic3 family
     * and only once a brewing mode is known, because showRatioCurveUI needs the mode.
     */
    fun setPowderWeightOpUI(powderWeightOp: WriteResultBean?) {
        this.powderWeightOp = powderWeightOp
        if (!Utils.isBasic3FamilyScale()) {
            LogUtils.logi("BrewingActivity", "setPowderWeightOp, not 2025 family scale")
            return
        }
        if (brewingMode != null) {
            showRatioCurveUI()
        }
    }

    /**
     * Coffee dose in grams. Ratios divide the current weight by it, and a dose of 0 or below shows
     * placeholders. Basic3 protocol scales with a known mode redraw the mode layout, then the home
     * ratio is recomputed.
     */
    fun setCoffeeWeight(coffeeWeightGram: Float) {
        this.coffeeWeight = coffeeWeightGram
        if (brewingMode != null && Utils.isBasic3ProtocolScale()) {
            setBrewingModeBasic3()
        }
        refreshHomeCurrentRatio()
    }

    fun setHomePageDisplay(homePageDisplay: Boolean) {
        this.homePageDisplay = homePageDisplay
        updateHomeModeSwitchState()
    }

    fun setProtocolReady(protocolReady: Boolean) {
        this.protocolReady = protocolReady
        updateHomeModeSwitchState()
        viewBinding.buttonPeelOff.isEnabled = protocolReady
        viewBinding.bluerBottomWater.isEnabled = protocolReady
        setTimerControlsEnabled(protocolReady && !timerCommandGuard.hasPending())
    }

    /**
     * The arrow appears only on models that ScaleModel marks as 2025 single scales. Clickability
     * also needs the home page, a ready protocol, a confirmed mode of 1 to 3 and a click listener.
     * Example: with everything met except the listener, the arrow shows but taps do nothing.
     */
    private fun updateHomeModeSwitchState() {
        val deviceModel = ScaleModel.fromScaleType(scaleDeviceType)
        val showEspressoSwitch = deviceModel.is2025SingleScale
        viewBinding.ivModeSwitchArrow.visibility =
            if (showEspressoSwitch) View.VISIBLE else View.GONE
        val showAsButton = homePageDisplay && showEspressoSwitch && protocolReady &&
                hasConfirmedMode() && homeModeClickListener != null
        viewBinding.layoutModeSwitch.isClickable = showAsButton
        viewBinding.layoutModeSwitch.isFocusable = showAsButton
    }

    /**
     * Only modes 1, 2 and 3 count as confirmed; a null mode or any other value does not.
     */
    private fun hasConfirmedMode(): Boolean {
        val mode = brewingMode?.mode ?: return false
        return mode == 1 ||
                mode == 2 ||
                mode == 3
    }

    fun setStandardModeListener(listener: BrewHomeFragment.StandardModeListener?) {
        standardModeListener = listener
    }

    fun setHomeModeClickListener(listener: View.OnClickListener?) {
        homeModeClickListener = listener
        updateHomeModeSwitchState()
    }

    /**
     * Mode 1 presets set both target ratios on the chart and labels, and mode 2 presets set only
     * the liquid target. Other modes and null change no views here, but the stored bean still
     * feeds the hasTarget checks. A target of 0 or below shows the empty symbol in place of the
     * current ratio.
     */
    fun setPresetBean(presetBean: PresetBean?) {
        this.presetBean = presetBean
        if (presetBean != null && presetBean.mode == 1) {
            viewBinding.bluerBottomRatio.setMaxPowderWaterRatio(presetBean.powderWaterRatio)
            viewBinding.bluerBottomRatio.setMaxPowderLiquidRatio(presetBean.powderLiquidRatio)
            viewBinding.tvRatioLiquidTargetParent.text =
                Utils.formatMaxRatio(presetBean.powderLiquidRatio)
            viewBinding.tvRatioWaterTargetParent.text =
                Utils.formatMaxRatio(presetBean.powderWaterRatio)
            if (presetBean.powderWaterRatio <= 0f) viewBinding.tvRatioWater.setText(R.string.preset_empty_symbol)
            if (presetBean.powderLiquidRatio <= 0f) viewBinding.tvRatioLiquid.setText(R.string.preset_empty_symbol)
        } else if (presetBean != null && presetBean.mode == 2) {
            viewBinding.bluerBottomRatio.setMaxPowderLiquidRatio(presetBean.powderLiquidRatio)
            viewBinding.tvRatioLiquidTargetParent.text =
                Utils.formatMaxRatio(presetBean.powderLiquidRatio)
            if (presetBean.powderLiquidRatio <= 0f) viewBinding.tvRatioLiquid.setText(R.string.preset_empty_symbol)
        }
    }

    /**
     * Unlike setPresetBean, this always sets both targets and formats them with
     * formatDisplayRatio. On the home page in mode 2, the chart's current water ratio is refreshed
     * from getDashboardCurrentRatio.
     */
    fun setTargetRatio(powderWaterRatio: Float, powderLiquidRatio: Float) {
        viewBinding.bluerBottomRatio.setMaxPowderWaterRatio(powderWaterRatio)
        viewBinding.bluerBottomRatio.setMaxPowderLiquidRatio(powderLiquidRatio)
        viewBinding.tvRatioLiquidTargetParent.text = Utils.formatDisplayRatio(powderLiquidRatio)
        viewBinding.tvRatioWaterTargetParent.text = Utils.formatDisplayRatio(powderWaterRatio)
        if (homePageDisplay && brewingMode?.mode == 2) {
            viewBinding.bluerBottomRatio.updatePowderWaterRatio(getDashboardCurrentRatio())
        }
        refreshHomeCurrentRatio()
    }

    private fun getString(tv: TextView?): String {
        return tv?.text?.toString()?.trim() ?: ""
    }

    /**
     * Type 0 scales and any state without a confirmed mode get INVISIBLE whatever is requested.
     */
    private fun setModeVisibility(visibility: Int) {
        viewBinding.layoutModeSwitch.visibility =
            if (scaleDeviceType == 0 || !hasConfirmedMode()) View.INVISIBLE else visibility
    }

    /**
     * && binds tighter than ||, so any type other than 0 and -1 needs a confirmed mode, and -1
     * needs one only when Utils reports a Basic3 family scale. Examples: 2 gives true and 0 gives
     * false.
     */
    private fun requiresConfirmedMode(deviceType: Int): Boolean {
        return deviceType != 0 && deviceType != -1 ||
                (deviceType == -1 && Utils.isBasic3FamilyScale())
    }

    /**
     * Hides the ratio chart, the edit button and all ratio labels while keeping their space, until
     * a mode is confirmed.
     */
    private fun hideRatioCurveUntilConfirmed() {
        viewBinding.bluerBottomRatio.visibility = View.INVISIBLE
        viewBinding.bluerBottomWater.visibility = View.INVISIBLE
        viewBinding.tvRatioWater.visibility = View.INVISIBLE
        viewBinding.tvRatioWaterTargetParent.visibility = View.INVISIBLE
        viewBinding.tvRatioWaterParent.visibility = View.INVISIBLE
        viewBinding.tvRatioLiquid.visibility = View.INVISIBLE
        viewBinding.tvRatioLiquidTargetParent.visibility = View.INVISIBLE
        viewBinding.tvRatioLiquidTarget.visibility = View.INVISIBLE
    }

    /**
     * Dot scales always allow the powder-to-water ratio. Otherwise it needs a powder-weight result
     * with status 1 or higher, and no result yet means disabled.
     */
    private fun isPowderWaterRatioEnabled(): Boolean {
        val isDot = Utils.isDotScale()
        if (isDot) {
            return true
        }
        val op = this.powderWeightOp
        if (op == null) {
            LogUtils.logi("BrewingActivity", "isPowderWaterRatioEnabled, powderWeightOp is null")
            return false
        }
        return op.status >= 1
    }

    /**
     * Without a mode, widgets are hidden only for scales that need a confirmed one, and nothing
     * else changes. With a mode, UIUtils decides the chart mode and whether the curve and edit
     * button show. Outside the home page and Espro ratio mode, the curve is allowed only while no
     * brew is running.
     */
    private fun showRatioCurveUI() {
        val currentBrewingMode = brewingMode ?: run {
            if (requiresConfirmedMode(scaleDeviceType)) {
                hideRatioCurveUntilConfirmed()
            }
            return
        }
        val espressoMode =
            Utils.isEspro() && currentBrewingMode.mode == 3
        val showCurveForMode = homePageDisplay || espressoMode
        val displayConfig = UIUtils.getSpeedCurveDisplayConfig(
            currentBrewingMode.mode,
            showCurveForMode || !BrewHomeFragment.brewRunning,
            isPowderWaterRatioEnabled()
        )
        // On the home page, an Espro scale shows the curve and edit button only in mode 1,
        // whatever the config said.
        if (homePageDisplay && Utils.isEspro() &&
            currentBrewingMode.mode != 1
        ) {
            displayConfig.showCurve = false
            displayConfig.showEditButton = false
        }
        viewBinding.bluerBottomRatio.setDisplayMode(displayConfig.displayMode)
        viewBinding.bluerBottomRatio.visibility = if (displayConfig.showCurve) {
            VISIBLE
        } else {
            INVISIBLE
        }
        //Brew开始后，编辑按钮消失，但是不能设置成Invisible
        if (!homePageDisplay && BrewHomeFragment.brewRunning) {
            viewBinding.bluerBottomWater.visibility = View.GONE
        } else {
            viewBinding.bluerBottomWater.visibility = if (displayConfig.showCurve) {
                VISIBLE
            } else {
                INVISIBLE
            }
        }

        // Display mode 0 shows the water ratio and its target. Mode 1 shows the liquid ratio and
        // target and removes the water labels from layout. Any other mode leaves label visibility
        // as it was.
        when (displayConfig.displayMode) {
            0 -> {
                viewBinding.tvRatioWater.visibility =
                    if (displayConfig.showCurve) VISIBLE else INVISIBLE
                viewBinding.tvRatioWaterParent.visibility = INVISIBLE
                viewBinding.tvRatioLiquid.visibility = INVISIBLE
                viewBinding.tvRatioLiquidTargetParent.visibility = INVISIBLE
                viewBinding.tvRatioLiquidTarget.visibility = INVISIBLE
                viewBinding.tvRatioWaterTargetParent.visibility =
                    if (!displayConfig.showCurve) INVISIBLE else VISIBLE
            }

            1 -> {
                viewBinding.tvRatioWater.visibility = View.GONE
                viewBinding.tvRatioWaterParent.visibility = View.GONE
                viewBinding.tvRatioLiquid.visibility =
                    if (displayConfig.showCurve) VISIBLE else INVISIBLE
                viewBinding.tvRatioLiquidTargetParent.visibility =
                    if (!displayConfig.showCurve) INVISIBLE else VISIBLE
                viewBinding.tvRatioLiquidTarget.visibility = View.GONE
                viewBinding.tvRatioWaterTargetParent.visibility = View.GONE
            }
        }

        // Only scale type 3 changes the device image here. During a brew off the home page it
        // always uses the coffee-pot image; otherwise setDeviceImage picks the image by mode.
        if (!homePageDisplay && BrewHomeFragment.brewRunning) {
            if (Utils.getScaleType() == 3) {
                if (presetBean?.mode == 1) {
                    viewBinding.ivDevice.setImageResource(R.drawable.ic_3_coffee_pot)
                } else {
                    viewBinding.ivDevice.setImageResource(R.drawable.ic_3_coffee_pot)
                }
            }
        } else {
            if (Utils.getScaleType() == 3) {
                setDeviceImage(3)
            }
        }
    }

    /**
     * GONE removes these buttons from layout instead of only hiding them.
     */
    fun hideOpButtons() {
        viewBinding.buttonTimer.visibility = View.GONE
        viewBinding.buttonPeelOff.visibility = View.GONE
        viewBinding.bluerBottomWater.visibility = View.GONE
    }

    private fun setModeText(resId: Int) {
        viewBinding.tvModeSwitch.setText(resId)
    }

    /**
     * Requires brewingMode to be non-null, so callers check or set it first. It sets the device
     * image, unit dot, curve title and mode label for the mode, and ends with showRatioCurveUI so
     * visibility follows the new mode.
     */
    private fun setBrewingModeBasic3() {
        setModeVisibility(View.VISIBLE)
        val weightUnit = Utils.getWeightUnitInReplayMode(replayBrewData)
        when (brewingMode!!.mode) {
            1 -> {
                setDeviceImage(scaleDeviceType) //显示当前设备对应的图片
                currentDisplayMode = 2
                viewBinding.ivWeightUnitDot.setImageResource(R.drawable.dot_bule)
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_water_injection_curve_g_s, weightUnit)
                setModeText(R.string.home_mode_espresso)
            }

            2 -> {
                setDeviceImage(scaleDeviceType)
                currentDisplayMode = 0
                // Only mode 2 switches these two containers here; modes 1 and 3 keep what
                // setScaleType set.
                viewBinding.llModeSwitch.visibility = View.VISIBLE
                viewBinding.layoutAbandonTime.visibility = View.GONE
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_water_injection_curve_g_s, weightUnit)
                viewBinding.ivWeightUnitDot.setImageResource(R.drawable.dot_bule) //显示蓝色点
                setModeText(R.string.home_mode_drip)
            }

            3 -> {
                setDeviceImage(scaleDeviceType)
                currentDisplayMode = 1
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_extraction_quantity_curve_g_s, weightUnit)
                viewBinding.ivWeightUnitDot.setImageResource(R.drawable.dot_white)
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_extraction_quantity_curve_g_s, weightUnit)
                setModeText(R.string.template_mode_espresso_ratio)
            }
        }
        showRatioCurveUI()
    }

    /**
     * Same mode mapping as the Basic3 path, but always with the Espro pot image and the mode
     * switch shown. In ratio mode (3) the time stays at 00:00, because updateWeight2025Scale skips
     * the time text for Espro in that mode.
     */
    private fun setBrewingModeEspro() {
        val weightUnit = Utils.getWeightUnitInReplayMode(replayBrewData)
        viewBinding.ivDevice.setImageResource(R.drawable.ic_pro_coffee_pot)
        setModeVisibility(View.VISIBLE)
        viewBinding.llModeSwitch.visibility = View.VISIBLE
        viewBinding.layoutAbandonTime.visibility = View.GONE
        //Espro的比例模式不展示计时
        if (brewingMode!!.mode == 3) {
            //比例模式
            viewBinding.tvTimeLive.text = "00:00"
        }
        when (brewingMode!!.mode) {
            1 -> {
                currentDisplayMode = 2
                viewBinding.ivWeightUnitDot.setImageResource(R.drawable.dot_bule)
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_water_injection_curve_g_s, weightUnit)
                setModeText(R.string.home_mode_espresso)
            }

            2 -> {
                currentDisplayMode = 0
                viewBinding.ivWeightUnitDot.setImageResource(R.drawable.dot_bule)
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_water_injection_curve_g_s, weightUnit)
                setModeText(R.string.home_mode_drip)
            }

            3 -> {
                currentDisplayMode = 1
                viewBinding.ivWeightUnitDot.setImageResource(R.drawable.dot_white)
                viewBinding.tvCurveUnit.text =
                    context.getString(R.string.replay_extraction_quantity_curve_g_s, weightUnit)
                setModeText(R.string.template_mode_espresso_ratio)
            }
        }
        showRatioCurveUI()
    }

    /**
     * Old double scale: fixed chart mode 3, both ratio pairs visible, timer buttons hidden and the
     * time at 00:00, whatever the brewing mode is.
     */
    private fun setBrewingModeOldDouble() {
        currentDisplayMode = 3
        viewBinding.llModeSwitch.visibility = View.GONE
        viewBinding.layoutAbandonTime.visibility = View.VISIBLE
        viewBinding.tvRatioWater.visibility = View.VISIBLE
        viewBinding.tvRatioWaterParent.visibility = View.VISIBLE
        viewBinding.tvRatioWaterTargetParent.visibility = View.VISIBLE
        viewBinding.tvRatioLiquid.visibility = View.VISIBLE
        viewBinding.tvRatioLiquidTarget.visibility = View.VISIBLE
        viewBinding.tvRatioLiquidTargetParent.visibility = View.VISIBLE
        viewBinding.buttonTimer.visibility = View.GONE

        setModeText(R.string.home_mode_espresso)
        setModeVisibility(View.VISIBLE)
        viewBinding.buttonPlaybackTime.visibility = View.GONE
        viewBinding.buttonResetTime.visibility = View.GONE
        viewBinding.tvTimeLive.text = "00:00"
        viewBinding.bluerBottomRatio.setDisplayMode(currentDisplayMode)
        viewBinding.bluerBottomRatio.visibility = View.VISIBLE
        viewBinding.bluerBottomWater.visibility = View.VISIBLE
        updateDoubleScaleTitleUnit()
    }

    /**
     * Mode 3 gets the ratio label, mode 2 the drip label, and every other mode the default label.
     */
    private fun setHomeTimerActionLabel(mode: Int) {
        val labelRes = when (mode) {
            3 -> R.string.brew_dashboard_timer_ratio_button
            2 -> R.string.brew_dashboard_timer_drip_button
            else -> R.string.brew_dashboard_timer_button
        }
        viewBinding.buttonTimer.setText(labelRes)
    }

    /**
     * Negative types are ignored. A type different from the current one empties the sample buffer
     * and speeds before the new layout is built. Type 0 hides the timer controls and shows the old
     * layout, type 1 also makes sure a timer state exists, and every accepted type ends by pushing
     * the chart mode and device image.
     */
    fun setScaleType(deviceType: Int) {
        if (deviceType < 0) {
            LogUtils.loge(TAG, "setScaleType, scaleDeviceType <= 0")
            return
        }
        if (scaleDeviceType != deviceType) {
            clear()
        }
        scaleDeviceType = deviceType
        updateHomeModeSwitchState()
        viewBinding.layoutControls.visibility = View.VISIBLE
        when (deviceType) {
            0 -> {
                viewBinding.ivDevice.setImageResource(R.drawable.ic_coffee_pot)
                currentDisplayMode = 3
                viewBinding.llModeSwitch.visibility = View.GONE
                viewBinding.layoutAbandonTime.visibility = View.VISIBLE
                viewBinding.layoutControls.visibility = View.GONE
                viewBinding.tvTimeLive.text = "00:00"
                setModeText(R.string.home_mode_espresso)
                setModeVisibility(View.VISIBLE)
            }
            2 -> {
                currentDisplayMode = 2
                viewBinding.llModeSwitch.visibility = View.VISIBLE
                viewBinding.layoutAbandonTime.visibility = View.GONE
                setModeVisibility(if (brewingMode == null) View.INVISIBLE else View.VISIBLE)
            }
            1 -> {
                currentDisplayMode = 2
                viewBinding.llModeSwitch.visibility = View.VISIBLE
                viewBinding.layoutAbandonTime.visibility = View.GONE
                // Without a status yet, type 1 starts in idle state 3 so the start button works;
                // otherwise the known status is redrawn.
                if (timerStatusBean == null) {
                    resetNewScaleTimer()
                } else {
                    renderTimerStatus()
                }
                setModeVisibility(if (brewingMode == null) View.INVISIBLE else View.VISIBLE)
            }
            else -> {
                setModeVisibility(if (brewingMode != null) View.VISIBLE else View.INVISIBLE)
                currentDisplayMode = 2
                viewBinding.llModeSwitch.visibility = View.VISIBLE
                viewBinding.layoutAbandonTime.visibility = View.GONE
            }
        }
        viewBinding.bluerBottomRatio.setDisplayMode(currentDisplayMode)
        setDeviceImage(deviceType)
    }

    /**
     * Type 3 on the home page in ratio mode gets the dark filter image, and other unlisted types
     * get the Basic3 pot. -1 yields 0, which setCoffeePot ignores and which leaves ivDevice's
     * visibility unchanged.
     */
    private fun setDeviceImage(deviceType: Int) {
        val resId = when (deviceType) {
            0 -> R.drawable.ic_coffee_pot
            1 -> 2131231097
            2 -> R.drawable.ic_pro_coffee_pot
            3 -> if (homePageDisplay && brewingMode?.mode == 3)
                R.drawable.ic_3_coffee_filter_dark
            else
                R.drawable.ic_3_coffee_pot
            -1 -> 0
            else -> R.drawable.ic_3_coffee_pot
        }
        setCoffeePot(resId)
        if (resId > 0) {
            viewBinding.ivDevice.visibility = View.VISIBLE
        }
    }

    /**
     * Ids of 0 or below are skipped, so the previous image stays.
     */
    fun setCoffeePot(resId: Int) {
        if (resId > 0) {
            viewBinding.ivDevice.setImageResource(resId)
        }
    }

    /**
     * A null bean, or one without a stage, returns the view to the pending state. Otherwise the
     * bean is stored first because every branch reads it. The layout comes from
     * Utils.getScaleType(), not scaleDeviceType: 0 uses the old double layout, 2 Espro, 1 and 3
     * Basic3, and other types use Basic3 only when Utils reports the Basic3 protocol.
     */
    @SuppressLint("SetTextI18n")
    fun setBrewingMode(brewingMode: BrewModeStageBean?) {
        if (brewingMode == null || brewingMode.stage == null) {
            showModePending()
            return
        }
        this.brewingMode = brewingMode
        updateHomeModeSwitchState()
        setHomeTimerActionLabel(brewingMode.mode)
        when (Utils.getScaleType()) {
            0 -> {
                setBrewingModeOldDouble()
            }
            2 -> {
                setBrewingModeEspro()
            }
            1, 3 -> {
                setBrewingModeBasic3()
            }
            else -> {
                if (Utils.isBasic3ProtocolScale()) {
                    setBrewingModeBasic3()
                }
            }
        }
        viewBinding.bluerBottomRatio.setDisplayMode(currentDisplayMode)
        refreshHomeCurrentRatio()
    }

    /**
     * Forgets the mode, empties the samples and resets the elapsed time. Type 0 keeps its fixed
     * mode label while other types blank it. Scales needing a confirmed mode also lose the powder
     * result, hide the ratio widgets and get a device image, from Utils.getScaleType() when no
     * type has been set yet.
     */
    fun showModePending() {
        brewingMode = null
        clear()
        updateHomeModeSwitchState()
        dashboardElapsedMillis = 0L
        if (scaleDeviceType == 0) {
            setModeText(R.string.home_mode_espresso)
            setModeVisibility(View.VISIBLE)
        } else {
            viewBinding.tvModeSwitch.text = null
            setModeVisibility(View.INVISIBLE)
        }
        if (requiresConfirmedMode(scaleDeviceType)) {
            powderWeightOp = null
            hideRatioCurveUntilConfirmed()
            setDeviceImage(if (scaleDeviceType == -1) Utils.getScaleType() else scaleDeviceType)
        }
    }

    /**
     * Resets the counter, buffer and speeds only; the stored weights and ratios and all views stay
     * as they were.
     */
    fun clear() {
        updateTimes = 0
        scaleWeightBeans.clear()
        waterInjectionSpeed = 0f
        extractionQuantitySpeed = 0f
    }

    /**
     * Resets views and animations, not the stored figures.
     */
    fun clearViews() {
        // updateWeight(0f) also caches 0 as the displayed single weight, so a later
        // refreshWeightPrecision redraws zero.
        updateWeight(0f)
        updateRatioView(viewBinding.tvRatioWater, context.getString(R.string.preset_empty_symbol))
        updateNumberView(viewBinding.tvCurrentWeight, "")
        updateNumberView(viewBinding.tvSpeedLiquid, "")
        updateNumberView(viewBinding.tvExtractionQuantity, "")
        viewBinding.tvTimeLive.text = "00:00"
        viewBinding.bluerBottomRatio.updatePowderLiquidRatio(0f)
        viewBinding.bluerBottomRatio.updatePowderWaterRatio(0f)
        stopFlashingWeight()
        stopFlashingTime()
    }

    fun updateExtractionTime(timeStr: String) {
        viewBinding.tvTimeLive.text = timeStr
    }

    /**
     * Single-scale display with an over-weight flag of 0.
     */
    fun updateWeight(weight: Float) {
        updateSingleWaterInjectionView(weight, 0)
    }

    /**
     * Redraws the cached single-scale weight after a precision change; double scales draw their
     * weights through other views and are skipped.
     */
    fun refreshWeightPrecision() {
        if (!Utils.isDoubleScale()) {
            updateSingleWaterInjectionView(displayedSingleWeight, displayedSingleOverWeight)
        }
    }

    /**
     * Updates the live weight label and the curve title. Mode 3 uses the extraction curve title,
     * and every other state uses the water injection title.
     */
    fun updateWeightUnit() {
        val weightUnit = Utils.getWeightUnitInReplayMode(replayBrewData)
        viewBinding.tvWeightUnitLive.text =
            context.getString(R.string.replay_bottom_current_weight, weightUnit)
        val resId =
            if (brewingMode != null && brewingMode!!.mode == 3) {
                R.string.replay_extraction_quantity_curve_g_s
            } else {
                R.string.replay_water_injection_curve_g_s
            }
        viewBinding.tvCurveUnit.text = context.getString(resId, weightUnit)
    }

    /**
     * Writes the double-scale readouts without touching the stored fields, speeds or ratios.
     */
    fun updateWeight(water: Float, liquid: Float) {
        updateDoubleWaterInjectionView(water)
        updateDoubleExtractionQuantityView(liquid)
    }

    /**
     * Double scales compute speed from buffered samples, while other scales take speed straight
     * from the sample.
     */
    fun updateWeight(weightBean: ScaleWeightBean) {
        if (Utils.isDoubleScale()) {
            updateWeightDoubleScale(weightBean)
        } else {
            updateWeight2025Scale(weightBean)
        }
    }

    /**
     * Each perform method goes through performClick, so the same handler and feedback as a tap
     * run.
     */
    fun performTimerClick() {
        viewBinding.buttonTimer.performClick()
    }

    fun performTimerPauseResumeClick() {
        viewBinding.buttonPlaybackTime.performClick()
    }

    fun performTimerResetClick() {
        viewBinding.buttonResetTime.performClick()
    }

    fun performPeelOffClick() {
        viewBinding.buttonPeelOff.performClick()
    }

    /**
     * Dropping the pending command removes the posted timeout before the view leaves the window.
     */
    public override fun onDetachedFromWindow() {
        clearPendingTimerAction()
        super.onDetachedFromWindow()
    }

    /**
     * Only the label and chart change here; callers such as updateWeight2025Scale set the
     * powderWaterRatio field.
     */
    fun setPowderWaterRatio(powderWaterRatio: Float) {
        viewBinding.tvRatioWater.text = Utils.formatDisplayRatio(powderWaterRatio)
        viewBinding.bluerBottomRatio.updatePowderWaterRatio(powderWaterRatio)
    }

    /**
     * Takes an Int, so a ratio set this way has no fraction. Unlike the water setter, it also
     * stores the field.
     */
    fun setPowderLiquidRatio(powderLiquidRatio: Int) {
        this@BrewReplayParametersView.powderLiquidRatio = powderLiquidRatio.toFloat()
        viewBinding.tvRatioLiquid.text = Utils.formatDisplayRatio(powderLiquidRatio.toFloat())
        viewBinding.bluerBottomRatio.updatePowderLiquidRatio(powderLiquidRatio.toFloat())
    }

    /**
     * dashboardElapsedMillis is the sample time in seconds times 1000, floored at 0; e.g. time 42
     * gives 42000. Before a mode is known, only weight and speed are shown. Modes 1 and 2 treat
     * the total as poured water and mode 3 as output. A ratio is drawn only with a positive dose
     * and a preset target; e.g. 240 g over 15 g gives 16.0.
     */
    private fun updateWeight2025Scale(weightBean: ScaleWeightBean) {
        dashboardElapsedMillis = max(0L, weightBean.time.toLong()) * 1000L
        if (this.brewingMode == null) {
            this.waterInjectionWeight = weightBean.totalWeight
            updateSingleWaterInjectionView(waterInjectionWeight, weightBean.isOverWeight)
            this.waterInjectionSpeed = weightBean.speed
            updateWaterInjectionSpeedView(this.waterInjectionSpeed, weightBean.isOverWeight)
            return
        }

        when (this.brewingMode!!.mode) {
            //Espress模式
            1 -> {
                this.waterInjectionWeight = weightBean.totalWeight
                updateSingleWaterInjectionView(waterInjectionWeight, weightBean.isOverWeight)
                if (coffeeWeight > 0f && hasTargetPowderWaterRatio()) {
                    powderWaterRatio = waterInjectionWeight / coffeeWeight
                    if (powderWaterRatio < 0) {
                        powderWaterRatio = 0f
                    }
                    setPowderWaterRatio(powderWaterRatio)
                }
            }
            //滴滤模式
            2 -> {
                this.waterInjectionWeight = weightBean.totalWeight
                updateSingleWaterInjectionView(waterInjectionWeight, weightBean.isOverWeight)
                if (coffeeWeight > 0f && hasTargetPowderWaterRatio()) {
                    powderWaterRatio = waterInjectionWeight / coffeeWeight
                    if (powderWaterRatio < 0) {
                        powderWaterRatio = 0f
                    }
                    setPowderWaterRatio(powderWaterRatio)
                } else if (coffeeWeight <= 0f) {
                    // In drip mode a missing dose blanks the ratio text, while a dose without a
                    // preset target leaves the old text.
                    viewBinding.tvRatioWater.text = UIUtils.getString(R.string.preset_empty_symbol)
                }
            }
            //比例模式
            3 -> {
                this.extractionQuantityWeight = weightBean.totalWeight
                updateSingleWaterInjectionView(extractionQuantityWeight, weightBean.isOverWeight)
                if (coffeeWeight > 0f && hasTargetPowderLiquidRatio()) {
                    powderLiquidRatio = this.extractionQuantityWeight / coffeeWeight
                    if (powderLiquidRatio < 0) {
                        powderLiquidRatio = 0f
                    }
                    updateRatioView(
                        viewBinding.tvRatioLiquid,
                        Utils.formatDisplayRatio(powderLiquidRatio)
                    )
                    viewBinding.bluerBottomRatio.updatePowderLiquidRatio(powderLiquidRatio)
                }
            }
        }

        // Speed comes straight from the sample in every mode and is capped by getMaxSpeed when
        // shown. The time text is skipped only for Espro in ratio mode.
        this.waterInjectionSpeed = weightBean.speed
        updateWaterInjectionSpeedView(this.waterInjectionSpeed, weightBean.isOverWeight)
        if (!Utils.isEspro() || this.brewingMode!!.mode != 3) {
            viewBinding.tvTimeLive.text = DateUtils.secToTime(weightBean.time)
        }
        refreshHomeCurrentRatio()
    }

    /**
     * Runs on the home page for 2025 single scales only. With no dose or no mode, both ratios are
     * zeroed and show the empty symbol. Otherwise getDashboardCurrentRatio feeds the liquid ratio
     * in mode 3 and the water ratio in other modes. It runs after each single-scale sample and
     * overwrites the ratio that path drew, even without a preset target.
     */
    private fun refreshHomeCurrentRatio() {
        if (!homePageDisplay) return

        val deviceModel = ScaleModel.fromScaleType(Utils.getScaleType())
        if (!deviceModel.is2025SingleScale) return

        val mode = brewingMode
        if (coffeeWeight <= 0f || mode == null) {
            powderWaterRatio = 0f
            powderLiquidRatio = 0f
            viewBinding.tvRatioWater.setText(R.string.preset_empty_symbol)
            viewBinding.tvRatioLiquid.setText(R.string.preset_empty_symbol)
            viewBinding.bluerBottomRatio.updatePowderWaterRatio(0f)
            viewBinding.bluerBottomRatio.updatePowderLiquidRatio(0f)
            return
        }

        val ratio = getDashboardCurrentRatio()
        if (mode.mode == 3) {
            powderLiquidRatio = ratio
            viewBinding.tvRatioLiquid.text = Utils.formatDisplayRatio(ratio)
            viewBinding.bluerBottomRatio.updatePowderLiquidRatio(ratio)
        } else {
            powderWaterRatio = ratio
            setPowderWaterRatio(ratio)
        }
    }

    /**
     * Every sample is buffered. Once ten exist, speed is the weight change from the tenth-newest
     * entry to the newest, with negatives clamped to 0; e.g. totals of 40.0 and then 55.0 nine
     * entries later give a water speed of 15.0. The water speed is also posted on EventBus. Ratios
     * are drawn only with a positive dose, and each needs a non-negative weight and a preset
     * target or else shows the empty symbol.
     */
    private fun updateWeightDoubleScale(weightBeanGlobal: ScaleWeightBean) {
        updateTimes++
        scaleWeightBeans.add(weightBeanGlobal)
        this.waterInjectionWeight = weightBeanGlobal.totalWeight
        this.extractionQuantityWeight = weightBeanGlobal.downWeight
        updateDoubleWaterInjectionView(this.waterInjectionWeight)
        updateDoubleExtractionQuantityView(this.extractionQuantityWeight)
        val listSize = scaleWeightBeans.size
        if (listSize >= 10) {
            val weightBean = scaleWeightBeans[listSize - 10]
            val weightBean1 = scaleWeightBeans[listSize - 1]
            this.waterInjectionSpeed = weightBean1.totalWeight - weightBean.totalWeight
            this.extractionQuantitySpeed = weightBean1.downWeight - weightBean.downWeight
            if (this.waterInjectionSpeed < 0) {
                this.waterInjectionSpeed = 0f
            }
            updateWaterInjectionSpeedView(this.waterInjectionSpeed, weightBeanGlobal.isOverWeight)
            EventBus.getDefault().post(MessageBean("update water speed", this.waterInjectionSpeed))
            if (this.extractionQuantitySpeed < 0) {
                this.extractionQuantitySpeed = 0f
            }
            updateExtractionQuantitySpeedView(
                this.extractionQuantitySpeed,
                weightBeanGlobal.isOverWeight
            )
            if (coffeeWeight > 0f) {
                if (this.waterInjectionWeight >= 0 && hasTargetPowderWaterRatio()) {
                    powderWaterRatio = this.waterInjectionWeight / coffeeWeight
                    updateRatioView(
                        viewBinding.tvRatioWater,
                        Utils.formatDisplayRatio(powderWaterRatio)
                    )
                    viewBinding.bluerBottomRatio.updatePowderWaterRatio(powderWaterRatio)
                } else {
                    updateRatioView(
                        viewBinding.tvRatioWater,
                        context.getString(R.string.preset_empty_symbol)
                    )
                    viewBinding.bluerBottomRatio.updatePowderWaterRatio(0f)
                }
                if (this.extractionQuantityWeight >= 0 && hasTargetPowderLiquidRatio()) {
                    powderLiquidRatio = this.extractionQuantityWeight / coffeeWeight
                    updateRatioView(
                        viewBinding.tvRatioLiquid,
                        Utils.formatDisplayRatio(powderLiquidRatio)
                    )
                    viewBinding.bluerBottomRatio.updatePowderLiquidRatio(powderLiquidRatio)
                } else {
                    updateRatioView(
                        viewBinding.tvRatioLiquid,
                        context.getString(R.string.preset_empty_symbol)
                    )
                    viewBinding.bluerBottomRatio.updatePowderLiquidRatio(0f)
                }
            }
        }
    }

    /**
     * A target counts only when a preset exists and its ratio is above 0.
     */
    private fun hasTargetPowderWaterRatio(): Boolean {
        return presetBean != null && presetBean!!.powderWaterRatio > 0
    }

    private fun hasTargetPowderLiquidRatio(): Boolean {
        return presetBean != null && presetBean!!.powderLiquidRatio > 0
    }

    fun isFlashingWeight(): Boolean = isFlashingWeight

    fun startFlashingTime() {
        timeFlashingAnimator?.start()
    }

    /**
     * end() jumps the animator to its final alpha of 0, so alpha is set back to 1 afterwards.
     */
    fun stopFlashingTime() {
        if (timeFlashingAnimator != null) {
            timeFlashingAnimator?.end()
            viewBinding.tvTimeLive.alpha = 1f
        }
    }

    fun startFlashingWeight() {
        LogUtils.logi("BrewingActivity", "startFlashingWeight")
        weightFlashingAnimator?.start()
        isFlashingWeight = true
    }

    /**
     * cancel() stops at whatever alpha the fade had reached, so alpha is restored to 1.
     */
    fun stopFlashingWeight() {
        LogUtils.logi("BrewingActivity", "stopFlashingWeight")
        weightFlashingAnimator?.cancel()
        viewBinding.tvCurrentWeight.alpha = 1f
        isFlashingWeight = false
    }

    /**
     * Snapshot of the stored fields. The time is the double-scale sample count, which single-scale
     * samples leave unchanged.
     */
    fun getBrewParamBean(): BrewParamBean {
        val brewParamBean = BrewParamBean()
        brewParamBean.setTime(updateTimes)
        brewParamBean.setWaterInjectionWeight(waterInjectionWeight)
        brewParamBean.setWaterInjectionSpeed(waterInjectionSpeed)
        brewParamBean.setExtractionQuantityWeight(extractionQuantityWeight)
        brewParamBean.setExtractionQuantitySpeed(extractionQuantitySpeed)
        brewParamBean.setPowderWaterRatio(powderWaterRatio)
        brewParamBean.setPowderLiquidRatio(powderLiquidRatio)
        return brewParamBean
    }

    /**
     * Parses the mm:ss text into milliseconds: "01:30" gives 60 + 30 = 90 seconds, returned as
     * 90000. Text without a colon gives 0.
     */
    val brewTime: Float
        get() {
            val timeText = viewBinding.tvTimeLive.text.toString()
            if (timeText.contains(":")) {
                val parts = timeText.split(":")
                val timeArr = parts[0].toFloat() * 60 + parts[1].toFloat()
                return timeArr * 1000
            }
            return 0f
        }

    fun getReplayBrewData(): BrewDataDetailBean? = replayBrewData

    fun getDashboardElapsedMillis(): Long = dashboardElapsedMillis

    /**
     * Mode 3 reports the output weight; every other state reports the poured water.
     */
    fun getDashboardWeight(): Float =
        if (brewingMode?.mode == 3) extractionQuantityWeight else waterInjectionWeight

    /**
     * The output speed is used only for double scales in mode 3, because single scales store all
     * speed in waterInjectionSpeed. The result is capped.
     */
    fun getDashboardSpeed(): Float {
        val speed =
            if (Utils.isDoubleScale() && brewingMode?.mode == 3) {
                extractionQuantitySpeed
            } else {
                waterInjectionSpeed
            }
        return getMaxSpeed(speed)
    }

    /**
     * Returns 3 when no status is known, matching the idle layout.
     */
    fun getDashboardTimerStatus(): Int = timerStatusBean?.status ?: 3

    /**
     * Same conditions as the timer buttons' enabled state, plus a known status.
     */
    fun isDashboardTimerActionEnabled(): Boolean =
        protocolReady && timerStatusBean != null && !timerCommandGuard.hasPending()

    fun isDashboardTareActionEnabled(): Boolean = protocolReady

    /**
     * Returns -1 when the dose is not positive. Otherwise it divides the output weight (mode 3) or
     * the water weight (other modes), floored at 0, by the dose; e.g. 36 g from 18 g gives 2.0,
     * and -2 g gives 0.
     */
    fun getDashboardCurrentRatio(): Float {
        if (coffeeWeight <= 0f) {
            return -1f
        }
        val rawOutput =
            max(0f, if (brewingMode?.mode == 3) extractionQuantityWeight else waterInjectionWeight)
        return rawOutput / coffeeWeight
    }

    /**
     * Reads the unit preference on every call, and 0 selects the gram cap. Example: 120 with
     * preference 0 returns 99.9.
     */
    private fun getMaxSpeed(value: Float): Float {
        val maxSpeed =
            if (SPUtils.getInt(
                    "weight_unit",
                    0
                ) == 0
            ) MAX_SPEED_G else MAX_SPEED_OZ
        return if (value > maxSpeed) maxSpeed else value
    }

    private fun updateNumberView(view: TextView, text: String) {
        view.text = text
    }

    private fun updateRatioView(view: TextView, text: String) {
        view.text = text
    }

    /**
     * Caches the weight and flag for refreshWeightPrecision before formatting. The home page uses
     * the live-weight format and other screens use the precision format.
     */
    private fun updateSingleWaterInjectionView(weight: Float, isOverWeightInteger: Int) {
        displayedSingleWeight = weight
        displayedSingleOverWeight = isOverWeightInteger
        val text = if (homePageDisplay) {
            Utils.getLiveWeightDisplay(weight, isOverWeightInteger)
        } else {
            Utils.getStrByPrecision(weight, isOverWeightInteger)
        }
        updateNumberView(viewBinding.tvCurrentWeight, text)
    }

    /**
     * Double scales always format speed with a point offset of 1, and single scales use the
     * current precision setting. Both speed views get the same text.
     */
    private fun updateWaterInjectionSpeedView(speedGL: Float, isOverWeightInteger: Int) {
        val speed = getMaxSpeed(speedGL)
        val pointOffset =
            if (Utils.isDoubleScale()) 1 else Utils.getPrecision()
        val speedText =
            Utils.getStrByPrecision(speed, isOverWeightInteger, Utils.getWeightUnit(), pointOffset)
        viewBinding.tvWaterInjectionSpeed.text = speedText
        viewBinding.tvSpeedLiquid.text = speedText
    }

    private fun updateDoubleExtractionQuantityView(weight: Float) {
        updateNumberView(viewBinding.tvExtractionQuantity, formatDoubleHomeWeight(weight, 1))
    }

    private fun updateDoubleWaterInjectionView(weight: Float) {
        viewBinding.tvWaterInjection.text = formatDoubleHomeWeight(weight, 2)
    }

    private fun updateExtractionQuantitySpeedView(speedGL: Float, isOverWeightInteger: Int) {
        val speed = getMaxSpeed(speedGL)
        val pointOffset =
            if (Utils.isDoubleScale()) 1 else Utils.getPrecision()
        val speedText =
            Utils.getStrByPrecision(speed, isOverWeightInteger, Utils.getWeightUnit(), pointOffset)
        updateNumberView(viewBinding.tvExtractionQuantitySpeed, speedText)
    }

    // 首页展示时，低于 -99.9 的双秤重量向上取整显示
    private fun formatDoubleHomeWeight(weight: Float, isOverWeightInteger: Int): String {
        val defaultPrecision = Utils.getStrByPrecisionDoubleScale(weight, isOverWeightInteger)
        return if (homePageDisplay && weight < -99.9f && "----" != defaultPrecision && "FFFF" != defaultPrecision) {
            String.format("%.0f", ceil(weight.toDouble()))
        } else {
            defaultPrecision
        }
    }

    companion object {
        const val INTERNAL = 10
        const val TAG = "BrewReplayParametersView"
        /**
         * Delay before an unconfirmed timer command is dropped and the status re-read.
         */
        private const val TIMER_COMMAND_CONFIRM_TIMEOUT_MS = 3000L
    }
}

/*
 * Shows a game hall screen that either lists level cards or hosts a ranked lobby view, driven by
 * the hall view model's state. initView creates the two view models and wires the clicks.
 * onViewReady then observes their state, and each change reaches refreshContent, which picks the
 * visible layout and rebuilds cards only when its inputs change. Scroll position is kept across
 * rebuilds in model.viewState through saveScrollState and restoreScroll. A level launch goes
 * through the help dialog to launcher.launch, and checkPendingGame later consumes the launcher's
 * result to open GameActivity or the connect dialog.
 */
package com.velrero.blackmirror.fragment.game

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.ViewModelProvider
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.common.AppFontManager
import com.velrero.blackmirror.common.ImageLoader
import com.velrero.blackmirror.common.ScreenUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.fragment.BaseFragment
import com.velrero.blackmirror.game.data.GameConfiguration
import com.velrero.blackmirror.game.data.GameHallScrollPosition
import com.velrero.blackmirror.game.data.GameHallState
import com.velrero.blackmirror.game.data.GameHallViewModel
import com.velrero.blackmirror.game.data.GameLaunchViewModel
import com.velrero.blackmirror.game.data.GameResultRepository
import com.velrero.blackmirror.game.data.GameTicketRewardRepository
import com.velrero.blackmirror.game.session.GameRuntimeStore
import com.velrero.blackmirror.game.sound.GameMusicPreparation
import com.velrero.blackmirror.game.ui.ConnectDialog
import com.velrero.blackmirror.game.ui.GameActivity
import com.velrero.blackmirror.game.ui.GameCurveView
import com.velrero.blackmirror.game.ui.GameHelpDialog
import com.velrero.blackmirror.game.ui.GameRankLobbyView
import com.velrero.blackmirror.game.ui.GameUi
import com.velrero.blackmirror.game.ui.RoundSelectSheet
import com.velrero.blackmirror.ui.BaseActivity
import com.velrero.blackmirror.views.HomeStateLayout
import com.velrero.blackmirror.views.ToastDialog2
import app.databinding.GuestLoginBinding
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import support.CommonUtils

class PourGameHallFragment : BaseFragment<GuestLoginBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): PourGameHallFragment {
            return PourGameHallFragment()
        }

        /**
         * Null becomes an em dash. Otherwise the value is truncated toward zero with grouping, so
         * 1234.9 gives "1,234" in an English locale and -1.7 gives "-1". The grouping separator
         * follows the default locale.
         */
        fun format(value: Double?): String {
            if (value == null) return "\u2014"
            val format = DecimalFormat("#,##0")
            format.roundingMode = RoundingMode.DOWN
            return format.format(value)
        }
    }

    internal lateinit var model: GameHallViewModel
    internal lateinit var launcher: GameLaunchViewModel
    internal var helpDialog: GameHelpDialog? = null
    private var helpShowFlag = false
    private var helpCallback: (() -> Unit)? = null
    internal var tipDialog: RoundSelectSheet? = null
    private var rankDialog: ConnectDialog? = null
    /**
     * Mirrors whether the loading dialog is up, so updateLoadingDialog acts only on transitions
     * and never stacks a second dialog.
     */
    private var loadingShown = false
    private var horizontal = false
    /**
     * lastGameData, lastShowRank, lastLaunchLoading and horizontal hold the inputs of the last
     * card build; null means nothing has been built for this view yet.
     */
    private var lastGameData: GameConfiguration? = null
    private var lastShowRank: Boolean? = null
    private var lastLaunchLoading: Boolean? = null
    /**
     * True while a scroll restore is scheduled but not applied; it stops saveScrollState from
     * overwriting the saved position with an offset that has not been restored yet.
     */
    private var needsRestoreScroll = false
    /**
     * The dialog is shown only while the view exists, the fragment is resumed and visible, and the
     * launcher reports loading. Cancelling it resets the launcher, which abandons the launch.
     */
    private fun updateLoadingDialog() {
        val show = view != null && isResumed && userVisibleHint &&
            ::launcher.isInitialized && launcher.state.value?.loading == true
        if (show && !loadingShown) {
            refreshPageAutoSize()
            loadingShown = true
            showLoadingDialog().apply {
                setCanceledOnTouchOutside(false)
                setOnCancelListener { launcher.reset() }
            }
            refreshPageAutoSize()
        } else if (!show) {
            dismissLoadingDialog()
            loadingShown = false
            refreshPageAutoSize()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): GuestLoginBinding = GuestLoginBinding.inflate(inflater)

    override fun onViewReady() {
        registerEventBus()
        // The emitted value is ignored; refreshContent rereads model.state.value itself, so every
        // observer path converges on the same rebuild logic.
        model.state.observe(viewLifecycleOwner) { refreshContent() }
        GameResultRepository.revision.observe(viewLifecycleOwner, PourGameHallObserver(this, 1)::invoke)
        GameTicketRewardRepository.tickets.observe(viewLifecycleOwner, PourGameHallObserver(this, 2)::invoke)
        launcher.state.observe(viewLifecycleOwner, PourGameHallObserver(this, 3)::invoke)
        // The quiet refresh runs only when the page is visible; hidden pages refresh later through
        // onResume or onTabSelected.
        if (userVisibleHint) model.refresh(false)
        refreshContent()
    }

    override fun initView() {
        // Both view models are scoped to the fragment, so they outlive view recreation and keep
        // state such as viewState and horizontalOnly.
        model = ViewModelProvider(this)[GameHallViewModel::class.java]
        launcher = ViewModelProvider(this)[GameLaunchViewModel::class.java]
        // Clearing the build cache forces the first refreshContent on a fresh binding to rebuild,
        // since the new containers start empty.
        lastGameData = null
        lastShowRank = null
        lastLaunchLoading = null
        needsRestoreScroll = false
        (binding.homeState.retryButton as AppCompatTextView).setOnClickListener { model.refresh(true) }
        binding.levelTab.setOnClickListener {
            // refreshContent reads model.horizontalOnly as rank mode, so this tab shows the level
            // list and the other shows the lobby.
            model.horizontalOnly = false
            refreshContent()
        }
        binding.rankTab.setOnClickListener {
            model.horizontalOnly = true
            refreshContent()
        }
        listOf<TextView>(
            binding.title,
            binding.levelTab,
            binding.rankTab
        ).forEach {
            // On API 28 and later a weight-600 sans-serif is built directly; older versions fall
            // back to the medium family. Fake bold is switched off so the weight is not doubled.
            it.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                Typeface.create(Typeface.create("sans-serif", Typeface.NORMAL), 600, false)
            else
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            it.paint.isFakeBoldText = false
        }
        binding.mainLayout.clipChildren = false
        binding.contentFrame.clipChildren = false
        binding.rankContainer.clipChildren = false
        binding.helpButton.setOnClickListener { showHelpDialog(false) {} }
        // The connect dialog is offered only while no scale is connected; otherwise the button
        // does nothing.
        binding.deviceButton.setOnClickListener { if (!CommonUtils.isScaleConnected()) showRankDialog() }
        binding.refreshButton.setOnClickListener { model.refresh(true) }
        updateNavIcon()

        AppFontManager.install(binding.root)
    }

    /**
     * Dialogs are torn down and rebuilt for the new configuration. Their state (help flag,
     * callback and scroll offset, tip and rank visibility) is captured first, because the fields
     * are nulled before the rebuild.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val root = view as? ViewGroup ?: return
        // Saves scroll before anything changes, so refreshContent can restore it in the new
        // orientation.
        saveScrollState()
        dismissLoadingDialog()
        loadingShown = false
        refreshPageAutoSize()
        val help = helpDialog?.isShowing == true
        val y = helpDialog?.let { it.scrollView.scrollY } ?: 0
        val showFlag = helpShowFlag
        val onClick = helpCallback
        helpDialog?.dismiss()
        helpDialog = null
        val tips = tipDialog?.isShowing == true
        tipDialog?.dismiss()
        tipDialog = null
        val rank = rankDialog?.isShowing == true
        rankDialog?.dismiss()
        rankDialog = null
        // Posting lets the view finish handling the new configuration before dialogs reappear. The
        // help dialog's scroll is posted once more so it runs after that dialog lays out.
        root.post {
            if (help && onClick != null) {
                showHelpDialog(showFlag, onClick)
                helpDialog?.let { dialog ->
                    val scrollView = dialog.scrollView
                    scrollView.post { scrollView.scrollTo(0, y) }
                }
            }
            // The tip sheet is not recreated directly; checkPendingGame re-derives whatever it
            // should show from the launcher state.
            if (tips) checkPendingGame()
            if (rank) showRankDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionMessage(message: MessageBean) {
        // Events can arrive after the view is gone, when binding is no longer usable.
        if (view == null) return
        when (message.message) {
            "NETWORK_STATE_CHANGED" -> model.refresh(true)
            "UPDATE_CONNECT_DEVICE_BLE_CONNECT_ONLY",
            "UPDATE_CONNECTION_STATE",
            "BLUETOOTH_POWERED_OFF",
            "UPDATE_CONNECT_DEVICE",
            "UPDATE_DISCONNECT_DEVICE" -> updateNavIcon()
        }
    }

    /**
     * Unregistering comes first so no bus event touches the binding during teardown. Scroll is
     * saved while the binding is still valid, before super releases it.
     */
    override fun onDestroyView() {
        unregisterEventBus()
        dismissLoadingDialog()
        loadingShown = false
        refreshPageAutoSize()
        // Any pending launch is dropped along with the view.
        if (::launcher.isInitialized) launcher.reset()
        saveScrollState()
        helpDialog?.dismiss()
        helpDialog = null
        tipDialog?.dismiss()
        tipDialog = null
        rankDialog?.dismiss()
        rankDialog = null
        helpCallback = null
        super.onDestroyView()
    }

    /**
     * Leaving the page cancels a pending launch and closes the connect dialog; the help and tip
     * dialogs stay open.
     */
    override fun onPause() {
        dismissLoadingDialog()
        loadingShown = false
        refreshPageAutoSize()
        rankDialog?.dismiss()
        rankDialog = null
        if (::launcher.isInitialized) launcher.reset()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        refreshPageAutoSize()
        updateNavIcon()
        // A refresh runs on every return while visible. checkPendingGame then handles any error or
        // start that arrived while paused.
        if (::model.isInitialized && userVisibleHint) model.refresh(true)
        updateLoadingDialog()
        checkPendingGame()
    }

    /**
     * Called from outside when this page's tab is picked; it refreshes data and delivers any
     * pending launch result.
     */
    fun onTabSelected() {
        if (view != null) updateNavIcon()
        if (::model.isInitialized) {
            model.refresh(true)
            checkPendingGame()
        }
    }

    /**
     * Returns the card's size along the scroll axis plus its trailing margin, at least 1 so the
     * division in saveScrollState never hits zero. Example: height 300 with bottomMargin 48 gives
     * 348.
     */
    private fun getChildSpan(child: View): Int {
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        val main = if (horizontal) {
            child.width + params.rightMargin
        } else {
            child.height + params.bottomMargin
        }
        return main.coerceAtLeast(1)
    }

    /** Without a ready scale the connect dialog is offered. */
    internal fun onLaunchUnavailable() = showRankDialog()

    /** A level launch goes through the help dialog, which the user may have opted out of. */
    internal fun prepareLaunch(showCheckbox: Boolean, onClick: () -> Unit) = showHelpDialog(showCheckbox, onClick)

    /**
     * With the checkbox variant and the user opted out (shouldShow false), onClick runs at once
     * and no dialog appears. Otherwise any open dialog is replaced, and the flag and callback are
     * kept for recreation on configuration change.
     */
    internal fun showHelpDialog(showCheckbox: Boolean, onClick: () -> Unit) {
        refreshPageAutoSize()
        if (showCheckbox && !GameHelpDialog.shouldShow(requireContext())) {
            onClick.invoke()
            return
        }
        helpDialog?.dismiss()
        helpShowFlag = showCheckbox
        helpCallback = onClick
        helpDialog = GameHelpDialog(requireContext(), showCheckbox, onClick)
            .also { it.show() }
        refreshPageAutoSize()
    }

    /**
     * Works only while resumed, visible and with the launcher ready. An error and a start can both
     * be handled in one call. The error is cleared before it is shown, so it appears once. The
     * session-disconnected message is matched by text and leads to the connect dialog instead of a
     * toast.
     */
    internal fun checkPendingGame() {
        if (isResumed && userVisibleHint && ::launcher.isInitialized) {
            launcher.state.value?.error?.let { error ->
                launcher.clearError()
                if (error == getString(R.string.game_session_disconnected_message)) {
                    showRankDialog()
                } else {
                    ToastDialog2.showMessage(context, error)
                }
            }
            if (launcher.state.value?.start == null) return
            // takeStart consumes the start, so a second call does nothing.
            val data = launcher.takeStart() ?: return
            // If the scale dropped between launch and delivery, the runtime registration and the
            // music lease are released before the connect dialog is offered, so the prepared game
            // is not left held.
            if (!CommonUtils.isScaleConnected()) {
                GameRuntimeStore.unregister(data.localGameId)
                GameMusicPreparation.release(data.preparedMusicLease)
                showRankDialog()
                return
            }
            GameActivity.Companion.start(requireContext(), data)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the page abandons a pending launch; updateLoadingDialog then drops the loading
        // dialog because the visibility condition fails.
        if (!isVisibleToUser && ::launcher.isInitialized) launcher.reset()
        updateLoadingDialog()
    }

    /**
     * Updates tabs and state layouts on every call, but rebuilds the card list only when data,
     * tab, orientation or level-mode loading changed.
     */
    internal fun refreshContent() {
        if (view == null) return
        refreshPageAutoSize()
        updateLoadingDialog()
        val rank = model.horizontalOnly
        binding.levelTab.isSelected = !rank
        binding.rankTab.isSelected = rank
        binding.contentFrame.clipChildren = !rank
        binding.levelTab.setTextColor(if (rank) 0x99FFFFFF.toInt() else Color.WHITE)
        binding.rankTab.setTextColor(if (rank) Color.WHITE else 0x99FFFFFF.toInt())

        val state = model.state.value ?: GameHallState()
        val offline = state.offline
        val data = state.data
        // The full-page state appears when offline, or when loading failed with nothing cached.
        val home = offline || (state.failed && data == null)
        // A guest sees the guest layout instead of content whenever there is no token. Example:
        // failed is true, data is cached and the token is blank, so guest is shown.
        val guest = !home && (!state.failed || data != null) && Utils.getToken().isNullOrBlank()
        (binding.homeState.stateLayout as HomeStateLayout).visibility = if (home) View.VISIBLE else View.GONE
        binding.guestLayout.visibility = if (guest) View.VISIBLE else View.GONE
        binding.mainLayout.visibility = if (!home && !guest) View.VISIBLE else View.GONE
        (binding.homeState.descText as AppCompatTextView).setText(if (offline) R.string.home_state_offline_desc else R.string.home_state_error_desc)
        (binding.homeState.actionText as AppCompatTextView).setText(if (offline) R.string.home_state_offline_action else R.string.home_state_error_action)
        (binding.homeState.retryButton as AppCompatTextView).isEnabled = !state.loading
        (binding.homeState.progress as ProgressBar).visibility = if (state.loading) View.VISIBLE else View.INVISIBLE
        // The inline spinner appears only before the first data arrives; later refreshes keep the
        // cached content visible.
        binding.loadingView.visibility = if (!home && data == null && state.loading) View.VISIBLE else View.GONE
        binding.scroll.visibility = if (!home && data != null && !rank) View.VISIBLE else View.GONE
        binding.rankContainer.visibility = if (!home && data != null && rank) View.VISIBLE else View.GONE
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val launchLoading = launcher.state.value?.loading == true
        (binding.rankContainer.getChildAt(0) as? GameRankLobbyView)?.setLaunchLoading(launchLoading)
        // Data is compared by identity. Launch loading matters only in level mode, because cards
        // fix learn.isEnabled at build time while the lobby is updated through setLaunchLoading
        // above.
        if (data === lastGameData && lastShowRank == rank && horizontal == landscape &&
            (rank || lastLaunchLoading == launchLoading)
        ) {
            // On the skip path, a restore that earlier bailed, for example while hidden, is
            // retried.
            if (needsRestoreScroll && !rank && data?.levels?.isNotEmpty() == true) restoreScroll()
            return
        }
        // Saves before the old cards are removed, while their positions are still measurable.
        saveScrollState()
        lastGameData = data
        lastShowRank = rank
        lastLaunchLoading = launchLoading
        horizontal = landscape
        binding.content.run {
            removeAllViews()
            // Landscape lays cards out in a row of wrapped width; portrait stacks them in a
            // full-width column.
            orientation = if (landscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(if (landscape) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.rankContainer.removeAllViews()
        // With no data, both containers stay empty after clearing.
        data ?: return
        // Rank mode builds only the lobby and returns, so no scroll save or restore applies to it.
        if (rank) {
            binding.rankContainer.addView(
                GameRankLobbyView(
                    requireContext(),
                    data,
                    PourGameHallCommand(this, data, 0),
                    PourGameHallCommand(this, data, 1),
                    PourGameHallCommand(data, this),
                    launchLoading
                ),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            return
        }
        val levels = data.levels
        // The empty message is the only child, and restoreScroll is skipped below because there
        // are no levels.
        if (levels.isEmpty()) {
            val text = getString(R.string.game_levels_empty)
            binding.content.addView(
                TextView(requireContext()).apply {
                    this.text = text
                    setTextColor(Color.WHITE)
                    textSize = 16f
                    setPadding(
                        0,
                        ScreenUtils.dp2px(context, 16f),
                        0,
                        ScreenUtils.dp2px(context, 16f)
                    )
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            )
        }
        levels.forEachIndexed { index, level ->
            val card = layoutInflater.inflate(R.layout.item_game_hall_pour, binding.content, false)
            val visual = card.requireChild<FrameLayout>(R.id.game_hall_item_visual)
            val curve = card.requireChild<GameCurveView>(R.id.game_hall_item_curve)
            val tag = card.requireChild<TextView>(R.id.game_hall_item_tag)
            val score = card.requireChild<TextView>(R.id.game_hall_item_score)
            card.requireChild<LinearLayout>(R.id.game_hall_item_info)
            val locked = card.requireChild<ImageView>(R.id.game_hall_item_locked)
            val overlay = card.requireChild<View>(R.id.game_hall_item_locked_overlay)
            val title = card.requireChild<TextView>(R.id.game_hall_item_title)
            val number = card.requireChild<TextView>(R.id.game_hall_item_number)
            val learn = card.requireChild<TextView>(R.id.game_hall_item_learn_more)
            val thumbnail = card.requireChild<ImageView>(R.id.game_hall_item_thumbnail)
            val body = card.requireChild<TextView>(R.id.game_hall_item_body)
            visual.clipToOutline = true
            // Numbers are 1-based and zero-padded, so index 0 shows "01"; Locale.ROOT keeps the
            // digits ASCII.
            number.text = "%02d".format(Locale.ROOT, index + 1)
            title.text = level.name
            body.text = level.tip
            tag.text = level.grade ?: ""
            tag.visibility = if (level.grade == null) View.GONE else View.VISIBLE
            tag.setTextColor(GameUi.gradeColor(level.grade))
            // A missing high score is shown as 0, not as the em dash format returns for null.
            score.text = getString(R.string.game_high_score_format, format(level.highScore ?: 0.0))
            locked.visibility = if (level.unlocked) View.GONE else View.VISIBLE
            overlay.visibility = if (level.unlocked) View.GONE else View.VISIBLE
            if (!level.unlocked) title.setTextColor(0x66FFFFFF)
            // A thumbnail replaces the curve; without one the curve stays visible.
            if (!level.thumbnail.isNullOrBlank()) {
                curve.visibility = View.GONE
                ImageLoader.loadRoundCornerImage(thumbnail, level.thumbnail)
            }
            learn.setOnClickListener {
                // Launches only if the scale is connected when the dialog's action fires;
                // otherwise nothing happens.
                showHelpDialog(false) { if (CommonUtils.isScaleConnected()) launcher.launch(level.id) }
            }
            learn.isEnabled = !(launcher.state.value?.loading == true)
            AppFontManager.install(card)
            AppFontManager.applyNumber(number)
            binding.content.addView(card)
            // Params are set after adding. Landscape cards are 342dp wide with a 32dp end margin;
            // portrait cards fill the width with a 16dp bottom margin. These margins feed
            // getChildSpan.
            card.layoutParams = LinearLayout.LayoutParams(
                if (landscape) {
                    ScreenUtils.dp2px(context, 342f)
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                },
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                if (landscape) {
                    marginEnd = ScreenUtils.dp2px(context, 32f)
                } else {
                    bottomMargin = ScreenUtils.dp2px(context, 16f)
                }
            }
        }
        if (levels.isNotEmpty()) restoreScroll()
    }

    // Looks up a child of an inflated card and fails the way a generated view binding does.
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Runs only while the page is resumed and visible, and only when the host activity is a
     * BaseActivity.
     */
    private fun refreshPageAutoSize() {
        if (isResumed && userVisibleHint) {
            (activity as? BaseActivity<*>)?.refreshCurrentPageAutoSize()
        }
    }

    private fun restoreScroll() {
        val captured = binding
        val container = captured.content
        val firstChild = container.getChildAt(0)
        // The flag is set before the visibility check, so a restore that bails here is retried on
        // the next refreshContent skip path.
        needsRestoreScroll = true
        if (captured.scroll.visibility != View.VISIBLE || captured.mainLayout.visibility != View.VISIBLE) return
        // The pre-draw callback bails if the binding was replaced, the cards were rebuilt, the
        // restore already ran, or the scroll view or first card has not been laid out.
        captured.root.doOnPreDraw {
            if (binding !== captured || captured.content.getChildAt(0) !== firstChild ||
                !needsRestoreScroll || !captured.scroll.isShown ||
                firstChild.width <= 0 || firstChild.height <= 0 ||
                captured.scroll.width <= 0 || captured.scroll.height <= 0
            ) return@doOnPreDraw
            val position = model.viewState
            // Example: saved index 2 and fraction 0.5, with the card's top at 700 and its span
            // 348, scroll to 874, clamped to the maximum. atEnd pins to the maximum instead.
            val index = position.levelIndex.coerceIn(0, captured.content.childCount - 1)
            val child = captured.content.getChildAt(index)
            val start = if (horizontal) child.left else child.top
            val max = getMaxScroll()
            val value = if (position.atEnd) max else
                (getChildSpan(child) * position.offsetFraction + start).toInt().coerceIn(0, max)
            if (horizontal) captured.horizontalScroll.scrollTo(value, 0) else captured.scroll.scrollTo(0, value)
            needsRestoreScroll = false
        }
    }

    internal fun saveScrollState() {
        // Saving happens only in built level mode with no restore pending; null lastShowRank means
        // nothing was built.
        if (!::model.isInitialized || lastShowRank != false || needsRestoreScroll) return
        val container = binding.content
        // A zero-height first card means layout has not happened, so positions would be
        // meaningless.
        if (container.childCount == 0 || container.getChildAt(0).height == 0) return
        val scroll = if (horizontal) binding.horizontalScroll.scrollX else binding.scroll.scrollY
        val max = getMaxScroll()
        // Picks the last card whose leading edge is at or before the scroll offset. Example: tops
        // 0, 348 and 696 with scroll 500 give index 1 and fraction (500-348)/348, about 0.44.
        val index = (0 until container.childCount).lastOrNull {
            val child = container.getChildAt(it)
            (if (horizontal) child.left else child.top) <= scroll
        } ?: 0
        val child = container.getChildAt(index)
        val top = if (horizontal) child.left else child.top
        val fraction = (scroll - top).toFloat() / getChildSpan(child)
        // atEnd is set only when scrolling is possible and the offset reached the end, so the
        // restore can pin to the end even if sizes change.
        model.viewState = GameHallScrollPosition(
            fraction.coerceIn(0f, 1f),
            index,
            max > 0 && scroll >= max,
        )
    }

    /**
     * The maximum is the scrolled extent minus the viewport's padded inner size, floored at 0. In
     * vertical mode the height of horizontalScroll is taken as that extent.
     */
    private fun getMaxScroll() = if (horizontal) {
        maxOf(
            0,
            binding.content.width - (binding.horizontalScroll.width - binding.horizontalScroll.paddingLeft - binding.horizontalScroll.paddingRight)
        )
    } else {
        maxOf(
            0,
            binding.horizontalScroll.height - (binding.scroll.height - binding.scroll.paddingTop - binding.scroll.paddingBottom)
        )
    }

    internal fun showRankDialog() {
        // An already visible dialog is kept; the dismiss listener clears the field, so the next
        // call can build a new one.
        if (rankDialog?.isShowing == true) return
        refreshPageAutoSize()
        rankDialog = ConnectDialog(requireContext(), PourGameHallAction(this, 0))
            .also { it.setOnDismissListener { rankDialog = null }; it.show() }
        refreshPageAutoSize()
    }

    private fun updateNavIcon() {
        // The device button is tinted with the primary color while a scale is connected and white
        // otherwise.
        binding.deviceButton.imageTintList =
            if (CommonUtils.isScaleConnected()) ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.primary)) else ColorStateList.valueOf(Color.WHITE)
    }
}

/*
 * Shows the end-of-run screen for one game, built from a result snapshot that `show` stores in
 * GameRuntimeStore under the game's local id and that initArgs looks up again from the intent
 * extra. initWidget fills the score, pouring time, collision, curve and grade views and sizes the
 * curve area to a 342:222 ratio. It also wires the launcher view model and the repository LiveData
 * to the loading dialog, error handling and the start of the next run. Result submission is
 * retried through refreshTask on resume and on network callbacks that are registered between
 * onStart and onStop. Share-dialog, ticket and toast flags are carried across recreation in the
 * saved-instance bundle, and the stored result is discarded when the screen finishes or is
 * destroyed outside a configuration change.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.AppFontManager
import com.velrero.blackmirror.common.RunnableTask
import com.velrero.blackmirror.fragment.game.PourGameHallFragment
import com.velrero.blackmirror.game.data.GameLaunchViewModel
import com.velrero.blackmirror.game.data.GameResultRepository
import com.velrero.blackmirror.game.data.GameTicketRewardRepository
import com.velrero.blackmirror.game.model.FinishReason
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameResultSnapshot
import com.velrero.blackmirror.game.model.SubmissionState
import com.velrero.blackmirror.game.session.GameRuntimeStore
import com.velrero.blackmirror.views.ToastDialog2
import app.databinding.GameCurveLayoutBinding
import com.velrero.blackmirror.ui.user.LoginActivity
import java.io.File
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class GameResultActivity : GameBaseActivity<GameCurveLayoutBinding>() {
    /**
     * Set only by initArgs when a snapshot exists, so onResume, finish and onDestroy check
     * isInitialized before reading it.
     */
    internal lateinit var result: GameResultSnapshot
    /**
     * Guards updateLoading so repeated launcher states do not open a second loading dialog.
     */
    private var loadingShown = false
    internal var shareDialog: GameResultDialog? = null
    /**
     * Login prompt; its isShowing is checked so prompts never stack, and it is dismissed on pause
     * and destroy.
     */
    private var pendingDialog: ConnectDialog? = null
    /**
     * Restored from the bundle in onCreate; when true, initWidget reopens the share dialog.
     */
    private var shareOpen = false
    internal var shareImage: File? = null
    internal lateinit var launcher: GameLaunchViewModel
    /**
     * Null unless the saved bundle held the key; when set, it overrides result.remainingTickets in
     * getTicketsLeft.
     */
    internal var shareTickets: Int? = null
    /**
     * Comes from the bundle, else from the current tickets LiveData revision, else 0.
     */
    internal var ticketRevision = 0L
    /**
     * Limits the offline toast to once per screen, including across recreation, because it is
     * saved in onSaveInstanceState.
     */
    private var offlineToastShown = false
    /**
     * Network callbacks are not delivered on the main thread by default, so they post refreshTask
     * through this main-looper handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private val connectivityManager by lazy {
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    /**
     * onStop removes this same Runnable instance from the handler, so any posts still queued are
     * dropped once the screen stops.
     */
    private val refreshTask = Runnable {
        // Sends the result whenever the screen resumes or a network appears, then checks the toast.
        GameResultRepository.submit(result.start.localGameId, com.velrero.blackmirror.common.Utils.isNetworkAvailable(this))
        showOfflineToast()
    }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    internal val resultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), com.google.android.material.search.a_2(this, 3))

    // Design canvas size; tablets use the larger one.
    override fun designHeight(): Float = if (support.ScreenAdaptHelper.isLargeScreen()) 1194.0f else 844.0f

    /**
     * Both canvases are portrait sizes: 390x844 on phones and 834x1194 on large screens.
     */
    override fun designWidth(): Float = if (support.ScreenAdaptHelper.isLargeScreen()) 834.0f else 390.0f

    /**
     * Reads result, so it needs initArgs to have set it first; otherwise the lateinit access
     * throws. Rank mode uses game_curve_layout and every other mode uses the dark variant.
     */
    override fun getViewBinding(): GameCurveLayoutBinding {
        val inflater = LayoutInflater.from(this)
        return if (result.start.mode == GameMode.RANK) {
            GameCurveLayoutBinding(inflater.inflate(R.layout.game_curve_layout, null, false) as ConstraintLayout)
        } else {
            GameCurveLayoutBinding(inflater.inflate(R.layout.game_curve_layout_dark, null, false) as ConstraintLayout)
        }
    }

    /**
     * Returns true only when a snapshot exists for the game_id extra. Otherwise it shows the
     * pending toast and returns false, leaving result unset.
     */
    override fun initArgs(bundle: Bundle) =
        GameRuntimeStore.getResultSnapshot(bundle.getString(GAME_ID).orEmpty()).also {
            if (it == null) ToastDialog2.showResource(this, R.string.game_pending_pour) else result = it
        } != null

    override fun initWidget() {
        // The view model is activity-scoped and survives rotation, so a launch in progress keeps
        // its state across recreation.
        launcher = ViewModelProvider(this)[GameLaunchViewModel::class.java]
        AppFontManager.install(viewBinding.rootLayout)
        // The fitting is skipped when the inflated layout has no rootView.
        viewBinding.rootLayout.findViewById<View>(R.id.rootView)?.also { root ->
            val panel = viewBinding.pouring.parent.parent as View
            // Fit the curve area into the free height, keeping a 342:222 aspect ratio.
            root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val width = root.width - root.paddingLeft - root.paddingRight
                // Example: content 390x700 with a 200-high panel and 20+20 margins gives height
                // 460. Then 460*342/222 = 708 exceeds 390, so the width is 390 and the height is
                // 390*222/342 = 253.
                val height = root.height - root.paddingTop - root.paddingBottom - (
                    panel.height + (panel.layoutParams as ViewGroup.MarginLayoutParams).let { it.topMargin + it.bottomMargin })
                // Views measure zero before their first layout, so nothing is resized until real
                // sizes exist.
                if (width > 0 && height > 0 && panel.height > 0) {
                    // The multiplication is done in Long. The max(1, …) keeps both sides at least
                    // one pixel.
                    val curveWidth = max(1, min(width, (height * 342L / 222L).toInt()))
                    val curveHeight = max(1, (curveWidth * 222L / 342L).toInt())
                    val params = viewBinding.curveContainer.layoutParams
                    // Layout params are reassigned only on a real change, because setting them
                    // requests another layout pass.
                    if (params.width != curveWidth || params.height != curveHeight) {
                        params.width = curveWidth
                        params.height = curveHeight
                        viewBinding.curveContainer.layoutParams = params
                    }
                }
            }
            root.post(RunnableTask(root, panel, this, 5))
        }
        // Only rank mode shows the season title, the season best and the ticket count on the start
        // button.
        if (result.start.mode == GameMode.RANK) {
            viewBinding.title.setText(R.string.game_start_rank)
            viewBinding.scoreLabel.setText(R.string.game_best)
            viewBinding.rootLayout.findViewById<TextView>(R.id.seasonTitle)!!.text =
                getString(R.string.game_rank_season, result.season ?: "—")
            viewBinding.rootLayout.findViewById<TextView>(R.id.seasonBest)!!.apply {
                text = PourGameHallFragment.format(result.seasonBestScore)
                com.velrero.blackmirror.common.AppFontManager.applyNumber(this)
            }
            viewBinding.startButton.text =
                getString(R.string.game_rank_start, getTicketsLeft()?.toString() ?: "—")
        }
        viewBinding.score.text = NumberFormat.getIntegerInstance().format(result.scorePoints)
        // Example: perfectTimeMs 1234 prints "1.2s"; the decimal separator follows the default
        // locale.
        viewBinding.pouring.text = String.format(Locale.getDefault(), "%.1fs", result.perfectTimeMs / 1000.0)
        viewBinding.collision.text = getString(R.string.game_collisions, result.collisions)
        updateGradeViews()
        viewBinding.curveView.setCurve(result.curve,
            GameTunnelView.color(result.start.presentation.fenceColor, 0xFF00E3FD.toInt()))
        listOf(viewBinding.score).forEach(com.velrero.blackmirror.common.AppFontManager::applyNumber)
        viewBinding.shareButton.setOnClickListener { showShareDialog() }
        viewBinding.homeButton.setOnClickListener { finish() }
        viewBinding.startButton.setOnClickListener { launcher.launch(result.start.levelId) }
        // Each launcher state updates the loading dialog, enables the start button only when not
        // loading, and handles errors or a ready start.
        launcher.state.observe(this) {
            updateLoading()
            viewBinding.startButton.isEnabled = !it.loading
            handleLauncherState()
        }
        // stateOf can return null, and then no submission observer is attached.
        GameResultRepository.stateOf(result.start.localGameId)?.observe(this, GameResultHandler(this, 0)::invoke)
        GameTicketRewardRepository.tickets.observe(this, GameResultHandler(this, 1)::invoke)
        // Posted so the dialog is built after initWidget returns rather than during creation.
        if (shareOpen) viewBinding.rootLayout.post(Runnable { showShareDialog() })
    }

    /**
     * Dismisses any open dialog, reapplies screen sizing for the current orientation, then shows a
     * new dialog with the activity-scoped share view model, which survives recreation.
     */
    internal fun showShareDialog() {
        shareDialog?.dismiss()
        val orientation = resources.configuration.orientation
        support.ScreenAdaptHelper.applyScreenSize(this, orientation)
        applyAutoSizeForOrientation(orientation)
        val outcome = result
        val vm = ViewModelProvider(this)[GameResultShareViewModel::class.java]
        shareDialog = GameResultDialog(this, outcome, vm, GameResultHandler(this, 2)).also(GameResultDialog::show)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are restored before super.onCreate so they already hold their saved values
        // when base-class creation code runs.
        shareOpen = savedInstanceState?.getBoolean(GAME_SHARE_OPEN) == true
        // getInt would return 0 for a missing key and look like zero tickets; keeping null lets
        // getTicketsLeft fall back to the snapshot.
        shareTickets = savedInstanceState?.takeIf { it.containsKey(GAME_SHARE_TICKETS) }?.getInt(GAME_SHARE_TICKETS)
        ticketRevision = savedInstanceState?.getLong(GAME_TICKET_REVISION)
            ?: GameTicketRewardRepository.tickets.value?.revision ?: 0L
        offlineToastShown = savedInstanceState?.getBoolean(GAME_OFFLINE_TOAST_SHOWN) == true
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(GAME_SHARE_IMAGE)?.let { name ->
            // Only accept a plain file name inside the share cache folder.
            if (File(name).name == name) {
                shareImage = File(cacheDir, "pour_game_share/$name")
                    .takeIf(File::isFile)
            }
        }
    }

    override fun onDestroy() {
        // During a configuration change the snapshot is kept for the new instance; otherwise it is
        // discarded, which can repeat the discard that finish already did.
        if (!isChangingConfigurations && ::result.isInitialized) GameResultRepository.discard(result.start.localGameId)
        // Dialogs are dismissed so none outlives the activity window.
        dismissLoadingDialog(); loadingShown = false
        pendingDialog?.dismiss(); pendingDialog = null
        shareDialog?.dismiss(); shareDialog = null
        super.onDestroy()
    }

    override fun onPause() {
        dismissLoadingDialog(); loadingShown = false
        pendingDialog?.dismiss(); pendingDialog = null
        // The launcher view model is reset whenever the screen leaves the foreground; the check
        // covers a pause when initWidget never ran.
        if (::launcher.isInitialized) launcher.reset()
        super.onPause()
    }

    override fun finish() {
        if (::result.isInitialized) GameResultRepository.discard(result.start.localGameId)
        super.finish()
    }

    private fun updateLoading() {
        // Null when initWidget has not created the launcher yet.
        val viewModel = if (::launcher.isInitialized) launcher else null
        // The dialog shows only while resumed, not finishing and loading. Any other case dismisses
        // it and clears loadingShown.
        val show = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !isFinishing &&
            viewModel?.state?.value?.loading == true
        if (show && !loadingShown) {
            loadingShown = true
            showLoadingDialog().apply {
                setCanceledOnTouchOutside(false)
                // Cancelling the dialog with back resets the launcher, which clears loading.
                setOnCancelListener { viewModel?.reset() }
            }
        } else if (!show) {
            dismissLoadingDialog()
            loadingShown = false
        }
    }

    internal fun handleLauncherState() {
        // Errors and starts stay in the state until resumed, and onResume posts this again to
        // handle them once the lifecycle is RESUMED.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (!::launcher.isInitialized) return
        val viewModel = launcher
        // clearError runs before the dialog or toast, so a second pass through this method does
        // not show the same error again.
        viewModel.state.value?.error?.let {
            viewModel.clearError()
            // A login-required error is recognised by comparing its message text with the string
            // resource.
            if (it == getString(R.string.string_need_login_first)) {
                if (pendingDialog?.isShowing != true) {
                    pendingDialog = ConnectDialog(this) {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }.also(ConnectDialog::show)
                }
            } else ToastDialog2.showMessage(this, it)
        }
        // takeStart hands out the start at most once. Launching GameActivity is followed by
        // finish, which discards this result.
        if (viewModel.state.value?.start != null) {
            viewModel.takeStart()?.let {
                GameActivity.start(this, it)
                finish()
            }
        }
    }

    /**
     * Can be null when neither the saved value nor the snapshot has a count, and callers then show
     * a dash.
     */
    private fun getTicketsLeft() = shareTickets ?: result.remainingTickets

    private fun showOfflineToast() {
        // The toast shows only once, only while the submission waits for network, and only on a
        // resumed screen that is not finishing.
        if (offlineToastShown || result.submission != SubmissionState.WAITING_FOR_NETWORK ||
            isFinishing || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        offlineToastShown = true
        ToastDialog2.showResource(this, R.string.game_score_network_unavailable)
    }

    /**
     * Re-run from initWidget and whenever observed data changes. It refreshes the rank labels,
     * title and grade, and rebuilds landscape level constraints for a hidden grade.
     */
    internal fun updateGradeViews() {
        if (result.start.mode == GameMode.RANK) {
            viewBinding.rootLayout.findViewById<TextView>(R.id.seasonBest)!!.text =
                PourGameHallFragment.format(result.seasonBestScore)
            viewBinding.startButton.text = getString(
                R.string.game_rank_start, getTicketsLeft()?.toString() ?: "—")
            // Mirrors the launcher observer so a refresh does not re-enable the button while a
            // launch is loading.
            viewBinding.startButton.isEnabled = !(launcher.state.value?.loading == true)
        }
        viewBinding.title.setText(
            if (result.start.mode == GameMode.RANK) R.string.game_start_rank else R.string.game_score)
        // A null grade shows empty text; gradeColor still receives the null.
        viewBinding.scoreNumber.text = result.officialGrade ?: ""
        viewBinding.scoreNumber.setTextColor(GameUi.gradeColor(result.officialGrade))
        // A confirmed level run without an official grade hides the grade.
        val hidden = result.start.mode == GameMode.LEVEL &&
            result.submission == SubmissionState.CONFIRMED &&
            result.officialGrade == null
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (result.start.mode == GameMode.LEVEL) {
            viewBinding.scoreNumber.visibility = if (hidden) View.GONE else View.VISIBLE
            if (landscape) {
                (viewBinding.score.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    // -1 is ConstraintLayout UNSET and 0 is PARENT_ID. With the grade hidden, the
                    // score sits below scoreTop instead of sharing gradeLabel's baseline, and the
                    // label pins to the parent top.
                    baselineToBaseline = if (hidden) -1 else R.id.gradeLabel
                    topToBottom = if (hidden) R.id.scoreTop else -1
                    viewBinding.score.layoutParams = this
                }
                (viewBinding.scoreLabel.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    topToTop = if (hidden) 0 else -1
                    bottomToTop = if (hidden) -1 else R.id.scoreLabelTop
                    viewBinding.scoreLabel.layoutParams = this
                }
            }
        }
        // Level runs hide the mode view in landscape and show it in portrait. Other modes keep its
        // space as INVISIBLE unless a grade exists and the run ended with LEVEL_MAP_ENDED.
        viewBinding.mode.visibility = when {
            result.start.mode == GameMode.LEVEL && landscape -> View.GONE
            result.start.mode == GameMode.LEVEL -> View.VISIBLE
            hidden -> View.GONE
            result.officialGrade == null || result.reason != FinishReason.LEVEL_MAP_ENDED -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Both onAvailable and capability changes post refreshTask, so one network change can
        // trigger several submissions.
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { handler.post(refreshTask) }
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                handler.post(refreshTask)
            }
        }
        // API 24 and later track the default network; older versions use a request for internet
        // capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) connectivityManager.registerDefaultNetworkCallback(callback)
        else connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
        networkCallback = callback
    }

    override fun onStop() {
        // Unregistering on every stop pairs with registering on every start, so no callback
        // outlives the visible screen.
        networkCallback?.let(connectivityManager::unregisterNetworkCallback)
        networkCallback = null
        handler.removeCallbacks(refreshTask)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        if (::result.isInitialized) {
            // The screen closes when GameRuntimeStore no longer reports the token for this game as
            // current.
            if (!GameRuntimeStore.isTokenCurrent(result.start.localGameId)) {
                finish()
                return
            }
        }
        // Both tasks are posted rather than called directly, so they run after onResume returns.
        handler.post { updateLoading(); handleLauncherState() }
        handler.post(refreshTask)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves whether the dialog is actually showing, not the restored flag.
        outState.putBoolean(GAME_SHARE_OPEN, shareDialog?.isShowing == true)
        // Only the file name is saved; onCreate rebuilds the path inside the cache folder.
        outState.putString(GAME_SHARE_IMAGE, shareImage?.name)
        shareTickets?.let { outState.putInt(GAME_SHARE_TICKETS, it) }
        outState.putLong(GAME_TICKET_REVISION, ticketRevision)
        outState.putBoolean(GAME_OFFLINE_TOAST_SHOWN, offlineToastShown)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val GAME_ID = "game_id"
        private const val GAME_SHARE_OPEN = "game_share_open"
        private const val GAME_SHARE_IMAGE = "game_share_image"
        private const val GAME_SHARE_TICKETS = "game_share_tickets"
        private const val GAME_TICKET_REVISION = "game_ticket_revision"
        private const val GAME_OFFLINE_TOAST_SHOWN = "game_offline_toast_shown"

        @JvmStatic
        fun fitCurveToLayout(root: View, panel: View, activity: GameResultActivity) {
                val width = root.width - root.paddingLeft - root.paddingRight
                val height = root.height - root.paddingTop - root.paddingBottom - (
                    panel.height + (panel.layoutParams as ViewGroup.MarginLayoutParams).let {
                        it.topMargin + it.bottomMargin
                    }
                )
                if (width <= 0 || height <= 0 || panel.height <= 0) return
                val curveWidth = max(1, min(width, (height * 342L / 222L).toInt()))
                val curveHeight = max(1, (curveWidth * 222L / 342L).toInt())
                val params = activity.viewBinding.curveContainer.layoutParams
                if (params.width == curveWidth && params.height == curveHeight) return
                params.width = curveWidth
                params.height = curveHeight
                activity.viewBinding.curveContainer.layoutParams = params
        }

        /**
         * Adds the snapshot only when its id is absent, so an existing entry stays, but a fresh
         * token is always stored before the screen opens.
         */
        fun show(context: Context, result: GameResultSnapshot) {
            val snapshots = GameRuntimeStore.snapshots
            if (!snapshots.containsKey(result.start.localGameId)) {
                snapshots[result.start.localGameId] = result
            }
            GameRuntimeStore.tokens[result.start.localGameId] = com.velrero.blackmirror.common.Utils.getToken()
            // Keep only the 12 most recent results in memory.
            while (snapshots.size > 12) {
                // keys.first() is the oldest entry only if the map keeps insertion order. Example:
                // adding a 13th result removes the first key with its token and cheat report.
                val oldest = snapshots.keys.first()
                snapshots.remove(oldest)
                GameRuntimeStore.tokens.remove(oldest)
                GameRuntimeStore.cheatReports.remove(oldest)
            }
            context.startActivity(Intent(context, GameResultActivity::class.java)
                .putExtra(GAME_ID, result.start.localGameId))
        }
    }
}

/*
 * Shows a season leaderboard. initWidget binds a GameRankViewModel, sets the title from the season
 * extra, and observes the model state so that every change runs refresh. refresh either keeps the
 * current GameLeaderboardView when the state holds the same data object, or rebuilds the container
 * with a new leaderboard or an empty-state message. The ranking scroll offset is saved into
 * model.page before each refresh and on pause, and is passed to new leaderboard views so the
 * position survives rebuilds.
 */
package com.velrero.blackmirror.game.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.data.GameRankData
import com.velrero.blackmirror.game.data.GameRankState
import com.velrero.blackmirror.game.data.GameRankViewModel
import com.velrero.blackmirror.ui.user.LoginActivity
import com.velrero.blackmirror.views.ToastDialog2
import app.databinding.ActivityGameRankBinding

class GameRankActivity : GameBaseActivity<ActivityGameRankBinding>() {

    /**
     * This is assigned in initWidget. onResume checks isInitialized before using it.
     */
    internal lateinit var model: GameRankViewModel
    private var leaderboardView: GameLeaderboardView? = null
    /**
     * This holds the data object last rendered. It is compared by identity, so a new object with
     * equal contents still causes a rebuild.
     */
    private var lastUser: GameRankData? = null

    companion object {
        /**
         * A null season makes the title show a dash.
         */
        fun show(context: Context, season: String?) {
            context.startActivity(
                Intent(
                    context,
                    GameRankActivity::class.java
                ).putExtra("season", season)
            )
        }
    }

    override fun getViewBinding(): ActivityGameRankBinding {
        return ActivityGameRankBinding.inflate(LayoutInflater.from(this))
    }

    override fun initWidget() {
        model = ViewModelProvider(this)[GameRankViewModel::class.java]
        viewBinding.backButton.setOnClickListener {
            finish()
        }
        viewBinding.title.text = getString(
            R.string.game_rank_title,
            intent.getStringExtra("season") ?: "—"
        )
        // On API 28 and later a numeric weight of 600 is used. Older versions use the medium
        // sans-serif family instead.
        viewBinding.title.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(
                Typeface.create("sans-serif", Typeface.NORMAL),
                600,
                false,
            )
        } else {
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        viewBinding.title.paint.isFakeBoldText = false
        // refresh ignores the emitted value and reads state.value directly.
        model.state.observe(this) { refresh() }
        model.refresh(false)
    }

    private fun refresh() {
        // The scroll position is captured first, because the view may be discarded below.
        leaderboardView?.let { model.page = it.rankingScroll.scrollY }
        val state = model.state.value ?: GameRankState()
        val failed = state.failed
        val data = state.data
        val view = leaderboardView
        // The fast path needs both the same data instance and a live leaderboard view.
        if (data != null && data === lastUser && view != null) {
            // Keep the existing leaderboard view while the data object is unchanged.
            if (!state.loading && !state.loadingMore) {
                // This runs only once both loading flags are clear. post defers finishRefresh to
                // the view's message queue.
                view.refreshLayout.let { it.post(it::finishRefresh) }
                // Error code 100016 is not reported to the user.
                if (failed && state.errorCode != 100016) {
                    ToastDialog2.showMessage(this@GameRankActivity, getString(R.string.st_unknonw_error))
                }
            }
            return
        }
        // On the rebuild path the container is cleared and the view reference reset before new
        // content is added.
        viewBinding.container.removeAllViews()
        leaderboardView = null
        // On the empty path leaderboardView stays null, so a later state with null data still
        // rebuilds.
        lastUser = data
        if (data == null) {
            // With no token the message asks the user to sign in. With a token and a failure it
            // shows "not played", and otherwise "no data".
            val user = Utils.getToken()
            val text = if (user.isNullOrBlank()) {
                R.string.game_rank_empty_signin
            } else if (failed) {
                R.string.game_rank_empty_not_played
            } else {
                R.string.game_rank_empty_no_data
            }
            val empty = GameUi(this).createTextView(getString(text)).apply {
                gravity = Gravity.CENTER
                setOnClickListener {
                    // The token is checked at tap time, so a tap after logging in reloads instead
                    // of opening login again.
                    if (Utils.getToken().isNullOrBlank()) {
                        LoginActivity.show(this@GameRankActivity, false)
                    } else {
                        model.refresh(true)
                    }
                }
            }
            viewBinding.container.addView(
                empty,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
        } else {
            // The saved page is passed as the starting scroll, and the callback writes scroll
            // changes back into model.page.
            val createdView = GameLeaderboardView(
                this,
                data,
                Utils.getUserInfoBean()?.avatar_url,
                model.page,
                GameRankAction(this, 0),
                GameRankAction(this, 1),
            ) { model.page = it }
            viewBinding.container.addView(
                createdView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            leaderboardView = createdView
        }
    }

    override fun onResume() {
        super.onResume()
        val window = window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Status bar icons use the light appearance to suit the black bar colour set below.
        controller.isAppearanceLightStatusBars = false
        window.statusBarColor = Color.BLACK
        // The system bars behaviour is reset only when the orientation value is not 2.
        if (resources.configuration.orientation != 2) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        }
        // The data is reloaded on every resume after the model exists.
        if (this::model.isInitialized) model.refresh(false)
    }

    override fun onPause() {
        // The scroll offset is saved before pausing, so a later rebuild restores it.
        leaderboardView?.let { model.page = it.rankingScroll.scrollY }
        super.onPause()
    }
}

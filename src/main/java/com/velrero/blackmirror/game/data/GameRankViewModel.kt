/*
 * Keeps the leaderboard state for the current user and loads its pages through a callback-based
 * fetcher. A counter acts as a request generation: every new request, token change or clearing
 * bumps it, and each callback carries the generation and token it was made with, so stale replies
 * are ignored. A token change resets the page, data and in-flight request before page 1 is loaded
 * with size 10. The companion parses server JSON into rank data, drops invalid entries and merges
 * appended pages without duplicate ids.
 */
package com.velrero.blackmirror.game.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.net.CallbackListener
import org.xutils.common.Callback

internal class GameRankViewModel : ViewModel() {
    internal val tokenProvider: () -> String? = { com.velrero.blackmirror.common.Utils.getToken() }
    private val fetchPage: (String, Int, Int, CallbackListener<*>) -> Callback.Cancelable = RankPageFetcher()
    val state = MutableLiveData(GameRankState())
    var page = 0
    internal var token: String? = null
    private var requesting = false
    private var request: Callback.Cancelable? = null
    private var requestCounter = 0

    /** 回调仍属于最新请求且 token 未变时返回 true；token 已变时强制重新加载并返回 false */
    fun isCurrentRequest(generation: Int, requestToken: String): Boolean {
        if (generation != requestCounter) return false
        if (tokenProvider() != requestToken) {
            refresh(true)
            return false
        }
        return true
    }

    fun refresh(force: Boolean) {
        val next = tokenProvider()
        // A different user invalidates everything: the counter bump makes callbacks of the old
        // request fail isCurrentRequest, and the old request is cancelled only after the fields
        // are reset.
        if (next != token) {
            requestCounter++
            val previous = request
            request = null
            token = next
            requesting = false
            page = 0
            state.setValue(GameRankState())
            previous?.cancel()
        }
        // Nothing is requested without a token, while a load is showing, or while a request is
        // marked in flight unless force is set; isCurrentRequest passes true after a token change.
        if (next.isNullOrBlank() || state.value?.loading == true || state.value?.loadingMore == true || (requesting && !force)) return
        requesting = true
        state.setValue(GameRankState(true, state.value?.data))
        requestPage(next, 1, 10, append = false)
    }

    internal fun requestPage(
        next: String,
        target: Int,
        size: Int,
        append: Boolean,
    ) {
        // The counter is compared again after fetchPage because starting the fetch may itself lead
        // to a newer request; in that case this one is cancelled rather than stored.
        val generation = ++requestCounter
        val cancelable = fetchPage(next, target, size, GameRankPendingRequest(this, generation, next, append, target, size))
        if (generation == requestCounter) {
            request = cancelable
        } else {
            cancelable.cancel()
        }
    }

    override fun onCleared() {
        // Bumping the counter makes any callback that arrives after clearing fail
        // isCurrentRequest.
        requestCounter++
        request?.cancel()
    }

    companion object {
        /** Reads a finite, non-negative score; anything else counts as missing. */
        private fun parseScore(obj: JSONObject, key: String): Double? {
            val value = obj.getString(key)?.toDoubleOrNull() ?: return null
            if (!value.isFinite() || value < 0.0) {
                return null
            }
            return value
        }

        /** Appends [next] to [previous], skipping entries whose id was already seen. */
        internal fun mergeEntries(previous: List<GameRankEntry>, next: List<GameRankEntry>): List<GameRankEntry> {
            val mutableSet: MutableSet<String> = HashSet<String>()
            val mutableList: MutableList<GameRankEntry> = ArrayList<GameRankEntry>()
            // Previous entries come first, so a duplicate keeps its earlier copy and position, and
            // entries with no id are always kept; for example, ids a, b followed by b, c give a,
            // b, c.
            val elements: List<GameRankEntry> = previous + next
            for (entry in elements) {
                val id = entry.id
                if (id == null || mutableSet.add(id)) {
                    mutableList.add(entry)
                }
            }
            return mutableList
        }

        internal fun parse(data: JSONObject): GameRankData {
            val jsonArray = data.getJSONArray("data")
            val entries: List<GameRankEntry> = if (jsonArray != null) {
                val mutableList: MutableList<GameRankEntry> = ArrayList<GameRankEntry>()
                for (item in jsonArray) {
                    val entry = (item as? JSONObject)?.let { obj ->
                        val rating = obj.getInteger("rating")?.takeIf { it > 0 } ?: return@let null
                        val name = obj.getString("name") ?: ""
                        val score = parseScore(obj, "score") ?: return@let null
                        val avatarUrl = obj.getString("avatar_url")
                        val id = obj.getString("id")?.trim()?.takeIf { it.isNotEmpty() }
                        GameRankEntry(rating, name, score, avatarUrl, id)
                    }
                    if (entry != null) {
                        mutableList.add(entry)
                    }
                }
                mutableList
            } else {
                emptyList()
            }
            val page = data.getInteger("current_page")?.takeIf { it > 0 }
            val pageSize = data.getInteger("per_page")?.takeIf { it > 0 }
            // Counts raw items, including ones that were skipped above.
            val count = data.getJSONArray("data")?.size ?: 0
            val myRank = data.getInteger("my_rank")?.takeIf { it > 0 }
            val myName = data.getString("my_name")
            val myScore = parseScore(data, "my_score")
            val myGap = parseScore(data, "my_gap")
            // With per_page 10 and 10 raw items, hasMore is true even if some items were skipped;
            // 9 items, or a missing page value, gives false.
            val hasMore = page != null && pageSize != null && count >= pageSize
            return GameRankData(entries, myRank, myName, myScore, myGap, page, pageSize, hasMore)
        }
    }
}

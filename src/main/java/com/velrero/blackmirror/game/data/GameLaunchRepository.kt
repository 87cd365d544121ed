/*
 * Builds the GameStartData that starts a level game or a ranked game from server season data and
 * downloaded maps, and reuses map bundles saved on disk when their version still matches. Each
 * server call goes through awaitCallback, which turns a callback-style HTTP request into a suspend
 * result or an exception. A level load checks the level, then either reuses the cached bundle or
 * downloads it, checks the level again and saves it. A ranked load checks the season, claims a
 * ticket, fetches and validates the map pool, compares it with the disk copy and confirms the
 * season before saving. Between these steps the current token is compared with the caller's token,
 * so switching accounts aborts the launch.
 */
package com.velrero.blackmirror.game.data

import app.game.cache.GameBundleStore
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.data.local.RequestDispatchFunction
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.model.GameMap
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.config.ApiConfig
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper
import com.alibaba.fastjson.JSON
import com.velrero.blackmirror.ui.BaseApplication
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.xutils.common.Callback

class GameLaunchRepository {
    /**
     * Both load paths read and write this one store. Levels are keyed by MapCacheKey and the
     * ranked pool by RankPoolHolder.rankPool.
     */
    private val diskCache = GameBundleStore(File(BaseApplication.instance.filesDir, "pour-game-maps"))

    private fun message(id: Int): String = BaseApplication.instance.getString(id)

    /**
     * The request lambda receives the listener and must start the call with it. If it returns a
     * Callback.Cancelable, that handle is kept so the HTTP request is cancelled along with the
     * coroutine. The call resolves to the response's data object.
     */
    suspend fun awaitCallback(request: (Any?) -> Any?): JSONObject =
        suspendCancellableCoroutine { continuation ->
            val call = object : CallbackListener<BaseDataBean<JSONObject>>(null, false) {
                override fun onSuccess(result: BaseDataBean<JSONObject>?) {
                    // Resuming only while the continuation is active stops a callback that arrives
                    // after cancellation from resuming the continuation a second time.
                    if (continuation.isActive) {
                        // A bean that is not successful, or a successful bean with null data,
                        // becomes a failure. For example, isSuccess true with no data throws
                        // IllegalStateException carrying the bean's message, and a null result
                        // gives an empty message.
                        val data = result?.takeIf { it.isSuccess }?.data
                        if (data != null) continuation.resume(data) else continuation.resumeWithException(IllegalStateException(result?.message.orEmpty()))
                    }
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(ex ?: IllegalStateException())
                    }
                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                    // Cancellation from the HTTP library cancels the coroutine, so the caller sees
                    // a CancellationException instead of a result.
                    continuation.cancel(cex)
                }

                override fun onFinished() = Unit
            }
            val cancelable = request(call) as? Callback.Cancelable
            // Cancelling the coroutine also cancels the pending HTTP request.
            continuation.invokeOnCancellation { cancelable?.cancel() }
        }

    /**
     * Precondition: level.mapVersion is non-null, otherwise requireNotNull throws. Every mapData
     * entry must be a Number, so [0, 1.5] becomes [0.0, 1.5] and a string entry throws. The bundle
     * holds exactly one map.
     */
    private fun parseLevelMap(level: GameLevel, data: JSONObject): CachedMapBundle {
        val version = requireNotNull(level.mapVersion)
        val points = data.getJSONArray("mapData")?.map { point ->
            (point as? Number)?.toDouble() ?: throw IllegalArgumentException("地图点必须是数值")
        } ?: throw IllegalArgumentException(message(R.string.game_level_map_missing))
        return CachedMapBundle(MapCacheKey(GameMode.LEVEL, level.mapId), version, listOf(GameMap(level.mapId, version, points)), level.presentation, level.levelHalfWidthGrams)
    }

    /**
     * The steps run in this order: network check, season fetch, level lookup, unlock and version
     * checks, and then the cache or the download.
     */
    suspend fun loadLevel(levelId: String, token: String): GameStartData {
        if (!Utils.isNetworkAvailable(BaseApplication.instance)) {
            throw IllegalStateException(message(R.string.game_refresh_needs_network))
        }
        val season = GameDataParser.parseSeasonData(awaitCallback(RequestDispatchFunction(token, 11)))
        val level = season.levels.firstOrNull { it.id == levelId }
            ?: throw IllegalArgumentException(message(R.string.game_level_not_found))
        if (!level.unlocked) {
            throw IllegalStateException(message(R.string.level_locked))
        }
        val version = level.mapVersion?.takeIf { it.isNotBlank() }
            ?: throw IllegalArgumentException(message(R.string.game_level_map_missing))
        val key = MapCacheKey(GameMode.LEVEL, level.mapId)
        // The disk read runs on the IO dispatcher. A cached bundle with another version is
        // ignored, so a cached "3" against a server "4" forces a download.
        val cached = withContext(Dispatchers.IO) { diskCache.load(key) }?.takeIf { it.version == version }
        val bundle = if (cached != null) {
            // Presentation and half width are taken from the freshly fetched level, since the disk
            // copy may hold older values. Only the maps and the version come from disk.
            cached.copy(presentation = level.presentation, levelHalfWidthGrams = level.levelHalfWidthGrams)
        } else {
            val data = awaitCallback(GameCallbackLambda(1, level, token))
            val downloaded = parseLevelMap(level, data)
            // The level must still be the same after the download before it is cached.
            val freshSeason = GameDataParser.parseSeasonData(awaitCallback(RequestDispatchFunction(token, 12)))
            val freshLevel = freshSeason.levels.firstOrNull { it.id == level.id }
            if (freshLevel == null ||
                freshLevel.mapId != level.mapId ||
                freshLevel.mapVersion != version ||
                !freshLevel.unlocked ||
                freshLevel.presentation != level.presentation ||
                freshLevel.levelHalfWidthGrams != level.levelHalfWidthGrams
            ) {
                throw IllegalStateException(message(R.string.game_level_mode_changed))
            }
            withContext(Dispatchers.IO) { diskCache.save(downloaded) }
            downloaded
        }
        // This check runs after all network work, so a result is never returned once the signed-in
        // token differs from the one used for the requests.
        if (Utils.getToken() != token) {
            throw IllegalStateException(message(R.string.game_account_changed))
        }
        return GameStartData(
            localGameId = UUID.randomUUID().toString(),
            mode = GameMode.LEVEL,
            stages = bundle.maps,
            initialHalfWidthGrams = requireNotNull(bundle.levelHalfWidthGrams).toDouble(),
            rules = GameRulesDefaults.defaultRules,
            presentation = bundle.presentation,
            levelId = level.id
        )
    }

    /**
     * The owned attempt must belong to this token. Its requestId becomes localGameId, which ties
     * the started game to the claimed ticket.
     */
    suspend fun loadRanked(owned: GameRankLaunchAttempt, token: String): GameStartData {
        if (!Utils.isNetworkAvailable(BaseApplication.instance)) {
            throw IllegalStateException(message(R.string.game_refresh_needs_network))
        }
        if (owned.owner != token || Utils.getToken() != token) {
            throw IllegalStateException(message(R.string.game_account_changed))
        }
        val season = GameDataParser.parseSeasonData(awaitCallback(RequestDispatchFunction(token, 8)))
        if (season.rankStatus != "1") {
            throw IllegalStateException(message(R.string.rank_not_open))
        }
        require(season.rankStatus == "1") { "当前赛季未开放排位" }
        val seasonName = season.season
        val version = season.rankVersion
        require(!seasonName.isNullOrBlank() && !version.isNullOrBlank()) { "排位配置缺少赛季或地图版本" }
        val halfWidth = season.rankInitialHalfWidthGrams?.toDouble()
        // For example, a half width of 0, a negative value or NaN fails this check.
        require(halfWidth != null && halfWidth.isFinite() && halfWidth > 0.0) { "排位配置缺少有效rankFenceWidth" }
        if (Utils.getToken() != token) {
            throw IllegalStateException(message(R.string.game_account_changed))
        }
        // The zero-ticket check is skipped when the attempt already has a cached result or is
        // loading, so an attempt already in progress is not blocked here.
        if (owned.cached == null && !owned.loading && season.tickets <= 0) {
            throw GameRankTicketsUnavailable(message(R.string.level_start_tickets_unavailable))
        }
        val ticket = owned.ticket { requestId ->
            RankTicketParser.parse(awaitCallback { RequestHelper.postJson(ApiConfig.build("api/v4/user/game/modifyRankNumber"), JSON.toJSONString(mapOf("type" to 3, "request_id" to requestId)), token, false, it as CallbackListener<*>) })
        }
        val dataJson = awaitCallback(RequestDispatchFunction(token, 9))
        // The pool must match the version read from the season fetch, otherwise the preparation is
        // out of date.
        require(dataJson.getString("rankVersion") == version) { "排位地图版本变化，请重新准备" }
        val rankData = dataJson.getJSONArray("rankData") ?: throw IllegalArgumentException("排位响应缺少地图池")
        // Each item must be a JSONObject with an id and numeric mapData. Server order is kept, and
        // the position-by-position comparison with the disk copy depends on it.
        val maps = buildList {
            for (item in rankData) {
                val object2 = item as? JSONObject ?: throw IllegalArgumentException("排位地图格式错误")
                val mapId = object2.getString("id") ?: throw IllegalArgumentException("排位地图缺少ID")
                val points = object2.getJSONArray("mapData")?.map { point ->
                    (point as? Number)?.toDouble() ?: throw IllegalArgumentException("地图点必须是数值")
                } ?: throw IllegalArgumentException("排位地图缺少曲线")
                add(GameMap(mapId, version, points))
            }
        }
        val bundle = CachedMapBundle(RankPoolHolder.rankPool, version, maps, season.rankPresentation, null)
        // The pool is validated here, before the disk comparison and the commit check.
        GameBundleStore.validate(bundle)
        // A cached pool is only reused when it holds exactly the same maps.
        val disk = withContext(Dispatchers.IO) { diskCache.load(RankPoolHolder.rankPool) }?.takeIf {
            // The size check is needed because zip stops at the shorter list. Maps are paired by
            // position, so the same IDs in a different order count as a different pool, and the
            // fresh pool is used.
            it.version == bundle.version &&
                it.maps.size == maps.size &&
                it.maps.zip(maps).all { (cached, fresh) -> cached.mapId == fresh.mapId && cached.grams == fresh.grams }
        }
        val rankedBundle = if (disk != null) {
            disk.copy(presentation = season.rankPresentation)
        } else {
            bundle
        }
        // This third season fetch is compared with the first one on status, season name, version,
        // presentation and half width. Any change aborts the launch before anything is saved.
        val commit = GameDataParser.parseSeasonData(awaitCallback(RequestDispatchFunction(token, 10)))
        if (commit.rankStatus != "1" || commit.season != season.season || commit.rankVersion != season.rankVersion || commit.rankPresentation != season.rankPresentation || commit.rankInitialHalfWidthGrams != season.rankInitialHalfWidthGrams) {
            throw IllegalStateException(message(R.string.game_level_mode_changed))
        }
        if (Utils.getToken() != token) {
            throw IllegalStateException(message(R.string.game_account_changed))
        }
        // Only a fresh pool is saved, because a reused disk copy already matches the server pool.
        if (disk == null) {
            withContext(Dispatchers.IO) { diskCache.save(rankedBundle) }
        }
        return GameStartData(
            localGameId = owned.requestId,
            mode = GameMode.RANK,
            stages = rankedBundle.maps,
            initialHalfWidthGrams = requireNotNull(season.rankInitialHalfWidthGrams).toDouble(),
            rules = GameRulesDefaults.defaultRules,
            presentation = season.rankPresentation,
            entryId = ticket.entryId,
            season = season.season,
            seasonBestScore = commit.highScore,
            remainingTickets = ticket.remaining
        )
    }
}

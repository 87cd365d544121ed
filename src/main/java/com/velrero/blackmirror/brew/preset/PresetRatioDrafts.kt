/*
 * Keeps edits to a preset's powder-to-liquid or powder-to-water ratio as drafts and later uploads
 * them to the server. record() puts each draft in the in-memory map and launches a DataStore
 * write. requestFlush() and a one-time network callback start flushes, while overlay() and
 * restore() hand an account-filtered snapshot of the map to background coroutines. flush() reads
 * the persisted drafts and uploads each preset's pending group in one request. It then notes the
 * upload in uploadedVersions and removes the uploaded drafts from the store.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.velrero.blackmirror.bean.PresetDataBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.db.PresetBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

object PresetRatioDrafts {
  private const val TAG = "PresetRatioDrafts"
  /**
   * DataStore key holding every persisted draft as one JSON array in the format written by toJson.
   */
  internal val draftsStore = stringPreferencesKey("drafts_v1")
  /**
   * SupervisorJob lets one failed background job end without cancelling the others started here.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  /**
   * Keyed by Draft.key(), so each preset holds at most one liquid draft and one water draft, and a
   * newer record() replaces the older one.
   */
  internal val drafts = ConcurrentHashMap<String, Draft>()
  /**
   * Keyed by Draft.key(); read by findUploadedVersion to tell which draft revision an upload
   * covered.
   */
  private val uploadedVersions = ConcurrentHashMap<String, UploadedVersion>()
  /**
   * Gives each successful upload a version number that grows within this process.
   */
  private val revisionCounter = AtomicLong()
  private const val LOOKUP_PAGE_LIMIT = 100
  private val flushMutex = Mutex()
  private var lastTimestamp = System.currentTimeMillis()
  private var networkCallback: ConnectivityManager.NetworkCallback? = null

  /**
   * One ratio edit. pending is set only for a signed-in account, and revision comes from
   * nextTimestamp.
   */
  data class Draft(
    val accountId: Int,
    val webId: Int,
    val localId: String,
    val mode: Int,
    val liquid: Boolean,
    val value: Float,
    val revision: Long,
    val content: String,
    val pending: Boolean
  ) {
    /**
     * The key includes liquid, so both ratios of one preset sit side by side. Example: account 3,
     * web id 7, liquid true gives "web:3:7:true".
     */
    fun key(): String =
      if (webId > 0) "web:$accountId:$webId:$liquid" else "local:$accountId:$localId:$liquid"

    /**
     * Same as key() without liquid, so flush() can group a preset's two ratios into one upload.
     */
    fun identity(): String =
      if (webId > 0) "web:$accountId:$webId" else "local:$accountId:$localId"
  }

  /**
   * Pairs the draft revision an upload included with the version number it received.
   */
  private class UploadedVersion(val revision: Long, val version: Long)

  class PresetPage(val lastPage: Int, val presets: List<PresetDataBean>)

  /**
   * Returns at least one more than the last value even if the clock stalls or goes back. Example:
   * last 1000 and clock 1000 gives 1001.
   */
  @Synchronized
  private fun nextTimestamp(): Long {
    lastTimestamp = max(lastTimestamp + 1, System.currentTimeMillis())
    return lastTimestamp
  }

  /**
   * Returns 0 when there is no token or no user info, and prefers id over user_id.
   */
  internal fun currentAccountId(): Int {
    if (TextUtils.isEmpty(Utils.getToken())) return 0
    val info = Utils.getUserInfoBean() ?: return 0
    return when {
      info.id > 0 -> info.id
      info.user_id > 0 -> info.user_id
      else -> 0
    }
  }

  /**
   * Stored presets use their row id, e.g. "local:5". Unsaved ones use their mode, e.g. "active:2".
   */
  internal fun localIdOf(bean: PresetBean): String {
    return if (bean.id > 0) "local:${bean.id}" else "active:${bean.mode}"
  }

  /**
   * The application context is kept so the callback and the coroutine do not hold an Activity.
   */
  fun requestFlush(context: Context) {
    val appContext = context.applicationContext
    ensureNetworkCallback(appContext)
    scope.launch { runDraftFlush(appContext) }
  }

  @Synchronized
  private fun ensureNetworkCallback(context: Context) {
    if (networkCallback != null) return
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
      ?: return
    val callback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        // Each time a network becomes available, the callback starts another flush.
        requestFlush(context)
      }
    }
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        cm.registerDefaultNetworkCallback(callback)
      } else {
        cm.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
      }
      networkCallback = callback
    } catch (error: Exception) {
      LogUtils.loge(TAG, "监听网络恢复失败: $error")
    }
  }

  fun overlay(
    context: Context,
    presets: ArrayList<PresetBean>,
    liquid: Boolean,
    delayMs: Long,
    callback: PresetConsumer
  ) {
    val appContext = context.applicationContext
    val targetAccountId = currentAccountId()
    // The fallback copy and the draft snapshot are taken on the caller's thread, before the
    // coroutine runs.
    val fallback = ArrayList(presets.map { it.clone() })
    val draftSnapshot = drafts.values.filter { it.accountId == targetAccountId }
    scope.launch {
      overlay(
        appContext,
        liquid,
        targetAccountId,
        draftSnapshot,
        fallback,
        delayMs,
        callback
      )
    }
  }

  fun record(context: Context, bean: PresetBean?, liquid: Boolean, value: Float) {
    // Rejects a null bean, a mode other than 1 or 2, and NaN, infinite or negative values.
    if (bean == null || bean.mode !in 1..2 || !value.isFinite() || value < 0f) return
    val appContext = context.applicationContext
    val targetAccountId = currentAccountId()
    val payload = bean.clone()
    // The new value goes on a clone, so the caller's bean keeps its old ratio.
    if (liquid) payload.powderLiquidRatio = value else payload.powderWaterRatio = value
    val content = Utils.assemblePresetJson(payload)
    val revision = nextTimestamp()
    val draft = Draft(
      targetAccountId,
      payload.webId,
      localIdOf(payload),
      payload.mode,
      liquid,
      value,
      revision,
      content!!,
      targetAccountId > 0
    )
    // The map is updated before the persistent write is launched, so snapshots taken right after
    // this already see the draft.
    synchronized(drafts) { drafts[draft.key()] = draft }
    scope.launch {
      appContext.presetRatioStore.edit { recordDraftEdit(it, revision, payload, draft, targetAccountId, liquid) }
    }
  }

  fun restore(context: Context, targetWebId: Int, callback: PresetConsumer) {
    val appContext = context.applicationContext
    val targetAccountId = currentAccountId()
    val draftSnapshot = drafts.values.filter { it.accountId == targetAccountId }
    scope.launch { restoreOfflinePreset(appContext, draftSnapshot, targetAccountId, targetWebId, callback) }
  }

  fun isSyncedDraft(
    draft: Draft,
    targetAccountId: Int,
    preset: PresetBean,
    uploadedVersion: Long,
    loadedVersion: Long
  ): Boolean {
    // && binds tighter than ||. The preset must share the draft's positive web id, or be an active
    // preset with a web id that matches an id-less draft by local id.
    return draft.accountId == targetAccountId &&
        !draft.pending &&
        uploadedVersion <= loadedVersion &&
        preset.mode == draft.mode &&
        (preset.webId == draft.webId && draft.webId > 0 ||
            preset.active && preset.webId > 0 && draft.webId == 0 && localIdOf(preset) == draft.localId)
  }

  /**
   * Like isSyncedDraft but ignores pending and versions. Presets without a web id match by local
   * id only.
   */
  fun matchesPreset(draft: Draft, targetAccountId: Int, preset: PresetBean): Boolean {
    return draft.accountId == targetAccountId && draft.mode == preset.mode && when {
      preset.webId > 0 -> draft.webId == preset.webId ||
          draft.webId == 0 && preset.active && draft.localId == localIdOf(preset)

      else -> draft.localId == localIdOf(preset)
    }
  }

  internal fun findUploadedVersion(draft: Draft): Long? {
    // Gives no version when the recorded upload predates this draft. Example: uploaded revision
    // 1005 and draft revision 1010 give null.
    return uploadedVersions[draft.key()]?.takeIf { it.revision >= draft.revision }?.version
  }

  internal suspend fun flush(context: Context) {
    // The mutex keeps flushes from overlapping. Without it, two flushes could upload the same
    // group and rewrite the store at the same time.
    flushMutex.withLock {
      val targetAccountId = currentAccountId()
      if (targetAccountId <= 0 || !Utils.isNetworkAvailable(context)) return
      val token = Utils.getToken()
      // Reads the persisted drafts, not the in-memory map.
      val raw = context.presetRatioStore.data.first()[draftsStore]
      val rawDrafts = parseDrafts(raw)
      val pending = rawDrafts
        .filter { it.accountId == targetAccountId && it.pending }
        .groupBy { it.identity() }
      pending.values.forEach { group ->
        if (currentAccountId() != targetAccountId || Utils.getToken() != token) return
        val latest = group.maxByOrNull { it.revision } ?: return@forEach
        // A failed fetch or a web id missing from the server skips the group and leaves its drafts
        // pending.
        val remotePreset = lookupPreset(
          latest.webId,
          fetchServerPreset(token!!, context, latest.mode)
        ) ?: return@forEach
        val (targetWebId, serverContent) = remotePreset

        // Blank server content falls back to the draft's own JSON. Each draft then overwrites only
        // its own ratio field.
        val target = JSONObject(serverContent.ifBlank { latest.content })
        group.forEach { draft ->
          val key = if (draft.liquid) "powder_liquid_ratio" else "powder_water_ratio"
          target.put(key, draft.value.toString())
        }
        val params = hashMapOf<String, Any>(
          "content" to target.toString(),
          "is_default" to 1,
          "brew_type" to if (latest.mode == 2) "italian" else "hand"
        )
        if (currentAccountId() != targetAccountId || Utils.getToken() != token) return
        // A failed or timed-out send skips the group and leaves its drafts pending for a later
        // flush.
        if (!send(context, targetWebId, params, token!!)) return@forEach

        val version = revisionCounter.incrementAndGet()
        group.forEach { uploadedVersions[it.key()] = UploadedVersion(it.revision, version) }
        // A preset created on the server is looked up again to learn its web id.
        val resolvedWebId = if (
          targetWebId == 0 &&
          currentAccountId() == targetAccountId &&
          Utils.getToken() == token
        ) {
          lookupPreset(0, fetchServerPreset(token!!, context, latest.mode))?.first ?: 0
        } else {
          targetWebId
        }
        // Id-less drafts are also noted under their new web id key, so findUploadedVersion works
        // once the preset carries its web id.
        if (latest.webId == 0 && resolvedWebId > 0) {
          group.forEach {
            uploadedVersions[it.copy(webId = resolvedWebId).key()] = UploadedVersion(it.revision, version)
          }
        }
        context.presetRatioStore.edit { prefs ->
          val before = parseDrafts(prefs[draftsStore])
          val remaining = ArrayList<Draft>()
          before.forEach { stored ->
            val sameTarget = stored.accountId == targetAccountId && stored.identity() == latest.identity()
            // A stored draft is dropped only if it has a revision no newer than the uploaded one.
            // A newer draft recorded during the upload survives.
            if (sameTarget && group.any { it.key() == stored.key() && it.revision >= stored.revision }) {
              return@forEach
            }
            remaining.add(
              if (sameTarget && latest.webId == 0 && resolvedWebId > 0) stored.copy(webId = resolvedWebId)
              else stored
            )
          }
          prefs[draftsStore] = toJson(remaining)
        }
      }
    }
  }

  private suspend fun send(
    context: Context,
    presetId: Int,
    params: HashMap<String, Any>,
    token: String
  ): Boolean {
    // withTimeoutOrNull yields null after 130 seconds, which counts as a failed send.
    return withTimeoutOrNull(130_000) { sendPresetRequest(presetId, params, token, context) } ?: false
  }

  // Pages through the server presets (at most LOOKUP_PAGE_LIMIT pages) for the given web id,
  // or for the default preset when no web id is given.
  private suspend fun lookupPreset(
    preferredWebId: Int,
    fetchPage: suspend (Int) -> PresetPage?
  ): Pair<Int, String>? {
    // Null means a page fetch failed. (0, "") means no default preset exists. Example: lastPage 3
    // and no default on pages 1 to 3 gives (0, "").
    var page = fetchPage(1) ?: return null
    var pageNumber = 1
    while (true) {
      page.presets.firstOrNull { preset ->
        if (preferredWebId > 0) preset.id == preferredWebId else preset.isDefault == 1
      }?.let { return (it.id ?: 0) to it.content.orEmpty() }
      val lastPage = page.lastPage.coerceAtMost(LOOKUP_PAGE_LIMIT)
      if (++pageNumber > lastPage) return if (preferredWebId > 0) null else 0 to ""
      page = fetchPage(pageNumber) ?: return null
    }
  }

  internal fun parseDrafts(raw: String?): ArrayList<Draft> {
    val result = ArrayList<Draft>()
    // A null or empty string gives an empty list. Malformed JSON or a missing field throws
    // JSONException.
    if (raw.isNullOrEmpty()) return result
    val array = JSONArray(raw)
    for (i in 0 until array.length()) {
      val item = array.getJSONObject(i)
      // The field names must match toJson. The value goes through double and back to float.
      result.add(
        Draft(
          item.getInt("account"),
          item.getInt("web"),
          item.getString("local"),
          item.getInt("mode"),
          item.getBoolean("liquid"),
          item.getDouble("value").toFloat(),
          item.getLong("revision"),
          item.getString("content"),
          item.getBoolean("pending")
        )
      )
    }
    return result
  }

  internal fun toJson(list: List<Draft>): String {
    val array = JSONArray()
    list.forEach {
      array.put(
        JSONObject()
          .put("account", it.accountId).put("web", it.webId).put("local", it.localId)
          .put("mode", it.mode).put("liquid", it.liquid).put("value", it.value)
          .put("revision", it.revision).put("content", it.content).put("pending", it.pending)
      )
    }
    return array.toString()
  }
}

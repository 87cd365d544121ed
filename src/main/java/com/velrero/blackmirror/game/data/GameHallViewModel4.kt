/*
 * Fetches the game hall configuration for a token and language, parses it, and hands it to the
 * caller through result. An unsuccessful response, a parse exception or a network error gives
 * null. When parsing succeeds and the token is still current, the music of each level and the rank
 * music are queued for preloading before result runs. The finished callback runs from onFinished.
 */
package com.velrero.blackmirror.game.data

import android.app.Application
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.game.sound.GameMusicPreparation
import com.velrero.blackmirror.game.sound.IMusicDownloader
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.ui.BaseApplication
import com.velrero.blackmirror.config.ApiConfig
import org.xutils.common.Callback

fun requestHallConfiguration(token: String,language: String,result: (GameConfiguration?)->Unit,finished: ()->Unit): Callback.Cancelable =
    RequestHelper.get(
        ApiConfig.baseUrl + "api/v4/user/game/configuration", // url
        mapOf("language" to language), // params
        token, // token
        object : CallbackListener<BaseDataBean<JSONObject>>(
            null,
            false
        ) {
            override fun onSuccess(response: BaseDataBean<JSONObject>?) {
                // require and requireNotNull throw into the catch below, so a failed response,
                // missing data or a parse error all become null.
                val configuration = try {
                    require(response != null && response.isSuccess)
                    val d = requireNotNull(response.data)
                    GameDataParser.parseSeasonData(d)
                } catch (e: Exception) {
                    null
                }
                // Only preload music while the same token is still active
                if (configuration != null && Utils.getToken() == token) {
                    // Preload the music of every level and of the rank presentation
                    val app: Application = BaseApplication.getApp()
                    val downloader: IMusicDownloader = GameMusicPreparation.getDownloader(app)
                    // There is one URL per level plus the rank URL. For example, three levels give
                    // four loadUrl calls, and null URLs are included.
                    val urls: List<String?> = configuration.levels.map { it.presentation.musicUrl } +
                            configuration.rankPresentation.musicUrl
                    urls.forEach { downloader.loadUrl(it) }
                }
                result.invoke(configuration)
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                super.onError(ex, isOnCallback)
                // Errors report null only after the base handler has run.
                result.invoke(null)
            }

            override fun onFinished() {
                super.onFinished()
                finished()
            }
        }
    )

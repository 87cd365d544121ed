/*
 * Posts a cheating report for a ranked game's entry, when invoked with the game's start data and a
 * token. The JSON body goes to the API's cheating endpoint, and a callback built from the same
 * start data handles the reply. If the game is not ranked or has no usable entry id, an
 * IllegalArgumentException is thrown before any request is made.
 */
package com.velrero.blackmirror.game.session

import com.alibaba.fastjson.JSON
import com.velrero.blackmirror.game.data.GameResultApi
import com.velrero.blackmirror.game.data.`GameResultApi$reportCheating$1`
import com.velrero.blackmirror.game.model.GameMode
import com.velrero.blackmirror.game.model.GameStartData
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.config.ApiConfig

internal class CheatingReporter(
    private val receiver: GameResultApi
) : (GameStartData, String) -> Unit {
    override fun invoke(start: GameStartData, token: String) {
        val url = ApiConfig.baseUrl + "api/v4/game/cheating"
        // Only ranked entries with a positive numeric entry id can be reported
        require(start.mode == GameMode.RANK)
        // toLongOrNull gives null for non-numeric text, and takeIf drops zero and negative values,
        // so an entry id of "0", "-3" or "abc" makes requireNotNull throw.
        val entryId = requireNotNull(start.entryId?.toLongOrNull()?.takeIf { it > 0L })
        RequestHelper.postJson(
            url,
            JSON.toJSONString(linkedMapOf("type" to 1L, "device" to 2L, "entry_id" to entryId)),
            token,
            false,
            `GameResultApi$reportCheating$1`(start)
        )
    }
}

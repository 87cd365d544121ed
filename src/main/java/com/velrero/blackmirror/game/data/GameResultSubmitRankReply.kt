/*
 * Maps a rank-submission response to a marker, returning RankConfirmed only when a successful
 * reply carries a usable score and ticket count; anything missing or unparsable gives Unknown, and
 * an unsuccessful reply gives Failed.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.BaseDataBean

/**
 * 判断排行提交结果为何种数据稳定性标记。
 */
class GameResultSubmitRankReply(
    private val receiver: GameResultApi,
) : (BaseDataBean<JSONObject>?) -> GameDataStabilityMarker {
    override fun invoke(bean: BaseDataBean<JSONObject>?): GameDataStabilityMarker {
        receiver.run {
            val responseBean = bean ?: return GameSubmissionReplyUnknown
            if (!responseBean.isSuccess) {
                return GameSubmissionReplyFailed(
                    responseBean.message,
                    responseBean.errorCode.takeIf { it != 0 },
                )
            }
            val data = responseBean.data ?: return GameSubmissionReplyUnknown
            val seasonBestScore = data.getString("score")?.toDoubleOrNull()
            // For example, a score of "12.5" passes, while "-3" or "Infinity" gives Unknown.
            if (seasonBestScore == null || !seasonBestScore.isFinite() || !(seasonBestScore >= 0.0)) {
                return GameSubmissionReplyUnknown
            }
            val remainingTickets = data.getString("number")?.toIntOrNull()
            // The number must parse as an Int of 0 or more; "2.0" fails toIntOrNull and gives
            // Unknown.
            if (remainingTickets == null || remainingTickets < 0) {
                return GameSubmissionReplyUnknown
            }
            return GameSubmissionReplyRankConfirmed(
                seasonBestScore,
                remainingTickets,
            )
        }
    }
}

/*
 * Maps a level-submission response to a marker: a null bean gives Unknown, an unsuccessful one
 * gives Failed, and a successful one gives Confirmed.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.BaseDataBean

/**
 * 判断闯关提交最终级别：数据稳定性标记。
 */
class GameResultSubmitLevelReply(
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
            val data = responseBean.data
            // A success with no data or no level key still yields Unknown, not Confirmed.
            return if (data != null && data.containsKey("level")) {
                GameSubmissionReplyConfirmed(responseBean.data.getString("level"))
            } else {
                GameSubmissionReplyUnknown
            }
        }
    }
}

/*
 * Turns a request's three outcomes into one marker passed to complete: cancel and error give
 * GameSubmissionReplyUnknown, while success is mapped by parse.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.net.CallbackListener
import org.xutils.common.Callback

class GameResultPostCallback(
    private val complete: (GameDataStabilityMarker) -> Unit,
    private val parse: (BaseDataBean<JSONObject>) -> GameDataStabilityMarker,
) : CallbackListener<BaseDataBean<JSONObject>>(null, false) {
    override fun onCancelled(cex: Callback.CancelledException?) {
        // The super handler is told only when there is an exception; complete still runs when cex
        // is null.
        cex?.let { super.onCancelled(it) }
        complete(GameSubmissionReplyUnknown)
    }

    override fun onError(ex: Throwable?, isOnCallback: Boolean) {
        super.onError(ex, isOnCallback)
        complete(GameSubmissionReplyUnknown)
    }

    override fun onSuccess(response: BaseDataBean<JSONObject>) {
        complete(parse(response))
    }
}

/*
 * Fetches one page of the rank list by GET and returns the cancelable request.
 */
package com.velrero.blackmirror.game.data

import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.config.ApiConfig
import org.xutils.common.Callback

class RankPageFetcher : (String, Int, Int, CallbackListener<*>) -> Callback.Cancelable {
    override fun invoke(
        p1: String,
        p2: Int,
        p3: Int,
        p4: CallbackListener<*>,
    ): Callback.Cancelable {
        // p2=2 and p3=20 give rankList?current_page=2&per_page=20; p1 and listener p4 go to
        // RequestHelper.get unchanged, along with an empty map.
        return RequestHelper.get(
            ApiConfig.baseUrl + "api/v4/user/game/" + "rankList?current_page=$p2&per_page=$p3",
            emptyMap(),
            p1,
            p4
        )
    }
}

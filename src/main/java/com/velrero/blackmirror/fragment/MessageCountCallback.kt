/*
 * Shows the fragment's unread-message dot when the reply reports unread messages and hides it
 * otherwise. Failed or empty replies leave the dot as it is.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import android.view.View
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.MessageCountBean
import com.velrero.blackmirror.net.CallbackListener

class MessageCountCallback(
    private val fragment: MineFragment,
    context: Context,
    showPopLoadingView: Boolean
) : CallbackListener<BaseDataBean<MessageCountBean>>(context, showPopLoadingView) {

    override fun onSuccess(t: BaseDataBean<MessageCountBean>?) {
        if (t?.isSuccess == true && t.data != null) {
            val hasUnread = t.data.isHas_unread
            // The ?. calls skip the update when binding is null.
            fragment.binding?.messageDot?.visibility = if (hasUnread) View.VISIBLE else View.GONE
        }
    }
}

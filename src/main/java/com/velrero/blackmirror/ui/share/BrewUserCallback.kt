/*
 * Fills ShareActivity's user header from the brew-user reply. On success, the name goes into
 * commentCounter and the avatar URL is loaded as a circle image into infoIcon, with
 * mirror_logo_icon passed as the default drawable. A failed reply shows its server message, and a
 * null reply does nothing.
 */
package com.velrero.blackmirror.ui.share

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BrewUserBean
import com.velrero.blackmirror.common.ImageLoader
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

internal class BrewUserCallback(
    private val activity: ShareActivity,
    context: Context,
    showLoadingDialog: Boolean,
) : CallbackListener<BrewUserBean>(context, showLoadingDialog) {

    override fun onSuccess(response: BrewUserBean?) {
        if (response == null) return
        if (response.isSuccess) {
            activity.binding.commentCounter.text = response.name
            val avatarUrl = response.avatar_url
            ImageLoader.loadCircleImage(activity.binding.infoIcon, avatarUrl, R.drawable.mirror_logo_icon)
            return
        }
        ToastDialog2.showCurrentMessage(response.message)
    }

    /**
     * This adds nothing to the base handling.
     */
    override fun onFinished() {
        super.onFinished()
    }
}

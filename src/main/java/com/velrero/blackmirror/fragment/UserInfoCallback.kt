/*
 * Receives the signed-in user's profile and stores it on the fragment and in the saved user info.
 * It then fills the header views and starts the works, likes and favorites loads. Those list
 * requests are therefore issued only after a successful profile reply. On error, on a failed reply
 * and on finish, the fragment's refresh layouts are reset.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import android.text.TextUtils
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BrewUserBean
import com.velrero.blackmirror.common.ImageLoader
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

class UserInfoCallback(
    private val fragment: MineFragment,
    context: Context,
    showPopLoadingView: Boolean
) : CallbackListener<BrewUserBean>(context, showPopLoadingView) {
    override fun onError(e: Throwable?, showNetworkErrorView: Boolean) {
        super.onError(e, showNetworkErrorView)
        fragment.resetRefreshLayouts()
    }

    override fun onFinished() {
        super.onFinished()
        fragment.resetRefreshLayouts()
    }


    override fun onSuccess(t: BrewUserBean?) {
        if (t != null) {
            if (t.isSuccess) {
                fragment.userBean = t
                // Only an already saved user info bean gets the new id and avatar; none is created
                // when it is absent.
                Utils.getUserInfoBean()?.also {
                    it.user_id = t.id
                    it.avatar_url = t.avatar_url
                    Utils.setUserInfoBean(it)
                }

                fragment.binding!!.also { binding ->
                    binding.worksRefresh.setLoading(false)
                    binding.worksRefresh.setRefreshing(false)
                    ImageLoader.loadCircleImage(binding.headerIcon, t.avatar_url, R.drawable.ic_login_logo)
                    // An empty name or signature keeps whatever text the views already held.
                    if (!TextUtils.isEmpty(t.name)) {
                        binding.nameText.text = t.name
                        binding.titleText.text = t.name
                    }
                    if (!TextUtils.isEmpty(t.personality_signature)) {
                        binding.infoText.text = t.personality_signature
                    }
                    // Counts are shown as plain numbers by concatenating them with an empty
                    // string.
                    binding.statsValue.text = "" + t.followering_count
                    binding.statsLabel.text = "" + t.followers_count
                    binding.footerText.text = "" + t.analog_count

                    binding.infoLayout.setOnClickListener(MineClickListener(fragment, 13))
                    binding.statsLayout.setOnClickListener(MineClickListener(fragment, 2))

                    // Each list load starts only after the fragment holds the new userBean.
                    fragment.loadWorks(fragment.likesOrderBy)
                    fragment.loadLikes()
                    fragment.worksOrderBy = "favorite"
                    fragment.loadFavorites()
                }
            } else {
                ToastDialog2.showCurrentMessage(t.message)
                fragment.resetRefreshLayouts()
            }
        }
    }
}

/*
 * Routes clicks from many list items and dialogs through one listener class. The kind code picks a
 * branch, and each branch casts the source and payload to the types it expects before acting. Most
 * branches open a screen or show a message, the game result branches export and share an image,
 * and the last branch edits a flavor selection. A source or payload of the wrong type throws
 * ClassCastException at click time, not when the listener is built. Any kind above 10 or below 0
 * falls through to the flavor branch.
 */
package com.velrero.blackmirror.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BrewUserBean
import com.velrero.blackmirror.bean.CommentBean
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.bean.MessageNotifyBean
import com.velrero.blackmirror.bean.ServerRegionBean
import com.velrero.blackmirror.bean.SimulateReplayBean
import com.velrero.blackmirror.common.ToastUtils
import com.velrero.blackmirror.common.WechatShareAction
import com.velrero.blackmirror.fragment.game.PourGameHallFragment
import com.velrero.blackmirror.game.data.GameLevel
import com.velrero.blackmirror.game.ui.ConnectDialog
import com.velrero.blackmirror.game.ui.GameResultActivity
import com.velrero.blackmirror.game.ui.GameResultDialog
import com.velrero.blackmirror.game.ui.GameResultHandler
import com.velrero.blackmirror.game.ui.GameResultShare
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity
import com.velrero.blackmirror.ui.device.DeviceDetailsActivity
import com.velrero.blackmirror.ui.share.ShareActivity
import com.velrero.blackmirror.views.ToastDialog2
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class AdapterClickRouter(@JvmField val kind: Int, @JvmField val source: Any, @JvmField val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val commentAdapter = source as CommentAdapter
                val item = payload as CommentBean
                // A non-positive user id marks a deleted author, so only a toast is shown.
                // Otherwise the comment's user fields are copied into a new BrewUserBean for the
                // detail screen.
                if (item.user_id <= 0) {
                    ToastUtils.showMsg(R.string.brew_user_deleted)
                } else {
                    val brewUserBean = BrewUserBean()
                    brewUserBean.id = item.user_id
                    brewUserBean.name = item.user_name
                    brewUserBean.avatar_url = item.user_avatar
                    BrewUserDetailActivity.start3(commentAdapter.inflateContext, brewUserBean)
                }
            }
            1 -> {
                val dc = source as DataCardAdapter
                val brewUserBean2 = payload as BrewUserBean
                BrewUserDetailActivity.start3(dc.context, brewUserBean2)
            }
            2 -> {
                val gridAdapter = source as BrewUserGridAdapter
                // The payload may be null here; clicking such an item does nothing.
                val brewUserBean3 = payload as BrewUserBean?
                if (brewUserBean3 != null) {
                    BrewUserDetailActivity.start3(gridAdapter.context, brewUserBean3)
                }
            }
            3 -> {
                val activity = (source as DeviceScanAdapter).activity
                val intent = Intent(activity, DeviceDetailsActivity::class.java)
                intent.putExtra("deviceBean", payload as DeviceBean)
                activity.startActivity(intent)
            }
            4 -> {
                val notifyAdapter = source as MessageNotifyAdapter
                val messageNotifyBean = payload as MessageNotifyBean
                // Either the deleted flag or a non-positive id blocks navigation, as in kind 0.
                if (messageNotifyBean.isUserDeleted || messageNotifyBean.getUserId() <= 0) {
                    ToastUtils.showMsg(R.string.brew_user_deleted)
                } else {
                    val brewUserBean4 = BrewUserBean()
                    brewUserBean4.id = messageNotifyBean.getUserId()
                    brewUserBean4.name = messageNotifyBean.getName()
                    brewUserBean4.avatar_url = messageNotifyBean.getAvatarUrl()
                    BrewUserDetailActivity.start3(notifyAdapter.inflateContext, brewUserBean4)
                }
            }
            5 -> {
                val regionAdapter = source as ServerRegionAdapter
                val dispatcher = regionAdapter.regionSelectListener
                // When no listener is set, the click is ignored.
                dispatcher?.onRegionSelect(payload as ServerRegionBean)
            }
            6 -> {
                val feedAdapter = source as FeedAdapter
                val replayBean = payload as SimulateReplayBean
                BrewDataShowNewActivity.requestBrewDataAndOpen(feedAdapter.inflateContext, replayBean.getWorkId(), 0, false, false)
            }
            7 -> {
                // The roles are reversed here: the source is the level and the payload is the
                // fragment.
                val level = source as GameLevel
                val pourGameHallFragment = payload as PourGameHallFragment
                // Three outcomes are checked in order. A level that is not available only shows a
                // message. If the launcher cannot launch, the fragment handles that case.
                // Otherwise prepareLaunch runs with a lambda that launches this level's id.
                if (!level.available) {
                    ToastDialog2.showResource(pourGameHallFragment.context, 2131952838)
                } else if (!pourGameHallFragment.launcher.canLaunch()) {
                    pourGameHallFragment.onLaunchUnavailable()
                } else {
                    pourGameHallFragment.prepareLaunch(true, { pourGameHallFragment.launcher.launch(level.id) })
                }
            }
            8 -> {
                val dialog = source as ConnectDialog
                // The dialog is dismissed before the callback runs, so the callback acts with the
                // dialog already closed.
                dialog.dismiss()
                val listener = payload as Function0<*>
                listener()
            }
            9 -> {
                val dialog2 = source as GameResultDialog
                val shareImage = dialog2.image
                // With no image, the click does nothing and the dialog stays open.
                if (shareImage != null) {
                    // The image is marked exported before sharing is tried, so it stays marked
                    // even if sharing fails.
                    shareImage.markExported()
                    val file = shareImage.file
                    val activity2 = payload as GameResultActivity
                    try {
                        // Sharing to the WEIXIN platform goes ahead only when onIconClicked
                        // returns true; a thrown exception shows a failure message instead.
                        if (WechatShareAction.onIconClicked(activity2)) {
                            // The file provider authority is the app's package name followed by
                            // ".fileprovider".
                            PlatformConfig.setWXFileProvider(activity2.packageName + ".fileprovider")
                            val image = UMImage(activity2, file)
                            image.setThumb(UMImage(activity2, R.drawable.shape_page_indicator_selected))
                            ShareAction(activity2)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(image)
                                .setCallback(GameResultShare.WechatShareListener(activity2))
                                .share()
                        }
                    } catch (e: Exception) {
                        ToastDialog2.showResource(activity2, R.string.game_result_action_wechat_failed)
                    }
                    // The dialog is dismissed whether sharing ran, was skipped or failed.
                    dialog2.dismiss()
                }
            }
            10 -> {
                val dialog3 = source as GameResultDialog
                val shareImage2 = dialog3.image
                if (shareImage2 != null) {
                    shareImage2.markExported()
                    val file = shareImage2.file
                    (payload as GameResultHandler).invoke(file)
                    dialog3.dismiss()
                }
            }
            else -> {
                // Removes the clicked flavor label, stores the remaining labels comma-joined on
                // the brew data and redraws the list. For example, with floral and citrus selected
                // and floral clicked, the stored flavor becomes "citrus".
                val shareActivity = source as ShareActivity
                val label = payload as String
                shareActivity.selectedFlavors.remove(label)
                shareActivity.brewData!!.setFlavor(TextUtils.join(",", shareActivity.selectedFlavors))
                shareActivity.toggleFlavorList(shareActivity.selectedFlavors, shareActivity.flavorOptions)
            }
        }
    }
}

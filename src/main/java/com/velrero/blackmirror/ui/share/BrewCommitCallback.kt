/*
 * Commit callback that posts the list-refresh message, deletes the temporary brew image file and
 * finishes ShareActivity with result 0. It ignores the share URL and id.
 */
package com.velrero.blackmirror.ui.share

import com.velrero.blackmirror.common.FileUtils
import org.greenrobot.eventbus.EventBus
import com.velrero.blackmirror.bean.MessageBean

internal class BrewCommitCallback(
    private val activity: ShareActivity,
) : ShareActivity.OnCommitBrewDataOk {

    override fun onCommit(shareUrl: String?, id: Int) {
        EventBus.getDefault().post(MessageBean("UPDATE_BREW_DATA_LIST"))
        FileUtils.deleteFile(FileUtils.getTempBrewImgPath(activity, false))
        activity.finishWithResult(0)
    }
}

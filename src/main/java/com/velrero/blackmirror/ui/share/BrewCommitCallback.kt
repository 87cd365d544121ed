package com.velrero.blackmirror.ui.share

import androidx.datastore.preferences.protobuf.h0_2
import com.velrero.blackmirror.common.FileUtils
import event.EventBus

internal class BrewCommitCallback(
    private val activity: ShareActivity,
) : ShareActivity.OnCommitBrewDataOk {

    override fun onCommit(shareUrl: String, id: Int) {
        h0_2.D("UPDATE_BREW_DATA_LIST", EventBus.getInstance())
        // The temp brew image is deleted after the refresh event is posted, and then the screen
        // closes with result 0.
        FileUtils.deleteFile(FileUtils.getTempBrewImgPath(activity, false))
        activity.finishWithResult(0)
    }
}

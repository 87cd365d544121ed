/*
 * Commit callback that shows ShareActivity's share dialog for the given URL and ignores the id.
 */
package com.velrero.blackmirror.ui.share

internal class ShareDialogCommitCallback(
    private val activity: ShareActivity,
) : ShareActivity.OnCommitBrewDataOk {

    override fun onCommit(shareUrl: String?, id: Int) {
        activity.showShareDialog(shareUrl)
    }
}

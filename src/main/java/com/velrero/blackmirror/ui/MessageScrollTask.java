/*
 * Runnable for the message page: mode 0 records whether the list is at its bottom and updates the
 * load-more view, and any other mode closes the page.
 */
package com.velrero.blackmirror.ui;

import app.databinding.MessageNotificationBinding;

public final class MessageScrollTask implements Runnable {
    public final int mode;
    public final MessageNotificationActivity activity;

    public MessageScrollTask(MessageNotificationActivity messageNotificationActivity, int i) {
        this.mode = i;
        this.activity = messageNotificationActivity;
    }

    @Override
    public final void run() {
        MessageNotificationActivity messageNotificationActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = MessageNotificationActivity.NO_ERROR_CODE;
                // canScrollVertically(1) turns false once the list cannot move further down, so
                // atBottom becomes true at the end of the list.
                messageNotificationActivity.atBottom = !((MessageNotificationBinding) messageNotificationActivity.viewBinding).rvMessages.canScrollVertically(1);
                messageNotificationActivity.updateLoadMoreVisibility();
                return;
            default:
                int i2 = MessageNotificationActivity.NO_ERROR_CODE;
                // The page is finished only while it is neither finishing nor destroyed, so a late
                // run does nothing.
                if (!messageNotificationActivity.isFinishing() && !messageNotificationActivity.isDestroyed()) {
                    messageNotificationActivity.finish();
                    return;
                }
                return;
        }
    }
}

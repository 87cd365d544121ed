/*
 * Routes clicks on the message notification page by mode. Mode 0 closes the page; modes 1 to 3
 * open the LikeFavoriteActivity, NewFollowActivity and SimulateReplayActivity pages; any other
 * value clears the reply state.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;
import android.view.View;

public final class MessageNavClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each button gets its own instance carrying its own mode.
     */
    public final int mode;
    public final MessageNotificationActivity activity;

    public MessageNavClickListener(MessageNotificationActivity activityVar, int modeVar) {
        mode = modeVar;
        activity = activityVar;
    }

    @Override
    public final void onClick(View view) {
        MessageNotificationActivity messageNotificationActivity = activity;
        switch (mode) {
            case 0:
                int i = MessageNotificationActivity.NO_ERROR_CODE;
                messageNotificationActivity.finish();
                break;
            case 1:
                int i2 = MessageNotificationActivity.NO_ERROR_CODE;
                messageNotificationActivity.getClass();
                messageNotificationActivity.startActivity(new Intent(messageNotificationActivity, LikeFavoriteActivity.class));
                break;
            case 2:
                int i3 = MessageNotificationActivity.NO_ERROR_CODE;
                messageNotificationActivity.getClass();
                messageNotificationActivity.startActivity(new Intent(messageNotificationActivity, NewFollowActivity.class));
                break;
            case 3:
                int i4 = MessageNotificationActivity.NO_ERROR_CODE;
                messageNotificationActivity.getClass();
                messageNotificationActivity.startActivity(new Intent(messageNotificationActivity, SimulateReplayActivity.class));
                break;
            default:
                int i5 = MessageNotificationActivity.NO_ERROR_CODE;
                // Clearing the reply state leaves the page open; only mode 0 finishes it.
                messageNotificationActivity.clearReplyState();
                break;
        }
    }
}

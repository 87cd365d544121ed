/*
 * Routes the message list's refresh, load-more, long-press and reply events to the message
 * notification activity. A refresh also requests the user's message count before reloading the
 * list. A long press opens a comment action sheet, and a reply puts the page into reply mode for
 * that message.
 */
package com.velrero.blackmirror.ui;

import com.velrero.blackmirror.adapter.MessageNotifyAdapter$OnLongPressListener;
import com.velrero.blackmirror.adapter.MessageNotifyAdapter$OnReplyClickListener;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.CommentActionSheetDialog;

public final class MessageNotificationListener implements
        MessageNotifyAdapter$OnLongPressListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnLoadListener,
        MessageNotifyAdapter$OnReplyClickListener,
        com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {
    public final MessageNotificationActivity activity;

    public MessageNotificationListener(MessageNotificationActivity messageNotificationActivity) {
        activity = messageNotificationActivity;
    }

    @Override
    public final void onLoad() {
        int i = MessageNotificationActivity.NO_ERROR_CODE;
        // onLoad() loads with true. onRefresh() loads with false.
        activity.loadMessages(true);
    }

    @Override
    public final void onRefresh() {
        int i = MessageNotificationActivity.NO_ERROR_CODE;
        MessageNotificationActivity mainActivity = activity;
        mainActivity.getClass();
        // The count request is sent with the token and no parameters, and the list reload starts
        // without waiting for its reply.
        RequestHelper.get(ServerUrl.Data.GetUserMessageCount, null, mainActivity.getToken(), new MessageNotificationActivity$2(mainActivity, mainActivity, false));
        mainActivity.loadMessages(false);
    }

    @Override
    public final void onLongPress(MessageNotifyBean messageNotifyBean, int i) {
        int i2 = MessageNotificationActivity.NO_ERROR_CODE;
        MessageNotificationActivity mainActivity = activity;
        mainActivity.getClass();
        // Nothing happens for a null message, for a message with no comment to reply to (an id of
        // zero or less), or for a guest user, whom interceptIfGuest handles.
        if (messageNotifyBean == null || messageNotifyBean.getReplyToCommentId() <= 0 || Utils.interceptIfGuest(mainActivity)) {
            return;
        }
        // The sheet's listener is bound to this message, so the chosen action applies to the entry
        // that was long-pressed.
        CommentActionSheetDialog sheetDialog = new CommentActionSheetDialog(mainActivity, true, true);
        sheetDialog.actionListener = new MessageNotificationActivity$4(mainActivity, messageNotifyBean);
        sheetDialog.show();
    }

    @Override
    public final void onReply(MessageNotifyBean messageNotifyBean, int i) {
        int i2 = MessageNotificationActivity.NO_ERROR_CODE;
        // The position argument is ignored; only the message is passed on.
        activity.startReply(messageNotifyBean);
    }
}

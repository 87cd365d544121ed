/*
 * Sends the typed reply when the keyboard's send action fires. The reply goes to the comment of
 * the message stored in replyTarget and is published under that message's work.
 */
package com.velrero.blackmirror.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import app.databinding.MessageNotificationBinding;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.Utils;

public final class MessageReplyEditorListener implements TextView.OnEditorActionListener {
    public final MessageNotificationActivity activity;

    public MessageReplyEditorListener(MessageNotificationActivity messageNotificationActivity) {
        activity = messageNotificationActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = MessageNotificationActivity.NO_ERROR_CODE;
        MessageNotificationActivity messageNotificationActivity = activity;
        messageNotificationActivity.getClass();
        // Only the send action is handled
        if (i != 4) {
            // Returning false lets the system handle every other editor action.
            return false;
        }
        // From here on, true is returned in every case, so the send action is consumed even when
        // nothing is published.
        if (Utils.interceptIfGuest(messageNotificationActivity)) {
            return true;
        }
        MessageNotifyBean messageNotifyBean = messageNotificationActivity.replyTarget;
        if (messageNotifyBean == null) {
            return true;
        }
        // Whitespace is trimmed first, so a reply made only of spaces counts as empty and shows a
        // toast instead.
        String trim = ((MessageNotificationBinding) messageNotificationActivity.viewBinding).etReply.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showMsg(2131952012);
            return true;
        }
        CommentRepository.publishReply(messageNotificationActivity, messageNotifyBean.getWorkId(), trim, messageNotifyBean.getReplyToCommentId(), new MessageNotificationActivity$7(messageNotificationActivity));
        return true;
    }
}

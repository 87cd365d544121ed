/*
 * Handles taps on message-notification rows from MessageNotifyAdapter; kind decides which checks
 * run before a work is opened. Kind 0 first rejects deleted comments and any kind above 1 first
 * rejects deleted quotes; then these kinds, and kind 1, show a toast when flag is false. When
 * every check passes, the work is opened through BrewDataShowNewActivity.requestBrewDataAndOpen
 * with the adapter's inflateContext. The last argument is false for kind 1 and true for the
 * others.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;

public final class NotifyClickListener implements View.OnClickListener {
    public final int kind;

    public final MessageNotifyAdapter owner;

    public final MessageNotifyBean message;

    /**
     * When false, the tap shows a toast instead of opening the work.
     */
    public final boolean flag;

    public NotifyClickListener(MessageNotifyAdapter owner, MessageNotifyBean message, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.message = message;
        this.flag = flag;
    }

    /**
     * Convenience constructor for kind 1; note that its parameter order puts flag before message.
     */
    public NotifyClickListener(MessageNotifyAdapter owner, boolean flag, MessageNotifyBean message) {
        this.kind = 1;
        this.owner = owner;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MessageNotifyAdapter adapter = this.owner;
                MessageNotifyBean item = this.message;
                // The deletion check comes before the flag check, so a deleted comment shows its
                // own message even when flag is false.
                if (item.isCommentDeleted()) {
                    ToastUtils.showMsg(2131952514);
                } else if (!this.flag) {
                    ToastUtils.showMsg(2131952540);
                } else {
                    int workId = item.getWorkId();
                    BrewDataShowNewActivity.requestBrewDataAndOpen(adapter.inflateContext, workId, 0, false, true);
                }
                break;
            }
            case 1: {
                MessageNotifyAdapter adapter = this.owner;
                if (!this.flag) {
                    ToastUtils.showMsg(2131952540);
                } else {
                    MessageNotifyBean item = this.message;
                    int workId = item.getWorkId();
                    // Unlike the comment and quote branches, this passes false as the final
                    // argument.
                    BrewDataShowNewActivity.requestBrewDataAndOpen(adapter.inflateContext, workId, 0, false, false);
                }
                break;
            }
            default: {
                MessageNotifyAdapter adapter = this.owner;
                MessageNotifyBean item = this.message;
                if (item.isQuoteDeleted()) {
                    ToastUtils.showMsg(2131952514);
                } else if (!this.flag) {
                    ToastUtils.showMsg(2131952540);
                } else {
                    int workId = item.getWorkId();
                    BrewDataShowNewActivity.requestBrewDataAndOpen(adapter.inflateContext, workId, 0, false, true);
                }
            }
        }
    }
}

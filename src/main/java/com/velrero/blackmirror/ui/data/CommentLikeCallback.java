/*
 * Applies the result of a like or unlike request to the comment that was tapped. On success it
 * changes the bean in place, refreshes that adapter row and posts a CommentLikeChangedEvent on the
 * default EventBus so other listeners can update. On failure it leaves the bean unchanged and
 * shows a message.
 */
package com.velrero.blackmirror.ui.data;

import android.text.TextUtils;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.common.CommentLikeChangedEvent;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class CommentLikeCallback implements CommentRepository.OnCommentLikedListener {
    final BrewDataShowNewActivity activity;
    final CommentBean bean;
    /**
     * True when the request was an unlike, because the comment was liked when tapped.
     */
    final boolean isCancel;
    /**
     * Adapter position captured at tap time; the row refresh uses it, not a lookup by id.
     */
    final int position;

    public CommentLikeCallback(BrewDataShowNewActivity brewDataShowNewActivity, CommentBean commentBean, boolean z, int i) {
        this.activity = brewDataShowNewActivity;
        this.bean = commentBean;
        this.isCancel = z;
        this.position = i;
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentLikedListener
    public void onFailure(String str) {
        // Server text is shown when present, otherwise a generic request-failure string.
        ToastUtils.showMsg(TextUtils.isEmpty(str) ? this.activity.getString(R.string.wandesk_action_fail_request) : str);
    }

    @Override // com.velrero.blackmirror.common.CommentRepository.OnCommentLikedListener
    public void onSuccess() {
        this.bean.setIs_liked(!this.isCancel);
        // Unlike subtracts 1 and like adds 1, with a floor of 0, so unliking at a count of 0 stays
        // 0.
        this.bean.setLike_count(Math.max(0, this.bean.getLike_count() + (this.isCancel ? -1 : 1)));
        this.activity.commentAdapter.notifyItemChanged(this.position);
        // The event carries the comment id and the new liked state.
        EventBus.getDefault().post(new CommentLikeChangedEvent(this.bean.getId(), !this.isCancel));
    }
}

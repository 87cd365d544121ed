package com.velrero.blackmirror.ui;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.MessageCountBean;
import com.velrero.blackmirror.net.CallbackListener;

class MessageNotificationActivity$2 extends CallbackListener<BaseDataBean<MessageCountBean>> {
    final MessageNotificationActivity activity;

    @Override
    public void onSuccess(BaseDataBean<MessageCountBean> result) {
        if (result != null && result.isSuccess() && result.getData() != null) {
            MessageCountBean messageCount = result.getData();
            MessageNotificationActivity.updateBadge(activity, activity.viewBinding.tvInteractionCount, messageCount.getUnread_interaction_count());
            MessageNotificationActivity.updateBadge(activity, activity.viewBinding.tvFollowCount, messageCount.getUnread_follow_count());
            MessageNotificationActivity.updateBadge(activity, activity.viewBinding.tvAnalogCount, messageCount.getUnread_analog_count());
        }
    }


    public MessageNotificationActivity$2(MessageNotificationActivity activity, Context context, boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }
}

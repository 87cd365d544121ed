package com.velrero.blackmirror.ui;

import androidx.recyclerview.widget.RecyclerView;

class MessageNotificationActivity$1 extends RecyclerView.OnScrollListener {
    final MessageNotificationActivity activity;

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
        activity.atBottom = !recyclerview.canScrollVertically(1);
        activity.updateLoadMoreVisibility();
    }


    public MessageNotificationActivity$1(MessageNotificationActivity activity) {
        super();
        this.activity = activity;
    }
}

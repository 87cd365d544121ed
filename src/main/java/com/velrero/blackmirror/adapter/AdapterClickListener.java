/*
 * Routes a row tap to the callback held by the adapter that built this listener, choosing the
 * branch by the type code given at construction. Each branch casts the owner and the data to the
 * types it expects, so a type that doesn't match its adapter throws a ClassCastException on click.
 * Types 0 to 3 have their own branches, and every other value falls to the swipe collection
 * branch.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.bean.NewFollowBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.ui.MessageNotificationListener;
import com.velrero.blackmirror.views.sideswip_collection.SwipeCollectionAdapter;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

/**
 * Holds what a click needs, captured at bind time. The position is the one passed in then and is
 * not refreshed if rows move later.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    public final Object data;
    public final int position;
    public final int type;

    public AdapterClickListener(RecyclerView.Adapter owner, Object data, int position,int type) {
        this.type=type;
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:{
                // This is the follow toggle for a user row. The callback gets the bean and its
                // position, and the follow-list update is posted on the default EventBus only
                // after the callback runs, so nothing is posted when no callback is set.
                BrewUserListAdapter$OnFollowStateChangeListener followStateChangeListener = ((BrewUserListAdapter)owner).followStateListener;
                if (followStateChangeListener != null) {
                    followStateChangeListener.onFollowStateChange((BrewUserBean) data, position);

                    LogUtils.logd("","onFollowStateChangeListener, 发送消息 UPDDATE follow list");
                    EventBus.getDefault().post(new MessageBean("关注的人员或粉丝有更新"));
                }

                break;
            }
            case 1: {
                CollectionFolderListAdapter$OnItemClickListener itemClickListener = ((CollectionFolderAdapter)owner).itemClickListener;
                if (itemClickListener != null) {
                    CollectionFolderBean item=(CollectionFolderBean)data;
                    if (item!=null) {
                        itemClickListener.onItemClick(v, item, position);
                    }
                }
                break;

            }
            case 2: {
                MessageNotificationListener messageListener = ((MessageNotifyAdapter)owner).messageListener;
                if (messageListener != null) {
                    MessageNotifyBean messageNotifyBean = (MessageNotifyBean) data;
                    messageListener.onReply(messageNotifyBean, position);
                }
                break;
            }
            case 3:
            {
                CellAndFollowAdapter adapter = (CellAndFollowAdapter) owner;
                NewFollowBean bean = (NewFollowBean) data;
                // A deleted account or a user id of zero or less shows a toast and returns before
                // any callback, so such rows never reach the follow logic.
                if (bean.isUserDeleted() || bean.getUserId() <= 0) {
                    ToastUtils.showMsg(R.string.no_user);
                    return;
                }
                if ((NewFollowAdapter$OnFollowBackListener) adapter.selectedPositionListener != null) {
                    // Mutual follows go to unfollow and all others to follow back, so one button
                    // acts as a toggle driven by the bean's mutual flag.
                    if (bean.isMutual()) {
                        ((NewFollowAdapter$OnFollowBackListener) adapter.selectedPositionListener).onUnfollow(bean, position);
                    } else {
                        ((NewFollowAdapter$OnFollowBackListener) adapter.selectedPositionListener).onFollowBack(bean, position);
                    }
                }

                break;
            }
            default: {
                // As in case 1, null items are skipped, so a row without data ignores taps.
                SwipeCollectionAdapter.OnItemClickListener itemClickListener = ((SwipeCollectionAdapter)owner).itemClickListener;
                if (itemClickListener != null) {
                    CollectionFolderBean item=(CollectionFolderBean)data;
                    if (item!=null)
                        itemClickListener.onItemClick(v, item, position);
                }
                break;

            }
        }
    }
}

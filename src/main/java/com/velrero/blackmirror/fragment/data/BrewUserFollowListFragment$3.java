/*
 * Callback for a follow or unfollow request made from the follow list. On success it resets to
 * page 1 and reloads, and reports the current totalCount to followChangeListener. It also posts a
 * MessageBean on the EventBus so that subscribers holding follow lists reload too.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

import org.greenrobot.eventbus.EventBus;

class BrewUserFollowListFragment$3 extends CallbackListener<BaseBean> {
    final BrewUserFollowListFragment fragment;

    public BrewUserFollowListFragment$3(BrewUserFollowListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable th, boolean isNetworkError) {
        super.onError(th, isNetworkError);
        LogUtils.loge(fragment.simpleName, th.getMessage());
    }

    @Override
    public void onFinished() {
        super.onFinished();
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(BaseBean result) {
        if (result != null) {
            if (result.isSuccess()) {
                this.fragment.pageNum = 1;
                // The value reported below is whatever totalCount holds at this moment; it is only
                // updated by the reload's own callback.
                this.fragment.loadFollowList(this.fragment.pageNum);
                if (this.fragment.followChangeListener != null) {
                    if (this.fragment.followType == 1) {
                        this.fragment.followChangeListener.onFollowChange(String.valueOf(this.fragment.totalCount), null);
                    } else {
                        this.fragment.followChangeListener.onFollowChange(null, String.valueOf(this.fragment.totalCount));
                    }
                }
                // This fragment subscribes to the same text in onMessageEvent, so it receives this
                // post and reloads page 1 once more.
                EventBus.getDefault().post(new MessageBean("关注的人员或粉丝有更新"));
                LogUtils.logi("BrewUserFollowListFragment", "关注、取消关注成功");
            } else {
                // A rejected request only shows the server message; the list is not reloaded.
                ToastDialog2.showMessage(getContext(), result.getMessage());
            }
        } else {
            LogUtils.loge(fragment.simpleName, "result is null");
        }
    }
}

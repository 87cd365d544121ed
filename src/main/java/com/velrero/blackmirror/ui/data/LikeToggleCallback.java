/*
 * Applies the result of a like or unlike request to BrewDataShowNewActivity. On success it flips
 * is_like, swaps the like icon, adjusts the cached like count, reloads the brew detail and posts
 * an event. A failed response shows its message, and a null response does nothing.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;



import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;
import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

class LikeToggleCallback extends CallbackListener<BaseBean>  {

    final BrewDataShowNewActivity outer;
    final boolean isCancel;

    public LikeToggleCallback(BrewDataShowNewActivity outer, Context context, boolean isCancel) {
        super(context);
        this.outer = outer;
        this.isCancel = isCancel;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        if (baseBean == null) {
            return;
        }
        if (baseBean.isSuccess()) {
            // isCancel is true for an unlike, so the new state is its negation.
            outer.brewData.setIs_like(!isCancel);
            BrewDataShowNewActivity.bindingOf(outer).likeImage.setImageResource(
                    !isCancel ? R.drawable.ic_user_list_follow : R.drawable.ic_user_list_unfollow
            );

            // A like adds one, and an unlike subtracts one but never goes below zero: 5 becomes 6
            // or 4, and 0 stays 0 on an unlike. A non-numeric or null count skips only this block,
            // so the icon change and the reload still happen.
            try {
                int currentCount = Integer.parseInt(outer.brewData.getLike_users_count());
                int newCount = !isCancel ? currentCount + 1 : Math.max(0, currentCount - 1);
                outer.brewData.setLike_users_count(String.valueOf(newCount));
                BrewDataShowNewActivity.bindingOf(outer).likeCountText.setText(Utils.formatCount(newCount));
            } catch (NumberFormatException e) {
            }
            outer.loadBrewDetail(true);  // 刷新一次详情

            EventBus.getDefault().post(new MessageBean("更新喜欢数据列表"));
        } else {
            ToastDialog2.showMessage(outer, baseBean.getMessage());
        }
    }

}

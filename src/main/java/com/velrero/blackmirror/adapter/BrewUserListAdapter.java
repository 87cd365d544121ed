/*
 * Fills one row of a user list through DelegateAdapter's convert hook: avatar, name, followee,
 * follower and comment counts, and a follow button styled by the relationship flags. The button's
 * click goes to AdapterClickListener with type 0, which reads followStateListener from this
 * adapter, so that field must be set for taps to do anything. When userInfo is set, it identifies
 * the viewer so the button can be hidden on the viewer's own row.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LogUtils;

import java.util.List;

public final class BrewUserListAdapter extends DelegateAdapter {

    /**
     * The viewer's profile. While it is null, no row counts as the viewer's and every follow
     * button stays visible.
     */
    public UserInfoBean userInfo;
    public BrewUserListAdapter$OnFollowStateChangeListener followStateListener;

    public BrewUserListAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ItemViewHolder item, Object data, int position) {
        BrewUserBean bean = (BrewUserBean) data;
        ImageView ivUserAvatar = (ImageView) item.getView(R.id.iv_user_avatar);
        TextView tvUserName = (TextView) item.getView(R.id.tv_user_name);

        TextView followeeNum = (TextView) item.getView(R.id.tv_number_followee);
        TextView followerNum = (TextView) item.getView(R.id.tv_number_follower);
        TextView tvCommentNum = (TextView) item.getView(R.id.tv_comment_num);

        TextView tvFollow = (TextView) item.getView(R.id.tv_follow);

        if (bean != null) {

            String avatar = bean.getAvatar_urls();
            if (TextUtils.isEmpty(avatar)) {
                avatar = bean.getAvatar_url();
            }
            // Unlike the grid adapter, this passes the URL to ImageLoader even when both avatar
            // fields are empty, together with the default avatar resource.
            ImageLoader.loadCircleImage(ivUserAvatar, avatar,R.drawable.ic_avatar);

            if (!TextUtils.isEmpty(bean.getName())) {
                tvUserName.setText(bean.getName());
            } else {
                tvUserName.setText("");
            }

            // The count views are looked up in whatever layout id the adapter was given, so a
            // missing followee or follower view is logged instead of throwing, and a missing
            // comment view is skipped without a log.
            if (followeeNum != null) {
                followeeNum.setText(String.valueOf(bean.getFollowing_count()));
            } else {
                LogUtils.loge("", "关注和粉丝数tvFolloweeNum == null");
            }
            if (followerNum != null) {
                followerNum.setText(String.valueOf(bean.getFollowers_count()));
            } else {
                LogUtils.loge("", "关注和粉丝数tvFollowerNum == null");
            }

            if (tvCommentNum!=null) {
                tvCommentNum.setText(String.valueOf(bean.getAnalog_count()));
            }

            // is_each_follower is checked first, so it wins when is_follower is also true. The
            // order is: mutual shows "followed", is_follower alone (the viewer follows this user)
            // shows "following", neither shows "follow".
            if (bean.isIs_each_follower()) {

                tvFollow.setBackgroundResource(R.drawable.shape_contact_follow_btn);
                tvFollow.setTextColor(inflateContext.getResources().getColor(R.color.text_color_999));
                tvFollow.setText(R.string.followed);
                tvFollow.setCompoundDrawables(null,null,null,null);

            } else {
                if (bean.isIs_follower()){
                    tvFollow.setBackgroundResource(R.drawable.shape_contact_follow_btn);
                    tvFollow.setTextColor(inflateContext.getResources().getColor(R.color.text_color_999));
                    tvFollow.setText(R.string.follower_back);

                }else {

                    tvFollow.setBackgroundResource(R.drawable.shape_follow_points);
                    tvFollow.setTextColor(inflateContext.getResources().getColor(R.color.colorPrimary));
                    tvFollow.setText(R.string.result_unfollow);
                    tvFollow.setCompoundDrawables(null,null,null,null);

                }

            }


            boolean isCurrentUser = (userInfo != null) && userInfo.getId()==bean.getId();  //不能关注自己
            // INVISIBLE rather than GONE keeps the button's space, so the viewer's own row lines
            // up with the others.
            tvFollow.setVisibility(isCurrentUser?View.INVISIBLE:View.VISIBLE);


            // A new listener is built on each bind to capture this bean and position. It receives
            // the adapter itself, so it reads the callback at tap time.
            tvFollow.setOnClickListener(new AdapterClickListener(this,bean,position,0));
        }
    }
}

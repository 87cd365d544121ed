/*
 * Two callbacks, follow back and unfollow, each passing the follower bean and its position.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.NewFollowBean;

public interface NewFollowAdapter$OnFollowBackListener { void onFollowBack(
			        NewFollowBean newFollowBean, int position);      void onUnfollow(
			        NewFollowBean newFollowBean, int position);
}

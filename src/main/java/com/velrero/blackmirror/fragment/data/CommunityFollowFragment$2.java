/*
 * Receives the page of users the signed-in user follows. It passes the inner list to the title row
 * of CommunityFollowFragment.
 */
package com.velrero.blackmirror.fragment.data;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.net.CallbackListener;

import java.util.List;

/** Followed users of CommunityFollowFragment, shown in its title row. */
class CommunityFollowFragment$2 extends CallbackListener<BaseDataBean<PageDataBean<List<BrewUserBean>>>> {
    final CommunityFollowFragment fragment;

    CommunityFollowFragment$2(CommunityFollowFragment fragment) {
        super(fragment.getContext(), false);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<BrewUserBean>>> bean) {
        // A missing view, a failed response or no page leaves the title row as it is.
        // bean.getData() is the page, and its getData() is the user list.
        if (fragment.binding != null && bean != null && bean.isSuccess() && bean.getData() != null) {
            fragment.binding.titleView.updateViews(bean.getData().getData());
        }
    }
}

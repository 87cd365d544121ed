/*
 * Connects the follow screen's user-data view and refresh layout. Pulling to refresh reloads user
 * info. Clicking the title opens a general container activity that hosts
 * BrewUserFollowListFragment, with the follow type, the user, a title and the fragment class in
 * its extras, and then reloads the following list.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.ui.CommonContainerActivity;
import com.velrero.blackmirror.views.BrewUserDataView;

public final class FollowTitleListener implements BrewUserDataView.OnTitleLayoutClickListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener {
    public final CommunityFollowFragment fragment;

    public FollowTitleListener(CommunityFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadUserInfo();
    }

    @Override
    public void onTitleLayoutClick(View v) {
        CommunityFollowFragment f = fragment;
        // Arguments, title and fragment class all go into one Bundle. putExtras copies it into the
        // intent, so the container reads them all as extras.
        Bundle args = new Bundle();
        args.putInt("followType", f.followType);
        args.putSerializable("BrewUserBean", f.brewUser);
        Context context = f.getContext();
        String title = UIUtils.getString(R.string.follow_user);
        Intent intent = new Intent(context, CommonContainerActivity.class);
        args.putString("KEY_EXTRA_TITLE_TEXT", title);
        args.putSerializable("KEY_EXTRA_CLASS_OBJECT", BrewUserFollowListFragment.class);
        intent.putExtras(args);
        context.startActivity(intent);
        // This runs right after startActivity returns. Starting an activity does not wait for the
        // new screen to show.
        f.loadFollowingList();
    }
}

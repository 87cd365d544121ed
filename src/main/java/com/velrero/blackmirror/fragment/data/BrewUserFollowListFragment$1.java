/*
 * Opens the user detail screen for a tapped row of the follow list.
 */
package com.velrero.blackmirror.fragment.data;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity;

class BrewUserFollowListFragment$1 extends OnItemClickListener {
    final BrewUserFollowListFragment fragment;

    public BrewUserFollowListFragment$1(BrewUserFollowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside userList are ignored, so a click whose position no longer fits the
        // list does nothing.
        if (this.fragment.userList != null && position < this.fragment.userList.size()) {
            BrewUserBean brewUserBean = (BrewUserBean) this.fragment.userList.get(position);
            if (brewUserBean != null) {
                // When the tapped user has the signed-in user's id, null is passed instead of the
                // bean, so the screen opens without a target user. A null currentUser always
                // counts as someone else.
                boolean isSelf = this.fragment.currentUser != null && this.fragment.currentUser.getId() == brewUserBean.getId();
                BrewUserDetailActivity.start3(this.fragment.getContext(), isSelf ? null : brewUserBean);
            }
        }
    }
}

/*
 * Handles clicks for CommunityDataHallFragment in two modes: mode 0 rechecks the network, and any
 * other mode opens the sort popup anchored to the sort label.
 */
package com.velrero.blackmirror.fragment.data;

import android.view.View;

import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.NetworkMonitor;

import java.util.ArrayList;

public final class SortPopupClickListener implements View.OnClickListener {
    public final int mode;
    public final CommunityDataHallFragment fragment;

    public SortPopupClickListener(CommunityDataHallFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            CommunityDataHallFragment f = fragment;
            // The list is rebuilt on each click into three entries, whose positions 0, 1 and 2
            // match the orderBy mapping in BrewDataFragmentListener.
            f.dataList.clear();
            f.dataList.add(f.getString(2131953068));
            f.dataList.add(f.getString(2131953066));
            f.dataList.add(f.getString(2131953067));
            // Any orderBy other than created_at or like_users_count marks the third entry as
            // selected.
            String selected = f.orderBy.equals("created_at") ? (String) f.dataList.get(0) : (f.orderBy.equals("like_users_count") ? (String) f.dataList.get(1) : (String) f.dataList.get(2));
            LeftPopupHelper.showLeftListPopup(f.getContext(), f.binding.sortText, f.dataList, 60, 30, new BrewDataFragmentListener(f), selected);
        } else {
            CommunityDataHallFragment f = fragment;
            // When offline, only a toast is shown and the fragment's network state is left
            // unchanged.
            if (NetworkMonitor.isOnline()) {
                f.updateNetworkState(true);
            } else {
                NetworkMonitor.toastIfOffline();
            }
        }
    }
}

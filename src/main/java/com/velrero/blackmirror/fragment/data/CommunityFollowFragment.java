package com.velrero.blackmirror.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.net.RequestHelper;

import app.databinding.CommunityFollowBinding;

import java.util.HashMap;

/**
 * Following page of the community tab: the row of followed users on top (BrewUserDataView, a tap
 * opens the follow list) and their brew data below in BrewDataCardGridFragment.
 */
public class CommunityFollowFragment extends BaseFragment<CommunityFollowBinding> {
    public CommunityFollowBinding binding;
    /** Put in the arguments by CommunityFragment; handed on to the follow list. */
    public int followType = 1;
    /** The signed-in user as the homepage returned it. */
    public BrewUserBean brewUser;

    @Override
    public boolean handleArguments(Bundle bundle) {
        if (bundle != null) {
            followType = bundle.getInt("followType", 1);
        }
        return true;
    }

    @Override
    public androidx.viewbinding.ViewBinding getViewBinding(LayoutInflater inflater) {
        return binding = CommunityFollowBinding.bind(inflater.inflate(R.layout.community_follow, null, false));
    }

    @Override
    public void initView() {
        binding.titleView.setOnTitleLayoutClickListener(new FollowTitleListener(this));
        binding.refreshLayout.setOnRefreshListener(new FollowTitleListener(this));
        binding.offlineState.titleText.setOnClickListener(new FollowClickListener(this, 1));
        binding.emptyView.setOnClickListener(new FollowClickListener(this, 0));
        if (getChildFragmentManager().findFragmentById(R.id.card_grid_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.card_grid_container, new BrewDataCardGridFragment()).commitNow();
        }
    }

    @Override
    public void onViewReady() {
        updateNetworkState(true);
    }

    /** Offline shows only the offline view; online shows the content and, when asked, reloads. */
    public final void updateNetworkState(boolean reload) {
        if (binding == null) return;
        if (!NetworkMonitor.isOnline()) {
            binding.contentView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.offlineView.setVisibility(View.VISIBLE);
            return;
        }
        binding.offlineView.setVisibility(View.GONE);
        if (reload) loadUserInfo();
    }

    /** A guest follows nobody: the empty view shows. Otherwise the own homepage is fetched. */
    public final void loadUserInfo() {
        if (binding == null) return;
        if (Utils.isGuest()) {
            binding.refreshLayout.setRefreshing(false);
            binding.contentView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        RequestHelper.get(ServerUrl.Data.GetUserHomepage, new HashMap<>(), SPUtils.getString("token"),
                new CommunityFollowFragment$1(this));
    }

    /** The users the signed-in user follows, shown in the title row. */
    public final void loadFollowingList() {
        if (brewUser == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", brewUser.getId());
        RequestHelper.post(ServerUrl.Data.PostUserOtherFollowing, params, SPUtils.getString("token"),
                new CommunityFollowFragment$2(this));
    }
}

/*
 * Handles the masters ranking reply requested in GameHallFragment.onViewReady and splits the
 * entries between two places. Entries ranked 1, 2 and 3 fill the fixed podium views through
 * bindRankItem. Every entry ranked 4 or higher is copied into the fragment's rankList, which backs
 * the FeedAdapter of the ranking RecyclerView. Null or unsuccessful replies change nothing, and
 * errors only reach the base listener.
 */
package com.velrero.blackmirror.fragment.game;

import android.content.Context;
import android.text.TextUtils;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.GameMastersRankingBean;
import com.velrero.blackmirror.bean.GameRankItemBean;
import com.velrero.blackmirror.net.CallbackListener;

import java.util.List;

class GameHallFragment$3 extends CallbackListener<BaseDataBean<GameMastersRankingBean>> {
    final GameHallFragment fragment;

    public GameHallFragment$3(GameHallFragment fragment, Context context, boolean showLoading) {
        super(context, showLoading);

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseDataBean<GameMastersRankingBean> data) {
        if(data == null) return;
        if(data.isSuccess()) {
            update(fragment, data.getData());
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }

    private void update(GameHallFragment fragment, GameMastersRankingBean res) {
        if(res == null) return;

        String strName = res.getName();
        // An empty name keeps whatever title is already shown.
        if(!TextUtils.isEmpty(strName)) {
            this.fragment.binding.tvRankingName.setText(strName);
        }

        List<GameRankItemBean> rank_data = res.getRank_data();
        // With no entries the early return leaves both the podium and the old rankList untouched.
        if(rank_data == null || rank_data.isEmpty()) return;

        // Slots are chosen by each entry's rank field, not its list position, so order doesn't
        // matter. A repeated rank overwrites the earlier entry's slot, and a rank below 1 lands
        // nowhere.
        for(GameRankItemBean item : rank_data) {
            int rank = item.getRank();
            if(rank == 1) {
                GameHallFragment.bindRankItem(this.fragment.binding.ivAvatarFirst,
                        this.fragment.binding.tvNameFirst,
                        this.fragment.binding.tvScoreFirst, item);
            } else if(rank == 2) {
                GameHallFragment.bindRankItem(this.fragment.binding.ivAvatarSecond,
                        this.fragment.binding.tvNameSecond,
                        this.fragment.binding.tvScoreSecond, item);
            } else if(rank == 3) {
                GameHallFragment.bindRankItem(this.fragment.binding.ivAvatarThird,
                        this.fragment.binding.tvNameThird,
                        this.fragment.binding.tvScoreThird, item);
            }
        }

        // 更新排行榜
        fragment.rankList.clear();
        for(GameRankItemBean item : rank_data) {
            if(item.getRank() >= 4) {
                fragment.rankList.add(item);
            }
        }

        // rankAdapter is created in initView, which must therefore have run before this reply is
        // handled.
        fragment.rankAdapter.notifyDataSetChanged();
    }
}

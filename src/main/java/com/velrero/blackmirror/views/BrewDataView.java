/*
 * Shows brew records as a horizontal list under a clickable title bar. updateViews stores the
 * current user and refills the list. Tapping a record opens BrewDataShowActivity with the record
 * id and an owner id, which is the owner's id only when the owner is someone other than the stored
 * user. Title clicks are forwarded to one optional listener.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.BrewDataAdapter;
import com.velrero.blackmirror.common.OnItemClickListener;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.databinding.BrewDataViewBinding;
import com.velrero.blackmirror.ui.data.BrewDataShowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 冲煮数据
 */

public class BrewDataView extends LinearLayout {

    private TitleClickListener listener;
    private BrewDataAdapter brewDataListAdapter;
    BrewDataViewBinding viewBinding;
    //冲煮数据列表
    private List<BrewDataBean> brewDataBeans = new ArrayList<>();
    //当前登录用户
    private UserInfoBean userInfoBean;

    public BrewDataView(Context context) {
        this(context, null);
    }

    public BrewDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrewDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching and then added explicitly as this view's only
        // child.
        viewBinding = BrewDataViewBinding.inflate(LayoutInflater.from(context), this, false);
        addView(viewBinding.getRoot());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向显示
        viewBinding.recyclerView.setLayoutManager(layoutManager);
        // The adapter is built with brewDataBeans. updateViews refills that same list in place
        // rather than replacing it, then notifies this adapter.
        brewDataListAdapter = new BrewDataAdapter(getContext(), R.layout.layout_brew_data, brewDataBeans);
        viewBinding.recyclerView.setAdapter(brewDataListAdapter);
        brewDataListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Stale or out-of-range positions are ignored, as are null records.
                if (brewDataBeans == null || position >= brewDataBeans.size()) return;
                BrewDataBean brewDataBean = brewDataBeans.get(position);
                if (brewDataBean == null) return;
                BrewUserBean brewUserBean = brewDataBean.getUser();

                // Stays 0 when the owner or the current user is unknown, or when the owner is the
                // current user. For example, owner 42 with current user 7 gives 42, and owner 7
                // with current user 7 gives 0.
                int otherUserId = 0;//他人用户ID
                if (brewUserBean != null && userInfoBean != null) {
                    if (brewUserBean.getId() != userInfoBean.getId()) otherUserId = brewUserBean.getId();
                }
                Context context = getContext();
                BrewDataShowActivity.start(context, brewDataBean.getId(), otherUserId);
            }
        });

        viewBinding.titleLayout.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
        });
    }

    /**
     * Holds one listener, replacing any earlier one; a null listener makes title clicks do
     * nothing.
     */
    public void setOnTitleLayoutClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void updateViews(List<BrewDataBean> brewDataList, UserInfoBean user) {
        userInfoBean = user;
        // A null or empty list leaves the previously shown records in place, although the user is
        // still replaced.
        if (brewDataList != null && !brewDataList.isEmpty()) {
            brewDataBeans.clear();
            brewDataBeans.addAll(brewDataList);
            brewDataListAdapter.notifyDataSetChanged();
        }
    }

    //标题点击事件
    public interface TitleClickListener {
        void onClick(View view);
    }
}

/*
 * Handles drag-end and item-click callbacks from the coffee bean list in HistoryInventoryActivity.
 * After a drag it collects the ids of the activity's items in their current order and asks the
 * view model to reorder them under the "history" key. A click clears the search focus and opens
 * BeanEditActivity for the tapped bean.
 */
package com.velrero.blackmirror.ui;

import android.content.Intent;

import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter$OnDragEndListener;
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class HistoryInventoryItemListener implements CoffeeBeanListAdapter$OnDragEndListener, CoffeeBeanListAdapter$OnItemClickListener {

    public final HistoryInventoryActivity activity;

    public HistoryInventoryItemListener(HistoryInventoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 拖拽事件结束
     */
    @Override
    public void onDragEnd() {
        // A null or empty list sends no reorder request.
        if (activity.items != null && !activity.items.isEmpty()) {
            // When offline, a toast is shown, but the reorder request below is still sent.
            if (!NetworkMonitor.isOnline()) {// 没有连接到网络
                ToastUtils.showMsg(2131951809);
            }

            // Ids follow list order: items with ids 7 then 3 give [7, 3].
            List<Integer> ids = new ArrayList<>();
            for (CoffeeBeanItem item : (ArrayList<CoffeeBeanItem>) activity.items) {
                ids.add(item.getId());
            }
            activity.viewModel.reorder("history", ids);
        }
    }

    /**
     * 咖啡豆点击事件
     *
     * @param item     咖啡豆详情
     * @param position 位置
     */
    @Override
    public void onItemClick(CoffeeBeanItem item, int position) {

        int[] iconResIds = HistoryInventoryActivity.iconResIds;
        // Focus is cleared before the edit screen is started.
        activity.clearSearchFocus();

        Integer beanId = item.getId();
        Intent intent = BeanEditActivity.Companion.createIntent(activity, beanId);
        activity.startActivity(intent);

    }
}

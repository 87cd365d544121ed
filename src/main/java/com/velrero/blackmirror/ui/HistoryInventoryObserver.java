/*
 * Copies each emitted bean list into the activity, passes the copy to the adapter, and writes the
 * item count into the count text.
 */
package com.velrero.blackmirror.ui;

import androidx.lifecycle.Observer;

import app.databinding.HistoryInventoryBinding;

import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

public final class HistoryInventoryObserver implements Observer {

    public final HistoryInventoryActivity activity;

    public HistoryInventoryObserver(HistoryInventoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表变更事件
     *
     * @param value 列表
     */
    @Override
    public final void onChanged(Object value) {
        List<CoffeeBeanItem> itemList = (List<CoffeeBeanItem>) value;

        int[] iconResIds = HistoryInventoryActivity.iconResIds;
        // A fresh ArrayList is built from the emitted list, so a null value throws here.
        activity.items = new ArrayList<>(itemList);
        activity.adapter.setBeans(activity.items);

        int count = activity.items != null ? activity.items.size() : 0;
        String numberDesc = UIUtils.getString(2131951970);
        HistoryInventoryBinding viewBinding = (HistoryInventoryBinding) activity.viewBinding;
        // The count is formatted into the string resource: five beans put 5 into its placeholder.
        viewBinding.countText.setText(String.format(numberDesc, count));
    }
}

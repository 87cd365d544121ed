/*
 * Takes each new bean list from the observed data and copies it into the activity's beans list. It
 * then looks for the previously selected bean by id, so the selection survives a reload. Finally
 * it refreshes the adapter and the count label, and shows either the empty view or the list.
 */
package com.velrero.blackmirror.ui.brew;

import androidx.lifecycle.Observer;

import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.common.UIUtils;

import java.util.ArrayList;
import java.util.List;

public final class BeanSelectListObserver implements Observer {

    public final BeanSelectActivity activity;

    public BeanSelectListObserver(BeanSelectActivity beanSelectActivity) {
        this.activity = beanSelectActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        BeanSelectActivity beanSelectActivity = this.activity;
        ArrayList beans = beanSelectActivity.beans;
        beans.clear();
        beans.addAll(list);
        // Resetting first means a selected bean missing from the new list leaves no position
        // selected; when the bean is found, selectedBean is replaced by the new list's object.
        beanSelectActivity.selectedPosition = -1;
        CoffeeBeanItem coffeeBeanItem = beanSelectActivity.selectedBean;
        // Keep the previous selection if the bean is still in the list
        if (coffeeBeanItem != null) {
            int id = coffeeBeanItem.getId();
            for (int i = 0; i < beans.size(); i++) {
                CoffeeBeanItem item = (CoffeeBeanItem) beans.get(i);
                if (item.getId() == id) {
                    beanSelectActivity.selectedPosition = i;
                    beanSelectActivity.selectedBean = item;
                    break;
                }
            }
        }
        beanSelectActivity.adapter.notifyDataSetChanged();
        beanSelectActivity.countView.setText(String.format(UIUtils.getString(2131951970), Integer.valueOf(beans.size())));
        boolean isEmpty = beans.isEmpty();
        // 0 is VISIBLE and 8 is GONE, so exactly one of the empty view and the list shows.
        beanSelectActivity.emptyView.setVisibility(isEmpty ? 0 : 8);
        beanSelectActivity.recyclerView.setVisibility(isEmpty ? 8 : 0);
    }
}

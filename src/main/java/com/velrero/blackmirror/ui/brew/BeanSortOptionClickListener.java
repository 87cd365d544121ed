/*
 * Applies an option picked in the bean sort popup. When the option differs from the activity's
 * current sortMode, it stores the option, updates the sort label and re-queries the view model
 * with the current search text and the matching sort field. The popup is dismissed either way.
 */
package com.velrero.blackmirror.ui.brew;

import android.view.View;

import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel;

public final class BeanSortOptionClickListener implements View.OnClickListener {

    public final BeanSelectActivity activity;

    public final int option;

    public BeanSortOptionClickListener(BeanSelectActivity beanSelectActivity, int option) {
        this.activity = beanSelectActivity;
        this.option = option;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BeanSelectActivity beanSelectActivity = this.activity;
        int currentMode = beanSelectActivity.sortMode;
        int option = this.option;
        if (currentMode != option) {
            beanSelectActivity.sortMode = option;
            beanSelectActivity.refreshSortLabel();
            BeanWarehouseViewModel beanWarehouseViewModel = beanSelectActivity.viewModel;
            String query = beanSelectActivity.query;
            int sortMode = beanSelectActivity.sortMode;
            // Mode 0 uses the default order
            beanWarehouseViewModel.setListQuery("current", query, sortMode != 1 ? sortMode != 2 ? sortMode != 3 ? null : "remaining_weight" : "number_of_days" : "baking_date");
        }
        // Dismissal also happens when the option equals the current mode, and it relies on
        // sortPopup having been set when the popup was opened.
        beanSelectActivity.sortPopup.dismiss();
    }
}

/*
 * Implements the coffee bean list's activity-result, pull-to-refresh, drag, empty-add and
 * item-click callbacks on top of one fragment, and forwards folder saves to another listener.
 * Edits started here open the bean editor through the fragment's launcher, and an OK result asks
 * the view model to synchronize.
 */
package com.velrero.blackmirror.fragment;

import android.app.Dialog;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter$OnDragEndListener;
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter$OnEmptyAddClickListener;
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter$OnItemClickListener;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.views.CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener;

import java.util.ArrayList;

/**
 * Activity-result, refresh and list callbacks of CoffeeBeanFragment, and a folder
 * save callback passed on to a save listener; `target` is the object the callback acts on.
 */
public final class CoffeeBeanListCallbacks implements ActivityResultCallback<ActivityResult>, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener,
        CoffeeBeanListAdapter$OnDragEndListener, CoffeeBeanListAdapter$OnEmptyAddClickListener,
        CoffeeBeanListAdapter$OnItemClickListener,
        CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener {

    /**
     * This must be a CoffeeBeanFragment for every callback except onSave, which needs a
     * folder save listener.
     */
    public final Object target;

    public CoffeeBeanListCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        CoffeeBeanFragment outer = (CoffeeBeanFragment) target;
        // Only RESULT_OK triggers a sync; a cancelled edit leaves the list as it is.
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            // Refresh list after editing/adding
            BeanWarehouseViewModel vm = outer.viewModel;
            // The sync is skipped when the view model hasn't been set.
            if (vm != null) vm.synchronize(false);
        }
    }

    @Override
    public void onRefresh() {
        CoffeeBeanFragment outer = (CoffeeBeanFragment) target;
        // Reloads using the fragment's current sort field.
        outer.requestCoffeeBeans(outer.getSortField(), true);
    }

    @Override
    public void onDragEnd() {
        CoffeeBeanFragment outer = (CoffeeBeanFragment) target;
        // Nothing is sent when the fragment is detached or the list is null or empty.
        if (outer.getContext() == null || outer.beanList == null || outer.beanList.isEmpty()) {
            return;
        }
        // Offline only shows a toast; the reorder request below is still sent.
        if (!NetworkMonitor.isOnline()) {
            ToastUtils.showMsg(R.string.no_network_coffee_bean_detail);
        }
        // Ids are collected in the list's current order, so after a drag they give the new manual
        // ordering sent under requestKey.
        ArrayList<Integer> ids = new ArrayList<>();
        for (CoffeeBeanItem bean : (ArrayList<CoffeeBeanItem>) outer.beanList) {
            ids.add(bean.getId());
        }
        outer.viewModel.reorder(outer.requestKey, ids);
    }

    @Override
    public void onEmptyAddClick() {
        CoffeeBeanFragment outer = (CoffeeBeanFragment) target;
        // Adding a bean requires a network connection; offline only a hint toast is shown.
        if (NetworkMonitor.isOnline()) {
            Intent intent = BeanEditActivity.Companion.createIntent(outer.requireContext(), null);
            outer.activityLauncher.launch(intent);
        } else {
            ToastUtils.showMsg(R.string.bean_edit_network_hint);
        }
    }

    @Override
    public void onItemClick(CoffeeBeanItem bean, int position) {
        CoffeeBeanFragment outer = (CoffeeBeanFragment) target;
        // Search focus is cleared before the editor opens for the tapped bean's id and image URL.
        outer.clearSearchFocus();
        Intent intent = BeanEditActivity.Companion.createIntent(
                outer.requireContext(), bean.getId(), bean.getImageUrl());
        outer.activityLauncher.launch(intent);
    }

    /**
     * Delegates unchanged; target must implement the folder save listener, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onSave(Dialog dialog, String name, String note) {
        ((CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener) target).onSave(dialog, name, note);
    }

}

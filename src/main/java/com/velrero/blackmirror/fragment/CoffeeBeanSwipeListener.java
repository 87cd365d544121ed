package com.velrero.blackmirror.fragment;

import android.content.DialogInterface;

import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter$OnSwipeActionListener;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.ConfirmDialog2;

/**
 * Turns swipe actions on coffee bean rows into confirmation dialogs. The dialog's click listener
 * is built with code 1 for delete and code 0 for move-to-history. The confirmed handlers ask the
 * fragment's view model to delete the bean or move it to history by its id. Every method returns
 * early when the fragment has no context.
 */
class CoffeeBeanSwipeListener implements CoffeeBeanListAdapter$OnSwipeActionListener {
    final CoffeeBeanFragment fragment;

    public CoffeeBeanSwipeListener(CoffeeBeanFragment coffeeBeanFragment) {
        this.fragment = coffeeBeanFragment;
    }

    void onDeleteConfirmed(int i6, CoffeeBeanItem coffeeBeanItem, DialogInterface dialogInterface, int i7) {
        CoffeeBeanFragment coffeeBeanFragment = this.fragment;
        // A fragment detached while the dialog was open has no context, so the confirmation does
        // nothing.
        if (coffeeBeanFragment.getContext() == null) {
            return;
        }
        // Offline only shows a message; the delete request still goes to the view model.
        if (!NetworkMonitor.isOnline()) {
            ToastUtils.showMsg(2131951753);
        }
        coffeeBeanFragment.viewModel.deleteBean(coffeeBeanItem.getId());
    }

    void onMoveToHistoryConfirmed(int i6, CoffeeBeanItem coffeeBeanItem, DialogInterface dialogInterface, int i7) {
        CoffeeBeanFragment coffeeBeanFragment = this.fragment;
        if (coffeeBeanFragment.getContext() == null) {
            return;
        }
        // As with delete, being offline shows a message but the move still goes to the view model.
        if (!NetworkMonitor.isOnline()) {
            ToastUtils.showMsg(2131951769);
        }
        coffeeBeanFragment.viewModel.moveToHistory(coffeeBeanItem.getId());
    }

    @Override
    public void onDelete(int i6, CoffeeBeanItem coffeeBeanItem) {
        CoffeeBeanFragment coffeeBeanFragment = this.fragment;
        if (coffeeBeanFragment.getContext() == null) {
            return;
        }
        // Code 1 sends the confirmation to the delete path.
        new ConfirmDialog2(coffeeBeanFragment.getContext(), UIUtils.getString(2131952064), UIUtils.getString(2131951948), UIUtils.getString(2131951947), null, UIUtils.getString(2131952024), new CoffeeBeanDialogClickListener(this, i6, coffeeBeanItem, 1), 0).show();
    }

    @Override
    public void onMoveToHistory(int i6, CoffeeBeanItem coffeeBeanItem) {
        CoffeeBeanFragment coffeeBeanFragment = this.fragment;
        if (coffeeBeanFragment.getContext() == null) {
            return;
        }
        // Code 0 sends the confirmation to the move-to-history path.
        new ConfirmDialog2(coffeeBeanFragment.getContext(), UIUtils.getString(2131951952), UIUtils.getString(2131951951), UIUtils.getString(2131951947), null, UIUtils.getString(2131952024), new CoffeeBeanDialogClickListener(this, i6, coffeeBeanItem, 0), 0).show();
    }
}

/*
 * Routes a dialog button click on a coffee bean entry back to the swipe listener that opened the
 * dialog. It passes along the entry's position, the item and the dialog's own arguments. A type of
 * 0 confirms a move to history, and any other value confirms deletion.
 */
package com.velrero.blackmirror.fragment;

import android.content.DialogInterface;

import com.velrero.blackmirror.bean.CoffeeBeanItem;

/** 咖啡豆条目对话框按钮回调，按 type 分派。 */
public final class CoffeeBeanDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final CoffeeBeanSwipeListener owner;
    public final int position;
    public final CoffeeBeanItem item;

    public CoffeeBeanDialogClickListener(CoffeeBeanSwipeListener owner, int position, CoffeeBeanItem item, int type) {
        this.type = type;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                owner.onMoveToHistoryConfirmed(position, item, dialog, which);
                return;
            default:
                owner.onDeleteConfirmed(position, item, dialog, which);
                return;
        }
    }
}

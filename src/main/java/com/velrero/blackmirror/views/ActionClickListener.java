/*
 * Routes clicks on many unrelated dialogs and views through one View.OnClickListener type,
 * choosing the action from the integer code passed with the target object. onClick casts the
 * target to the type that code expects, so a mismatched pair fails with ClassCastException only
 * when clicked. Most codes either dismiss the target dialog or pass the click to a static handler
 * on the target's class. Codes 4 and 5 open an InputDialog whose result goes to a folder listener,
 * and code 0 opens a confirmation that cannot be cancelled.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;
import android.view.View;

import com.velrero.blackmirror.common.UIUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * Arguments come in the order (target, action), and the pair must match one switch case.
     */
    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TagsSelectorDialog tagsSelectorDialog = (TagsSelectorDialog) this.target;
                // The confirmation's two buttons call the numbered CommonBottomTagsSelectorDialog
                // helpers bound to the tags dialog; TagsSelectorDialog's delete button builds the
                // same dialog.
                Dialog optionDialog = new ConfirmDialog2(tagsSelectorDialog.getContext(), UIUtils.getString(2131952024), UIUtils.getString(2131952025), UIUtils.getString(2131951911), new CommonBottomTagsSelectorDialog$1(tagsSelectorDialog), UIUtils.getString(2131952024), new CommonBottomTagsSelectorDialog$2(tagsSelectorDialog), 0);
                // Not cancelable, so the back key and taps outside do not close it.
                optionDialog.setCancelable(false);
                optionDialog.show();
                return;
            case 1:
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder.onAddClick((CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder) this.target, view);
                return;
            case 2:
                BrewUserDataView.handleClick((BrewUserDataView) this.target, view);
                return;
            case 3:
                ((BrewDataLoadingDialog) this.target).dismiss();
                return;
            case 4:
                CollectFolderDialog collectFolderDialog = (CollectFolderDialog) this.target;
                new InputDialog(collectFolderDialog.getContext(), null, null, new CollectFolderPageListener(collectFolderDialog)).show();
                return;
            case 5:
                MoveToFolderDialog moveToFolderDialog = (MoveToFolderDialog) this.target;
                new InputDialog(moveToFolderDialog.getContext(), null, null, new FolderSaveListener(moveToFolderDialog)).show();
                return;
            case 6:
                BottomDeviceSelectDialog bottomDeviceSelectDialog = (BottomDeviceSelectDialog) this.target;
                // The chosen tags, value and unit are reported only when a listener is set, but
                // the dialog is dismissed either way.
                CommonBottomDeviceSelectSetValueDialog$OnSelectDeviceListener onSelectDeviceListener = bottomDeviceSelectDialog.deviceSelectListener;
                if (onSelectDeviceListener != null) {
                    onSelectDeviceListener.onSelectDevice(bottomDeviceSelectDialog.tags, bottomDeviceSelectDialog.value, bottomDeviceSelectDialog.unit);
                }
                bottomDeviceSelectDialog.dismiss();
                return;
            case 7:
                GuestLoginGuideView.handleClick((GuestLoginGuideView) this.target, view);
                return;
            case 8:
                ((LandscapeRatioHintDialog) this.target).dismiss();
                return;
            case 9:
                ((LandscapePowderRatioSetupDialog) this.target).dismiss();
                return;
            case 10:
                ((LandscapeRatioHintDialog) this.target).dismiss();
                return;
            case 11:
                SearchView.triggerSearchClick((SearchView) this.target, view);
                return;
            case 12:
                ShareOtherDataCardView.toggleDetails((ShareOtherDataCardView) this.target, view);
                return;
            // Every code above 12 or below 0 lands here and treats the target as a ToastDialog2.
            default:
                ((ToastDialog2) this.target).dismiss();
                return;
        }
    }
}

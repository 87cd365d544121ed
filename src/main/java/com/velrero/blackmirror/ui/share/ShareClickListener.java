/*
 * Serves every click handler of the share screen and its fullscreen curve viewer from one class,
 * choosing the behavior by the action number given at construction. Actions 1 to 3 open confirm
 * dialogs whose buttons are ShareDialogClickListener instances. Actions 5 to 10 open a bean-field
 * editor wired to a ShareActivityCallbacks with the matching field action. The rest toggle
 * sections, open the photo, save, publish or close. Each action casts the activity, so
 * ShareActivity is required for 0 to 18 and CurveFullscreenActivity for anything else.
 */
package com.velrero.blackmirror.ui.share;

import android.text.TextUtils;
import android.view.View;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanCoverCameraActivity;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.ImagePreviewUtils;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.views.ConfirmDialog2;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as BaseActivity so that one class can serve both screens.
     */
    public final BaseActivity activity;

    public ShareClickListener(BaseActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        switch (this.action) {
            case 0:
                WeakReference weakReference = ShareActivity.currentActivityRef;
                ((ShareActivity) baseActivity).finishWithResult(0);
                return;
            case 1:
                WeakReference weakReference2 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity = (ShareActivity) baseActivity;
                shareActivity.getClass();
                // The left button gets DialogDismissListener action 8. The right button gets
                // ShareDialogClickListener action 6, which hands the dialog to the activity's done
                // method.
                new ConfirmDialog2(shareActivity, shareActivity.getString(R.string.newSelectInfoTip), shareActivity.getString(R.string.shareNoSave), shareActivity.getString(R.string.btnCancel), new DialogDismissListener(8), shareActivity.getString(R.string.newSelectInfoTip), new ShareDialogClickListener(shareActivity, 6), 0).show();
                return;
            case 2:
                WeakReference weakReference3 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity2 = (ShareActivity) baseActivity;
                shareActivity2.getClass();
                // Same dialog shape as above; the right button maps to dialog action 5, which
                // dismisses and finishes with 0.
                new ConfirmDialog2(shareActivity2, shareActivity2.getString(R.string.shareBeanWarehouseTitle), shareActivity2.getString(R.string.shareBeanWarehouseContent), shareActivity2.getString(R.string.btnCancel), new DialogDismissListener(7), shareActivity2.getString(R.string.newSelectInfoTip), new ShareDialogClickListener(shareActivity2, 5), 0).show();
                return;
            case 3:
                WeakReference weakReference4 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity3 = (ShareActivity) baseActivity;
                shareActivity3.getClass();
                // The dialog has no title. Both buttons are ShareDialogClickListener actions (3
                // and 4), and each one dismisses the dialog and finishes with result 0, so either
                // choice closes the screen.
                new ConfirmDialog2(shareActivity3, null, shareActivity3.getString(R.string.is_continue_delete), shareActivity3.getString(R.string.btnCancel), new ShareDialogClickListener(shareActivity3, 3), shareActivity3.getString(R.string.newSelectInfoTip), new ShareDialogClickListener(shareActivity3, 4), 0).show();
                return;
            case 4:
                WeakReference weakReference5 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity4 = (ShareActivity) baseActivity;
                shareActivity4.getClass();
                // Preview order: a local temp image comes first. Otherwise a record in edit mode 1
                // shows its remote image URL. With neither, the camera or picker screen opens, and
                // its result returns through imagePickerLauncher.
                String tempBrewImgPath = FileUtils.getTempBrewImgPath(shareActivity4, false);
                if (FileUtils.isFileExists(tempBrewImgPath)) {
                    ImagePreviewUtils.openImage(shareActivity4, new File(tempBrewImgPath));
                    return;
                }
                if (shareActivity4.editMode == 1 && !TextUtils.isEmpty(shareActivity4.brewData.getImageUrl())) {
                    ImagePreviewUtils.openImage(shareActivity4, shareActivity4.brewData.getImageUrl());
                    return;
                } else {
                    shareActivity4.imagePickerLauncher.launch(BeanCoverCameraActivity.Companion.createIntent(shareActivity4, 3.0f, 4.0f, false));
                    return;
                }
            case 5:
                WeakReference weakReference6 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity5 = (ShareActivity) baseActivity;
                // Each editor is seeded with the field's current value and gets a callback whose
                // action matches the field: 3 name, 2 code, 6 manor, 5 bean, 4 altitude, 8
                // treatment method.
                shareActivity5.showBeanFieldDialog(shareActivity5.getString(R.string.editCName), shareActivity5.coffeeBeanInfo.name, new ShareActivityCallbacks(shareActivity5, 3));
                return;
            case 6:
                WeakReference weakReference7 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity6 = (ShareActivity) baseActivity;
                shareActivity6.showBeanFieldDialog(shareActivity6.getString(R.string.editCode), shareActivity6.coffeeBeanInfo.code, new ShareActivityCallbacks(shareActivity6, 2));
                return;
            case 7:
                WeakReference weakReference8 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity7 = (ShareActivity) baseActivity;
                shareActivity7.showBeanFieldDialog(shareActivity7.getString(R.string.editCompany), shareActivity7.brewData.getManor(), new ShareActivityCallbacks(shareActivity7, 6));
                return;
            case 8:
                WeakReference weakReference9 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity8 = (ShareActivity) baseActivity;
                shareActivity8.showBeanFieldDialog(shareActivity8.getString(R.string.hint_bean), shareActivity8.brewData.getBean(), new ShareActivityCallbacks(shareActivity8, 5));
                return;
            case 9:
                WeakReference weakReference10 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity9 = (ShareActivity) baseActivity;
                shareActivity9.showBeanFieldDialog(shareActivity9.getString(R.string.bean_altitude), shareActivity9.coffeeBeanInfo.description, new ShareActivityCallbacks(shareActivity9, 4));
                return;
            case 10:
                WeakReference weakReference11 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity10 = (ShareActivity) baseActivity;
                shareActivity10.showBeanFieldDialog(shareActivity10.getString(R.string.editTreatmentMethod), shareActivity10.coffeeBeanInfo.icon, new ShareActivityCallbacks(shareActivity10, 8));
                return;
            case 11:
                ((ShareActivity) baseActivity).toggleBeanInfo();
                return;
            case 12:
                WeakReference weakReference12 = ShareActivity.currentActivityRef;
                ((ShareActivity) baseActivity).showFlavorSheet();
                return;
            case 13:
                ((ShareActivity) baseActivity).toggleFlavorDetail();
                return;
            case 14:
                WeakReference weakReference13 = ShareActivity.currentActivityRef;
                ((ShareActivity) baseActivity).showFlavorSheet();
                return;
            case 15:
                ((ShareActivity) baseActivity).toggleCurveSection();
                return;
            case 16:
                ((ShareActivity) baseActivity).openCurveFullscreen();
                return;
            case 17:
                WeakReference weakReference14 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity11 = (ShareActivity) baseActivity;
                shareActivity11.getClass();
                // Save checks run in order. With no network, a toast shows and nothing else
                // happens. A guest goes through the login intercept instead of saving, and
                // pendingGuestSave records whether NetworkMonitor reported the device online. Only
                // a signed-in user with network reaches saveRecord.
                if (!Utils.isNetworkAvailable(shareActivity11)) {
                    ToastUtils.showMsg(shareActivity11, R.string.network_unavailable);
                    return;
                } else if (Utils.isGuest()) {
                    shareActivity11.wasOnlineBeforeLogin = false;
                    shareActivity11.pendingGuestSave = NetworkMonitor.isOnline();
                    Utils.interceptIfGuest(shareActivity11);
                    return;
                } else {
                    shareActivity11.saveRecord();
                    return;
                }
            case 18:
                ((ShareActivity) baseActivity).onPublishClicked();
                return;
            default:
                // Any action above 18 closes the curve fullscreen screen, so the activity must be
                // a CurveFullscreenActivity for this cast.
                int i = CurveFullscreenActivity.DEFAULT_MODE;
                ((CurveFullscreenActivity) baseActivity).finish();
                return;
        }
    }
}

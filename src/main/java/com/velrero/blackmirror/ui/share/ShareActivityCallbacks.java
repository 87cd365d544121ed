/*
 * Bundles many small callbacks for the share screen into one class. Each instance holds a target
 * and an action number, and the interface method that fires picks its work from them. Bean-field
 * edits write both the displayed ShareInfo and the brew data, then rebind the bean section. Commit
 * callbacks send a finished save on to publishing, to the share card, or to finishing the screen.
 * Flavor, rating, image and inset callbacks forward to matching ShareActivity methods. The target
 * must have the type that the serving interface casts it to.
 */
package com.velrero.blackmirror.ui.share;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.FileUtils;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.fragment.BrewHomeTask;
import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener;
import com.velrero.blackmirror.views.RatingBarView;
import com.velrero.blackmirror.views.ShareInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ShareActivityCallbacks implements ShareActivity.OnCommitBrewDataOk, ShareActivity.OnCoffeeBeanFieldChangeListener, RatingBarView.OnRatingChangeListener, ActivityResultCallback<ActivityResult>, FlavorPresetLoader.Callback, ComposeFlavorPickerDialog.OnConfirmListener, OnApplyWindowInsetsListener, CommonBottomTagsSelectorDialog$OnTagsSelectedListener, OnResultListener {
    /**
     * Selects the branch in onChanged and onCommit; every other method ignores it.
     */
    public final int action;
    /**
     * Usually the ShareActivity; for onResult it must instead be a bean-field change listener.
     */
    public final Object target;

    public ShareActivityCallbacks(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WeakReference weakReference = ShareActivity.currentActivityRef;
        ShareActivity shareActivity = (ShareActivity) this.target;
        shareActivity.getClass();
        // Keyboard visibility is recorded first so that updateBottomMargin works from the current
        // state.
        shareActivity.imeVisible = ShareActivity.isImeVisible(windowInsetsCompat);
        shareActivity.updateBottomMargin();
        // The screen's own inset handling runs only while focusedInputs is empty.
        if (shareActivity.focusedInputs.isEmpty()) {
            shareActivity.applyWindowInsets(windowInsetsCompat);
        }
        // The insets are returned as received, so they are not consumed and child views still get
        // them.
        return windowInsetsCompat;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        ((ShareActivity) this.target).onImagePicked(obj);
    }

    @Override // com.velrero.blackmirror.ui.share.ShareActivity.OnCoffeeBeanFieldChangeListener
    public final void onChanged(String value) {
        Object obj = this.target;
        // The action picks which bean field changed; each branch stores the value and then calls
        // bindBeanInfo to refresh the section. Example: action 3 from the name dialog sets
        // coffeeBeanInfo.name and brewData's new bean category to the typed text.
        switch (this.action) {
            case 2:
                ShareActivity shareActivity = (ShareActivity) obj;
                ShareInfo shareInfo = shareActivity.coffeeBeanInfo;
                shareInfo.code = value;
                shareActivity.brewData.setOrigin_address(value);
                shareActivity.bindBeanInfo(shareInfo);
                return;
            case 3:
                ShareActivity shareActivity2 = (ShareActivity) obj;
                ShareInfo shareInfo2 = shareActivity2.coffeeBeanInfo;
                shareInfo2.name = value;
                shareActivity2.brewData.setNew_bean_category(value);
                shareActivity2.bindBeanInfo(shareInfo2);
                return;
            case 4:
                ShareActivity shareActivity3 = (ShareActivity) obj;
                ShareInfo shareInfo3 = shareActivity3.coffeeBeanInfo;
                shareInfo3.description = value;
                shareActivity3.brewData.setBean_altitude(value);
                shareActivity3.bindBeanInfo(shareInfo3);
                return;
            // Actions 5 and 6 have no ShareInfo field, so only brewData changes before the rebind
            // with the unchanged coffeeBeanInfo.
            case 5:
                ShareActivity shareActivity4 = (ShareActivity) obj;
                shareActivity4.brewData.setBean(value);
                shareActivity4.bindBeanInfo(shareActivity4.coffeeBeanInfo);
                return;
            case 6:
                ShareActivity shareActivity5 = (ShareActivity) obj;
                shareActivity5.brewData.setManor(value);
                shareActivity5.bindBeanInfo(shareActivity5.coffeeBeanInfo);
                return;
            // Any other action, such as 8 from the treatment-method dialog, lands here and writes
            // both the icon field and the treatment method.
            default:
                ShareActivity shareActivity6 = (ShareActivity) obj;
                ShareInfo shareInfo4 = shareActivity6.coffeeBeanInfo;
                shareInfo4.icon = value;
                shareActivity6.brewData.setTreatment_method(value);
                shareActivity6.bindBeanInfo(shareInfo4);
                return;
        }
    }

    @Override // com.velrero.blackmirror.ui.share.ShareActivity.OnCommitBrewDataOk
    public final void onCommit(String json, int saveStatus) {
        Object obj = this.target;
        int i = R.string.share_success;
        // Action 0 comes from the dialog's publish path and action 7 from its save-and-refresh
        // path. Action 7, and any value other than 0 or 1, takes the default branch.
        switch (this.action) {
            case 0:
                WeakReference weakReference = ShareActivity.currentActivityRef;
                // The saved record's link, for the share card the publish reply opens.
                ((ShareActivity) obj).brewData.setShareUrlNew(json);
                ((ShareActivity) obj).publishToHall(saveStatus);
                return;
            case 1:
                WeakReference weakReference2 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity = (ShareActivity) obj;
                shareActivity.getClass();
                // A BrewHomeTask is posted 300 ms later on a Handler bound to the calling thread's
                // looper. The temp brew image is then deleted because the record has been saved.
                new Handler().postDelayed(new BrewHomeTask(5), 300L);
                FileUtils.deleteFile(FileUtils.getTempBrewImgPath(shareActivity, false));
                // A new record (edit mode 2) opens its share card, whose close ends the screen;
                // every other mode finishes with 0.
                if (shareActivity.editMode == 2) {
                    new ShareDialogCommitCallback(shareActivity).onCommit(json, saveStatus);
                    return;
                }
                shareActivity.finishWithResult(0);
                return;
            default:
                WeakReference weakReference3 = ShareActivity.currentActivityRef;
                ShareActivity shareActivity2 = (ShareActivity) obj;
                shareActivity2.getClass();
                FileUtils.deleteFile(FileUtils.getTempBrewImgPath(shareActivity2, false));
                // Finishes with the share_success string id as its result, unlike the 0 passed
                // everywhere else.
                shareActivity2.finishWithResult(R.string.share_success);
                return;
        }
    }

    @Override // com.velrero.blackmirror.ui.share.ComposeFlavorPickerDialog.OnConfirmListener
    public final void onConfirm(List flavors) {
        ShareActivity shareActivity = (ShareActivity) this.target;
        // Clearing before addAll replaces the selection rather than merging it, so deselected
        // flavors drop out. The list is then stored comma-joined: for example, [fruity, nutty]
        // becomes "fruity,nutty".
        shareActivity.selectedFlavors.clear();
        shareActivity.selectedFlavors.addAll(flavors);
        shareActivity.brewData.setFlavor(TextUtils.join(",", shareActivity.selectedFlavors));
        shareActivity.toggleFlavorList(shareActivity.selectedFlavors, shareActivity.flavorOptions);
    }

    /**
     * Stores the loaded presets as the full flavor list; nothing is redrawn here.
     */
    @Override // com.velrero.blackmirror.ui.share.FlavorPresetLoader.Callback
    public final void onFlavorPresetsLoaded(List list) {
        ((ShareActivity) this.target).allFlavors = list;
    }

    @Override // com.velrero.blackmirror.views.RatingBarView.OnRatingChangeListener
    public final void onRatingChange(float rating) {
        ((ShareActivity) this.target).onRatingChanged(rating);
    }

    @Override // com.velrero.blackmirror.common.OnResultListener
    public final void onResult(Object obj) {
        // The string result is handed to the target's onChanged, so here the target must be a
        // bean-field listener rather than the activity.
        WeakReference weakReference = ShareActivity.currentActivityRef;
        ((ShareActivity.OnCoffeeBeanFieldChangeListener) this.target).onChanged((String) obj);
    }

    @Override // com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener
    public final void onTagsSelected(List list, List list2) {
        WeakReference weakReference = ShareActivity.currentActivityRef;
        ShareActivity shareActivity = (ShareActivity) this.target;
        shareActivity.getClass();
        // The selected list is cast to ArrayList, so the dialog must deliver ArrayList instances.
        // The flavor string is joined as in onConfirm, but selectedFlavors is not updated here.
        ArrayList arrayList = (ArrayList) list;
        shareActivity.brewData.setFlavor(TextUtils.join(",", arrayList));
        shareActivity.toggleFlavorList(arrayList, (ArrayList) list2);
    }
}

package com.velrero.blackmirror.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velrero.blackmirror.adapter.ServerRegionAdapter$OnRegionSelectListener;
import com.velrero.blackmirror.bean.ServerRegionBean;
import com.velrero.blackmirror.bean.VerifyCodeBean;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.ServerRegionManager;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.views.CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener;
import com.velrero.blackmirror.views.LandscapeDashboardHintDialog$OnOpenListener;

import java.lang.ref.WeakReference;

import app.databinding.AccountChangeEmailBinding;
import app.databinding.AccountSafetyBinding;

/**
 * One class serves several listener interfaces. Each method casts target to the type it expects,
 * so an instance only works through the interface matching the target it was created with.
 */
public final class CallbackDispatcher implements OnResultListener, ActivityResultCallback,
        CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener, com.zhangxq.refreshlayout.QRefreshLayout.OnRefreshListener,
        LandscapeDashboardHintDialog$OnOpenListener, ServerRegionAdapter$OnRegionSelectListener {
    public final int mode;
    public final Object target;

    public CallbackDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 0 expects an AccountChangeEmailActivity target; any other mode expects a
     * HomeActivity$9.
     */
    @Override
    public final void onResult(Object param1) {
        Object activity = this.target;

        switch (mode) {
            case 0: {
                int defaultValue = AccountChangeEmailActivity.DEFAULT_VALUE;
                AccountChangeEmailActivity activity2 = (AccountChangeEmailActivity) activity;
                activity2.getClass();
                VerifyCodeBean verifyCodeBean = (VerifyCodeBean) param1;
                // Step 30 advances to 40 and step 10 to 20. Any other step is left as is, but the
                // countdown still starts.
                if (activity2.countdownSeconds == 30) {
                    activity2.countdownSeconds = 40;
                } else if (activity2.countdownSeconds == 10) {
                    activity2.countdownSeconds = 20;
                }
                ((AccountChangeEmailBinding) activity2.viewBinding).sendCodeText.setEnabled(false);
                ((AccountChangeEmailBinding) activity2.viewBinding).sendCodeText.setText(activity2.getString(2131952624, 60));
                // The send button is disabled, and 60 is formatted into its label, before the
                // countdown starts.
                activity2.startCountDown();
                break;
            }
            default:
                HomeActivity$9.handleResult(((HomeActivity$9) activity), (Object) param1);
                break;
        }
    }

    @Override
    public void onActivityResult(Object param1) {
        int source = AccountSafetyActivity.requestCode;
        AccountSafetyActivity activity = (AccountSafetyActivity) target;
        activity.getClass();
        ActivityResult activityResult = (ActivityResult) param1;
        // -1 is Activity.RESULT_OK. Cancelled results, or results without data, change nothing.
        boolean source3 = activityResult.getResultCode() == -1;
        if (source3) {
            Intent source2 = activityResult.getData();
            if (source2 != null) {
                // These keys must match the ones written in onRegionSelect. A missing extra gives
                // null, which is passed on as is.
                String source4 = source2.getStringExtra("selected_region_code");
                String source5 = source2.getStringExtra("selected_region_name");
                ServerRegionManager.saveRegion(source4, source5);
                // When the name is empty the label keeps its old text, but the region is still
                // saved and sent to the server.
                boolean cond1 = !TextUtils.isEmpty(source5);
                if (cond1) {
                    ((AccountSafetyBinding) activity.viewBinding).tvServRegion.setText(source5);
                }
                ServerRegionManager.updateRegionToServer(activity, source4);
            }
        }
    }

    @Override
    public void onRefresh() {
        int source2 = 1;
        CollectionFolderDetailsActivity source = (CollectionFolderDetailsActivity) target;
        // Resets to the first page so loadData starts over.
        source.pageIndex = source2;
        source.loadData();
    }

    @Override
    public void onOpen() {
        WeakReference screen = HomeActivity.currentActivity;
        HomeActivity activity = (HomeActivity) target;
        BrewHomeFragment brewHomeFragment = (BrewHomeFragment) activity.brewHomeFragment;
        // Nothing opens when the brew fragment is not attached. dialogDismissCount is read at the
        // moment of opening.
        if (brewHomeFragment != null) brewHomeFragment.openRatioDialog(new com.google.android.material.datepicker.i_2(1, activity.dialogDismissCount, activity));
    }

    @Override
    public void onRegionSelect(ServerRegionBean param1) {
        int i = ServerRegionSelectionActivity.initMarker;
        ServerRegionSelectionActivity activity = (ServerRegionSelectionActivity) target;
        activity.getClass();
        Intent intent = new Intent();
        // These keys are read back in AccountSafetyActivity's result handler. The name uses the
        // activity's display language.
        intent.putExtra("selected_region_code", param1.getCode());
        intent.putExtra("selected_region_name", param1.getDisplayName(activity.displayLanguage));
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onSave(Dialog param1, String param2, String param3) {
        CollectionFolderDetailsActivity$1.invokeSaveFolder 
            ((CollectionFolderDetailsActivity$1)target,
                (Dialog) param1, (String) param2, (String) param3);
    }
}

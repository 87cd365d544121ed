/*
 * Handles the positive button of three dialogs, chosen by mode: moving the works selected in a
 * collection folder, saving the chosen language and restarting the home screen, or closing the
 * app. Each mode casts the activity to its own subclass, so the activity passed in must match the
 * mode or the cast throws ClassCastException.
 */
package com.velrero.blackmirror.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    // 0: move selected works, 1: apply language, other: exit the app
    public final int mode;
    public final BaseActivity activity;

    public DialogActionListener(BaseActivity activityVar, int modeVar) {
        mode = modeVar;
        activity = activityVar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity baseActivity = activity;
        switch (mode) {
            case 0:
                int i2 = CollectionFolderDetailsActivity.NONE_MODE;
                CollectionFolderDetailsActivity collectionFolderDetailsActivity = (CollectionFolderDetailsActivity) baseActivity;
                ArrayList<BrewDataBean> selectedList = collectionFolderDetailsActivity.getSelectedWorks();
                // With nothing selected, a toast is shown and no request is sent. This also keeps
                // the substring below from running on an empty string.
                if (selectedList.isEmpty()) {
                    ToastDialog2.showForCurrent(2131953019);
                } else {
                    String url = ServerUrl.Data.PostCollectMoveFolder;
                    HashMap<String, Object> params = new HashMap<>();
                    // Ids are joined with a trailing comma and the last character is cut off: ids
                    // 12 and 34 build "12,34," and send "12,34".
                    StringBuilder idsBuilder = new StringBuilder();
                    for (BrewDataBean bean : selectedList) {
                        idsBuilder.append(bean.getId()).append(",");
                    }
                    String ids = idsBuilder.toString();
                    params.put("work_ids", ids.substring(0, ids.length() - 1));
                    params.put("folder_id", collectionFolderDetailsActivity.folderId);
                    params.put("is_move", 1);
                    // The request carries the user's token, and its reply is handled by the folder
                    // activity's own callback.
                    RequestHelper.post(url, params, Utils.getToken(),
                        new CollectionFolderDetailsActivity$6(collectionFolderDetailsActivity, collectionFolderDetailsActivity));
                }
                break;
            case 1:
                int i3 = LanguageSettingsActivity.NO_INDEX;
                LanguageSettingsActivity languageSettingsActivity = (LanguageSettingsActivity) baseActivity;
                dialogInterface.dismiss();
                // Choosing follow system stores an empty string instead of that key; any other
                // choice is stored as it is.
                SPUtils.setString("user_language", "follow_system".equals(languageSettingsActivity.selectedLanguage) ? "" : languageSettingsActivity.selectedLanguage);
                LogUtils.logd(languageSettingsActivity.TAG, "LanguageSettings: 保存语言设置为 " + languageSettingsActivity.selectedLanguage);
                languageSettingsActivity.getApplicationContext();
                // The locale context is refreshed only when the app instance is available.
                if (UIUtils.getApp() != null) {
                    UIUtils.refreshLocaleContext();
                }
                // The flag ends up true only when a live home screen exists and starting the BLE
                // service did not throw. It reaches the restarted home screen as the
                // language_recreation extra.
                boolean isBleConnected = true;
                WeakReference<HomeActivity> weakRef = HomeActivity.currentActivity;
                HomeActivity homeActivity = weakRef.get();
                // A home screen that is gone, finishing or destroyed leaves the service alone and
                // reports false.
                if (homeActivity != null && !homeActivity.isFinishing() && !homeActivity.isDestroyed()) {
                    try {
                        Intent bleServiceIntent = new Intent(languageSettingsActivity, BleService.class);
                        languageSettingsActivity.startService(bleServiceIntent);
                        homeActivity.keepBleConnection = true;
                        LogUtils.logi("LanguageSettings", "语言页面重载期间保留 BLE 连接");
                    } catch (RuntimeException e) {
                        LogUtils.loge("LanguageSettings", "保活 BleService 失败: " + e.getMessage());
                        isBleConnected = false;
                    }
                } else {
                    isBleConnected = false;
                }
                // A new home screen is started and this page is finished, so the saved language is
                // read by the newly created screen.
                Intent intent = new Intent(languageSettingsActivity, HomeActivity.class);
                intent.putExtra("language_recreation", isBleConnected);
                intent.setFlags(268468224);
                languageSettingsActivity.startActivity(intent);
                languageSettingsActivity.finish();
                break;
            default:
                WeakReference<HomeActivity> weakRef2 = HomeActivity.currentActivity;
                HomeActivity context = (HomeActivity) baseActivity;
                // The current task is removed first, then every activity held by the activity
                // stack is finished.
                context.finishAndRemoveTask();
                ActivityStack.getInstance().finishAll();
                break;
        }
    }
}

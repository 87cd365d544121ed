/*
 * Handles a button click in a preset list dialog for the item at a stored position. Type 0 copies
 * that preset and any other type deletes it. Both paths need a network connection. Guests change
 * presets through GuestPresetRepository, reload from page 1 and announce the change on the
 * EventBus with a MessageBean carrying the preset. Signed-in users send a request, and a callback
 * class on PresetListActivity handles the reply.
 */
package com.velrero.blackmirror.ui.brew;

import android.content.DialogInterface;

import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.GuestPresetRepository;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public final class PresetListDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final PresetListActivity activity;

    /**
     * Index into the adapter's items, read only when the button is clicked.
     */
    public final int position;

    public PresetListDialogClickListener(PresetListActivity presetListActivity, int position, int type) {
        this.type = type;
        this.activity = presetListActivity;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PresetListActivity presetListActivity = this.activity;
        int position = this.position;
        // Brew type sent to the server or used as the repository key; it stays "hand" unless mode
        // 2 switches it to "italian".
        String str = "hand";
        switch (this.type) {
            case 0: {
                int defaultValue = PresetListActivity.DEFAULT_VALUE;
                // Copy dismisses the dialog before the network check, whereas delete dismisses
                // only after its work has been started.
                dialogInterface.dismiss();
                if (!Utils.isNetworkAvailable(presetListActivity)) {
                    ToastDialog2.showForCurrent(2131952638);
                    return;
                }
                PresetBean presetBean = (PresetBean) presetListActivity.adapter.items.get(position);
                if (Utils.isGuest()) {
                    // Guests take the brew type from the screen's brewMode, while signed-in copies
                    // use the preset's own mode.
                    if (presetListActivity.brewMode == 2) {
                        str = "italian";
                    }
                    GuestPresetRepository.get().copy(str, presetBean.id);
                    presetListActivity.page = 1;
                    presetListActivity.loadPresets();
                    EventBus.getDefault().post(new MessageBean("预设列表中有更新", presetBean));
                    return;
                }
                // webId is set to 0 on the listed object itself before assemblePresetJson builds
                // the content.
                presetBean.webId = 0;
                HashMap<String, Object> map = new HashMap<>();
                map.put("content", Utils.assemblePresetJson(presetBean));
                if (presetBean.mode == 2) {
                    str = "italian";
                }
                map.put("brew_type", str);
                // Copy passes the activity's getToken, while delete below uses Utils.getToken.
                RequestHelper.post(ServerUrl.Data.PostPresetConfigAdd, map, presetListActivity.getToken(), new PresetListActivity.PresetCopyCallback(presetListActivity, presetListActivity, presetBean));
                return;
            }
            default: {
                PresetBean presetBean = (PresetBean) presetListActivity.adapter.items.get(position);
                // Local default presets cannot be deleted
                if (presetBean == null || !presetBean.localDefault) {
                    if (!Utils.isNetworkAvailable(presetListActivity)) {
                        ToastDialog2.showForCurrent(2131952638);
                    } else if (Utils.isGuest()) {
                        if (presetListActivity.brewMode == 2) {
                            str = "italian";
                        }
                        GuestPresetRepository.get().delete(str, presetBean.id);
                        // Resetting page to 1 before loadPresets makes the guest list reload from
                        // the start.
                        presetListActivity.page = 1;
                        presetListActivity.loadPresets();
                        EventBus.getDefault().post(new MessageBean("预设列表中有更新", presetBean));
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        // The server path takes the preset's webId in place of {id}; with webId 42
                        // the placeholder becomes 42.
                        RequestHelper.delete(ServerUrl.Data.DeletePresetConfig.replace("{id}", String.valueOf(presetBean.webId)), map, Utils.getToken(), new PresetListActivity.PresetDeleteCallback(presetListActivity, presetListActivity, presetBean));
                    }
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}

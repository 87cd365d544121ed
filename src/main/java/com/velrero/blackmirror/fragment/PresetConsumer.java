/*
 * Applies a single preset result to the fragment only if nothing changed since the request. It
 * checks that the fragment is still attached with a binding and that the session for this index
 * and timestamp is still current. It also requires a local-default hand preset whose assembled
 * JSON still equals the captured json.
 */
package com.velrero.blackmirror.fragment;

import android.text.TextUtils;

import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

import java.util.ArrayList;

public final class PresetConsumer implements com.velrero.blackmirror.brew.preset.PresetConsumer {
    public final BrewHomeFragment fragment;
    public final int index;
    public final long timestamp;
    public final String json;

    public PresetConsumer(BrewHomeFragment fragment, int index, long timestamp, String json) {
        this.fragment = fragment;
        this.index = index;
        this.timestamp = timestamp;
        this.json = json;
    }

    @Override
    public void accept(Object o) {
        PresetBean bean = ((PresetBean) o);
        BrewHomeFragment fragment = this.fragment;
        int index = this.index;
        long timestamp = this.timestamp;
        String json = this.json;
        if (!fragment.isAdded() || fragment.binding == null) return;
        if (!fragment.isSessionCurrent(index, timestamp)) return;
        PresetBean currentPreset = fragment.handPreset;
        if (currentPreset == null || !currentPreset.localDefault) return;
        // An edit made after the request changes the assembled JSON, so the stale result is
        // dropped.
        if (!TextUtils.equals(Utils.assemblePresetJson(currentPreset), json)) return;
        // applyPresets takes a list, so the single bean is wrapped in a one-element list.
        ArrayList<PresetBean> presetBeans = new ArrayList<>();
        presetBeans.add(bean);
        fragment.applyPresets(presetBeans, index);
    }
}

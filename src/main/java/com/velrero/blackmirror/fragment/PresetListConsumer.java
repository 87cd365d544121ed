/*
 * Applies a fetched preset list to the hand and espresso slots only if the request is still the
 * latest one and neither preset has changed. The requestId must match presetRevision. Both presets
 * must be the same objects that were captured when the request was made. Their assembled JSON must
 * also still match the captured strings.
 */
package com.velrero.blackmirror.fragment;

import android.text.TextUtils;

import com.velrero.blackmirror.brew.preset.PresetConsumer;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

import java.util.ArrayList;

public final class PresetListConsumer implements PresetConsumer {
    public final BrewHomeFragment fragment;
    public final long requestId;
    public final PresetBean currentPreset;
    public final PresetBean pendingPreset;
    public final String currentJson;
    public final String pendingJson;

    public PresetListConsumer(BrewHomeFragment fragment, long requestId, PresetBean currentPreset, PresetBean pendingPreset, String currentJson, String pendingJson) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.currentPreset = currentPreset;
        this.pendingPreset = pendingPreset;
        this.currentJson = currentJson;
        this.pendingJson = pendingJson;
    }

    @Override
    public void accept(Object o) {
        ArrayList<PresetBean> list = (ArrayList<PresetBean>) o;
        BrewHomeFragment fragment = this.fragment;
        long requestId = this.requestId;
        PresetBean currentPreset = this.currentPreset;
        PresetBean pendingPreset = this.pendingPreset;
        String currentJson = this.currentJson;
        String pendingJson = this.pendingJson;
        if (!fragment.isAdded() || fragment.binding == null) return;
        // A newer request bumps presetRevision, so an older response stops here.
        if (fragment.presetRevision != requestId) return;
        if (fragment.handPreset != currentPreset) return;
        if (fragment.espressoPreset != pendingPreset) return;
        String latestCurrentJson = currentPreset == null ? null : Utils.assemblePresetJson(currentPreset);
        // TextUtils.equals treats two nulls as equal, so a preset that was null at request time
        // and is still null passes this check.
        if (!TextUtils.equals(currentJson, latestCurrentJson)) return;
        String latestPendingJson = pendingPreset == null ? null : Utils.assemblePresetJson(pendingPreset);
        if (!TextUtils.equals(pendingJson, latestPendingJson)) return;
        // The same list goes to each slot that has a preset: slot 1 for the hand preset and slot 2
        // for the espresso preset. If the hand preset is null, only slot 2 gets the list.
        if (fragment.handPreset != null) {
            fragment.applyPresets(list, 1);
        }
        if (fragment.espressoPreset != null) {
            fragment.applyPresets(list, 2);
        }
    }
}

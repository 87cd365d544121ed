/*
 * Stores the first tag picked in a bottom tag selector as the preset's water quality, ignores any
 * further tags, and redraws the screen.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener;

import java.util.List;

class WaterQualityTagsListener implements CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    final PresetDetailActivity activity;

    public WaterQualityTagsListener(PresetDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTagsSelected(List<String> tags, List<String> tagIds) {
        // defaultIndex is 0, so the first tag is kept. An empty selection stores "" rather than
        // null.
        if (!tags.isEmpty()) {
            activity.presetBean.waterQuality = tags.get(PresetDetailActivity.defaultIndex);
        } else {
            activity.presetBean.waterQuality = "";
        }
        activity.renderPreset();
    }
}

/*
 * Receives the tags picked in a bottom tag selector and stores them on the activity's preset as
 * the powder bowl, joined with commas. It then calls renderPreset, which shows the value in
 * espresso mode.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener;

import java.util.Iterator;
import java.util.List;

class PowderBowlTagsListener implements CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    final PresetDetailActivity activity;

    public PowderBowlTagsListener(PresetDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTagsSelected(List<String> tags, List<String> tagIds) {
        PresetBean preset = activity.presetBean;
        StringBuilder builder = new StringBuilder();
        // Tags are joined in order with commas only between them: ["A","B"] gives "A,B", and an
        // empty selection gives "". tagIds is not used.
        Iterator<String> iterator = tags.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        preset.powderBowl = builder.toString();
        activity.renderPreset();
    }
}

/*
 * Receives the tags picked in a bottom tag selector and stores them on the activity's preset as
 * the filter cup, joined with commas. It then redraws the screen through renderPreset.
 */
package com.velrero.blackmirror.ui.brew;

import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener;

import java.util.Iterator;
import java.util.List;

class FilterCupTagsListener implements CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    final PresetDetailActivity activity;

    public FilterCupTagsListener(PresetDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTagsSelected(List<String> tags, List<String> tagIds) {
        PresetBean preset = activity.presetBean;
        StringBuilder builder = new StringBuilder();
        // Tags are joined in order with commas only between them: ["A","B","C"] gives "A,B,C", and
        // no tags gives "". tagIds is ignored.
        Iterator<String> iterator = tags.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        preset.filterCup = builder.toString();
        activity.renderPreset();
    }
}

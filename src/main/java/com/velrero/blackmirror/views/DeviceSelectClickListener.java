/*
 * On click, opens a tag selector that lists equipment names, with the current selection
 * pre-checked. Names come from equipmentItems in the app language. The chosen tag goes back
 * through a TagsTextUpdater holding the owning dialog, a context and the tag TextView, and
 * presetKey and title are passed on to the selector.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.Utils;

import java.util.ArrayList;
import java.util.List;

public final class DeviceSelectClickListener implements View.OnClickListener {
    public final BottomDeviceSelectDialog dialog;
    public final String selectedTag;
    /**
     * Raw list: every element must be an AppConfigResponse.EquipmentItem, or the cast in onClick
     * throws.
     */
    public final List equipmentItems;
    public final String title;
    public final Context tagContext;
    public final TextView tagView;
    public final String presetKey;

    public DeviceSelectClickListener(BottomDeviceSelectDialog dialog, String selectedTag, List equipmentItems, String title, Context tagContext, TextView tagView, String presetKey) {
        this.dialog = dialog;
        this.selectedTag = selectedTag;
        this.equipmentItems = equipmentItems;
        this.title = title;
        this.tagContext = tagContext;
        this.tagView = tagView;
        this.presetKey = presetKey;
    }

    @Override
    public final void onClick(View v) {
        BottomDeviceSelectDialog dialog2 = dialog;
        // Build list of tag names from equipment
        ArrayList listenersTags = new ArrayList();
        for (Object item : equipmentItems) {
            AppConfigResponse.EquipmentItem equipmentItem = (AppConfigResponse.EquipmentItem) item;
            // A Chinese UI uses getName and any other language uses getName_en, checked for each
            // item.
            if (Utils.isChineseAppLanguage()) {
                listenersTags.add(equipmentItem.getName());
            } else {
                listenersTags.add(equipmentItem.getName_en());
            }
        }
        // Build selected tags from the current selection
        List temperaturTags = new ArrayList();
        String currentSelection = selectedTag;
        // Holds zero or one entry; an empty or null selectedTag leaves nothing pre-selected.
        if (!TextUtils.isEmpty(currentSelection)) {
            temperaturTags.add(currentSelection);
        }
        // Show dialog
        Context context = dialog2.getContext();
        // Two dismiss listeners with the fixed codes 15 and 16, passed in the selector's listener
        // slots.
        DialogDismissListener dismissListener1 = new DialogDismissListener(15);
        DialogDismissListener dismissListener2 = new DialogDismissListener(16);
        Context ctx = tagContext;
        TextView tv = tagView;
        TagsTextUpdater updater = new TagsTextUpdater(dialog2, ctx, tv);
        String key = presetKey;
        String t = title;
        TagsSelectorDialog tagsDialog = new TagsSelectorDialog(context, t, listenersTags, temperaturTags,
                dismissListener1, dismissListener2, updater, 1, key);
        // The full name list is passed a second time as the fixed tags.
        tagsDialog.setFixedTags(listenersTags);
        tagsDialog.show();
    }
}

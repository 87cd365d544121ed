/*
 * When tags are selected, joins them with commas, shows the result in the given TextView and
 * stores it in the dialog's tags field. The names list is not read.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;

import java.util.Iterator;
import java.util.List;

public final class TagsTextUpdater implements CommonBottomTagsSelectorDialog$OnTagsSelectedListener {
    public final BottomDeviceSelectDialog dialog;
    public final Context context;
    public final TextView tagView;

    public TagsTextUpdater(BottomDeviceSelectDialog bottomDeviceSelectDialog, Context context, TextView tagView) {
        this.dialog = bottomDeviceSelectDialog;
        this.context = context;
        this.tagView = tagView;
    }

    @Override
    public final void onTagsSelected(List tags, List names) {
        BottomDeviceSelectDialog bottomDeviceSelectDialog = this.dialog;
        StringBuilder sb = new StringBuilder();
        Iterator it = tags.iterator();
        // Joins with no spaces: ["Light","Fruity"] gives "Light,Fruity" and an empty list gives
        // "". Each element must be a CharSequence, or the cast throws.
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append(",");
            }
        }
        String joined = sb.toString();
        UIUtils.renderSingleTag(this.context, joined, this.tagView);
        bottomDeviceSelectDialog.tags = joined;
    }
}

/*
 * Dialog button listener that resets a TagsSelectorDialog's tag state: it dismisses the dialog,
 * rebuilds selectedTags from the dialog's fixedTags, stores an empty list under presetKey, clears
 * tags and refreshes both adapters.
 */
package com.velrero.blackmirror.views;

import android.content.DialogInterface;

import com.velrero.blackmirror.common.Utils;

import java.util.ArrayList;

class CommonBottomTagsSelectorDialog$2 implements DialogInterface.OnClickListener {
    final TagsSelectorDialog dialog;

    public CommonBottomTagsSelectorDialog$2(TagsSelectorDialog tagsSelectorDialog) {
        this.dialog = tagsSelectorDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i8) {
        dialogInterface.dismiss();
        this.dialog.selectedTags.clear();
        TagsSelectorDialog tagsSelectorDialog = this.dialog;
        ArrayList list = tagsSelectorDialog.fixedTags;
        // A null fixedTags leaves selectedTags empty; otherwise only the fixed tags survive the
        // reset.
        if (list != null) {
            tagsSelectorDialog.selectedTags.addAll(list);
        }
        Utils.saveSystemPreset(this.dialog.presetKey, new ArrayList());
        this.dialog.tags.clear();
        this.dialog.presetAdapter.notifyDataSetChanged();
        this.dialog.tagAdapter.notifyDataSetChanged();
    }
}

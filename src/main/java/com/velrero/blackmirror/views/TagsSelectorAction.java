package com.velrero.blackmirror.views;

import com.velrero.blackmirror.common.Utils;

/**
 * Receives a tag typed into the add-tag input box of a TagsSelectorDialog (mode 0): a new,
 * non-empty tag is stored as a preset of the dialog's key, joins the preset list and is selected.
 */
public final class TagsSelectorAction implements CommonInputBoxDialog$OnInputCompleteListener {
    public final TagsSelectorDialog dialog;
    public final int mode;

    public TagsSelectorAction(TagsSelectorDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onInput(String str) {
        if (str == null || str.isEmpty()) {
            return;
        }
        if (!dialog.selectedTags.contains(str)) {
            dialog.selectedTags.add(str);
            Utils.addSystemPreset(dialog.presetKey, str);
        }
        if (!dialog.tags.contains(str)) {
            dialog.trimTags();
            dialog.tags.add(str);
        }
        dialog.tagAdapter.notifyDataSetChanged();
        dialog.presetAdapter.notifyDataSetChanged();
    }
}

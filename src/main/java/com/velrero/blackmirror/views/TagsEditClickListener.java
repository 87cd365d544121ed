package com.velrero.blackmirror.views;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * The edit and finish buttons of TagsSelectorDialog: kind 0 enters the edit mode (the edit panel
 * shows and the preset tags get their delete buttons), 1 leaves it.
 */
public final class TagsEditClickListener implements View.OnClickListener {
    public final TagsSelectorDialog dialog;
    public final View editButton;
    public final View editPanel;
    public final int kind;

    public TagsEditClickListener(TagsSelectorDialog dialog, View editButton, View editPanel, int kind) {
        this.dialog = dialog;
        this.editButton = editButton;
        this.editPanel = editPanel;
        this.kind = kind;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onClick(View view) {
        boolean editing = this.kind == 0;
        this.editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        this.editPanel.setVisibility(editing ? View.VISIBLE : View.GONE);
        this.dialog.presetAdapter.setShowDelButtons(editing);
        this.dialog.presetAdapter.notifyDataSetChanged();
    }
}

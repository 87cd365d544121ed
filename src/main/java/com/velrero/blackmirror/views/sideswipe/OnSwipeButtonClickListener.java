/*
 * Callbacks a preset list host receives for adding, activating, deleting, copying and editing
 * presets.
 */
package com.velrero.blackmirror.views.sideswipe;

import com.velrero.blackmirror.db.PresetBean;

public interface OnSwipeButtonClickListener {
    void onClickAdd();

    void onClickActive(int index);

    void onDeleteClick(int position);

    void onCopyClick(int position);

    void onEditClick(PresetBean bean);
}

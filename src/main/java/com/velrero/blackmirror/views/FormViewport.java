/*
 * Click listener that switches a TagsSelectorDialog's preset list between browsing and editing: it
 * swaps the visibility of two views and tells the dialog's presetAdapter whether to show delete
 * buttons, then calls notifyDataSetChanged so the rows that are already shown redraw.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class FormViewport implements View.OnClickListener {
    // kind=0 进入编辑状态（显示删除按钮），其它值退出编辑状态
    public final int kind;
    public final TagsSelectorDialog owner;
    public final View firstView;
    public final View secondView;

    public FormViewport(TagsSelectorDialog owner, View firstView, View secondView, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            // In edit mode firstView is hidden and secondView is shown; the else branch reverses
            // both and turns off the delete buttons.
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
            owner.presetAdapter.setShowDelButtons(true);
            owner.presetAdapter.notifyDataSetChanged();
        } else {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.GONE);
            owner.presetAdapter.setShowDelButtons(false);
            owner.presetAdapter.notifyDataSetChanged();
        }
    }
}

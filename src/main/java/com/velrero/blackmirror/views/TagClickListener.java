/*
 * Click handler for one tag in a tags adapter row; it dispatches by kind to the TagViewHolder's
 * static remove, delete or select handler, passing the tag string bound at construction.
 */
package com.velrero.blackmirror.views;

import android.view.View;

public final class TagClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder holder;
    public final String tag;

    /**
     * Kind 0 removes and kind 1 deletes; every other value selects, so an unexpected kind falls
     * back to selection.
     */
    public TagClickListener(CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder tagViewHolder, String str, int i) {
        this.kind = i;
        this.holder = tagViewHolder;
        this.tag = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder.onRemoveClick(this.holder, this.tag, view);
                return;
            case 1:
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder.onDeleteClick(this.holder, this.tag, view);
                return;
            default:
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder.onSelectClick(this.holder, this.tag, view);
                return;
        }
    }
}

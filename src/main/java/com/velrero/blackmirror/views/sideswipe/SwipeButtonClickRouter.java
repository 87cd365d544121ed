/*
 * One click listener class serves several buttons, selected by kind. Kinds 0, 1 and 2 expect a
 * BrewModeViewHolder target and call its active, delete and copy handlers. Any other kind expects
 * a SwipeBrewModeAdapter target and calls onClickAdd on its listener.
 */
package com.velrero.blackmirror.views.sideswipe;

import android.view.View;

public final class SwipeButtonClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwipeButtonClickRouter(Object t, int i) {
        this.kind = i;
        this.target = t;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ((BrewModeViewHolder) this.target).handleActiveClick(v);
                return;
            case 1:
                ((BrewModeViewHolder) this.target).handleDeleteClick(v);
                return;
            case 2:
                ((BrewModeViewHolder) this.target).handleCopyClick(v);
                return;
            default:
                ((SwipeBrewModeAdapter) this.target).clickListener.onClickAdd();
                return;
        }
    }
}

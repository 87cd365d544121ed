/*
 * Holder for the empty-list placeholder, whose add button forwards taps to the given listener. If
 * either the button or the listener is null, no click handler is set and taps do nothing.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class CoffeeBeanListAdapter$EmptyViewHolder extends RecyclerView.ViewHolder {
    TextView btnAddBean;

    public CoffeeBeanListAdapter$EmptyViewHolder(View itemView, final CoffeeBeanListAdapter$OnEmptyAddClickListener listener) {
        super(itemView);
        btnAddBean = (TextView) itemView.findViewById(2131361995);
        if (btnAddBean != null && listener != null) {
            btnAddBean.setOnClickListener(v -> listener.onEmptyAddClick());
        }
    }
}

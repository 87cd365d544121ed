/*
 * Bare holder that only wraps the item view and keeps no view references of its own.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BrewDataCardListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public BrewDataCardListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Bare holder that only wraps the grid item view and keeps no view references of its own.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BrewUserGridAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public BrewUserGridAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}

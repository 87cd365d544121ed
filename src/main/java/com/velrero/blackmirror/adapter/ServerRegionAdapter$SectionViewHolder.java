/*
 * Holds the single header text view, which ServerRegionAdapter fills with its row's section key.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ServerRegionAdapter$SectionViewHolder extends RecyclerView.ViewHolder {
    final TextView tvSection;

    public ServerRegionAdapter$SectionViewHolder(View view) {
        super(view);
        this.tvSection = (TextView) view.findViewById(2131363766);
    }
}

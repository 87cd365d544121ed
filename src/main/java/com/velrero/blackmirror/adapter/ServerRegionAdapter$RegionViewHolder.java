/*
 * Holds the region name text and its check mark image, looked up once per created row;
 * ServerRegionAdapter shows the mark only on the selected region.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ServerRegionAdapter$RegionViewHolder extends RecyclerView.ViewHolder {
    final ImageView ivCheck;
    final TextView tvName;

    public ServerRegionAdapter$RegionViewHolder(View view) {
        super(view);
        this.tvName = (TextView) view.findViewById(2131363747);
        this.ivCheck = (ImageView) view.findViewById(2131362613);
    }
}

/*
 * RecyclerView adapter that lists collection folders, each with its name, description and a
 * rounded cover image. The cover is the first work's image, or a separate placeholder when the
 * folder has no works. Row taps are routed through AdapterClickListener kind 1 with the folder and
 * its position.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.common.ImageLoader;

import java.util.ArrayList;

public final class CollectionFolderAdapter extends RecyclerView.Adapter {
    public CollectionFolderListAdapter$OnItemClickListener itemClickListener;
    public final Context context;
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is not reached for an empty
     * adapter.
     */
    public ArrayList folders;

    public CollectionFolderAdapter(Context context, ArrayList folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public final int getItemCount() {
        ArrayList list = folders;
        return list != null ? list.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558610, parent, false);
        return new CollectionFolderListAdapter$ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionFolderListAdapter$ViewHolder viewHolder = (CollectionFolderListAdapter$ViewHolder) holder;
        // A null folder skips the text and image binding, but the row still gets its click
        // listener below.
        CollectionFolderBean folder = (CollectionFolderBean) folders.get(position);
        if (folder != null && viewHolder != null) {
            viewHolder.binding.tvTitle.setText(folder.getName());
            // The count field is filled from the folder's description, not from the size of its
            // works list.
            viewHolder.binding.tvCount.setText(folder.getDescription());
            // Cover shows the first work's image, or a placeholder for an empty folder
            if (folder.getWorks() != null && !folder.getWorks().isEmpty()) {
                ImageLoader.loadRoundCornerImage(
                        viewHolder.binding.ivIcon,
                        ((CollectionFolderBean.FavoriteFolderWorksDTO) folder.getWorks().get(0)).getImageUrl(),
                        2131230922);
            } else {
                ImageLoader.loadRoundCornerImage(viewHolder.binding.ivIcon, null, 2131231153);
            }
        }
        // Reattached on every bind so a recycled row carries the current folder and position
        // rather than an earlier one.
        viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, folder, position, 1));
    }
}

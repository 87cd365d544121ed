/*
 * Forms the base holder for folder rows and the add tile. It looks up the foreground container,
 * the delete container and the add container once, in the constructor. Subclasses supply bind. A
 * view is null when the inflated layout lacks its id, so the add tile relies on addBtn and folder
 * rows on the other two.
 */
package com.velrero.blackmirror.views.sideswip_collection;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.CollectionFolderBean;

public abstract class SwipeViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(CollectionFolderBean item);

    public final View foregroundView;
    public final View delBtn, addBtn;

    public SwipeViewHolder(@NonNull View itemView) {
        super(itemView);
        foregroundView = itemView.findViewById(R.id.folder_item_fg_container);
        delBtn = itemView.findViewById(R.id.folder_item_delete_container);
        addBtn = itemView.findViewById(R.id.folder_item_addTo_container);
    }
}

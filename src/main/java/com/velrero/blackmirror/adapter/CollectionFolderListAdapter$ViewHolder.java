/*
 * Builds the folder row binding inside the holder constructor, so a holder either has a complete
 * binding or is never created. The icon, title and count views are looked up in that order, and
 * the root view is cast to LinearLayout for the binding.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CollectionFolderItemBinding;
import androidx.viewbinding.ViewBindings;

class CollectionFolderListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    CollectionFolderItemBinding binding;

    public CollectionFolderListAdapter$ViewHolder(View view) {
        super(view);
        // Binds the item views by hand; the id of the first missing view is reported
        int missingId = 2131362559;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362559);
        if (ivIcon != null) {
            missingId = 2131363541;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, 2131363541);
            if (tvTitle != null) {
                missingId = 2131363542;
                TextView tvCount = (TextView) ViewBindings.findChildViewById(view, 2131363542);
                if (tvCount != null) {
                    binding = new CollectionFolderItemBinding((LinearLayout) view, ivIcon, tvTitle, tvCount);
                    return;
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the message; it throws
        // Resources.NotFoundException itself if the id is unknown.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * A tap on a folder row starts CollectionFolderDetailsActivity with the folder's id as an extra.
 */
package com.velrero.blackmirror.fragment;

import android.content.Intent;
import android.view.View;

import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.ui.CollectionFolderDetailsActivity;
import com.velrero.blackmirror.views.sideswip_collection.SwipeCollectionAdapter;

/** A tap on a folder opens its details (the screen reads the folder id from "id"). */
public final class MineFragment$7 implements SwipeCollectionAdapter.OnItemClickListener {
    public final MineFragment fragment;

    public MineFragment$7(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, CollectionFolderBean item, int position) {
        Intent intent = new Intent(fragment.getContext(), CollectionFolderDetailsActivity.class);
        // The extra keeps whatever type getId returns, so the details screen has to read it with
        // the matching getter.
        intent.putExtra("id", item.getId());
        // Started through the fragment, unlike MineFragment$2, which starts activities on the
        // context.
        fragment.startActivity(intent);
    }
}

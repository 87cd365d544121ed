/*
 * Click callback passing the clicked view, the folder bean and an int.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.CollectionFolderBean;

public interface CollectionFolderListAdapter$OnItemClickListener {
    void onItemClick(View view, CollectionFolderBean collectionFolderBean, int i);
}

/*
 * Handles the buttons of the swipeable folder list. Adding does nothing, and delete sends a DELETE
 * request for the folder at the given position.
 */
package com.velrero.blackmirror.fragment;

import com.velrero.blackmirror.bean.CollectionFolderBean;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.sideswip_collection.SwipeBaseCollectionAdapter$OnSwipeButtonClickListener;

import java.util.List;

/** Buttons of the swipeable folder list: the delete button of the open row deletes its folder. */
public final class MineFragment$6 implements SwipeBaseCollectionAdapter$OnSwipeButtonClickListener {
    public final MineFragment fragment;

    public MineFragment$6(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAdd() {
    }

    @Override
    public void onDeleteClick(int position) {
        // position indexes this list directly, so it must be within its bounds.
        List<CollectionFolderBean> folders = fragment.swipeCollectionHelper.items;
        CollectionFolderBean folder = folders.get(position);
        // The folder id is appended to the path, for example id 42 gives PUTCollectionFolder +
        // "42". The callback gets the folder, the list and the position to act on once the request
        // ends.
        RequestHelper.delete(ServerUrl.Data.PUTCollectionFolder + folder.getId(), null, Utils.getToken(),
                new FolderDeleteCallback(fragment, fragment.getContext(), false, folder, folders, position));
    }
}

/*
 * Handles the reply to deleting one collection folder. On success it shows a toast with the
 * folder's name, removes the entry at the given position from the supplied list and reloads the
 * folders through the fragment. A server-side failure shows its message instead.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.BaseBean
import com.velrero.blackmirror.bean.CollectionFolderBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

class FolderDeleteCallback(
    private val fragment: MineFragment,
    context: Context,
    showPopLoadingView: Boolean,
    private val collection: CollectionFolderBean,
    private val collections: MutableList<CollectionFolderBean>,
    private val position: Int
) : CallbackListener<BaseBean>(context, showPopLoadingView) {

    override fun onError(e: Throwable?, showNetworkErrorView: Boolean) {
        super.onError(e, showNetworkErrorView)
    }

    override fun onSuccess(t: BaseBean?) {
        if (t != null) {
            if (t.isSuccess) {
                ToastDialog2.showCurrentMessage(context.getString(R.string.tips_folder_delete_ok, collection.name))
                // Removal is by index, so position must still point at this folder in collections
                // when the reply arrives.
                collections.removeAt(position)
                fragment.loadFolders()
            } else {
                ToastDialog2.showCurrentMessage(t.message)
            }
        }
    }
}

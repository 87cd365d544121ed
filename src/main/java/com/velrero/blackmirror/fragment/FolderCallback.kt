/*
 * Receives a page of collection folders and shows them in folderRecycler through
 * swipeCollectionHelper, hiding the favorites grid that FavoritesCallback fills. folderPage holds
 * the page requested. Errors, null replies and empty later pages step it back by one, floored at
 * 1, so a retry asks for the same page. Page 1 refills the helper's items, and later pages append
 * with a ranged insert notice. Each path stops both indicators on collectionRefresh.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.CollectionFolderBean
import com.velrero.blackmirror.bean.PageDataBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

class FolderCallback(
    private val fragment: MineFragment,
    context: Context,
    showPopLoadingView: Boolean
) : CallbackListener<BaseDataBean<PageDataBean<List<CollectionFolderBean>>>>(
    context,
    showPopLoadingView
) {
    /**
     * A failed request rolls folderPage back so the next load-more retries it.
     */
    override fun onError(e: Throwable?, showNetworkErrorView: Boolean) {
        super.onError(e, showNetworkErrorView)
        if (fragment.folderPage > 1) {
            fragment.folderPage -= 1
        }
        fragment.binding!!.collectionRefresh.also {
            it.setRefreshing(false)
            it.setLoading(false)
        }
    }

    /**
     * Clears both indicators, repeating what each handler path already does.
     */
    override fun onFinished() {
        super.onFinished()
        fragment.binding!!.collectionRefresh.also {
            it.setRefreshing(false)
            it.setLoading(false)
        }
    }

    override fun onSuccess(
        t: BaseDataBean<PageDataBean<List<CollectionFolderBean>>>?
    ) {
        if (t != null) {
            if (t.isSuccess) {
                val data = t.data?.data
                // An empty later page is taken as the end of the list: the folders already shown
                // stay unchanged.
                if (data.isNullOrEmpty()) {
                    if (fragment.folderPage > 1) {
                        if (fragment.folderPage > 1) {
                            fragment.folderPage--
                        }
                        fragment.binding!!.collectionRefresh.also {
                            it.setRefreshing(false)
                            it.setLoading(false)
                        }
                        return
                    }
                }
                // On page 1 a null list becomes empty, so the helper is cleared rather than left
                // holding old folders.
                val items = data ?: arrayListOf()

                fragment.binding!!.collectionRefresh.also {
                    it.setRefreshing(false)
                    it.setLoading(false)
                }
                fragment.binding!!.also { binding ->
                    if (fragment.folderPage == 1) {
                        // Page 1 clears and refills the helper's list in place, then redraws every
                        // row.
                        fragment.swipeCollectionHelper.items.clear()
                        fragment.swipeCollectionHelper.items.addAll(items)
                        fragment.swipeCollectionHelper.notifyDataSetChanged()
                    } else {
                        fragment.swipeCollectionHelper.items.addAll(items)
                        // The new rows start where the old list ended. For example, with 10
                        // folders shown and 10 added, size is 20 and the inserted range covers
                        // positions 10 to 19.
                        fragment.swipeCollectionHelper.notifyItemRangeInserted(
                            fragment.swipeCollectionHelper.items.size - items.size,
                            items.size
                        )
                    }
                    // Switches the collection tab to the folder list.
                    binding.collectionRecycler.visibility = View.GONE
                    binding.folderRecycler.visibility = View.VISIBLE

                    // The layout manager and adapter are attached once, so a load-more does not
                    // reset the scroll.
                    if (binding.folderRecycler.layoutManager == null) {
                        binding.folderRecycler.layoutManager = LinearLayoutManager(fragment.context)
                    }
                    if (binding.folderRecycler.adapter !== fragment.swipeCollectionHelper) {
                        binding.folderRecycler.adapter = fragment.swipeCollectionHelper
                    }
                    fragment.postLayoutUpdate(binding.collectionRefresh, binding.folderRecycler)
                }
            } else {
                // A server-side failure shows its message and rolls back like an error.
                ToastDialog2.showCurrentMessage(t.message)
                if (fragment.folderPage > 1) {
                    fragment.folderPage -= 1
                }
                fragment.binding!!.collectionRefresh.also {
                    it.setRefreshing(false)
                    it.setLoading(false)
                }
            }
        } else {
            // A null reply rolls back the page and clears the indicators.
            if (fragment.folderPage > 1) {
                fragment.folderPage -= 1
            }
            fragment.binding!!.collectionRefresh.also {
                it.setRefreshing(false)
                it.setLoading(false)
            }
        }
    }
}

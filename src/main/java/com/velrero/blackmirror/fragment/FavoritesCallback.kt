/*
 * Receives a page of favorited brew data for the collection tab and merges it into the fragment's
 * folderAdapter, shown in collectionRecycler. favoritesPage holds the page just requested. A
 * failure, a null reply or an empty later page steps it back by one, never below 1, so the next
 * load-more asks for that page again. Page 1 replaces the adapter's items and later pages append
 * to them. Every onSuccess and onError path stops both indicators on collectionRefresh, which this
 * tab shares with FolderCallback.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.BrewDataBean
import com.velrero.blackmirror.bean.PageDataBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.QLoadingView
import com.velrero.blackmirror.views.ToastDialog2

class FavoritesCallback(
    private val fragment: MineFragment,
    context: Context,
    showPopLoadingView: Boolean
) : CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>>(context, showPopLoadingView) {

    /**
     * A failed request rolls the page back so the next load-more retries it.
     */
    override fun onError(e: Throwable?, showNetworkErrorView: Boolean) {
        super.onError(e, showNetworkErrorView)
        if (fragment.favoritesPage > 1) {
            fragment.favoritesPage -= 1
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

    override fun onSuccess(t: BaseDataBean<PageDataBean<List<BrewDataBean>>>?) {
        if (t != null) {
            if (t.isSuccess) {
                val data = t.data?.data
                // An empty or missing list on a later page means the end was passed, so only the
                // counter and the indicators change. On page 1 it falls through and empties the
                // list.
                if (data == null || data.isEmpty()) {
                    if (fragment.favoritesPage > 1) {
                        if (fragment.favoritesPage > 1) {
                            fragment.favoritesPage -= 1
                        }
                        fragment.binding!!.collectionRefresh.also {
                            it.setRefreshing(false)
                            it.setLoading(false)
                        }
                        return
                    }
                }
                // A null list becomes an empty one, so page 1 with no data still replaces the
                // adapter's old items.
                val items = data ?: ArrayList()
                fragment.binding!!.collectionRefresh.also {
                    it.setRefreshing(false)
                    it.setLoading(false)
                }
                fragment.binding!!.also { binding ->
                    if (fragment.favoritesPage == 1) {
                        // Page 1 assigns a new item list and allows load-more only when it has
                        // rows. For example, 0 rows disables pulling for page 2.
                        fragment.folderAdapter.items = items
                        if (items.size > 0) {
                            binding.collectionRefresh.setLoadEnable(true)
                        } else {
                            binding.collectionRefresh.setLoadEnable(false)
                        }
                    } else {
                        // Later pages append in place to the list the adapter already holds.
                        fragment.folderAdapter.items.addAll(items)
                    }
                    // Shows the favorites grid and hides the folder list; FolderCallback does the
                    // reverse.
                    binding.collectionRecycler.visibility = View.VISIBLE
                    binding.folderRecycler.visibility = View.GONE

                    if (!fragment.folderAdapter.items.isEmpty()) {
                        // Kept when already two columns, so a load-more does not reset the scroll.
                        if ((binding.collectionRecycler.layoutManager as? GridLayoutManager)?.spanCount != 2) {
                            binding.collectionRecycler.layoutManager = GridLayoutManager(fragment.context, 2)
                        }
                    } else {
                        binding.collectionRecycler.layoutManager = GridLayoutManager(fragment.context, 1)
                    }

                    binding.collectionRefresh.setLoadView(QLoadingView(fragment.context))
                    // notifyDataSetChanged redraws every row, because neither the assignment nor
                    // the append reports a changed range.
                    if (binding.collectionRecycler.adapter !== fragment.folderAdapter) {
                        binding.collectionRecycler.adapter = fragment.folderAdapter
                    }
                    fragment.folderAdapter.notifyDataSetChanged()
                    fragment.postLayoutUpdate(binding.collectionRefresh, binding.collectionRecycler)
                }
            } else {
                // A server-side failure shows its message and rolls back like an error.
                ToastDialog2.showCurrentMessage(t.message)
                if (fragment.favoritesPage > 1) {
                    fragment.favoritesPage -= 1
                }
                fragment.binding!!.collectionRefresh.also {
                    it.setRefreshing(false)
                    it.setLoading(false)
                }
            }
        } else {
            // A null reply rolls back the page and clears the indicators.
            if (fragment.favoritesPage > 1) {
                fragment.favoritesPage -= 1
            }
            fragment.binding!!.collectionRefresh.also {
                it.setRefreshing(false)
                it.setLoading(false)
            }
        }
    }
}

/*
 * Receives a page of liked brew data into the fragment's likesList, which likesAdapter redraws in
 * likesRecycler. likesPage holds the page requested. Errors, null replies and empty later pages
 * call prevLikesPage so a retry asks for the same page. A non-empty page ensures a two-column grid
 * and appends, clearing the list first on page 1. An empty page 1 empties the list, drops to one
 * column and turns load-more off.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.BrewDataBean
import com.velrero.blackmirror.bean.PageDataBean
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

class LikesCallback(
    private val fragment: MineFragment,
    context: Context,
    showPopLoadingView: Boolean
) :
    CallbackListener<BaseDataBean<PageDataBean<List<BrewDataBean>>>>(context, showPopLoadingView) {
    /**
     * A failed request rolls the page back so the next load-more retries it.
     */
    override fun onError(e: Throwable?, showNetworkErrorView: Boolean) {
        super.onError(e, showNetworkErrorView)
        fragment.prevLikesPage()
        fragment.binding!!.likesRefresh.also {
            it.setRefreshing(false)
            it.setLoading(false)
        }
    }

    /**
     * Clears both indicators, repeating what each handler path already does.
     */
    override fun onFinished() {
        super.onFinished()
        fragment.binding!!.likesRefresh.also {
            it.setRefreshing(false)
            it.setLoading(false)
        }
    }

    override fun onSuccess(
        t: BaseDataBean<PageDataBean<List<BrewDataBean>>>?
    ) {
        if (t != null) {
            if (t.isSuccess) {
                val data = t.data.data
                val dataList = fragment.likesList
                // Any rows turn load-more back on, since an empty page 1 turns it off further
                // down.
                if (!data.isNullOrEmpty()) {
                    fragment.binding!!.also { binding ->
                        binding.likesRefresh.setLoadEnable(true)
                        if (fragment.likesPage == 1) {
                            // Page 1 clears the list so a refresh replaces the rows instead of
                            // duplicating them.
                            dataList.clear()
                        }
                        // A two-column layout manager is set, if not already in place, before the data is added and redrawn.
                        val currentManager = binding.likesRecycler.layoutManager
                        if (currentManager !is GridLayoutManager || currentManager.spanCount != 2) {
                            binding.likesRecycler.layoutManager = GridLayoutManager(fragment.context, 2)
                        }

                        // Appends and then redraws everything. For example, 20 rows plus a page of
                        // 20 gives 40.
                        dataList.addAll(data)
                        fragment.likesAdapter.notifyDataSetChanged()
                        fragment.postLayoutUpdate(binding.likesRefresh, binding.likesRecycler)
                        binding.likesRefresh.setRefreshing(false)
                        binding.likesRefresh.setLoading(false)
                    }
                } else {
                    // An empty first page means no likes at all: one column, an empty list and no
                    // load-more.
                    if (fragment.likesPage == 1) {
                        LogUtils.logi("MineFragment", "我喜欢的无数据")
                        fragment.binding!!.also { binding ->
                            binding.likesRecycler.layoutManager =
                                GridLayoutManager(fragment.context, 1)
                            dataList.clear()
                            fragment.likesAdapter.notifyDataSetChanged()
                            binding.likesRefresh.setLoadEnable(false)
                            binding.likesRefresh.setRefreshing(false)
                            binding.likesRefresh.setLoading(false)
                        }
                    } else {
                        // An empty later page marks the end; the page is stepped back and the rows
                        // already shown stay.
                        fragment.prevLikesPage()
                        fragment.binding!!.likesRefresh.also {
                            it.setRefreshing(false)
                            it.setLoading(false)
                        }
                    }
                }
            } else {
                // A server-side failure shows its message and rolls back like an error.
                ToastDialog2.showCurrentMessage(t.message)
                fragment.prevLikesPage()
                fragment.binding!!.likesRefresh.also {
                    it.setRefreshing(false)
                    it.setLoading(false)
                }
            }
        } else {
            // A null reply rolls back the page and clears the indicators.
            fragment.prevLikesPage()
            fragment.binding!!.likesRefresh.also {
                it.setRefreshing(false)
                it.setLoading(false)
            }
        }
    }
}

/*
 * Receives a page of the user's works into the fragment's worksList, which is then set as
 * worksAdapter's items in worksRecycler. An empty later page, a failure or a null reply calls
 * prevWorksPage, so a retry asks for the same page. Page 1 clears the list before appending. An
 * empty list gets a one-column layout. Each path stops both indicators on worksRefresh.
 */
package com.velrero.blackmirror.fragment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.velrero.blackmirror.bean.BaseDataBean
import com.velrero.blackmirror.bean.BrewDataBean
import com.velrero.blackmirror.bean.PageDataBean
import com.velrero.blackmirror.net.CallbackListener
import com.velrero.blackmirror.views.ToastDialog2

class WorksCallback(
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
        fragment.prevWorksPage()
        fragment.binding!!.worksRefresh.also {
            it.setRefreshing(false)
            it.setLoading(false)
        }
    }

    /**
     * Clears both indicators, repeating what each handler path already does.
     */
    override fun onFinished() {
        super.onFinished()
        fragment.binding!!.worksRefresh.also {
            it.setRefreshing(false)
            it.setLoading(false)
        }
    }

    override fun onSuccess(t: BaseDataBean<PageDataBean<List<BrewDataBean>>>?) {
        if (t != null) {
            if (t.isSuccess) {
                val data = t.data.data
                val worksPage = fragment.worksPage
                // An empty later page marks the end: the page is stepped back and the rows already
                // shown stay.
                if (data.isNullOrEmpty() && worksPage > 1) {
                    fragment.prevWorksPage()
                    fragment.binding!!.worksRefresh.also {
                        it.setRefreshing(false)
                        it.setLoading(false)
                    }
                } else {
                    val dataList = fragment.worksList
                    if (!data.isNullOrEmpty()) {
                        // Page 1 clears before appending, so a refresh replaces the rows rather
                        // than duplicating them.
                        if (worksPage == 1) {
                            dataList.clear()
                        }
                        dataList.addAll(data)
                    }
                    fragment.worksAdapter.items = dataList
                    fragment.binding!!.also { binding ->
                        if (!dataList.isEmpty()) {
                            // Kept when already two columns, so a load-more does not reset the scroll.
                            if ((binding.worksRecycler.layoutManager as? GridLayoutManager)?.spanCount != 2) {
                                binding.worksRecycler.layoutManager = GridLayoutManager(fragment.context, 2)
                            }
                        } else {
                            // With no rows the grid drops to one column.
                            binding.worksRecycler.layoutManager = GridLayoutManager(fragment.context, 1)
                        }

                        fragment.worksAdapter.notifyDataSetChanged()
                        fragment.postLayoutUpdate(binding.worksRefresh, binding.worksRecycler)
                        binding.worksRefresh.setRefreshing(false)
                        binding.worksRefresh.setLoading(false)
                    }
                }
            } else {
                // A server-side failure shows its message and rolls back like an error.
                ToastDialog2.showCurrentMessage(t.message)
                fragment.prevWorksPage()
                fragment.binding!!.worksRefresh.also {
                    it.setRefreshing(false)
                    it.setLoading(false)
                }
            }
        } else {
            // A null reply rolls back the page and clears the indicators.
            fragment.prevWorksPage()
            fragment.binding!!.worksRefresh.also {
                it.setRefreshing(false)
                it.setLoading(false)
            }
        }
    }
}

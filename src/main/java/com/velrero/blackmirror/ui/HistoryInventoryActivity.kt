/*
 * Shows the history list of coffee bean items in a swipeable list, where the user can search, pick
 * a sort order and permanently delete entries. The view model's beansState feeds the list through
 * an observer. The query sent back to the view model is built from the shared searchText and
 * sortIndex fields. Search input is debounced on a main-thread handler, and the same two fields
 * decide whether drag reordering is allowed. On pause the search field gives up focus, and on
 * destroy the popup and any pending search are cancelled.
 */
package com.velrero.blackmirror.ui

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import app.databinding.HistoryInventoryBinding
import com.velrero.blackmirror.R
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter
import com.velrero.blackmirror.adapter.`CoffeeBeanListAdapter$OnSwipeActionListener`
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel
import com.velrero.blackmirror.common.NetworkMonitor
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.views.ConfirmDialog2
import com.velrero.blackmirror.views.HeaderView
import com.velrero.blackmirror.views.sideswipe.SwipeRecyclerView

import dagger.hilt.android.AndroidEntryPoint

/**
 * 库存历史：展示历史咖啡豆记录。
 * 该页面支持搜索、排序以及彻底删除操作。
 */
@AndroidEntryPoint
class HistoryInventoryActivity : HistoryBaseActivity() {
    /**
     * Assigned in initWidget through ViewModelProvider; as a lateinit property, any read before
     * that assignment throws.
     */
    lateinit var viewModel: BeanWarehouseViewModel
    @JvmField
    var adapter: CoffeeBeanListAdapter? = null
    @JvmField
    var items: ArrayList<CoffeeBeanItem>? = null
    /**
     * Selected sort option: 0 is the default order and the only one that allows dragging, and 1, 2
     * and 3 map to the baking_date, number_of_days and remaining_weight keys in dispatchSearch; it
     * also indexes iconResIds and labelResIds in updateHeader.
     */
    @JvmField
    var sortIndex = 0
    /**
     * Last trimmed query actually dispatched, not the live text of the field; empty means no
     * filter and is one of the two conditions for allowing drag.
     */
    @JvmField
    var searchText = ""
    /**
     * Latest scheduled search task, kept so the next keystroke or onDestroy can remove it from the
     * handler before it runs.
     */
    var pendingSearch: Runnable? = null
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    var popupWindow: PopupWindow? = null

    private val binding: HistoryInventoryBinding
        get() = viewBinding as HistoryInventoryBinding

    /**
     * Inflates the layout, then looks up each required child in turn. missingId is moved to the
     * next id before each lookup, so when a child is absent the exception reports the resource
     * name of the first id not found.
     */
    override fun getViewBinding(): HistoryInventoryBinding {
        val view = LayoutInflater.from(this).inflate(2131558462, null, false)
        var missingId = 2131362456
        if ((ViewBindings.findChildViewById(view, 2131362456) as HeaderView?) != null) {
            missingId = 2131362823
            val layout = ViewBindings.findChildViewById(view, 2131362823) as LinearLayout?
            if (layout != null) {
                missingId = 2131363196
                val recyclerView = ViewBindings.findChildViewById(view, 2131363196) as SwipeRecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363764
                    val searchEdit = ViewBindings.findChildViewById(view, 2131363764) as EditText?
                    if (searchEdit != null) {
                        missingId = 2131363795
                        val firstTextView = ViewBindings.findChildViewById(view, 2131363795) as TextView?
                        if (firstTextView != null) {
                            missingId = 2131363832
                            val secondTextView = ViewBindings.findChildViewById(view, 2131363832) as TextView?
                            if (secondTextView != null) {
                                // The inflated root is cast to LinearLayout, so the layout root
                                // must be one; the header child is only checked for presence and
                                // is not passed to the binding.
                                return HistoryInventoryBinding(
                                    view as LinearLayout,
                                    layout,
                                    recyclerView,
                                    searchEdit,
                                    firstTextView,
                                    secondTextView
                                )
                            }
                        }
                    }
                }
            }
        }
        // For example, if the recycler lookup returns null, missingId still holds that lookup's
        // id, and its resource name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        super.initData()
        // Uses the current searchText but always sends no sort key, whatever sortIndex holds.
        viewModel.setListQuery("history", searchText, null)
        if (NetworkMonitor.isOnline()) {
            // Remote synchronization is skipped while offline; the local history query above still
            // runs.
            viewModel.synchronize(false)
        }
    }

    override fun initWidget() {
        updateHeader()
        adapter = CoffeeBeanListAdapter(this).apply {
            historyMode = true
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Making the root focusable in touch mode and focusing it stops the search field from
        // taking focus when the screen opens, and gives clearSearchFocus somewhere to move focus.
        binding.rootLayout.isFocusableInTouchMode = true
        binding.rootLayout.requestFocus()
        // One listener instance is shared by the root layout and the list.
        val touchListener = HistoryInventoryTouchListener(this)
        binding.rootLayout.setOnTouchListener(touchListener)
        binding.recyclerView.setOnTouchListener(touchListener)

        viewModel = ViewModelProvider(this).get(BeanWarehouseViewModel::class.java)
        viewModel.beansState.observe(this, HistoryInventoryObserver(this))
        // Initial query with no search text and no sort key, matching the starting state sortIndex
        // 0 and empty searchText.
        viewModel.setListQuery("history", "", null)

        val listAdapter = adapter!!
        listAdapter.itemClickListener = HistoryInventoryItemListener(this)
        listAdapter.swipeActionListener = object : `CoffeeBeanListAdapter$OnSwipeActionListener` {
            override fun onDelete(position: Int, item: CoffeeBeanItem) {
                // Permanent deletion waits for user confirmation; position and item go to the
                // dialog's confirm listener.
                ConfirmDialog2(
                    this@HistoryInventoryActivity,
                    UIUtils.getString(R.string.delete),
                    UIUtils.getString(R.string.confirm_permanent_delete_history),
                    UIUtils.getString(R.string.cancel),
                    null,
                    UIUtils.getString(R.string.confirm),
                    ConfirmDialogClickListener(this@HistoryInventoryActivity, position, item),
                    0
                ).show()
            }

            override fun onMoveToHistory(position: Int, item: CoffeeBeanItem) {
                // no-op in history mode
            }
        }
        listAdapter.dragEndListener = HistoryInventoryItemListener(this)
        val swipeCallback = listAdapter.createSwipeHelper()
        // ItemTouchHelper routes touch gestures on the list to the callback built by the adapter.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerView)
        // Applies the drag rule for the starting state, so dragging is enabled here.
        updateEmptyState()
        listAdapter.emptyHidden = true

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trims characters at or below a space from both ends; null input becomes an empty
                // string, so clearing the field sends an empty query.
                val query = s?.toString()?.trim { it <= ' ' }.orEmpty()
                // Debounce: each edit cancels the previous task and schedules a new one 300 ms
                // later. Typing "latte" quickly therefore sends one query for "latte", 300 ms
                // after the last key.
                pendingSearch?.let { handler.removeCallbacks(it) }
                pendingSearch = Runnable { dispatchSearch(query) }
                handler.postDelayed(pendingSearch!!, 300)
            }

            private fun dispatchSearch(query: String) {
                // searchText changes only after the delay passes, so the drag rule checked next
                // sees the query being dispatched.
                searchText = query
                updateEmptyState()
                viewModel.setListQuery(
                    "history",
                    searchText,
                    when (sortIndex) {
                        1 -> "baking_date"
                        2 -> "number_of_days"
                        3 -> "remaining_weight"
                        else -> null
                    }
                )
            }
        })
        binding.sortButton.setOnClickListener(ActionClickListener(this,0))
    }

    /**
     * Does nothing unless the search field holds focus. Otherwise it hands focus back to the root
     * layout and hides the soft keyboard.
     */
    fun clearSearchFocus() {
        if (!binding.searchEdit.hasFocus()) {
            return
        }
        binding.searchEdit.clearFocus()
        binding.rootLayout.requestFocus()
        UIUtils.hideSoftKeyboard(this)
    }
    /**
     * Sets only the swipe helper's drag flag, and does nothing while adapter or its swipeHelper is
     * null. For example, sortIndex 2, or searchText "kenya" with sortIndex 0, both turn dragging
     * off.
     */
    fun updateEmptyState() {
        adapter?.let {
            // 仅在默认排序且没有搜索词时允许拖拽
            val enableDrag = sortIndex == 0 && searchText.isEmpty()
            it.swipeHelper?.dragEnabled = enableDrag
        }
    }

    /**
     * Label and icon are both picked by sortIndex, and the icon is tinted white.
     */
    fun updateHeader() {
        binding.sortText.setText(labelResIds[sortIndex])
        binding.sortText.setCompoundDrawablesWithIntrinsicBounds(iconResIds[sortIndex], 0, 0, 0)
        binding.sortText.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.white)))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (popupWindow?.isShowing == true) popupWindow?.dismiss()
        popupWindow = null
        // Removing the pending task stops a debounced search from running after destroy, because
        // the handler posts to the main looper.
        pendingSearch?.let { handler.removeCallbacks(it) }
    }

    override fun onPause() {
        // Runs before super.onPause, so focus and the keyboard are released each time the screen
        // leaves the foreground.
        clearSearchFocus()
        super.onPause()
    }
    companion object {
        @JvmField
        val iconResIds =
            intArrayOf(R.drawable.ic_bean, R.drawable.ic_date, R.drawable.ic_date_day, R.drawable.ic_bean_weight)
        @JvmField
        val labelResIds = intArrayOf(R.string.bean_screen_sort_bean, R.string.filter_days)
    }
}

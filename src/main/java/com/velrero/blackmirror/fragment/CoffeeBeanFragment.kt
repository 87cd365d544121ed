/*
 * Shows the user's coffee bean list with search, sorting, swipe actions and drag reordering, and
 * swaps between the list, an offline page and a guest guide as network and login state change.
 * getViewBinding builds the binding by hand. initView then wires the adapter, the
 * BeanWarehouseViewModel observers and the listeners, and onViewReady registers for EventBus and
 * issues the first request. Network events and onResume feed updatePageState, which sets
 * visibility and refetches once the offline state clears. sortMode and searchText are shared state
 * that pick the sort label, the sort field, the raise-days order and whether dragging is allowed.
 * For guests, initView stops after wiring the retry button, so the adapter and view model stay
 * null.
 */
package com.velrero.blackmirror.fragment

import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.CoffeeBeanBinding
import app.databinding.LayoutOfflineBinding
import com.velrero.blackmirror.R
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel
import com.velrero.blackmirror.common.NetworkMonitor
import com.velrero.blackmirror.common.ToastUtils
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.GuestLoginGuideView
import com.velrero.blackmirror.views.sideswipe.SwipeRecyclerView
import com.zhangxq.refreshlayout.QRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
open class CoffeeBeanFragment : BaseBindingFragment<CoffeeBeanBinding>(0) {
    companion object {
        /**
         * Drawables for the sort label, indexed by sortMode just like tabTitles, so both arrays
         * need an entry for every sort mode from 0 to 3.
         */
        @JvmField
        val tabIcons = intArrayOf(
            2131231144,
            2131231143,
            2131231145,
            2131231146
        )

        @JvmField
        val tabTitles = intArrayOf(
            2131951946,
            2131951964,
            2131951965,
            2131951966
        )
    }

    @JvmField
    var adapter: CoffeeBeanListAdapter? = null

    @JvmField
    var beanList: ArrayList<CoffeeBeanItem>? = null

    @JvmField
    var sortPopup: PopupWindow? = null
    @JvmField
    var viewModel: BeanWarehouseViewModel? = null

    @JvmField
    var delayedTask: Runnable? = null

    /**
     * Set once a local cache or a non-empty list is known, so the offline page can show it.
     */
    @JvmField
    var initialLoadDone = false

    val mViewBinding: CoffeeBeanBinding
        get() = binding as CoffeeBeanBinding


    @JvmField
    val requestKey = "current"

    @JvmField
    var sortMode = 0

    @JvmField
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CoffeeBeanListCallbacks(this))

    @JvmField
    var searchText = ""

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var pendingHide = false
    @JvmField
    var wasOffline = false

    override fun getViewBinding(inflater: LayoutInflater): CoffeeBeanBinding {
        val view = inflater.inflate(2131558572, null, false)
        // Each required child is looked up in turn, and id is set before each lookup, so when one
        // is missing id still holds that view's ID. For example, if the refresh layout is absent,
        // the chain stops with id set to the refresh layout's ID and nothing after it is searched.
        var id = 2131362204
        val contentLayout = ViewBindings.findChildViewById(view, 2131362204) as LinearLayout?
        if (contentLayout != null) {
            id = 2131362430
            val guestLoginGuideView = ViewBindings.findChildViewById(view, 2131362430) as GuestLoginGuideView?
            if (guestLoginGuideView != null) {
                id = 2131362533
                val filterButton = ViewBindings.findChildViewById(view, 2131362533) as ImageView?
                if (filterButton != null) {
                    id = 2131362589
                    val actionButton = ViewBindings.findChildViewById(view, 2131362589) as ImageView?
                    if (actionButton != null) {
                        id = 2131362823
                        val sortLayout = ViewBindings.findChildViewById(view, 2131362823) as LinearLayout?
                        if (sortLayout != null) {
                            id = 2131362975
                            val offlineRoot = ViewBindings.findChildViewById<View>(view, 2131362975)
                            if (offlineRoot != null) {
                                // The offline root is bound with its own generated binding, which
                                // provides the retry button and container used later.
                                val offlineView = LayoutOfflineBinding.bind(offlineRoot)
                                id = 2131363148
                                val refreshLayout = ViewBindings.findChildViewById(view, 2131363148) as QRefreshLayout?
                                if (refreshLayout != null) {
                                    id = 2131363194
                                    val recyclerView = ViewBindings.findChildViewById(view, 2131363194) as SwipeRecyclerView?
                                    if (recyclerView != null) {
                                        id = 2131363764
                                        val searchEditText = ViewBindings.findChildViewById(view, 2131363764) as EditText?
                                        if (searchEditText != null) {
                                            id = 2131363795
                                            val sortText = ViewBindings.findChildViewById(view, 2131363795) as TextView?
                                            if (sortText != null) {
                                                id = 2131363832
                                                val endTextView = ViewBindings.findChildViewById(view, 2131363832) as TextView?
                                                if (endTextView != null) {
                                                    // The root is cast to FrameLayout, so a different
                                                    // root type in the layout would throw here.
                                                    return CoffeeBeanBinding(
                                                        view as FrameLayout,
                                                        contentLayout,
                                                        guestLoginGuideView,
                                                        filterButton,
                                                        actionButton,
                                                        sortLayout,
                                                        offlineView,
                                                        refreshLayout,
                                                        recyclerView,
                                                        searchEditText,
                                                        sortText,
                                                        endTextView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the ID of the missing view into its resource name for the error
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onViewReady() {
        // Registration comes first so network events sent after this point reach onMessageEvent.
        // updatePageState gets false, so it can't trigger a fetch itself. The fetch below is
        // silent, with no spinner, and is skipped for guests.
        registerEventBus()
        updatePageState(false)
        if (Utils.isGuest()) {
            return
        }
        requestCoffeeBeans(null, false)
    }

    final override fun initView() {
        // The retry button is wired before the guest check, so it works even when the rest of the
        // setup is skipped.
        mViewBinding.offlineView.retryButton.setOnClickListener(FragmentClickListener(this, 0))
        if (Utils.isGuest()) {
            return
        }
        updateSortLabel()
        mViewBinding.recyclerView.setHorizontalSwipeDirectionRatio(1.2f)
        val contextWrapper = context as ContextWrapper?
        this.adapter = CoffeeBeanListAdapter(contextWrapper)
        val recyclerView: RecyclerView = mViewBinding.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        mViewBinding.recyclerView.setAdapter(this.adapter)
        // The root is made focusable so clearSearchFocus has somewhere to move focus when it takes
        // it off the search field.
        mViewBinding.rootLayout.isFocusableInTouchMode = true
        mViewBinding.rootLayout.requestFocus()
        val touchListener = TouchOutsideListener(this, 1)
        mViewBinding.rootLayout.setOnTouchListener(touchListener)
        // One listener instance serves both the root and the list.
        mViewBinding.recyclerView.setOnTouchListener(touchListener)
        val viewModelStore = this.viewModelStore
        val defaultViewModelProviderFactory = this.defaultViewModelProviderFactory
        val defaultViewModelCreationExtras = this.defaultViewModelCreationExtras
        // Same result as the default ViewModelProvider lookup: the fragment's own store, factory
        // and extras under the standard default key, so the instance is scoped to this fragment.
        val provider = ViewModelProvider.create(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val kotlinClass = BeanWarehouseViewModel::class
        // Local and anonymous classes have no qualified name, so no key can be built for them.
        val canonicalName = kotlinClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        this.viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
            kotlinClass
        )
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again each time initView runs.
        this.viewModel!!.beansState.observe(this.getViewLifecycleOwner(), CoffeeBeanObserver(this, 1))
        // Any emission on messagesState shows the same sync-failure toast, and the emitted value
        // is ignored.
        this.viewModel!!.messagesState.observe(this.getViewLifecycleOwner(), Observer { ToastUtils.showMsg(R.string.bean_sync_failed) })
        this.viewModel!!.syncingState.observe(this.getViewLifecycleOwner(), CoffeeBeanObserver(this, 2))
        this.viewModel!!.localCacheState.observe(this.getViewLifecycleOwner(), CoffeeBeanObserver(this, 0))
        // The initial query uses an empty search and a null third argument, the slot that
        // requestCoffeeBeans later fills with its searchQuery.
        this.viewModel!!.setListQuery(requestKey, "", null)
        val adapter = this.adapter!!
        adapter.itemClickListener = CoffeeBeanListCallbacks(this)
        adapter.swipeActionListener = CoffeeBeanSwipeListener(this)
        val swipeHelper = adapter.createSwipeHelper()
        ItemTouchHelper(swipeHelper).attachToRecyclerView(mViewBinding.recyclerView)
        // This runs after createSwipeHelper because updateEmptyState writes to the adapter's swipe
        // helper.
        updateEmptyState()
        val currentAdapter = this.adapter!!
        currentAdapter.ownerFragment = CoffeeBeanListCallbacks(this)
        currentAdapter.dragEndListener = CoffeeBeanListCallbacks(this)
        mViewBinding.searchEditText.addTextChangedListener(CoffeeBeanSearchWatcher(this))
        mViewBinding.actionButton.setOnClickListener(FragmentClickListener(this, 1))
        mViewBinding.filterButton.setOnClickListener(FragmentClickListener(this, 2))
        mViewBinding.sortAnchor.setOnClickListener(FragmentClickListener(this, 3))
        UIUtils.setRefreshLayoutUI(
            mViewBinding.refreshLayout,
            resources
        )
        // Only pull-to-refresh is enabled, and the load-more gesture is off.
        mViewBinding.refreshLayout.setLoadEnable(false)
        mViewBinding.refreshLayout.setOnRefreshListener(CoffeeBeanListCallbacks(this))
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Removes the EventBus subscription made in onViewReady. It ends with the fragment, not
        // with its view.
        unregisterEventBus()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // A popup still on screen is dismissed before the reference is dropped.
        sortPopup?.apply {
            if (isShowing) dismiss()
        }
        sortPopup = null
        val task = delayedTask
        if (task != null) {
            mainHandler.removeCallbacks(task)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(message: MessageBean?) {
        // Delivered on the main thread, so views can be updated directly. A null message or any
        // other text is ignored.
        if ("NETWORK_STATE_CHANGED" == message?.message) {
            updatePageState(true)
        }
    }

    final override fun onPause() {
        // Focus is cleared before super.onPause, so the keyboard is hidden as the fragment leaves
        // the screen.
        clearSearchFocus()
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        // Passing true lets this call refetch if the network came back while the fragment was
        // paused.
        updatePageState(true)
        if (beanList != null && adapter != null) {
            // Raise days depend on today's date, so they are recalculated on every resume before
            // the list goes back to the adapter.
            updateRaiseDays()
            adapter!!.setBeans(beanList!!)
        }
    }

    fun clearSearchFocus() {
        // Nothing happens unless the search field has focus.
        if (!mViewBinding.searchEditText.hasFocus()) {
            return
        }
        mViewBinding.searchEditText.clearFocus()
        mViewBinding.rootLayout.requestFocus()
        // The keyboard can only be hidden while the fragment is attached to an activity.
        if (activity != null) {
            UIUtils.hideSoftKeyboard(activity)
        }
    }

    fun requestCoffeeBeans(searchQuery: String?, showLoading: Boolean) {
        // A detached fragment has no context, so the request is dropped.
        if (context == null) {
            return
        }
        val isOnline = NetworkMonitor.isOnline()
        val key = requestKey
        // Both branches set the query first, so the list is refiltered from local data even
        // offline. Offline, the spinner stops and the offline toast shows only for user-triggered
        // requests (showLoading true). Online, showLoading also controls the spinner and is passed
        // on to synchronize.
        if (!isOnline) {
            mViewBinding.refreshLayout.setRefreshing(false)
            viewModel!!.setListQuery(key, this.searchText, searchQuery)
            if (showLoading) {
                NetworkMonitor.toastIfOffline()
            }
            return
        } else {
            viewModel!!.setListQuery(key, this.searchText, searchQuery)
            if (showLoading) {
                mViewBinding.refreshLayout.setRefreshing(true)
            }
            viewModel!!.synchronize(showLoading)
            return
        }
    }

    fun getSortField(): String? {
        // Modes 1 to 3 map to field names; for example, mode 2 gives number_of_days. Mode 0 and
        // any other value give null.
        return when (sortMode) {
            1 -> "baking_date"
            2 -> "number_of_days"
            3 -> "remaining_weight"
            else -> null
        }
    }

    fun bindClickById(id: Int, popupView: View, mode: Int) {
        (popupView.findViewById<LinearLayout>(id))?.apply {
            setOnClickListener(PopupItemClickListener(this@CoffeeBeanFragment, mode))
        }
    }

    fun updatePageState(fromNetwork: Boolean) {
        if (binding == null) {
            return
        }
        val offlineStatus = NetworkMonitor.resolvePageState()
        // Status 2 is treated as offline and status 1 as the guest case. One status can't be both,
        // so shouldLoad comes down to being offline with pendingHide false.
        val isOffline = (offlineStatus == 2)
        val offlineHelpEnabled = (offlineStatus == 1)
        val shouldLoad = isOffline && (offlineHelpEnabled || !pendingHide)
        // True only on the call where the status moves from 2 to any other value.
        val isOfflineRecover = wasOffline && !isOffline
        wasOffline = isOffline
        var i = 8
        // The values are View.VISIBLE (0) and View.GONE (8). The offline container and the content
        // layout are always shown opposite each other.
        mViewBinding.guestLoginGuideView.visibility = if (offlineHelpEnabled) 0 else 8
        mViewBinding.offlineView.offlineContainer.visibility = if (shouldLoad) 0 else 8
        val contentLayout = mViewBinding.contentLayout
        if (!shouldLoad) {
            i = 0
        }
        contentLayout.visibility = i
        if (binding != null) {
            // The filter button is dimmed while offline.
            mViewBinding.filterButton.alpha = if (isOffline) 0.4f else 1.0f
            updateEmptyState()
        }
        // A refetch happens only for a switch from offline to the normal state, not to the guest
        // guide, and only when the call came from onResume or a network event. For example, status
        // 2 then 0 with fromNetwork true fetches, while status 2 then 1 does not.
        if (!isOffline && !offlineHelpEnabled && isOfflineRecover && fromNetwork) {
            requestCoffeeBeans(null, false)
        }
    }

    fun updateEmptyState() {
        val adapter = this.adapter
        if (adapter != null) {
            // Dragging is allowed only for the unfiltered list, meaning the default sort and
            // an empty search.
            val enableDrag = (sortMode == 0 && searchText.isEmpty())
            val swipeHelperVar = adapter.swipeHelper
            // While the adapter has no swipe helper, nothing is set.
            if (swipeHelperVar != null) {
                swipeHelperVar.dragEnabled = enableDrag
            }
        }
    }


    fun updateRaiseDays() {
        // Today's date is read once in the device's default time zone, so every item is measured
        // against the same day.
        val calendar = Calendar.getInstance()
        for (item in beanList!!) {
            val roastDate = item.roastDate
            // Whole days between the roast date and today, both taken as UTC midnights
            var days =
                if (roastDate?.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) == true) {
                    val parse = roastDate.split("-")
                    try {
                        val year = parse[0].toInt()
                        val month = parse[1].toInt()
                        val day = parse[2].toInt()
                        val startCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        startCalendar.isLenient = false
                        startCalendar.clear()
                        startCalendar.set(year, month - 1, day)
                        // Reading timeInMillis makes the non-lenient calendar validate its fields.
                        // An impossible date such as month 13 passes the regex but throws
                        // IllegalArgumentException here, and the item gets 0 days.
                        startCalendar.timeInMillis
                        val currentYear = calendar.get(Calendar.YEAR)
                        val currentMonth = calendar.get(Calendar.MONTH)
                        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
                        val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        endCalendar.isLenient = false
                        endCalendar.clear()
                        // Today's year, month and day are set again in UTC, so both ends are
                        // midnights in the same zone and their difference is a whole number of
                        // days.
                        endCalendar.set(currentYear, currentMonth, currentDay)
                        endCalendar.timeInMillis
                        // A roast date ten days before today gives 864000000 ms, which divided by
                        // 86400000 gives 10. A roast date in the future gives a negative value,
                        // which is clamped to 0.
                        Math.max(
                            0L,
                            (endCalendar.timeInMillis - startCalendar.timeInMillis) / 86400000L
                        ).toInt()
                    } catch (ignored: IllegalArgumentException) {
                        0
                    }
                } else {
                    0
                }
            item.raiseDays = days
        }
        if (sortMode == 2) {
            // Sorts in place by raise days ascending, with ties broken by higher id first. Items
            // with 3 days (id 5), 3 days (id 9) and 1 day end up as the 1-day item, then id 9,
            // then id 5.
            beanList!!.sortWith(compareBy<CoffeeBeanItem> { it.raiseDays }.thenByDescending { it.id })
        }
    }

    fun updateSortLabel() {
        // sortMode must stay within 0 to 3, the bounds of both arrays, or this throws.
        mViewBinding.sortText.setText(tabTitles[sortMode])
        // The icon goes on the left side only, and the call below tints it with a fixed color.
        mViewBinding.sortText.setCompoundDrawablesWithIntrinsicBounds(
            tabIcons[sortMode],
            0,
            0,
            0
        )
        mViewBinding.sortText.setCompoundDrawableTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    2131099715
                )
            )
        )
    }

}

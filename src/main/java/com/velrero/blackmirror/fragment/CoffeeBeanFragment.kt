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
import androidx.fragment.app.x0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.e0_2
import com.velrero.blackmirror.adapter.CoffeeBeanListAdapter
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel
import com.velrero.blackmirror.common.NetworkMonitor
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.views.GuestLoginGuideView
import com.velrero.blackmirror.views.sideswipe.SwipeRecyclerView
import com.zhangxq.refreshlayout.QRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentCoffeeBeanBinding
import databinding.LayoutOfflineBinding
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import androidx.viewbinding.ViewBindings

/**
 * Bean list with search, sort and swipe actions, plus guest and offline states.
 */
@AndroidEntryPoint
open class CoffeeBeanFragment : BaseBindingFragment<FragmentCoffeeBeanBinding>(0) {
    /**
     * Both arrays are indexed by sortMode (0..3), so their order must match the modes handled in
     * getSortField.
     */
    companion object {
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

    var adapter: CoffeeBeanListAdapter? = null

    var beanList: ArrayList<CoffeeBeanItem>? = null

    var sortPopup: PopupWindow? = null
    var viewModel: BeanWarehouseViewModel? = null

    var delayedTask: CoffeeBeanDelayedTask? = null


    /**
     * The same key is passed to every setListQuery call.
     */
    val requestKey = "current"

    /**
     * 0 means the default order (no sort field); 1..3 map to the fields in getSortField.
     */
    var sortMode = 0

    val activityLauncher = registerForActivityResult(x0_2(4), CoffeeBeanListener(this))

    var searchText = ""

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * While true, the offline container stays hidden even when offline.
     */
    var pendingHide = false
    /**
     * Holds the previous offline state, so a change from offline to online can be detected.
     */
    var wasOffline = false

    /**
     * The id variable tracks the lookup in progress, so a missing child is reported by its
     * resource name in the NullPointerException.
     */
    override fun getViewBinding(inflater: LayoutInflater): FragmentCoffeeBeanBinding {
        val view = inflater.inflate(2131558572, null, false)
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
                            val offlineRoot = ViewBindings.findChildViewById(view, 2131362975)
                            if (offlineRoot != null) {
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
                                                    return FragmentCoffeeBeanBinding(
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun loadData() {
        // EventBus is registered before the guest check, so network-change events still update the
        // page for guests.
        registerEventBus()
        updatePageState(false)
        if (Utils.isGuest()) {
            return
        }
        requestCoffeeBeans(null, false)
    }

    /**
     * The retry listener is set before the guest return. Everything after it is skipped for
     * guests, so adapter and viewModel stay null for them.
     */
    final override fun setupViews() {
        mViewBinding.offlineView.retryButton.setOnClickListener(CoffeeBeanClickListener(this, 0))
        if (Utils.isGuest()) {
            return
        }
        updateSortLabel()
        mViewBinding.recyclerView.setHorizontalSwipeDirectionRatio(1.2f)
        val contextWrapper = context as ContextWrapper?
        this.adapter = CoffeeBeanListAdapter(contextWrapper)
        val recyclerView: RecyclerView = mViewBinding.recyclerView
        getContext()
        recyclerView.setLayoutManager(LinearLayoutManager(1))
        mViewBinding.recyclerView.setAdapter(this.adapter)
        // The root takes focus so the search field does not start focused; clearSearchFocus also
        // hands focus back here.
        mViewBinding.rootLayout.isFocusableInTouchMode = true
        mViewBinding.rootLayout.requestFocus()
        val touchListener = CoffeeBeanTouchListener(this, 1)
        mViewBinding.rootLayout.setOnTouchListener(touchListener)
        mViewBinding.recyclerView.setOnTouchListener(touchListener)
        val viewModelStore = getViewModelStore()
        val defaultViewModelProviderFactory = getDefaultViewModelProviderFactory()
        val defaultViewModelCreationExtras = getDefaultViewModelCreationExtras()
        // The key matches ViewModelProvider's default key, so any default lookup of this class in
        // the same store returns this same instance.
        val provider = androidx.appcompat.app.x0_2(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val kotlinClass = BeanWarehouseViewModel::class
        val canonicalName = e5.a_2.m(kotlinClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        this.viewModel = provider.u(
            kotlinClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        ) as BeanWarehouseViewModel
        // Observers are tied to the view lifecycle, so they stop with the view and are added again
        // when setupViews runs.
        this.viewModel!!.beansState.e(this.getViewLifecycleOwner(), CoffeeBeanObserver(this, 0))
        this.viewModel!!.messagesState.e(this.getViewLifecycleOwner(), CoffeeBeanObserver(this, 1))
        this.viewModel!!.syncingState.e(this.getViewLifecycleOwner(), CoffeeBeanObserver(this, 2))
        this.viewModel!!.localCacheState.e(this.getViewLifecycleOwner(), LocalCacheObserver())
        this.viewModel!!.setListQuery(requestKey, "", null)
        val adapter = this.adapter!!
        adapter.itemClickListener = CoffeeBeanListener(this)
        adapter.swipeActionListener = CoffeeBeanListener(this)
        val swipeHelper = adapter.obtainSwipeHelper()
        e0_2(swipeHelper).f(mViewBinding.recyclerView)
        // This runs after obtainSwipeHelper because updateEmptyState writes to the adapter's swipe
        // helper.
        updateEmptyState()
        val currentAdapter = this.adapter!!
        currentAdapter.itemActionListener = CoffeeBeanListener(this)
        currentAdapter.itemEventListener = CoffeeBeanItemListener(this)
        mViewBinding.searchEditText.addTextChangedListener(CoffeeBeanSearchWatcher(this))
        mViewBinding.actionButton.setOnClickListener(CoffeeBeanClickListener(this, 1))
        mViewBinding.filterButton.setOnClickListener(CoffeeBeanClickListener(this, 2))
        mViewBinding.sortLayout.setOnClickListener(CoffeeBeanClickListener(this, 3))
        UIUtils.setRefreshLayoutUI(
            mViewBinding.refreshLayout,
            resources
        )
        // Only pull-to-refresh is enabled; load-more stays off.
        mViewBinding.refreshLayout.setLoadEnable(false)
        mViewBinding.refreshLayout.setOnRefreshListener(CoffeeBeanListener(this))
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Unregistered with the fragment, not with its view.
        unregisterEventBus()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed and any pending delayed task removed, so neither runs against a
        // destroyed view.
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
        // Comparing from the constant side makes a null message simply not match.
        if ("NETWORK_STATE_CHANGED" == message?.message) {
            updatePageState(true)
        }
    }

    final override fun onPause() {
        // Focus and the keyboard are dropped before the fragment pauses.
        clearSearchFocus()
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        updatePageState(true)
        // Raise days depend on today's date, so they are recomputed on every resume.
        if (beanList != null && adapter != null) {
            updateRaiseDays()
            adapter!!.setBeans(beanList!!)
        }
    }

    fun clearSearchFocus() {
        if (!mViewBinding.searchEditText.hasFocus()) {
            return
        }
        mViewBinding.searchEditText.clearFocus()
        mViewBinding.rootLayout.requestFocus()
        if (getHostActivity() != null) {
            UIUtils.hideSoftKeyboard(getHostActivity())
        }
    }

    /**
     * Does nothing when detached. The query is set in both branches so the list reflects the
     * search either way. Offline, the spinner is stopped and the toast only appears for a
     * user-started request; online, a sync is started.
     */
    fun requestCoffeeBeans(searchQuery: String?, showLoading: Boolean) {
        if (context == null) {
            return
        }
        val isOnline = NetworkMonitor.isOnline()
        val key = requestKey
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

    /**
     * Returns null for mode 0 and for any value outside 1..3.
     */
    fun getSortField(): String? {
        return when (sortMode) {
            1 -> "baking_date"
            2 -> "number_of_days"
            3 -> "remaining_weight"
            else -> null
        }
    }

    fun bindClickById(id: Int, popupView: View, mode: Int) {
        (popupView.findViewById<LinearLayout>(id))?.apply {
            setOnClickListener(SortOptionClickListener(this@CoffeeBeanFragment, mode))
        }
    }

    /**
     * Visibility values 0 and 8 are View.VISIBLE and View.GONE. The offline container and the
     * content layout are always set to opposite visibility.
     */
    fun updatePageState(fromNetwork: Boolean) {
        if (mViewBinding == null) {
            return
        }
        val offlineStatus = NetworkMonitor.resolvePageState()
        val isOffline = (offlineStatus == 2)
        val offlineHelpEnabled = (offlineStatus == 1)
        // Status cannot be both 1 and 2, so this reduces to offline and not pendingHide.
        val shouldLoad = isOffline && (offlineHelpEnabled || !pendingHide)
        val isOfflineRecover = wasOffline && !isOffline
        wasOffline = isOffline
        var i = 8
        mViewBinding.guestLoginGuideView.visibility = if (offlineHelpEnabled) 0 else 8
        mViewBinding.offlineView.offlineContainer.visibility = if (shouldLoad) 0 else 8
        val contentLayout = mViewBinding.contentLayout
        if (!shouldLoad) {
            i = 0
        }
        contentLayout.visibility = i
        if (mViewBinding != null) {
            mViewBinding.filterButton.alpha = if (isOffline) 0.4f else 1.0f
            updateEmptyState()
        }
        // Reloads only on a change from offline to online reported by a network event, and not
        // when status is 1.
        if (!isOffline && !offlineHelpEnabled && isOfflineRecover && fromNetwork) {
            requestCoffeeBeans(null, false)
        }
    }

    fun updateEmptyState() {
        val adapter = this.adapter
        if (adapter != null) {
            // The empty hint is hidden only for the unfiltered list, meaning the default sort and
            // an empty search.
            val emptyHidden = (sortMode == 0 && searchText.isEmpty())
            val swipeHelperVar = adapter.swipeHelper
            if (swipeHelperVar != null) {
                swipeHelperVar.emptyHidden = emptyHidden
            }
        }
    }


    /**
     * Today's date fields come from the default time zone. Both dates are then placed at UTC
     * midnight, so their difference is a whole multiple of 86400000 ms. A roast date three days
     * back gives 3; future dates clamp to 0; text not in yyyy-mm-dd form gives 0.
     */
    fun updateRaiseDays() {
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
                        // Non-lenient parsing makes an impossible date such as month 13 throw
                        // IllegalArgumentException, which yields 0.
                        startCalendar.isLenient = false
                        startCalendar.clear()
                        startCalendar.set(year, month - 1, day)
                        // Reading timeInMillis forces validation here, inside the try.
                        startCalendar.timeInMillis
                        val currentYear = calendar.get(Calendar.YEAR)
                        val currentMonth = calendar.get(Calendar.MONTH)
                        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
                        val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        endCalendar.isLenient = false
                        endCalendar.clear()
                        endCalendar.set(currentYear, currentMonth, currentDay)
                        endCalendar.timeInMillis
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
        // Only this mode is re-sorted, because its order depends on the days just recomputed.
        if (sortMode == 2) {
            beanList!!.sortWith(androidx.compose.ui.node.d(3))
        }
    }

    fun updateSortLabel() {
        // sortMode must stay within 0..3, or both array lookups throw.
        mViewBinding.sortText.setText(tabTitles[sortMode])
        mViewBinding.sortText.setCompoundDrawablesWithIntrinsicBounds(
            tabIcons[sortMode],
            0,
            0,
            0
        )
        mViewBinding.sortText.setCompoundDrawableTintList(
            ColorStateList.valueOf(
                d0.b_2.a(
                    requireContext(),
                    2131099715
                )
            )
        )
    }

}

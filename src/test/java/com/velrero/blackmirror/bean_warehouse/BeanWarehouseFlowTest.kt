/*
 * Drives the bean warehouse screens end to end under Robolectric, against a StubServer whose
 * shared Store the tests seed beforehand and inspect afterwards. Each test signs user 7 in through
 * openBeansTab, which opens HomeActivity on the Beans tab. Activities that the tab or editor start
 * are taken from the shadow activity, built by hand, and given their results back with
 * receiveResult. Compose screens are reached through their semantics tree (composeRoot, tap, type)
 * and list rows through RecyclerView view holders. Asynchronous work is waited on with await,
 * which drains the main looper between polls.
 */
package com.velrero.blackmirror.bean_warehouse

import android.content.ComponentName
import android.content.Intent
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.ui.edit.CurrencySelectionActivity
import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.bean.UserInfoBean
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditViewModel
import com.velrero.blackmirror.ble.BleService
import com.velrero.blackmirror.common.SPUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.fragment.CoffeeBeanFragment
import com.velrero.blackmirror.ui.HistoryInventoryActivity
import com.velrero.blackmirror.ui.HomeActivity
import com.velrero.blackmirror.views.ConfirmDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import stubs.server.Store
import stubs.server.StubServer

/** Bean warehouse jobs from the home screen's Beans tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BeanWarehouseFlowTest {
    /**
     * The server starts once for the whole class and its store is shared by every test; clearBeans
     * empties only the beans, while user 7 and the token are simply written again by each
     * openBeansTab.
     */
    companion object {
        private lateinit var store: Store

        /**
         * The store is read from the running server's instance, so it can only be taken after
         * start().
         */
        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start()
            store = StubServer.get().store
        }

        @AfterClass @JvmStatic
        fun stopServer() = StubServer.stop()
    }

    /**
     * Polls up to 600 times, each time draining the paused main looper so that posted callbacks
     * run, then sleeping 25 ms so that network threads can progress: about 15 seconds at most. It
     * returns as soon as done() holds; otherwise the final assert fails with one last check.
     */
    private fun await(done: () -> Boolean) {
        repeat(600) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(done())
    }

    /** Signs user 7 in and opens home on the Beans tab. */
    private fun openBeansTab(): CoffeeBeanFragment {
        // Writes the signed-in state in three places (store, SPUtils, Utils) so that the server
        // side and the client side agree on user 7 and "flow-token".
        val app = RuntimeEnvironment.getApplication()
        store.users[7] = JSONObject().apply { put("id", 7) }
        // Store-side token record for user 7, with expiries far beyond any clock reading.
        store.tokens["flow-token"] = JSONObject().apply {
            put("user_id", 7); put("expireAt", Long.MAX_VALUE / 2); put("refreshExpireAt", Long.MAX_VALUE / 2)
        }
        // Client side: the stored "token" value is the key under which the store's token record
        // was put.
        SPUtils.setString(app, "token", "flow-token")
        // Robolectric's network has no internet capability by default; a device online has it.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Signed in with a token valid for a month: no refresh is due while the test runs.
        val month = (System.currentTimeMillis() / 1000 + 30 * 86400L).toInt()
        // The expiry is in seconds: current epoch seconds plus 30 × 86400 = 2,592,000, narrowed to
        // Int because the bean's fields take an Int.
        Utils.setUserInfoBean(UserInfoBean().apply { id = 7; token = "flow-token"; expireAt = month; refreshExpireAt = month })
        // Binding BleService returns the binder of a service that Robolectric set up in place, so
        // HomeActivity's bindService connects without a Bluetooth stack.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BleService::class.java), Robolectric.setupService(BleService::class.java).onBind(null))
        // The tab is asked for both by the intent extra and by selectTab; the idle afterwards lets
        // the fragment attach and start its first sync.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(app, HomeActivity::class.java).putExtra("target_page", HomeActivity.TAB_BEANS)).setup().get()
        home.selectTab(HomeActivity.TAB_BEANS)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast assumes that the fragment held at TAB_BEANS is the CoffeeBeanFragment; if it is
        // not, this throws.
        return home.tabFragments[HomeActivity.TAB_BEANS] as CoffeeBeanFragment
    }

    /**
     * Runs before each test, so assertions such as single() and keys == setOf(502) see only the
     * beans that the test itself seeded.
     */
    @Before
    fun clearBeans() = store.beans.clear()

    private fun serverBean(id: Int, name: String) {
        // JSONObject(true) keeps insertion order. sort is set to the id, so a higher id sorts
        // higher: 722 "Second" is listed above 721 "First" in the drag test.
        store.beans[id] = JSONObject(true).apply {
            put("id", id); put("user_id", 7); put("type", "current"); put("name", name); put("sort", id)
            put("version", 1); put("total_weight", "250"); put("remaining_weight", "200")
            put("created_at", "2026-01-01 00:00:00")
        }
    }

    /**
     * beanList stays null until the tab's first load, so the await checks it for null before
     * reading element 0.
     */
    @Test
    fun beansTabListsTheServersBeans() {
        serverBean(501, "Kenya AA")
        val beans = openBeansTab()
        await { beans.beanList?.isNotEmpty() == true }
        assertEquals("Kenya AA", beans.beanList!![0].name)
    }

    @Test
    fun addABeanInTheEditorThenEditIt() {
        val beans = openBeansTab()
        // In these tests filterButton is the control that starts BeanEditActivity for a result.
        beans.mViewBinding.filterButton.performClick()
        // Robolectric records the started intent but launches nothing, so the editor is built from
        // that intent by hand.
        val started = shadowOf(beans.requireActivity()).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(BeanEditActivity::class.java, started.intent).setup().get()
        // The Compose screen drives the same view model (hiltViewModel() of the activity).
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        form.updateName("Ethiopia Guji")
        form.updateTotalWeight("250")
        form.updateRemainingWeight("250")
        // The save is asynchronous: the editor finishes only after it has ended, which the await
        // then waits for.
        tap(edit.window.decorView, "保存")
        await { edit.isFinishing }
        // single() fails on zero beans or on more than one, so this also proves that exactly one
        // bean was created.
        assertEquals("Ethiopia Guji", store.beans.values.single().getString("name"))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The editor's result goes back to the tab, which then syncs its list.
        shadowOf(beans.requireActivity()).receiveResult(started.intent, shadowOf(edit).resultCode, null)
        await { beans.beanList?.any { it.name == "Ethiopia Guji" } == true }
        // Tapping the listed bean opens it in the editor; the changed name is listed after saving.
        beans.adapter!!.itemClickListener!!.onItemClick(beans.beanList!!.first { it.name == "Ethiopia Guji" }, 0)
        val reopened = shadowOf(beans.requireActivity()).nextStartedActivityForResult
        val again = Robolectric.buildActivity(BeanEditActivity::class.java, reopened.intent).setup().get()
        val editForm = ViewModelProvider(again)[BeanEditViewModel::class.java]
        // The user edits once the bean has loaded (the server's copy replaces the cached one).
        await { editForm.uiState.value.name == "Ethiopia Guji" && !editForm.uiState.value.isLoading }
        editForm.updateName("Guji Natural")
        tap(again.window.decorView, "保存")
        await { again.isFinishing }
        // The store's name is awaited on its own rather than inferred from the activity finishing.
        await { store.beans.values.single().getString("name") == "Guji Natural" }
        shadowOf(beans.requireActivity()).receiveResult(reopened.intent, shadowOf(again).resultCode, null)
        await { beans.beanList?.any { it.name == "Guji Natural" } == true }
    }

    @Test
    fun moveABeanToHistoryThenHistoryListsIt() {
        serverBean(601, "Brazil Cerrado")
        val beans = openBeansTab()
        await { beans.beanList?.isNotEmpty() == true }
        // Swipe action "move to history", then the dialog's confirm button.
        beans.adapter!!.swipeActionListener!!.onMoveToHistory(0, beans.beanList!![0])
        (ShadowDialog.getLatestDialog() as ConfirmDialog).secondButton.performClick()
        // The server row must first switch its type; only then is the tab's list expected to
        // empty.
        await { store.beans[601]!!.getString("type") == "history" }
        await { beans.beanList?.isEmpty() == true }
        // actionButton opens the history screen with a plain start, not for a result, so
        // nextStartedActivity is read.
        beans.mViewBinding.actionButton.performClick()
        val history = Robolectric.buildActivity(HistoryInventoryActivity::class.java,
            shadowOf(beans.requireActivity()).nextStartedActivity).setup().get()
        await { history.items?.any { it.id == 601 } == true }
    }

    /** Opens the bean editor from the Beans tab's add button. */
    private fun openEditor(): BeanEditActivity {
        // As a user sees the list first: the tab's sync (preset cache, then beans) has ended.
        serverBean(502, "Listed first")
        // Bean 502 exists before the editor opens. Tests that refuse a save then check that the
        // store keys are still exactly {502}.
        val beans = openBeansTab()
        await { beans.beanList?.isNotEmpty() == true }
        beans.mViewBinding.filterButton.performClick()
        return Robolectric.buildActivity(BeanEditActivity::class.java,
            shadowOf(beans.requireActivity()).nextStartedActivityForResult.intent).setup().get()
    }

    /** The root Compose node (Compose's own test hook) of a window, measured as it is drawn. */
    private fun composeRoot(window: View): SemanticsNode {
        // Depth-first search of the view tree for the first view implementing ViewRootForTest,
        // which holds a Compose hierarchy.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { root((v as ViewGroup).getChildAt(it)) }
        // The looper is drained first so that pending composition has run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring and laying out first makes bounds and semantics match the current frame. The
        // !! fails if the window has no Compose content.
        return root(window)!!.apply { measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode
    }

    /** Taps the Compose node of a window that shows [text]. */
    private fun tap(window: View, text: String) {
        // The first node in depth-first order whose Text list contains exactly [text] and which
        // has a click action. Nodes that show the text but cannot be clicked are passed by, and
        // the search goes on into their children.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.children.firstNotNullOfOrNull { find(it) }
        // The click action is invoked directly, so no touch events are synthesised. The !! fails
        // when no such node exists.
        find(composeRoot(window))!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the window's Compose text field. */
    private fun type(window: View, text: String) {
        // This matches the first node in depth-first order that accepts SetText, so on a form with
        // several fields it fills the first one. The origin test walks the tree itself for that
        // reason.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.SetText) != null) n else n.children.firstNotNullOfOrNull { find(it) }
        find(composeRoot(window))!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun editorsPresetListsComeFromTheServersMetadata() {
        val form = ViewModelProvider(openEditor())[BeanEditViewModel::class.java]
        // The expected lists are the preset metadata that the stub server supplies, which the
        // editor loads after it opens.
        await { form.uiState.value.originList == listOf("Ethiopia", "Colombia") }
        assertEquals(listOf("Washed", "Natural"), form.uiState.value.methodList)
    }

    @Test
    fun flavourPickerSheetSetsTheBeansFlavour() {
        val edit = openEditor()
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        // The flavour sheet can only offer "Blueberry" once the categories have loaded.
        await { form.uiState.value.flavorCategories.isNotEmpty() }
        tap(edit.window.decorView, edit.getString(R.string.bean_edit_flavor_hint))
        // Each sheet and picker opens in a dialog window of its own, so later taps search that
        // dialog's decor view, not the activity's.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        tap(sheet, "Blueberry")
        tap(sheet, edit.getString(R.string.bean_warehouse_confirm_add))
        assertEquals("Blueberry", form.uiState.value.flavor)
    }

    @Test
    fun currencyPickerAndRoastDateSheetFillTheForm() {
        // With this saved unit the editor shows "USD" as the tappable currency label.
        SPUtils.setString(RuntimeEnvironment.getApplication(), "bean_last_saved_currency_unit", "USD")
        val edit = openEditor()
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        tap(edit.window.decorView, "USD")
        // Tapping the currency label starts CurrencySelectionActivity for a result; here that
        // activity is built by hand as well.
        val started = shadowOf(edit).nextStartedActivityForResult
        val currency = Robolectric.buildActivity(CurrencySelectionActivity::class.java, started.intent).setup().get()
        tap(currency.window.decorView, "EUR")
        // The picker's result code and its result intent, which carries "EUR", are handed back to
        // the editor exactly as received.
        shadowOf(edit).receiveResult(started.intent, shadowOf(currency).resultCode, shadowOf(currency).resultIntent)
        assertEquals("EUR", form.uiState.value.currencyUnit)
        tap(edit.window.decorView, edit.getString(R.string.field_roast_date))
        // Confirming on the roast date sheet must dismiss it; the latest dialog is that sheet.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(R.string.confirm))
        assertTrue(ShadowDialog.getLatestDialog().isShowing.not())
    }

    @Test
    fun roastDateSheetConfirmedUnchangedKeepsTheDate() {
        val edit = openEditor()
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        // The date is captured before the sheet opens, so confirming without touching the picker
        // must leave it equal.
        val before = form.uiState.value.bakingDate
        tap(edit.window.decorView, edit.getString(R.string.field_roast_date))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, edit.getString(R.string.confirm))
        assertEquals(before, form.uiState.value.bakingDate)
    }

    /** The row views of [list] at [position], as the list lays them out. */
    private fun row(list: RecyclerView, position: Int): View {
        // The looper is drained so that the RecyclerView has laid out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails.
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A finger put down on [view] at x, y and moved by dx, dy before it is lifted. */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        // Three events: DOWN at (x, y), then MOVE and UP at (x + dx, y + dy); "at" scales the
        // offset by 0 or 1. Both the down time and the event time are 0.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx * at, y + dy * at, 0))
        }
        // 300 ms of looper time lets the swipe settle or the refresh start after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun searchBoxFiltersTheBeanList() {
        serverBean(701, "Kenya AA")
        serverBean(702, "Brazil Cerrado")
        val beans = openBeansTab()
        await { beans.beanList?.size == 2 }
        // Lower-case "kenya" is expected to match "Kenya AA" and not "Brazil Cerrado".
        beans.mViewBinding.searchEditText.setText("kenya")
        // The search runs once typing has paused for 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        await { beans.beanList?.map { it.name } == listOf("Kenya AA") }
    }

    @Test
    fun sortPopupOrdersTheBeansByRemainingWeight() {
        serverBean(711, "Kenya AA")
        serverBean(712, "Brazil Cerrado")
        // Kenya (711) has 50 remaining and Brazil (712) keeps 200. By sort value Brazil (712)
        // comes first; by remaining weight Kenya (50) comes before Brazil (200).
        store.beans[711]!!.put("remaining_weight", "50")
        val beans = openBeansTab()
        await { beans.beanList?.map { it.name } == listOf("Brazil Cerrado", "Kenya AA") }
        beans.mViewBinding.sortAnchor.performClick()
        // The popup's rows are told apart by their labels.
        val options = beans.sortPopup!!.contentView as ViewGroup
        (0 until options.childCount).map { options.getChildAt(it) as ViewGroup }
            .single { (it.getChildAt(1) as TextView).text.toString() == beans.getString(R.string.bean_sort_remaining) }.performClick()
        await { beans.beanList?.map { it.name } == listOf("Kenya AA", "Brazil Cerrado") }
        // The header label must also switch to the chosen sort.
        assertEquals(beans.getString(R.string.bean_sort_remaining), beans.mViewBinding.sortText.text.toString())
    }

    @Test
    fun draggedOrderReachesTheServerAndOutlastsTheNextSync() {
        serverBean(721, "First")
        serverBean(722, "Second")
        val beans = openBeansTab()
        // The sort values are 722 for Second and 721 for First, so Second starts on top.
        await { beans.beanList?.map { it.name } == listOf("Second", "First") }
        // What ItemTouchHelper calls when the top row is long-pressed and dragged below the next.
        val list = beans.mViewBinding.recyclerView
        // The top row's view holder, from a laid-out row.
        val top = list.getChildViewHolder(row(list, 0))
        val callback = beans.adapter!!.swipeHelper!!
        // The same three calls, in the same order, that ItemTouchHelper makes for a drag: select,
        // move, then clear. clearView ends the drag.
        callback.onSelectedChanged(top, ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onMove(list, top, list.findViewHolderForAdapterPosition(1)!!)
        callback.clearView(list, top)
        // Wait until the server holds the new order, with 721 now above 722.
        await { store.beans[721]!!.getIntValue("sort") > store.beans[722]!!.getIntValue("sort") }
        // Scrolled to the top and pulled down to refresh; the server's sort values then keep the
        // dragged order.
        store.beans[722]!!.apply { put("name", "Second renamed"); put("version", 2) }
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // A downward drag of 2000 px from near the top left of refreshLayout triggers the pull to
        // refresh.
        drag(beans.mViewBinding.refreshLayout, 10f, 10f, 0f, 2000f)
        await { beans.beanList?.any { it.name == "Second renamed" } == true }
        // After the refresh, First still precedes Second renamed, because the server's sort values
        // now encode the dragged order.
        assertEquals(listOf("First", "Second renamed"), beans.beanList!!.map { it.name })
    }

    @Test
    fun rowSwipedOpenClosesOnATapThenTheNextTapOpensTheBean() {
        serverBean(731, "Kenya AA")
        val beans = openBeansTab()
        await { beans.beanList?.size == 1 }
        // The tab's syncs settle first: a list refresh arriving later forgets the open row.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        val list = beans.mViewBinding.recyclerView
        val item = row(list, 0)
        val foreground = item.findViewById<View>(R.id.foreground_view)!!
        // The drag starts 10 px inside the row's right edge, at its vertical centre, and moves 150
        // px left to open the swipe actions.
        drag(list, item.width - 10f, item.top + item.height / 2f, -150f, 0f)
        assertTrue(foreground.translationX < 0)
        // The first tap on an open row only closes it: after 300 ms the foreground is back at 0.
        // The second tap opens the editor.
        foreground.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(0f, foreground.translationX, 0f)
        foreground.performClick()
        assertEquals(BeanEditActivity::class.java.name,
            shadowOf(beans.requireActivity()).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun deleteFromTheListRemovesTheBeanFromTheServer() {
        serverBean(741, "Peru")
        val beans = openBeansTab()
        await { beans.beanList?.size == 1 }
        // btn_delete is the delete button inside the row; secondButton confirms the dialog.
        row(beans.mViewBinding.recyclerView, 0).findViewById<View>(R.id.btn_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).secondButton.performClick()
        // Both sides must empty: the server's bean and the tab's list.
        await { store.beans.isEmpty() && beans.beanList?.isEmpty() == true }
    }

    @Test
    fun historySearchFindsABeanThatIsThenDeleted() {
        serverBean(751, "Old one")
        serverBean(752, "Older")
        // Both beans are history beans, so the Beans tab lists none and they appear only on the
        // history screen.
        store.beans.values.forEach { it.put("type", "history") }
        val beans = openBeansTab()
        beans.mViewBinding.actionButton.performClick()
        val history = Robolectric.buildActivity(HistoryInventoryActivity::class.java,
            shadowOf(beans.requireActivity()).nextStartedActivity).setup().get()
        await { history.items?.size == 2 }
        (history.findViewById<View>(R.id.search_edit_text) as EditText).setText("older")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        await { history.items?.map { it.name } == listOf("Older") }
        row(history.findViewById<View>(R.id.history_recycler_view) as RecyclerView, 0)
            .findViewById<View>(R.id.btn_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).secondButton.performClick()
        // Only 752 is deleted, so 751 must remain in the store while the filtered list empties.
        await { store.beans.keys == setOf(751) && history.items?.isEmpty() == true }
    }

    @Test
    fun emptyListsAddButtonOpensTheEditor() {
        val beans = openBeansTab()
        // With no beans, row 0 is the empty-state row, which holds the add button.
        val add = row(beans.mViewBinding.recyclerView, 0).findViewById<TextView>(R.id.btn_add_bean)!!
        assertEquals(beans.getString(R.string.add_bean), add.text.toString())
        add.performClick()
        assertEquals(BeanEditActivity::class.java.name,
            shadowOf(beans.requireActivity()).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun customFlavourTagIsSavedToTheAccountAndPicked() {
        val edit = openEditor()
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        await { form.uiState.value.flavorCategories.isNotEmpty() }
        tap(edit.window.decorView, edit.getString(R.string.bean_edit_flavor_hint))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The custom category offers an add-tag action, which opens a second dialog for the tag's
        // name.
        tap(sheet, edit.getString(R.string.bean_warehouse_flavor_category_custom))
        tap(sheet, edit.getString(R.string.bean_warehouse_add_tag_action))
        // The input dialog is now the latest one; the sheet's view is still held in "sheet".
        val input = ShadowDialog.getLatestDialog().window!!.decorView
        type(input, "Jasmine")
        tap(input, edit.getString(android.R.string.ok))
        // The whole custom_flavor_tags field of user 7 equals the single new tag.
        await { store.users[7]!!.getString("custom_flavor_tags") == "Jasmine" }
        // The tag is picked on the flavour sheet that is still open, which sets the form's
        // flavour.
        tap(sheet, edit.getString(R.string.bean_warehouse_confirm_add))
        assertEquals("Jasmine", form.uiState.value.flavor)
    }

    @Test
    fun saveWithEmptyFieldsIsRefused() {
        val edit = openEditor()
        tap(edit.window.decorView, "保存")
        // The refusal message is shown in a dialog window. texts() collects every TextView's text
        // depth-first, so the message is found at any nesting.
        val toast = ShadowDialog.getLatestDialog().window!!.decorView
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
        assertTrue(texts(toast).contains(edit.getString(R.string.bean_edit_toast_required)))
        // About half a second is given for any save to run before checking that none ran: the
        // editor is still open and the store still holds only 502.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertTrue(!edit.isFinishing && store.beans.keys == setOf(502))
    }

    @Test
    fun backWithAnEditedFormAsksBeforeLeaving() {
        val edit = openEditor()
        // Changing the name makes the form differ from what was loaded, so back must ask first.
        ViewModelProvider(edit)[BeanEditViewModel::class.java].updateName("Kenya AA")
        shadowOf(Looper.getMainLooper()).idle()
        edit.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Back alone must not finish the editor; it only shows the dialog.
        assertTrue(dialog.isShowing && !edit.isFinishing)
        // Choosing the dialog's save option finishes the editor.
        tap(dialog.window!!.decorView, edit.getString(R.string.bean_edit_leave_confirm_save))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun saveWithMoreRemainingThanTotalSaysWhy() {
        val edit = openEditor()
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        form.updateName("Kenya AA")
        form.updateTotalWeight("250")
        // Remaining weight 300 exceeds the total of 250, so the save is refused.
        form.updateRemainingWeight("300")
        tap(edit.window.decorView, "保存")
        // The refusal's dialog (the state asked for it, no screen showed it): its words, then OK.
        val dialog = ShadowDialog.getLatestDialog()
        val message = edit.getString(R.string.bean_remaining_over_total_message)
        fun shows(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == message } == true || n.children.any { shows(it) }
        assertTrue(dialog.isShowing && shows(composeRoot(dialog.window!!.decorView)))
        tap(dialog.window!!.decorView, edit.getString(R.string.confirm))
        // OK both closes the dialog and clears the state's flag for it.
        assertTrue(!dialog.isShowing && !form.uiState.value.showRemainingWeightErrorDialog)
        // Nothing was saved: the store still holds only 502.
        assertEquals(setOf(502), store.beans.keys)
    }

    @Test
    fun originRowSuggestsThePresetOriginsWhileTyping() {
        val edit = openEditor()
        val form = ViewModelProvider(edit)[BeanEditViewModel::class.java]
        await { form.uiState.value.originList.isNotEmpty() }
        // The Origin row's text field: the first editable node after the Note field's.
        val nodes = mutableListOf<SemanticsNode>()
        // Pre-order walk, so the indexes follow the order of the semantics tree.
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach { walk(it) } }
        walk(composeRoot(edit.window.decorView))
        // If the note placeholder is not found, indexOfFirst gives -1, drop(0) keeps every node,
        // and the first editable node overall is taken.
        val note = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == edit.getString(R.string.bean_edit_note_placeholder) } == true }
        val field = nodes.drop(note + 1).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // A shown Compose Popup checks its anchor's place on every frame, and the focused field's
        // cursor blinks, so the looper never goes idle: frames run at a display's pace instead.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // At a 16 ms frame delay, 500 ms of looper time runs about 31 frames.
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The field is clicked first so that it takes focus before the text is set.
        field.config[SemanticsActions.OnClick].action!!.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Eth"))
        settle()
        // The suggestions open in a popup window of their own.
        val windows = WindowManagerGlobal.getInstance()
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { root((v as ViewGroup).getChildAt(it)) }
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Ethiopia" } == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.children.firstNotNullOfOrNull { find(it) }
        // viewRootNames.last() is the window added most recently, taken here to be the suggestion
        // popup; its Compose root is searched for a clickable "Ethiopia".
        val suggestion = find(root(windows.getRootView(windows.viewRootNames.last()))!!.semanticsOwner.rootSemanticsNode)!!
        suggestion.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertEquals("Ethiopia", form.uiState.value.origin)
        // Leaving the editor ends the popup's and the cursor's frame loops with its composition.
        edit.finish()
        // Settling after finish lets the composition end before the test returns.
        settle()
    }
}

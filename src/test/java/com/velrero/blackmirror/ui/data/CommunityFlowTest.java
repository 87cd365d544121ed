/*
 * Drives the community screens end to end under Robolectric against the server that StubServer
 * starts. Before each test, two fresh accounts are registered over HTTP, one published record
 * owned by the author is seeded, and the other account signs in through the login screen. Tests
 * then open home's community tab and act on it. Results are checked in two places: the fields the
 * fragments, activities and dialogs expose, and the server's shared Store maps (works, follows,
 * comments, reports, folders, favorites). RecyclerViews are measured and laid out at 1080x1920
 * before view holders are requested, and asynchronous loads are polled with StartApp.await.
 */
package com.velrero.blackmirror.ui.data;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.bean.BrewDataBean;
import com.velrero.blackmirror.fragment.data.BrewDataCardGridFragment;
import com.velrero.blackmirror.views.CollectFolderDialog;
import com.velrero.blackmirror.views.CollectStatusDialog;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.data.CommunityDataHallFragment;
import com.velrero.blackmirror.fragment.data.CommunityFollowFragment;
import com.velrero.blackmirror.fragment.data.CommunityFragment;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.MineSettingsTest;
import com.velrero.blackmirror.ui.user.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.Store;
import stubs.server.StubServer;

/** Community jobs from home's Community tab, signed in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFlowTest {
    /**
     * URL prefix from StubServer.start, set once for the class; post appends paths such as
     * "api/v3/..." to it with no separator added.
     */
    private static String base;
    private static int seq;
    private Store store;
    /**
     * me and author are the server's user ids found by register; work is the id of the record
     * seeded for the current test.
     */
    private int me, author, work;

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class; each test reaches the same server's data through
        // StubServer.get().store.
        base = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Sends form exactly as given, url-encoded content type but no encoding applied here, and
     * fails the test on any status other than 200.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Reads the whole response body before the connection is dropped.
        c.getInputStream().readAllBytes();
    }

    /**
     * Registration is two requests: ask for an email code, then register with the code
     * StubServer.lastCode reports for that email. The new user's id is then found by scanning
     * store.users for the email; finding none throws an AssertionError carrying the email.
     */
    private int register(String email) throws Exception {
        post("api/v3/user/send/email/code", "email=" + email);
        post("api/v3/user/register", "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=abc12345");
        for (JSONObject u : store.users.values()) {
            if (email.equals(u.getString("email"))) return u.getIntValue("id");
        }
        throw new AssertionError(email);
    }


    /** Signs in a fresh user through the login screen; an author with one published record. */
    @Before
    public void signIn() throws Exception {
        // The Store object is the one the server answers from, so entries put here show up in its
        // responses with no request.
        store = StubServer.get().store;
        seq++;
        author = register("author" + seq + "@test.io");
        String email = "me" + seq + "@test.io";
        me = register(email);
        // Offset from seq, so ids run 9001, 9002 and so on; the paging tests derive further ids as
        // work*100+i (900101 for work 9001, i 1).
        work = 9000 + seq;
        JSONObject w = new JSONObject();
        w.put("id", work);
        w.put("user_id", author);
        w.put("name", "Hall Kenya " + seq);
        w.put("bean_weight", "15.0");
        w.put("brew_mode", 1);
        w.put("temperature", "92");
        w.put("filter_weight", "20.5,g");
        w.put("created_at", "2026-03-14 08:30:00");
        w.put("is_publish", true);
        // Only the works map is cleared, leaving this test's record as the hall's only entry.
        // Comments, reports and other maps persist, so tests that add to them clear them at their
        // end.
        store.works.clear();
        store.works.put(work, w);
        // Signs in through LoginActivity's own fields and button, so the app sets its session the
        // way a user's login would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // Login completes asynchronously. Matching the email, not just a non-null bean, tells this
        // test's login apart from user info left by an earlier test.
        await(() -> Utils.getUserInfoBean() != null && email.equals(Utils.getUserInfoBean().getEmail()));
    }

    /**
     * Opens a new HomeActivity, switches to the community tab and returns its fragment, keeping
     * the activity in home.
     */
    private CommunityFragment openCommunity() {
        // HomeActivity binds BleService, which Robolectric does not do by itself; registering the
        // service's own binder for that component lets the bind go through.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.tab_community).performClick();
        // Runs the main-looper work posted by the tab click, such as fragment transactions, before
        // tabFragments is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Kept so a test that only received a card from firstCard can still reach the community
        // fragment afterwards.
        this.home = home;
        return (CommunityFragment) home.tabFragments[HomeActivity.TAB_COMMUNITY];
    }

    private HomeActivity home;

    /** The hall's first card, laid out as the grid shows it. */
    private View firstCard() throws Exception {
        // Page index 1 of pageFragments is the hall; index 0 is the following page, as
        // hallAndFollowingListTheRecords uses them.
        CommunityDataHallFragment hall = (CommunityDataHallFragment) openCommunity().pageFragments.get(1);
        await(() -> hall.brewDataList.size() > 0);
        RecyclerView grid = hall.binding.recyclerView;
        // A RecyclerView creates view holders only during layout. Without this exact measure and
        // layout, findViewHolderForAdapterPosition(0) would find no holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the hall's first card and opens the record page it starts. */
    private BrewDataShowNewActivity openRecord() throws Exception {
        firstCard().performClick();
        // MineSettingsTest.started supplies the intent started for BrewDataShowNewActivity, which
        // StartApp.open turns into the page under test.
        BrewDataShowNewActivity page = (BrewDataShowNewActivity) StartApp.open(MineSettingsTest.started(BrewDataShowNewActivity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void hallAndFollowingListTheRecords() throws Exception {
        // Follows are stored as "follower:followee" id pairs; this entry makes the signed-in user
        // follow the author before the tab opens.
        store.follows.add(me + ":" + author);
        CommunityFragment community = openCommunity();
        CommunityDataHallFragment hall = (CommunityDataHallFragment) community.pageFragments.get(1);
        await(() -> hall.brewDataList.size() == 1);
        assertEquals(work, ((BrewDataBean) hall.brewDataList.get(0)).getId());
        // Selecting page 0 brings up the following page, which then loads the followed author and
        // that author's records.
        community.mBinding.viewPager.setCurrentItem(0);
        CommunityFollowFragment following = (CommunityFollowFragment) community.pageFragments.get(0);
        await(() -> following.brewUser != null);
        // The following page shows its records through a child card grid hosted in
        // card_grid_container.
        BrewDataCardGridFragment grid = (BrewDataCardGridFragment) following.getChildFragmentManager().findFragmentById(R.id.card_grid_container);
        await(() -> grid.items.size() == 1);
        assertEquals(work, ((BrewDataBean) grid.items.get(0)).getId());
    }

    /** A hall card reused for a record that carries no author drops the earlier author's name and avatar tap. */
    @Test
    public void aReusedCardOfARecordWithoutAuthorShowsNoEarlierAuthor() throws Exception {
        View card = firstCard();
        // Reaches the hall through the home activity that firstCard stored, because firstCard
        // returns only the card view.
        CommunityDataHallFragment hall = (CommunityDataHallFragment) ((CommunityFragment) home.tabFragments[HomeActivity.TAB_COMMUNITY]).pageFragments.get(1);
        TextView name = card.findViewById(R.id.tv_user_name);
        assertFalse(name.getText().toString().isEmpty());
        BrewDataBean anonymous = new BrewDataBean();
        anonymous.setId(work + 1);
        anonymous.setName("No author");
        // Appended at position 1 so the list holds both the seeded record and this bean, which has
        // no user set.
        hall.brewDataList.add(anonymous);
        // Binds position 1 into the holder already showing position 0, as a recycling grid would.
        // The earlier author's name and avatar listener must not survive the rebind.
        hall.adapter.onBindViewHolder(hall.binding.recyclerView.getChildViewHolder(card), 1);
        assertEquals("", name.getText().toString());
        assertFalse(card.findViewById(R.id.iv_user_avatar).hasOnClickListeners());
    }

    @Test
    public void sortTheHallByPopularity() throws Exception {
        CommunityDataHallFragment hall = (CommunityDataHallFragment) openCommunity().pageFragments.get(1);
        await(() -> hall.brewDataList.size() == 1);
        // Shows the sort popup; its option list is laid out below because the popup's content is
        // not laid out here.
        hall.binding.sortText.performClick();
        RecyclerView options = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settingsRecyclerView);
        // AT_MOST height lets the option list take only the height its rows need, up to 1920.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 1920);
        // The option at adapter position 1 is the one expected to set orderBy to
        // "like_users_count" and to put dataList entry 1 on the sort label.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> "like_users_count".equals(hall.orderBy));
        assertEquals(hall.dataList.get(1), hall.binding.sortText.getText().toString());
        // The sort starts a reload; the sleep and looper idle let it complete before the list is
        // checked to still hold exactly the one record.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hall.brewDataList.size());
        assertEquals(work, ((BrewDataBean) hall.brewDataList.get(0)).getId());
    }

    /** A finger put down on the view at (540, y) and moved by dy before it is lifted. */
    private static void drag(View view, float y, float dy) {
        // Each pair is an action and a multiplier for dy. With y 960 and dy -1000, the finger goes
        // down at 960, then moves and lifts at -40.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // Down time, event time and meta state are all 0; x stays at 540, the middle of the
            // 1080-wide layout.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 540, y + dy * step[1], 0));
        }
    }

    /** Scrolls the hall to its end (or top) as laid out now, then pushes up (or pulls down). */
    private static void pull(CommunityDataHallFragment hall, boolean more) {
        View root = hall.requireView();
        // Laying out the hall's root gives the scroll view a real content height to scroll
        // against.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View scroll = root.findViewById(R.id.nested_scroll_view);
        // For more, the scroll target is the content child's full height, which brings the scroll
        // view to its bottom; otherwise it goes back to the top.
        scroll.scrollTo(0, more ? ((android.view.ViewGroup) scroll).getChildAt(0).getHeight() : 0);
        // From the middle of the 1920 height, dragging 1000 up asks for the next page at the
        // bottom, while dragging 1000 down asks for a refresh at the top.
        drag(hall.binding.refreshLayout, 960, more ? -1000 : 1000);
    }

    @Test
    public void hallLoadsMorePagesAndRefreshesAfterwards() throws Exception {
        // 44 copies plus the seeded record make 45. Pages of 20 give 20, then 40, then 45, and a
        // refresh drops back to page 1 with 20.
        for (int i = 1; i < 45; i++) {
            // Copies the seeded record's fields into a new object, so the id put next leaves the
            // original unchanged.
            JSONObject w = new JSONObject(store.works.get(work));
            w.put("id", work * 100 + i);
            store.works.put(work * 100 + i, w);
        }
        CommunityDataHallFragment hall = (CommunityDataHallFragment) openCommunity().pageFragments.get(1);
        await(() -> hall.brewDataList.size() == 20);
        pull(hall, true);
        await(() -> hall.brewDataList.size() == 40);
        pull(hall, true);
        await(() -> hall.brewDataList.size() == 45);
        pull(hall, false);
        await(() -> hall.page == 1 && hall.brewDataList.size() == 20);
    }

    @Test
    public void followAndUnfollowFromTheAuthorsPage() throws Exception {
        // Tapping the first card's avatar starts the author's page, BrewUserDetailActivity.
        firstCard().findViewById(R.id.iv_user_avatar).performClick();
        BrewUserDetailActivity user = (BrewUserDetailActivity) StartApp.open(MineSettingsTest.started(BrewUserDetailActivity.class));
        await(() -> user.works.size() == 1);
        user.findViewById(R.id.follow_text).performClick();
        // The first tap must both add the me:author pair on the server and mark the loaded user as
        // followed; the second tap removes the pair.
        await(() -> store.follows.contains(me + ":" + author) && user.user.isIs_follower());
        user.findViewById(R.id.follow_text).performClick();
        await(() -> !store.follows.contains(me + ":" + author));
    }

    @Test
    public void followAfterLoadingASecondPageListsEachRecordOnce() throws Exception {
        // 24 copies plus the seeded record make 25: a first page of 20 and a second of 5.
        for (int i = 1; i < 25; i++) {
            // fastjson's clone yields a separate JSONObject, so putting a new id does not touch
            // the seeded record.
            JSONObject w = (JSONObject) store.works.get(work).clone();
            w.put("id", work * 100 + i);
            store.works.put(work * 100 + i, w);
        }
        firstCard().findViewById(R.id.iv_user_avatar).performClick();
        BrewUserDetailActivity user = (BrewUserDetailActivity) StartApp.open(MineSettingsTest.started(BrewUserDetailActivity.class));
        await(() -> user.works.size() == 20);
        // Scrolled to the list's end, a push up loads the next page.
        user.recyclerView.scrollToPosition(19);
        View root = user.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Starts 10 px above the refresh layout's bottom and drags 1000 up, a push up at the end
        // of the list.
        drag(user.refreshLayout, user.refreshLayout.getHeight() - 10, -1000);
        await(() -> user.works.size() == 25);
        user.findViewById(R.id.follow_text).performClick();
        await(() -> store.follows.contains(me + ":" + author) && user.user.isIs_follower());
        // The page reloads from its first page, so no record shows twice.
        await(() -> user.works.size() == 20);
        // Exactly 20 distinct ids among 20 works means no record is duplicated after the follow
        // reloads the list.
        assertEquals(20, user.works.stream().mapToInt(BrewDataBean::getId).distinct().count());
    }

    @Test
    public void sortAnAuthorsRecordsByLikes() throws Exception {
        firstCard().findViewById(R.id.iv_user_avatar).performClick();
        BrewUserDetailActivity user = (BrewUserDetailActivity) StartApp.open(MineSettingsTest.started(BrewUserDetailActivity.class));
        // Waits for the author's details to load before the sort label is tapped.
        await(() -> user.user != null && user.user.getName() != null);
        user.findViewById(R.id.sort_text).performClick();
        RecyclerView options = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settingsRecyclerView);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 1920);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(user.getString(R.string.bm_hot), ((TextView) user.findViewById(R.id.sort_text)).getText().toString());
        // The sort label and its sticky copy must both show the chosen option.
        assertEquals(user.getString(R.string.bm_hot), ((TextView) user.findViewById(R.id.sticky_sort_text)).getText().toString());
    }

    @Test
    public void commentOnARecord() throws Exception {
        BrewDataShowNewActivity page = openRecord();
        BrewDataShowNewActivity.bindingOf(page).commentInput.setText("Lovely cup");
        // The send action on the input is what posts the comment; there is no separate button tap.
        BrewDataShowNewActivity.bindingOf(page).commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> store.comments.size() == 1);
        JSONObject comment = store.comments.values().iterator().next();
        assertEquals("Lovely cup", comment.getString("content"));
        assertEquals(me, comment.getIntValue("user_id"));
        await(() -> page.commentList.size() == 1);
        assertEquals("Lovely cup", page.commentList.get(0).getContent());
        // Comments stay in the Store across tests, so this clear keeps later tests from seeing
        // this one.
        store.comments.clear();
    }

    @Test
    public void reportACommentFromItsActionSheet() throws Exception {
        JSONObject c = new JSONObject();
        c.put("id", 5000 + seq);
        c.put("work_id", work);
        c.put("user_id", author);
        c.put("content", "Buy my beans");
        c.put("parent_id", 0);
        // A comment by the author on this test's record, put in place before the record page loads
        // its comments.
        store.comments.put(5000 + seq, c);
        BrewDataShowNewActivity page = openRecord();
        page.findViewById(R.id.comment_tab).performClick();
        await(() -> page.commentList.size() == 1);
        RecyclerView list = BrewDataShowNewActivity.bindingOf(page).commentRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A long press on a comment's text opens its action sheet, whose report entry opens the
        // report dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        // The report_id5 option is expected to be stored with the reason "spam" once the report is
        // submitted.
        report.findViewById(R.id.report_id5).performClick();
        report.findViewById(R.id.report_criterial_action).performClick();
        await(() -> store.reports.size() == 1);
        assertEquals("spam", store.reports.get(0).getString("reason"));
        // Comments and reports persist in the Store, so both are emptied for the tests that
        // follow.
        store.comments.clear();
        store.reports.clear();
    }

    @Test
    public void ownRecordsShareSheetOpens() throws Exception {
        // Makes the signed-in user the record's owner, the case this test checks for the share
        // sheet.
        store.works.get(work).put("user_id", me);
        BrewDataShowActivity page = (BrewDataShowActivity) StartApp.open(new Intent(RuntimeEnvironment.getApplication(), BrewDataShowActivity.class)
                .putExtra("workId", work).putExtra("userId", 0));
        // Waits for the top bar's right action icon to get its drawable before tapping ivRight.
        await(() -> ((android.widget.ImageView) page.findViewById(R.id.iv_action_right)).getDrawable() != null);
        page.findViewById(R.id.ivRight).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_items) != null);
    }

    @Test
    public void collectARecordIntoAFolder() throws Exception {
        JSONObject folder = new JSONObject();
        folder.put("id", 8000 + seq);
        // Owned by the signed-in user, so it is the single folder the collect dialog lists.
        folder.put("user_id", me);
        folder.put("name", "Favourites");
        store.folders.put(8000 + seq, folder);
        BrewDataShowNewActivity page = openRecord();
        BrewDataShowNewActivity.bindingOf(page).favoriteLayout.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CollectStatusDialog);
        ((CollectStatusDialog) ShadowDialog.getLatestDialog()).binding.folderEntryText.performClick();
        CollectFolderDialog folders = (CollectFolderDialog) ShadowDialog.getLatestDialog();
        await(() -> folders.folders.size() == 1);
        RecyclerView list = folders.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Favorites map "user:work" to the chosen folder's id; the id is boxed so equals compares
        // it with the stored Integer.
        await(() -> Integer.valueOf(8000 + seq).equals(store.favorites.get(me + ":" + work)));
    }

    /** The collect sheet's new-folder dialog saves one folder and closes, as the move-to-folder one does. */
    @Test
    public void createAFolderWhileCollecting() throws Exception {
        BrewDataShowNewActivity page = openRecord();
        BrewDataShowNewActivity.bindingOf(page).favoriteLayout.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CollectStatusDialog);
        ((CollectStatusDialog) ShadowDialog.getLatestDialog()).binding.folderEntryText.performClick();
        CollectFolderDialog folders = (CollectFolderDialog) ShadowDialog.getLatestDialog();
        // The user is new and no folder was seeded, so the picker loads empty.
        await(() -> folders.folders.isEmpty());
        // In the empty picker, dialog_confirm opens the new-folder dialog, which becomes the
        // latest dialog.
        folders.findViewById(R.id.dialog_confirm).performClick();
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.folder_name_edit)).setText("Weekend");
        create.findViewById(R.id.dialog_confirm).performClick();
        await(() -> folders.folders.size() == 1);
        assertFalse(create.isShowing());
        // Counts only folders owned by the signed-in user, so folders from earlier tests cannot
        // affect the count of one.
        assertEquals(1, store.folders.values().stream().filter(f -> f.getIntValue("user_id") == me).count());
    }
}

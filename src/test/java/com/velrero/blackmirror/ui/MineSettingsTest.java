/*
 * Robolectric tests of HomeActivity's Mine tab and the screens its menu and buttons reach:
 * language, help, about, logout, user search and follow, favourite folders, messages and sound.
 * StubServer is started once per class. Accounts are made by posting forms straight to it over
 * HttpURLConnection, then signed in through LoginActivity so the app holds the token. Some tests
 * also write into the server's store (works, follows) directly. Robolectric records started
 * activities without launching them, so each step takes the recorded Intent and builds the next
 * activity from it. Checks that depend on server replies go through await.
 */
package com.velrero.blackmirror.ui;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.MineFragment;
import com.velrero.blackmirror.fragment.data.CommunityFragment;
import com.velrero.blackmirror.ui.user.LoginActivity;
import com.velrero.blackmirror.views.ConfirmDialog;

import org.junit.AfterClass;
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
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The Mine tab and the screens its menu opens, from the home screen, signed in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsTest {
    /**
     * URL returned by StubServer.start; post appends each path to it as given.
     */
    private static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static String post(String path, String form) throws Exception {
        // Sends the signed-in user's token when Utils holds a user, and otherwise posts with no
        // Authorization header.
        return post(Utils.getUserInfoBean() != null ? Utils.getToken() : null, path, form);
    }

    private static String post(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // With doOutput set, writing a body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        // Closing the stream ends the body before the response code is read.
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any reply other than 200 fails the test here instead of returning a body.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }


    /** Registers and signs in through the login screen, then opens home. */
    private static HomeActivity signedInHome(String email) throws Exception {
        // The emailed code is read back through StubServer.lastCode, so registering needs no
        // mailbox.
        post("api/v3/user/send/email/code", "email=" + email);
        post("api/v3/user/register", "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=abc12345");
        // setup() runs create, start and resume, so the login views exist before text is typed
        // into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // Home is built only once Utils holds the user, so it starts signed in.
        await(() -> Utils.getUserInfoBean() != null);
        return home();
    }

    /** Opens home as it is (signed in or a guest). */
    private static HomeActivity home() {
        // Robolectric binds no service by itself: hand it BleService's own binder, as the system would.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        // The BleService binder is registered before setup(), which is when the home screen binds
        // the service.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home's Mine tab, once it shows the signed-in user. */
    public static MineFragment mineTab() throws Exception {
        // A fresh home picks up whoever Utils holds as signed in.
        return mineTab(home());
    }

    private static MineFragment mineTab(HomeActivity home) throws Exception {
        home.selectTab(HomeActivity.TAB_MINE);
        // Idling the main looper runs the queued fragment work, so the Mine fragment exists in
        // tabFragments before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) home.tabFragments[HomeActivity.TAB_MINE];
        // userBean stays null until the profile reply has been handled.
        await(() -> mine.userBean != null);
        return mine;
    }

    private static MineFragment openMine(String email) throws Exception {
        // The sign-in home is finished, so the Mine tab comes from a new home built on the stored
        // session.
        signedInHome(email).finish();
        return mineTab();
    }

    /** The next screen of that class the app started (earlier starts of other screens are skipped). */
    public static Intent started(Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda store its result, since locals captured by a lambda
        // must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> {
            // Each pass drains every start recorded so far, dropping those of other screens. A
            // later match overwrites an earlier one, so the last matching Intent of the drain wins
            // and later calls cannot see any of these starts.
            for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            // With no match yet, await evaluates the lambda again and drains the starts recorded
            // since.
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void mineTabShowsProfileAndMenuOpensLanguageSettings() throws Exception {
        MineFragment mine = openMine("mine@test.io");
        assertEquals("mine@test.io", mine.userBean.getEmail());
        // actionIconStart opens the popup menu, and its rows are found in popupWindow's content
        // view.
        mine.binding.actionIconStart.performClick();
        mine.popupWindow.getContentView().findViewById(R.id.ll_language).performClick();
        Intent next = Shadows.shadowOf(mine.requireActivity()).getNextStartedActivity();
        LanguageSettingsActivity language = Robolectric.buildActivity(LanguageSettingsActivity.class, next).setup().get();
        language.viewBinding.chineseLayout.performClick();
        // The header's right button saves, and the ConfirmDialog's second button confirms the
        // change.
        language.viewBinding.headerView.getTvRight().performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).secondButton.performClick();
        assertEquals("zh-CN", SPUtils.getString("user_language"));
        // The home restarts in Chinese: its tab bar and the Mine menu.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        // The home that restarts after the change is built from its recorded Intent, and its Mine
        // tab label must now be Chinese.
        assertEquals("我的", home.tabViews()[HomeActivity.TAB_MINE].getText().toString());
        mine = mineTab(home);
        mine.binding.actionIconStart.performClick();
        View menu = mine.popupWindow.getContentView();
        // The first child of the ll_about row is the label being checked.
        assertEquals("关于", ((TextView) ((ViewGroup) menu.findViewById(R.id.ll_about)).getChildAt(0)).getText().toString());
        // Help: the FAQ comes in Chinese.
        menu.findViewById(R.id.ll_help_center).performClick();
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, started(HelpCenterActivity.class)).setup().get();
        // The FAQ arrives from the server, so the test waits until the list holds one entry before
        // reading its title.
        await(() -> help.viewBinding.faqListLayout.getChildCount() == 1);
        assertEquals("如何连接秤？", ((TextView) help.viewBinding.faqListLayout.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        menu.findViewById(R.id.ll_language).performClick();
        // The menu of the earlier Mine tab is reused for the language row.
        language = Robolectric.buildActivity(LanguageSettingsActivity.class, started(LanguageSettingsActivity.class)).setup().get();
        // The English row's label is checked as it reads with Chinese chosen.
        assertEquals("英文", ((TextView) language.viewBinding.englishLayout.getChildAt(0)).getText().toString());
        language.viewBinding.englishLayout.performClick();
        language.viewBinding.headerView.getTvRight().performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).secondButton.performClick();
        // Choosing English and confirming stores "en", and the next home's Mine tab reads "Mine".
        assertEquals("en", SPUtils.getString("user_language"));
        home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        assertEquals("Mine", home.tabViews()[HomeActivity.TAB_MINE].getText().toString());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndInTheApp() throws Exception {
        MineFragment mine = openMine("logout@test.io");
        String token = Utils.getToken();
        // The token is live in the server's store before logout.
        assertTrue(StubServer.get().store.tokens.containsKey(token));
        mine.binding.actionIconStart.performClick();
        mine.popupWindow.getContentView().findViewById(R.id.ll_logout).performClick();
        // Once LoginActivity has been started, the token is gone both from the server and from the
        // app, and the app counts as a guest.
        assertNotNull(started(LoginActivity.class));
        assertFalse(StubServer.get().store.tokens.containsKey(token));
        assertTrue(android.text.TextUtils.isEmpty(Utils.getToken()));
        assertTrue(Utils.isGuest());
    }

    @Test
    public void aboutShowsTheVersionAndThatItIsTheLatest() throws Exception {
        MineFragment mine = openMine("about@test.io");
        mine.binding.actionIconStart.performClick();
        mine.popupWindow.getContentView().findViewById(R.id.ll_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        // The version line is read right away, while the update status comes from the server and
        // is awaited.
        assertEquals("Version 1.0.0 (1)", ((TextView) about.findViewById(R.id.summary_subtitle_text)).getText().toString());
        TextView update = about.findViewById(R.id.about_update_value);
        await(() -> about.getString(R.string.version_current_newest).contentEquals(update.getText()));
    }

    /** The Mine tab built while a guest fills in once the guest signs in from the brew tab's sign-in prompt. */
    @Test
    public void mineTabBuiltForAGuestShowsTheUserAfterSignIn() throws Exception {
        post("api/v3/user/send/email/code", "email=later@test.io");
        // The token from the registration reply lets the test set up the account by posting
        // directly, before the app signs in.
        String token = com.alibaba.fastjson.JSON.parseObject(post("api/v3/user/register", "email=later@test.io&code="
                + StubServer.lastCode("later@test.io") + "&password=abc12345")).getString("token");
        post(token, "api/v3/user/update", "name=Later");
        // The single work is what worksList.size() == 1 waits for later.
        post(token, "api/v3/work", "name=Guest brew&brew_mode=1");
        HomeActivity home = home();
        home.selectTab(HomeActivity.TAB_MINE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The Mine fragment is captured while the app is still a guest, so the test checks that
        // this same fragment fills in.
        MineFragment mine = (MineFragment) home.tabFragments[HomeActivity.TAB_MINE];
        home.selectTab(HomeActivity.TAB_BREW);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // As a guest, tapping row_container on the brew tab shows the sign-in prompt with
        // btn_login.
        home.tabFragments[HomeActivity.TAB_BREW].requireView().findViewById(R.id.row_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("later@test.io");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // Both the profile and the work list are loaded asynchronously after sign-in, so both are
        // awaited.
        await(() -> mine.userBean != null && mine.worksList.size() == 1);
        assertEquals("later@test.io", mine.userBean.getEmail());
        assertEquals("Later", mine.binding.nameText.getText().toString());
    }

    @Test
    public void searchFromCommunityTabFindsAndFollowsAUser() throws Exception {
        post("api/v3/user/send/email/code", "email=found@test.io");
        post("api/v3/user/register", "email=found@test.io&code=" + StubServer.lastCode("found@test.io") + "&password=abc12345");
        HomeActivity home = signedInHome("search@test.io");
        home.selectTab(HomeActivity.TAB_COMMUNITY);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((CommunityFragment) home.tabFragments[HomeActivity.TAB_COMMUNITY]).mBinding.searchView.getEtSearch().performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // The query is typed with spaces around it.
        search.searchEditText.setText(" user ");
        search.viewBinding.tvAction.performClick();
        await(() -> search.users.size() == 2);
        search.viewBinding.layoutUsers.tvMore.performClick();
        SearchUserResultActivity result = Robolectric.buildActivity(SearchUserResultActivity.class,
                Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> result.userList.size() == 2);
        // The results include the searcher, and other picks whichever of the two rows is not them:
        // if row 0 is the searcher, other is 1.
        int other = result.userList.get(0).getId() == Utils.getUserInfoBean().getId() ? 1 : 0;
        // The found user already follows the searcher, so following back makes them mutual.
        StubServer.get().store.follows.add(result.userList.get(other).getId() + ":" + Utils.getUserInfoBean().getId());
        TextView follow = result.viewBinding.recyclerView.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.tv_follow);
        // Before the tap, the row shows the result_unfollow string.
        assertEquals(result.getString(R.string.result_unfollow), follow.getText().toString());
        follow.performClick();
        await(() -> result.userList.get(other).isIs_follower());
        // Follows are stored as "followerId:followedId", so this entry means the searcher now
        // follows the found user.
        assertTrue(StubServer.get().store.follows.contains(Utils.getUserInfoBean().getId() + ":" + result.userList.get(other).getId()));
        // The row's text changes only once the follow reply has been handled, so it is awaited.
        await(() -> result.getString(R.string.followed).contentEquals(follow.getText()));
        // Tapping "Following each other" unfollows, and the row offers to follow again at once.
        follow.performClick();
        await(() -> !result.userList.get(other).isIs_follower());
        // After the unfollow, the pair no longer counts as following each other.
        assertFalse(result.userList.get(other).isIs_each_follower());
        await(() -> result.getString(R.string.result_unfollow).contentEquals(follow.getText()));
        assertFalse(StubServer.get().store.follows.contains(Utils.getUserInfoBean().getId() + ":" + result.userList.get(other).getId()));
    }

    @Test
    public void favouritesFolderOpensFromMineTab() throws Exception {
        MineFragment mine = openMine("folder@test.io");
        // The new folder's id is read from data.id in the reply.
        int folderId = com.alibaba.fastjson.JSON.parseObject(post("api/v3/user/favorite/folder", "name=Morning")).getJSONObject("data").getIntValue("id");
        com.alibaba.fastjson.JSONObject work = new com.alibaba.fastjson.JSONObject();
        work.put("id", 960);
        work.put("user_id", Utils.getUserInfoBean().getId());
        work.put("is_publish", true);
        // Work 960 goes straight into the store as a published work of this user, so it can be
        // favourited by id.
        StubServer.get().store.works.put(960, work);
        post("api/v3/user/favorite", "work_id=960&user_favorite_folder_id=" + folderId);
        mine.binding.collectionTab.performClick();
        mine.binding.collectionTab.performClick();
        new com.velrero.blackmirror.fragment.MineTabListener(mine, 4).onItemClick(1, "");
        await(() -> !mine.swipeCollectionHelper.items.isEmpty());
        // The helper's item listener is called directly with the first folder and a null view.
        mine.swipeCollectionHelper.itemClickListener.onItemClick(null,
                (com.velrero.blackmirror.bean.CollectionFolderBean) mine.swipeCollectionHelper.items.get(0), 0);
        CollectionFolderDetailsActivity folder = Robolectric.buildActivity(CollectionFolderDetailsActivity.class,
                Shadows.shadowOf(mine.requireActivity()).getNextStartedActivity()).setup().get();
        await(() -> "Morning".contentEquals(folder.viewBinding.nameText.getText()));
        folder.viewBinding.editButton.performClick();
        // editMode reads 1 after the edit button is tapped.
        assertEquals(1, folder.editMode);
        folder.viewBinding.nameText.performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.folder_name_edit)).setText("Evening");
        TextView save = rename.findViewById(R.id.dialog_confirm);
        assertEquals(folder.getString(R.string.save), save.getText().toString());
        save.performClick();
        // The rename counts as saved once the server's folder record carries the new name.
        await(() -> "Evening".equals(StubServer.get().store.folders.get(folderId).getString("name")));
        folder.viewBinding.selectAllIcon.performClick();
        assertTrue(folder.viewBinding.deleteButton.isEnabled());
        folder.viewBinding.deleteButton.performClick();
        com.velrero.blackmirror.views.ConfirmDialog2 ask = (com.velrero.blackmirror.views.ConfirmDialog2) ShadowDialog.getLatestDialog();
        ("OK".contentEquals(ask.firstButton.getText()) ? ask.firstButton : ask.secondButton).performClick();
        // The favorites values hold folder ids, so deletion is done when no entry points at this
        // folder.
        await(() -> !StubServer.get().store.favorites.containsValue(folderId));
    }

    @Test
    public void commentOnOwnWorkShowsInMessageList() throws Exception {
        MineFragment mine = openMine("inbox@test.io");
        com.alibaba.fastjson.JSONObject work = new com.alibaba.fastjson.JSONObject();
        work.put("id", 950);
        work.put("user_id", Utils.getUserInfoBean().getId());
        work.put("is_publish", true);
        StubServer.get().store.works.put(950, work);
        // An explicit null token keeps the signed-in user's token off the fan's requests, which
        // post(path, form) would otherwise attach.
        post(null, "api/v3/user/send/email/code", "email=fan@test.io");
        String fan = com.alibaba.fastjson.JSON.parseObject(post(null, "api/v3/user/register",
                "email=fan@test.io&code=" + StubServer.lastCode("fan@test.io") + "&password=abc12345")).getString("token");
        // The fan comments on work 950, which belongs to the signed-in user.
        post(fan, "api/v3/work/950/comments", "content=Nice cup");
        mine.binding.actionFrame.performClick();
        MessageNotificationActivity inbox = Robolectric.buildActivity(MessageNotificationActivity.class,
                Shadows.shadowOf(mine.requireActivity()).getNextStartedActivity()).setup().get();
        // The list fills asynchronously, so the test waits until row 0 is bound before reading it.
        await(() -> inbox.viewBinding.rvMessages.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Nice cup", ((TextView) inbox.viewBinding.rvMessages.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_red_point_tv_content)).getText().toString());
    }

    @Test
    public void soundSettingFromMineMenuIsStored() throws Exception {
        MineFragment mine = openMine("sound@test.io");
        mine.binding.actionIconStart.performClick();
        mine.popupWindow.getContentView().findViewById(R.id.ll_sound_settings).performClick();
        SoundSettingsActivity sound = Robolectric.buildActivity(SoundSettingsActivity.class,
                Shadows.shadowOf(mine.requireActivity()).getNextStartedActivity()).setup().get();
        // Idling lets Compose build its tree before the semantics are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SemanticsNode buttonSound = toggles(composeRoot(sound.getWindow().getDecorView()).getSemanticsOwner().getRootSemanticsNode()).get(0);
        buttonSound.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // getBoolean defaults to true here, so false proves the switch stored a false value.
        assertFalse(sound.getSharedPreferences("app_sound_preferences", 0).getBoolean("button_sound_enabled", true));
    }

    /** The Compose host view of a screen (Compose's own test hook), found in the view tree. */
    private static ViewRootForTest composeRoot(View view) {
        // Depth-first, so the first Compose host in child order is returned, or null when there is
        // none.
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The switches of a Compose screen, in order. */
    private static List<SemanticsNode> toggles(SemanticsNode node) {
        List<SemanticsNode> found = new ArrayList<>();
        // Pre-order, so the switches come out in semantics tree order, each parent before its
        // children.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) found.add(node);
        for (SemanticsNode child : node.getChildren()) found.addAll(toggles(child));
        return found;
    }
}

/*
 * Runs the account screens end to end against the stub server and checks results both on screen
 * and in the server's user store. Accounts are registered by direct HTTP posts. Each real activity
 * is built with Robolectric from the intent the previous screen started. base is set once by the
 * class setup, and post and signIn build every URL from it. Tests share that server and the app's
 * signed-in user, so each signs in a fresh account before reading the store by its id.
 */
package com.velrero.blackmirror.ui.user;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.MineFragment;
import com.velrero.blackmirror.fragment.user.EmailRegisterFragment;
import com.velrero.blackmirror.fragment.user.UserBindAccountActivity;
import com.velrero.blackmirror.ui.AccountChangePasswordActivity;
import com.velrero.blackmirror.ui.AccountChangePhoneActivity;
import com.velrero.blackmirror.ui.AccountDeleteAccountActivity;
import com.velrero.blackmirror.bean_warehouse.SelfSetMatrixShadow;
import com.velrero.blackmirror.bean_warehouse.ui.edit.LocaleUCropActivity;
import com.velrero.blackmirror.ui.AccountSafetyActivity;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.MineSettingsTest;
import com.velrero.blackmirror.ui.ServerRegionSelectionActivity;
import com.velrero.blackmirror.views.CommonInputBoxDialog;
import com.velrero.blackmirror.views.ToastDialog2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

/** Register, bind an e-mail, edit the profile and the account-safety actions (password, region, deletion), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    private static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = StubServer.start();
    }

    /**
     * Posts a url-encoded form to a path under base, fails the test on any status but 200, and
     * parses the reply with fastjson.
     */
    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers on the stand-in and signs in through the login screen. */
    private static UserInfoBean signIn(String account, String password) throws Exception {
        // An account without "@" counts as a phone number and selects the phone code endpoint and
        // the phone= key; for example, 13800000001 posts phone=13800000001.
        boolean phone = !account.contains("@");
        post(phone ? "api/v3/user/send/code" : "api/v3/user/send/email/code", (phone ? "phone=" : "email=") + account);
        // Register must follow the code request, because lastCode reads the code the server just
        // recorded for this account.
        post("api/v3/user/register", (phone ? "phone=" : "email=") + account + "&code="
                + StubServer.lastCode(account) + "&password=" + password);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_number, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        // Returns the user the app stored at login, whose id the tests use to look up the server's
        // record.
        await(() -> Utils.getUserInfoBean() != null);
        return Utils.getUserInfoBean();
    }


    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerByEmailThenEditProfile() throws Exception {
        // Sign-up starts from the login screen, and the register link's started intent is built
        // into RegisterActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        Fragment page = null;
        // Finds the e-mail page among the fragments by type; if none matches, page stays null and
        // requireView fails the test.
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmailRegisterFragment) page = f;
        }
        android.view.View v = page.requireView();
        ((TextView) v.findViewById(R.id.et_email)).setText("new@test.io");
        v.findViewById(R.id.tv_fetch_verify_code).performClick();
        // The code is sent in the background, so wait until the server has one before typing it.
        await(() -> StubServer.lastCode("new@test.io") != null);
        ((TextView) v.findViewById(R.id.et_verify_code)).setText(StubServer.lastCode("new@test.io"));
        ((TextView) v.findViewById(R.id.et_password)).setText("abc12345");
        // With e-mail, code and password all filled, Done must be enabled before it is pressed.
        assertTrue(v.findViewById(R.id.tv_done).isEnabled());
        v.findViewById(R.id.tv_done).performClick();
        // Registration finishes off the main thread; peek waits without consuming the intent that
        // the next line takes.
        await(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
        Intent edit = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isFromRegister", false));
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, edit).setup().get();
        // Leaving the editor (the system Back, as its header arrow) goes on to the home, the only screen left after sign-up.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The app holds the new user as after a login: the Mine tab shows them.
        MineFragment mine = MineSettingsTest.mineTab();
        // mine.userBean is the app's user after sign-up, and its name must also be what the tab
        // shows.
        assertEquals("new@test.io", mine.userBean.getEmail());
        assertEquals(mine.userBean.getName(), mine.binding.nameText.getText().toString());
    }

    @Test
    public void bindEmailToAccount() throws Exception {
        // Signing in with a phone number gives an account with no e-mail yet, which the bind
        // screen then adds.
        UserInfoBean user = signIn("13800000001", "abc12345");
        // The bind screen gets the user and isBindPhone false as extras, then receives the address
        // and code as typed input.
        Intent start = new Intent().setClassName("com.velrero.blackmirror", UserBindAccountActivity.class.getName())
                .putExtra("UserInfoBean", user).putExtra("isBindPhone", false);
        UserBindAccountActivity bind = Robolectric.buildActivity(UserBindAccountActivity.class, start).setup().get();
        type(bind, R.id.account_input, "bound@test.io");
        bind.findViewById(R.id.send_code_button).performClick();
        await(() -> StubServer.lastCode("bound@test.io") != null);
        type(bind, R.id.code_input, StubServer.lastCode("bound@test.io"));
        bind.findViewById(R.id.tv_bind_confirm).performClick();
        await(bind::isFinishing);
        // Once the screen has finished, the server's record for this user holds the bound e-mail.
        assertEquals("bound@test.io", StubServer.get().store.users.get(user.getId()).getString("email"));
    }

    @Test
    public void editNicknameAndBio() throws Exception {
        signIn("edit@test.io", "abc12345");
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // Each profile item opens the editor's input dialog, and here btnNegative is the button
        // that submits the text. The wait holds until the app's user shows the new value.
        edit.findViewById(R.id.item_nickname).performClick();
        CommonInputBoxDialog dialog = edit.getInputBoxDialog();
        dialog.inputField.setText("Barista");
        dialog.findViewById(R.id.btnNegative).performClick();
        await(() -> "Barista".equals(Utils.getUserInfoBean().getName()));
        edit.findViewById(R.id.item_signature).performClick();
        edit.getInputBoxDialog().inputField.setText("Pour-over fan");
        edit.getInputBoxDialog().findViewById(R.id.btnNegative).performClick();
        await(() -> "Pour-over fan".equals(Utils.getUserInfoBean().getSignature()));
    }

    /** A signed-in user's profile editor, with the avatar's camera/gallery choice opened. */
    private static UserInfoEditActivity avatarChoiceOpened(String email) throws Exception {
        signIn(email, "abc12345");
        // Camera, image and storage permissions are granted up front so the avatar paths run
        // without a runtime permission prompt.
        Shadows.shadowOf(BaseApplication.instance).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        edit.findViewById(R.id.iv_avatar).performClick();
        // The choice dialog is created after the click is handled, so the test waits for the field
        // to be set.
        await(() -> edit.imageSelectDialog != null);
        return edit;
    }

    @Test
    @Config(shadows = SelfSetMatrixShadow.class)
    public void newAvatarShowsAfterSaving() throws Exception {
        UserInfoEditActivity edit = avatarChoiceOpened("avatar@test.io");
        edit.imageSelectDialog.findViewById(R.id.tv_gallery).performClick();
        // The gallery is another app: it hands back a picture; the crop screen is the app's own.
        File picture = new File(edit.getCacheDir(), "picked.jpg");
        // A plain 400 by 400 JPEG written to the cache directory is the picture the gallery hands
        // back.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The gallery request is answered with RESULT_OK and the picture's file Uri, after which
        // the editor starts the crop screen for a result.
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(LocaleUCropActivity.class.getName(), crop.getComponent().getClassName());
        LocaleUCropActivity cropScreen = Robolectric.buildActivity(LocaleUCropActivity.class, crop).setup().get();
        // Wait until the crop menu item exists and is enabled before pressing it.
        await(() -> cropScreen.findViewById(com.yalantis.ucrop.R.id.menu_crop) != null
                && cropScreen.findViewById(com.yalantis.ucrop.R.id.menu_crop).isEnabled());
        cropScreen.findViewById(com.yalantis.ucrop.R.id.menu_crop).performClick();
        await(cropScreen::isFinishing);
        // The crop screen's result code and intent are fed back to the editor, which then uploads
        // the avatar.
        Shadows.shadowOf(edit).receiveResult(crop, Shadows.shadowOf(cropScreen).getResultCode(), Shadows.shadowOf(cropScreen).getResultIntent());
        int id = Utils.getUserInfoBean().getId();
        // Two waits: first the server stores a non-empty avatar_url, then the app's user picks up
        // that same URL.
        await(() -> !StubServer.get().store.users.get(id).getString("avatar_url").isEmpty());
        String stored = StubServer.get().store.users.get(id).getString("avatar_url");
        await(() -> stored.equals(Utils.getUserInfoBean().getAvatar_url()));
    }

    @Test
    public void cameraWritesTheAvatarPhotoThroughTheFileProvider() throws Exception {
        UserInfoEditActivity edit = avatarChoiceOpened("camera@test.io");
        edit.imageSelectDialog.findViewById(R.id.tv_camera).performClick();
        Intent camera = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        // The photo target must be a content Uri; on Android 7.0 and later, handing a file: Uri to
        // another app raises FileUriExposedException.
        assertEquals("content", ((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void changePhoneNumberFromAccountSafety() throws Exception {
        UserInfoBean user = signIn("phone@test.io", "abc12345");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // The phone row's started intent is built into the change-phone screen.
        safety.findViewById(R.id.rl_bind_phone).performClick();
        AccountChangePhoneActivity change = Robolectric.buildActivity(AccountChangePhoneActivity.class,
                Shadows.shadowOf(safety).getNextStartedActivity()).setup().get();
        // Confirm is pressed first with only the number, to check it; a free number shows
        // phone_available and starts a countdown, which the test waits to see at 40.
        type(change, R.id.et_phone, "13900000001");
        change.findViewById(R.id.confirm_text).performClick();
        await(() -> change.countdown == 40);
        assertEquals(change.getString(R.string.phone_available), ((ToastDialog2) ShadowDialog.getLatestDialog()).message);
        change.findViewById(R.id.send_code_button).performClick();
        await(() -> StubServer.lastCode("13900000001") != null);
        String code = StubServer.lastCode("13900000001");
        // Picks a code that surely differs from the real one: 000001 if the real code is 000000,
        // otherwise 000000.
        type(change, R.id.code_input, code.equals("000000") ? "000001" : "000000");
        change.findViewById(R.id.confirm_text).performClick();
        // A wrong code keeps the screen open and shows verify_code_invalid.
        await(() -> change.getString(R.string.verify_code_invalid).equals(ToastDialog2.current.message));
        type(change, R.id.code_input, code);
        change.findViewById(R.id.confirm_text).performClick();
        await(change::isFinishing);
        assertEquals(change.getString(R.string.phone_changed), ToastDialog2.current.message);
        assertEquals("13900000001", StubServer.get().store.users.get(user.getId()).getString("phone"));
    }

    @Test
    public void changePasswordThenDeleteAccount() throws Exception {
        UserInfoBean user = signIn("safe@test.io", "old12345");
        // Registers BleService's binder for bindService, so any bind to that service from the
        // screens below gets a connected binder.
        Shadows.shadowOf(BaseApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(BaseApplication.instance, BleService.class), Robolectric.setupService(BleService.class).onBind(null));
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        await(() -> "safe@test.io".equals(((TextView) safety.findViewById(R.id.tv_email)).getText().toString()));
        safety.findViewById(R.id.rl_password).performClick();
        AccountChangePasswordActivity change = Robolectric.buildActivity(AccountChangePasswordActivity.class,
                Shadows.shadowOf(safety).getNextStartedActivity()).setup().get();
        // A wrong old password with a matching new pair goes first. The error view must show
        // old_password_invalid and the stored password must stay unchanged.
        type(change, R.id.old_password_edit, "bad12345");
        type(change, R.id.new_password_edit, "new12345");
        type(change, R.id.confirm_password_edit, "new12345");
        change.findViewById(R.id.submit_text).performClick();
        TextView error = change.findViewById(R.id.error_view);
        await(() -> change.getString(R.string.old_password_invalid).contentEquals(error.getText()));
        assertEquals("old12345", StubServer.get().store.users.get(user.getId()).getString("password"));
        type(change, R.id.old_password_edit, "old12345");
        change.findViewById(R.id.submit_text).performClick();
        await(change::isFinishing);
        assertEquals("new12345", StubServer.get().store.users.get(user.getId()).getString("password"));

        safety.findViewById(R.id.rl_serv_region).performClick();
        Intent pick = Shadows.shadowOf(safety).getNextStartedActivityForResult().intent;
        ServerRegionSelectionActivity region = Robolectric.buildActivity(ServerRegionSelectionActivity.class, pick).setup().get();
        RecyclerView list = region.findViewById(R.id.rv_server_regions);
        // Clicks rows that have click handlers until one choice finishes the region screen; only
        // rows already laid out as children can be reached.
        for (int i = 0; i < list.getChildCount() && !region.isFinishing(); i++) {
            if (list.getChildAt(i).hasOnClickListeners()) list.getChildAt(i).performClick();
        }
        Intent chosen = Shadows.shadowOf(region).getResultIntent();
        // The region screen's result goes back to the safety screen, which must show the chosen
        // name and send the chosen code to the server.
        Shadows.shadowOf(safety).receiveResult(pick, Shadows.shadowOf(region).getResultCode(), chosen);
        assertEquals(chosen.getStringExtra("selected_region_name"), ((TextView) safety.findViewById(R.id.tv_serv_region)).getText().toString());
        await(() -> chosen.getStringExtra("selected_region_code").equals(StubServer.get().store.users.get(user.getId()).getString("region")));

        safety.findViewById(R.id.rl_account_cancellation).performClick();
        AccountDeleteAccountActivity delete = Robolectric.buildActivity(AccountDeleteAccountActivity.class,
                Shadows.shadowOf(safety).getNextStartedActivity()).setup().get();
        delete.findViewById(R.id.tv_delete_account).performClick();
        // Deleting with the box unchecked only shows delete_account_check_first; idling the main
        // looper lets that toast appear first.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(delete.getString(R.string.delete_account_check_first), ((ToastDialog2) ShadowDialog.getLatestDialog()).message);
        ((CheckBox) delete.findViewById(R.id.check_box)).setChecked(true);
        delete.findViewById(R.id.tv_delete_account).performClick();
        await(delete::isFinishing);
        // After deletion, the server has no record for this id and the app is back in guest mode.
        assertNull(StubServer.get().store.users.get(user.getId()));
        assertTrue(Utils.isGuest());
    }
}

/*
 * Drives the share screen against the stub server and checks what the server ends up storing. A
 * static helper registers an account over plain HTTP and signs in through LoginActivity, then each
 * test opens ShareActivity or a record's detail page. A save stores a work and shows the share
 * card. A publish first asks through ConfirmDialog2, and only OK stores a published work. An edit
 * from the detail page updates the existing work in place. shareCard only waits for a card, so the
 * save or publish must already have been triggered.
 */
package com.velrero.blackmirror.ui.share;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.data.BrewDataShowListener;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.ui.user.LoginActivity;
import com.velrero.blackmirror.views.CommonSharePublishDialog;
import com.velrero.blackmirror.views.ConfirmDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/** Job 1: after a brew the user saves the record from the share screen; the stand-in stores it. */
@RunWith(RobolectricTestRunner.class)
public class ShareSaveRecordTest {

    /**
     * Sends the form as a POST, since setDoOutput switches HttpURLConnection to POST. It fails the
     * test on any status but 200 and reads the reply body to its end.
     */
    static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }


    /** Registers on the stand-in and logs in through the app's login screen. */
    public static void signIn(String base, String email, String password) throws Exception {
        // The code request must come first: it makes the server record a code for this e-mail,
        // which lastCode then supplies to the register call.
        post(base + "api/v3/user/send/email/code", "email=" + email);
        post(base + "api/v3/user/register", "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=" + password);
        // Login goes through the real screen so the app stores the user exactly as after a normal
        // login; await polls until Utils holds that user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        await(() -> Utils.getUserInfoBean() != null);
    }

    @Test
    public void saveAfterBrewStoresTheWork() throws Exception {
        // Each test takes the base URL from start() and signs in its own account, so works from
        // other tests are told apart by name.
        String base = StubServer.start();
        signIn(base, "share@test.io", "abc12345");
        ShareActivity activity = ShareOnwardTest.open(ShareOnwardTest.record("Evening V60"));

        // Clicking summaryRow saves the record; by the time the share card shows, the server must
        // hold a work with this name.
        activity.getBinding().summaryRow.performClick();
        CommonSharePublishDialog card = shareCard();
        assertTrue(StubServer.get().store.works.values().stream().anyMatch(w -> "Evening V60".equals(w.getString("name"))));
        // Cancelling the card also ends the share screen; await polls because finishing can come
        // after queued work.
        card.binding.cancelButton.performClick();
        await(activity::isFinishing);
    }

    /** The share card that opens after a save or a publish, once its QR code of the record's link is drawn. */
    static CommonSharePublishDialog shareCard() throws InterruptedException {
        // A one-element array lets the lambda hand the dialog out, since a lambda may only capture
        // effectively final locals.
        CommonSharePublishDialog[] card = new CommonSharePublishDialog[1];
        await(() -> {
            // Keeps the last shown dialog that is a CommonSharePublishDialog and still showing, so
            // an earlier, dismissed card is never picked.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CommonSharePublishDialog && d.isShowing()) card[0] = (CommonSharePublishDialog) d;
            }
            return card[0] != null;
        });
        // The QR image is filled in after the card appears, so a second wait holds until its
        // drawable exists.
        await(() -> card[0].binding.qrCodeImage.getDrawable() != null);
        return card[0];
    }

    /** Publish asks first: Cancel only closes the question, OK publishes the record and opens its share card. */
    @Test
    public void publishAfterBrewAsksThenOpensTheShareCard() throws Exception {
        String base = StubServer.start();
        signIn(base, "publish@test.io", "abc12345");
        ShareActivity activity = ShareOnwardTest.open(ShareOnwardTest.record("Morning V60"));
        // The typed name is what the test later uses to find the work in the server's store.
        activity.getBinding().commentInput.setText("Morning V60");

        activity.getBinding().detailRow.performClick();
        // The newest dialog is the publish question; its secondButton is checked to be Cancel
        // before it is pressed.
        ConfirmDialog2 ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.cancel), ask.secondButton.getText().toString());
        ask.secondButton.performClick();
        // Idling the main looper runs the queued dismissal, so isShowing reflects it.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        // Cancel must send nothing: no work with this name may exist yet.
        assertTrue(StubServer.get().store.works.values().stream().noneMatch(w -> "Morning V60".equals(w.getString("name"))));

        activity.getBinding().detailRow.performClick();
        ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ok), ask.firstButton.getText().toString());
        // OK publishes: once the card is up, the stored work must carry is_publish true.
        ask.firstButton.performClick();
        CommonSharePublishDialog card = shareCard();
        JSONObject work = StubServer.get().store.works.values().stream().filter(w -> "Morning V60".equals(w.getString("name"))).findFirst().get();
        assertTrue(work.getBooleanValue("is_publish"));
        card.binding.cancelButton.performClick();
        await(activity::isFinishing);
    }

    /** Job 1, edit: the detail page's edit item opens the record in mode 1; a new title is saved as an update of the same work. */
    @Test
    public void editRecordSavesTheUpdate() throws Exception {
        String base = StubServer.start();
        signIn(base, "edit@test.io", "abc12345");
        // Seeds work 902, owned by the signed-in user, straight into the server's store so the
        // detail page has an existing record to load. stored holds the work count before the edit.
        JSONObject work = new JSONObject();
        work.put("id", 902);
        work.put("user_id", Utils.getUserInfoBean().getId());
        work.put("name", "Old name");
        work.put("brew_mode", 1);
        work.put("bean_weight", "15.0,g");
        work.put("created_at", "2026-01-01 08:00:00");
        StubServer.get().store.works.put(902, work);
        int stored = StubServer.get().store.works.size();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrewDataShowNewActivity.class).putExtra("workId", 902);
        BrewDataShowNewActivity detail = Robolectric.buildActivity(BrewDataShowNewActivity.class, open).setup().get();
        // The page loads the record in the background; wait until brewData holds the seeded name.
        await(() -> detail.brewData != null && "Old name".equals(detail.brewData.getName()));
        // Calls the listener's click for item 0 directly; this starts ShareActivity with mode 1,
        // as the next assertion checks.
        new BrewDataShowListener(detail, 0).onItemClick(0, null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("mode", 0));
        // The started intent is built into a real ShareActivity so the edit runs on exactly the
        // extras the detail page sent.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, next).setup().get();

        activity.getBinding().commentInput.setText("New name");
        // Saving in edit mode finishes the activity once the request is done.
        activity.getBinding().summaryRow.performClick();
        await(activity::isFinishing);
        // The seeded JSONObject is the very object in the store, so the new name shows on it
        // directly. The unchanged count proves no second work was created.
        assertEquals("New name", work.getString("name"));
        assertEquals(stored, StubServer.get().store.works.size());
    }
}

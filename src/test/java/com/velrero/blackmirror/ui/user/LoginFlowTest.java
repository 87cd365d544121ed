/*
 * Exercises e-mail login and the forgotten-password path under Robolectric against a local stub
 * HTTP server that is started once for the class. Accounts are made by posting the same form
 * requests the app sends: ask for an e-mail code, then register with the code the stub last
 * issued. The reset test walks four screens, and each screen is built from the intent the previous
 * one started, ending at LoginActivity.
 */
package com.velrero.blackmirror.ui.user;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.Utils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/** Log in with e-mail and password, and reset a forgotten password, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static String base;

    @BeforeClass
    public static void server() throws Exception {
        // Both tests share this one server, so each registers its own e-mail address.
        base = StubServer.start();
    }

    private static void post(String path, String form) throws Exception {
        // The path is appended to base with no separator added, so base must already end where
        // "api/..." can follow.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            // The form is written as given, with no URL encoding, so the "@" in the addresses goes
            // out raw.
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The reply body is read through to finish the exchange, and its content is discarded.
        c.getInputStream().readAllBytes();
    }

    private static void register(String email, String password) throws Exception {
        post("api/v3/user/send/email/code", "email=" + email);
        // The code sent with the registration is whatever the stub last recorded for this address,
        // so the send-code post must come first.
        post("api/v3/user/register", "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=" + password);
    }


    @Test
    public void logInWithEmailAndPassword() throws Exception {
        register("login@test.io", "abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText("login@test.io");
        ((TextView) login.findViewById(R.id.et_password)).setText("abc12345");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes asynchronously, so the test waits until Utils holds user info before it
        // checks the e-mail.
        await(() -> Utils.getUserInfoBean() != null);
        assertEquals("login@test.io", Utils.getUserInfoBean().getEmail());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        register("forgot@test.io", "old12345");
        // setClassName gives the intent its component, so buildActivity starts
        // ForgetPasswordActivity with this extra.
        Intent start = new Intent().putExtra("extra_verify_channel", 2);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                start.setClassName("com.velrero.blackmirror", ForgetPasswordActivity.class.getName())).setup().get();
        ForgetPasswordActivity.setAccount(forget, "forgot@test.io");
        forget.findViewById(R.id.btn_send_reset_code).performClick();
        // Peeking leaves the started intent queued, so getNextStartedActivity can take it on the
        // next line.
        await(() -> Shadows.shadowOf(forget).peekNextStartedActivity() != null);
        Intent verify = Shadows.shadowOf(forget).getNextStartedActivity();
        SMSVerifyActivity sms = Robolectric.buildActivity(SMSVerifyActivity.class, verify).setup().get();
        ((TextView) sms.findViewById(R.id.et_sms_code)).setText(StubServer.lastCode("forgot@test.io"));
        sms.findViewById(R.id.btn_sms_confirm).performClick();
        // The set-password screen is built from the intent the verify screen started, without
        // waiting for it.
        SetNewPasswordActivity set = Robolectric.buildActivity(SetNewPasswordActivity.class,
                Shadows.shadowOf(sms).getNextStartedActivity()).setup().get();
        ((TextView) set.findViewById(R.id.password_input)).setText("new12345");
        ((TextView) set.findViewById(R.id.confirm_input)).setText("new12345");
        set.findViewById(R.id.btn_set_password).performClick();
        await(() -> Shadows.shadowOf(set).peekNextStartedActivity() != null);
        // A successful reset ends by starting LoginActivity.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(((TextView) sms.findViewById(R.id.tv_sms_account)).getText());
    }
}

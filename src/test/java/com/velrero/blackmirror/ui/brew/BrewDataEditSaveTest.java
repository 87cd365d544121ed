/*
 * Robolectric tests that sign a user in on the stub server through the real login screen, open the
 * brew data edit screen with a BrewDataDetailBean in its intent, save through the header's right
 * button, and check the record the server's works store then holds. The signIn and post helpers
 * are static and package-visible, so other brew tests reuse them to get a signed-in user. The
 * first test reads whichever work the store yields first, so it relies on the store holding only
 * its own record; the other two clear the store when they finish.
 */
package com.velrero.blackmirror.ui.brew;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.CommonDataHelper;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.databinding.ActivityBrewDataEditBinding;
import com.velrero.blackmirror.databinding.ActivityCommonSelectBinding;
import com.velrero.blackmirror.ui.user.LoginActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/** Brew data edit job: a grinder named in the name list is saved with the record on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrewDataEditSaveTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }


    /**
     * Writing to the output stream with setDoOutput(true) makes HttpURLConnection send a POST
     * whose body is the form string, encoded as UTF-8.
     */
    static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A reply other than 200 fails the calling test here, before any body is read.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().readAllBytes();
    }

    /** Registers on the stand-in and logs in through the app's login screen. */
    static void signIn(String email) throws Exception {
        // The returned base URL already ends in a slash, since the API paths below are appended
        // without one.
        String base = StubServer.start();
        post(base + "api/v3/user/send/email/code", "email=" + email);
        post(base + "api/v3/user/register", "email=" + email + "&code=" + StubServer.lastCode(email) + "&password=abc12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone_number)).setText(email);
        ((TextView) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes asynchronously, so await polls until Utils reports a signed-in user.
        await(() -> Utils.getUserInfoBean() != null);
    }

    static View root(Activity a) {
        // The content frame's first child is the inflated layout root, which is the view the
        // generated bindings' bind methods take.
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void grinderAddedInNameListIsSavedWithTheRecord() throws Exception {
        signIn("edit@test.io");
        // The bean carries no grinder, so the saved bean_grinder can only come from the name list.
        BrewDataDetailBean data = new BrewDataDetailBean().setName("Noon Chemex").setBean_weight("18.0")
                .setWater_weight("270").setExtraction_weight("240").setReal_water_ratio("15").setReal_bean_water_ratio("13.3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrewDataEditActivity.class);
        // The edit screen reads its record under the class's simple name, "BrewDataDetailBean".
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), data);
        BrewDataEditActivity edit = Robolectric.buildActivity(BrewDataEditActivity.class, intent).setup().get();
        ActivityBrewDataEditBinding b = ActivityBrewDataEditBinding.bind(root(edit));

        b.cmivGrinder.performClick();
        // Robolectric records the started intent without launching it, so the test builds the name
        // list screen from that intent itself.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        CommonSelectActivity select = Robolectric.buildActivity(CommonSelectActivity.class, pick).setup().get();
        ActivityCommonSelectBinding sb = ActivityCommonSelectBinding.bind(root(select));
        sb.tvAddItem.performClick();
        select.getInputBoxDialog().inputField.setText("Hand Grinder Z");
        select.getInputBoxDialog().findViewById(R.id.btnNegative).performClick();
        // The header's right button confirms the list and finishes the screen, which the next line
        // checks.
        sb.headerView.getTvRight().performClick();
        assertTrue(select.isFinishing());
        // Results are not delivered automatically, so the list screen's result intent is passed
        // back to the edit screen by hand, with RESULT_OK.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        b.headerView.getTvRight().performClick();
        await(() -> !StubServer.get().store.works.isEmpty());
        JSONObject work = StubServer.get().store.works.values().iterator().next();
        assertEquals("Noon Chemex", work.getString("name"));
        assertEquals("Hand Grinder Z", work.getString("bean_grinder"));
    }

    @Test
    public void recordUnderOneSecondSavesZeroAverages() throws Exception {
        signIn("quick@test.io");
        BrewDataDetailBean data = new BrewDataDetailBean().setName("Quick Tare").setBean_weight("18.0")
                .setWater_weight("270").setExtraction_weight("240").setWork_time(800f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrewDataEditActivity.class);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), data);
        BrewDataEditActivity edit = Robolectric.buildActivity(BrewDataEditActivity.class, intent).setup().get();
        ActivityBrewDataEditBinding.bind(root(edit)).headerView.getTvRight().performClick();
        await(() -> StubServer.get().store.works.values().stream().anyMatch(w -> "Quick Tare".equals(w.getString("name"))));
        // The work is picked out by name because other records can still be in the shared store.
        JSONObject work = StubServer.get().store.works.values().stream().filter(w -> "Quick Tare".equals(w.getString("name"))).findFirst().get();
        // 0.8 s truncates to 0 whole seconds: no average is computed, rather than 270 / 0.
        assertEquals(0f, work.getFloatValue("average_water_rate"), 0f);
        assertEquals(0f, work.getFloatValue("average_extraction_rate"), 0f);
        // Clearing the store leaves it empty for whichever test runs next.
        StubServer.get().store.works.clear();
    }

    @Test
    public void editingAnExistingRecordKeepsItsGrinder() throws Exception {
        signIn("keep@test.io");
        // A default grinder is chosen in the preferences; it is for new records only.
        CommonDataHelper.getInstance().setGrinderSelectPosition(0);
        // The test keeps this same JSONObject, which the save has to update in place inside the
        // store.
        JSONObject stored = new JSONObject();
        stored.put("id", 7301); stored.put("user_id", Utils.getUserInfoBean().getId()); stored.put("name", "Old V60");
        stored.put("bean_grinder", "Comandante C40");
        StubServer.get().store.works.put(7301, stored);
        // Giving the bean the stored record's id 7301 makes the screen edit that record rather
        // than create a new one.
        BrewDataDetailBean data = new BrewDataDetailBean().setId(7301).setName("Old V60").setBean_weight("15.0")
                .setWater_weight("250").setExtraction_weight("220").setBean_grinder("Comandante C40");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrewDataEditActivity.class);
        intent.putExtra(BrewDataDetailBean.class.getSimpleName(), data);
        BrewDataEditActivity edit = Robolectric.buildActivity(BrewDataEditActivity.class, intent).setup().get();
        ActivityBrewDataEditBinding b = ActivityBrewDataEditBinding.bind(root(edit));
        // Even with grinder position 0 chosen in the preferences, the grinder shown is the
        // record's own.
        assertEquals("Comandante C40", b.cmivGrinder.getMenuValue());
        b.headerView.getTvRight().performClick();
        // The stored object starts without bean_weight, so the wait ends only once the save has
        // written into it.
        await(() -> stored.containsKey("bean_weight"));
        assertEquals("Comandante C40", stored.getString("bean_grinder"));
        StubServer.get().store.works.clear();
    }
}

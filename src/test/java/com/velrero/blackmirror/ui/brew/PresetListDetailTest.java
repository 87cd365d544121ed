package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Presets job: the brew home's entry opens the hand preset list, and editing a preset opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PresetListDetailTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openListThenPresetDetail() throws Exception {
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PresetListActivity.start(host, 1);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent listIntent = Shadows.shadowOf(host).getNextStartedActivity();
        PresetListActivity list = Robolectric.buildActivity(PresetListActivity.class, listIntent).setup().get();
        // Without an account the stand-in refuses the list, so the screen opens with the default preset.
        assertFalse(list.presets.isEmpty());

        list.onEditClick(list.presets.get(0));
        await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(list.presets.get(0).name, ((TextView) detail.findViewById(R.id.preset_second_label)).getText().toString());
    }

    @Test
    public void signedInUserAddsThenEditsPresetOnServer() throws Exception {
        BrewDataEditSaveTest.signIn("preset@test.io");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PresetListActivity.start(host, 1);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        PresetListActivity list = Robolectric.buildActivity(PresetListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        list.onClickAdd();
        await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) detail.findViewById(R.id.preset_second_label)).setText("Sunday V60");
        detail.findViewById(R.id.preset_start_label).performClick();
        await(() -> !StubServer.get().store.presets.isEmpty());
        JSONObject stored = StubServer.get().store.presets.values().iterator().next();
        assertEquals("hand", stored.getString("brew_type"));
        assertTrue(stored.getString("content").contains("Sunday V60"));

        // Reopened from the list, the stored preset is edited in place (the first list has
        // meanwhile reopened itself on the list-updated event: those starts are skipped).
        while (Shadows.shadowOf(host).getNextStartedActivity() != null) { }
        PresetListActivity.start(host, 1);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        PresetListActivity again = Robolectric.buildActivity(PresetListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        again.onEditClick(again.presets.stream().filter(p -> "Sunday V60".equals(p.name)).findFirst().get());
        await(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        PresetDetailActivity edit = Robolectric.buildActivity(PresetDetailActivity.class,
                Shadows.shadowOf(again).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.preset_second_label)).setText("Monday V60");
        edit.findViewById(R.id.preset_start_label).performClick();
        await(() -> stored.getString("content").contains("Monday V60"));
        assertEquals(1, StubServer.get().store.presets.size());
    }
}

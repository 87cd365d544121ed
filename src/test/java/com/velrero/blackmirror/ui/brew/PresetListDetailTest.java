package com.velrero.blackmirror.ui.brew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velrero.blackmirror.R;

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
}

/*
 * Exercises the preset list and detail screens against the stub server, unsigned and signed in. A
 * plain host activity starts the list. Each next screen is built from the intent the previous one
 * queued, found through `await` on the shadow's start queue. The tests check the stored JSON: its
 * `brew_type`, its `content` and `is_default`. One test goes through the home's brew fragment and
 * its temperature dialog. The last test builds the temperature dialog alone under a German default
 * locale.
 */
package com.velrero.blackmirror.ui.brew;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.views.TemperatureInputDialog;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;


import app.databinding.BrewReplayLayoutBinding;
import stubs.server.StubServer;

/** Presets job: the brew home's entry opens the hand preset list, and editing a preset opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PresetListDetailTest {

    /**
     * Stops the stub server once all tests have run, since each test starts or reuses it.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }


    @Test
    public void openListThenPresetDetail() throws Exception {
        // The server is started with no sign-in, so the list request is refused.
        StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PresetListActivity.start(host, 1);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent listIntent = Shadows.shadowOf(host).getNextStartedActivity();
        PresetListActivity list = Robolectric.buildActivity(PresetListActivity.class, listIntent).setup().get();
        // Without an account the stand-in refuses the list, so the screen opens with the default preset.
        assertFalse(list.presets.isEmpty());

        // Editing the first preset must open a detail page whose name label shows that preset's
        // name.
        list.onEditClick(list.presets.get(0));
        await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(list.presets.get(0).name, ((TextView) detail.findViewById(R.id.preset_second_label)).getText().toString());
    }

    /** The list's add opens a new preset's page; it is named and saved. */
    private static void addPreset(PresetListActivity list, String name) throws InterruptedException {
        // Saving is done by the start label's click; the second label holds the name.
        list.onClickAdd();
        await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        PresetDetailActivity detail = Robolectric.buildActivity(PresetDetailActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        ((TextView) detail.findViewById(R.id.preset_second_label)).setText(name);
        detail.findViewById(R.id.preset_start_label).performClick();
    }

    @Test
    public void signedInUserAddsThenEditsPresetOnServer() throws Exception {
        // Signed in, the server accepts preset writes, so the add below lands in its store.
        BrewDataEditSaveTest.signIn("preset@test.io");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PresetListActivity.start(host, 1);
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        PresetListActivity list = Robolectric.buildActivity(PresetListActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();

        addPreset(list, "Sunday V60");
        await(() -> !StubServer.get().store.presets.isEmpty());
        // Takes the only stored entry; the size check at the end confirms there is just one.
        JSONObject stored = StubServer.get().store.presets.values().iterator().next();
        assertEquals("hand", stored.getString("brew_type"));
        assertTrue(stored.getString("content").contains("Sunday V60"));

        // Reopened from the list, the stored preset is edited in place (the first list has
        // meanwhile reopened itself on the list-updated event: those starts are skipped).
        while (Shadows.shadowOf(host).getNextStartedActivity() != null) { }
        // A second list, started after the drain, so its intent is the next one queued.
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
        // Polls the JSON object read earlier, so it passes only if the edit updates that same
        // stored entry rather than adding another.
        await(() -> stored.getString("content").contains("Monday V60"));
        assertEquals(1, StubServer.get().store.presets.size());
    }

    /** The home's preset header -> list -> a preset added and made active: the home takes it, and a temperature set on its tile goes back to the server. */
    @Test
    public void homeTakesTheActivePresetAndSendsItsEdits() throws Exception {
        BrewDataEditSaveTest.signIn("homepreset@test.io");
        BrewFlowTest.bindBleService();
        // The controller is kept so the home can be paused while the list is open and resumed
        // afterwards to pick up the active preset.
        ActivityController<HomeActivity> homePage = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homePage.get();
        BrewHomeFragment brewHome = BrewFlowTest.brewHome(home);
        // The brew home fragment's binding is cast to the replay layout's binding to reach its
        // header, tile and labels.
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) brewHome.binding;
        b.headerContainer.performClick();
        homePage.pause();
        await(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        PresetListActivity list = Robolectric.buildActivity(PresetListActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        addPreset(list, "Home V60");
        // The list reloads with the new preset; a tap on its row makes it the active one.
        await(() -> list.presets.stream().anyMatch(p -> "Home V60".equals(p.name)));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // A RecyclerView creates its view holders only after measure and layout. Without them
        // `findViewHolderForAdapterPosition` finds nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        int row = list.presets.indexOf(list.presets.stream().filter(p -> "Home V60".equals(p.name)).findFirst().get());
        // The tap goes to the row's foreground layout, which makes the preset active.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_foreground).performClick();
        JSONObject stored = StubServer.get().store.presets.values().stream()
                .filter(p -> p.getString("content").contains("Home V60")).findFirst().get();
        // Both must hold: the server marks the preset default (`is_default` 1), and the list
        // closes.
        await(() -> stored.getIntValue("is_default") == 1 && list.isFinishing());

        homePage.resume();
        await(() -> brewHome.handPreset != null && "Home V60".equals(brewHome.handPreset.name));
        // The label shows the new preset's 93.0 before any edit.
        assertEquals("93.0", b.listLabel.getText().toString());
        assertEquals(View.VISIBLE, b.listValue.getVisibility()); // its °C
        b.listContainer.performClick();
        TemperatureInputDialog dialog = (TemperatureInputDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText("90");
        dialog.confirmButton.performClick();
        // The label changes at once; the server copy follows asynchronously, hence the wait on the
        // next line.
        assertEquals("90.0", b.listLabel.getText().toString());
        await(() -> stored.getString("content").contains("90.0"));
        // Exactly one stored preset carries the name, so the tile edit updated it rather than
        // adding a copy.
        assertEquals(1, StubServer.get().store.presets.values().stream().filter(p -> p.getString("content").contains("Home V60")).count());
    }

    /** A preset with only two stored quick temperatures opens the temperature dialog, and in a comma-decimal locale its prefilled value can be confirmed. */
    @Test
    public void temperatureDialogShortPresetsCommaLocale() {
        Locale locale = Locale.getDefault();
        // Germany's format uses a comma as the decimal separator. The old default is restored in
        // `finally` so later tests run under their usual locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            PresetBean preset = new PresetBean();
            // Two stored quick temperatures.
            preset.temperaturePresets = new float[]{88f, 90f};
            TemperatureInputDialog dialog = new TemperatureInputDialog(
                    Robolectric.buildActivity(Activity.class).setup().get(), "t", 92f, preset, null);
            assertTrue(dialog.confirmButton.isEnabled());
        } finally {
            Locale.setDefault(locale);
        }
    }
}

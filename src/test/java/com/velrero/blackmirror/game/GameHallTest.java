/*
 * Drives the game tab of HomeActivity under Robolectric with no scale connected. It checks that
 * the hall's device control leads to DeviceScanActivity, and that the tickets sheet names its
 * modes without leaving a format pattern unfilled. StubServer runs once for the whole class.
 * Before each test the GameFlowTest helpers register a fresh account, bind Bluetooth with no scale
 * and open the game tab. The two private helpers walk a view tree depth-first: one collects the
 * text of each TextView, the other returns the first TextView whose text matches a given string.
 */
package com.velrero.blackmirror.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Game tab with no scale connected: the hall's controls. */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Pre-order walk, so parents come before their children and siblings stay in child order;
     * Buttons and EditTexts are collected too because they extend TextView.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View withText(View view, String text) {
        // contentEquals compares characters against any CharSequence, so styled text still
        // matches; the method returns null when nothing matches, so the caller's performClick
        // would then throw.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void openHall() throws Exception {
        // System.nanoTime gives each test its own address on the one StubServer the class shares.
        GameFlowTest.register("hall" + System.nanoTime() + "@test.io");
        // The home screen binds the Bluetooth service; no scale is switched on.
        GameFlowTest.bindBle(null);
        home = GameFlowTest.openGameTab();
    }

    @Test
    public void connectDialogOpensDeviceScan() {
        home.findViewById(R.id.game_hall_device).performClick();
        // getLatestDialog returns the dialog shown most recently, here the one opened by the
        // device control.
        Dialog connect = ShadowDialog.getLatestDialog();
        withText(connect.getWindow().getDecorView(), home.getString(R.string.game_free_connect)).performClick();
        // getNextStartedActivity pops the start that the home recorded, since Robolectric does not
        // launch it.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ticketSheetNamesItsModes() {
        home.findViewById(R.id.game_hall_rank_tab).performClick();
        View tickets = withText(home.findViewById(R.id.game_hall_rank_container), home.getString(R.string.game_label_tickets));
        ((View) tickets.getParent()).performClick();
        List<String> shown = new ArrayList<>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.contains(home.getString(R.string.game_mode_single_title)));
        // Each shown string is checked for a leftover % sign, as an unfilled format pattern would
        // leave, and the string itself serves as the failure message.
        for (String text : shown) assertFalse(text, text.contains("%"));
    }
}

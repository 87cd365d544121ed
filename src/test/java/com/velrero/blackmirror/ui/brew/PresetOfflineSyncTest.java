/*
 * Checks that a temperature set on the home's tile while the network is down is not sent, and
 * reaches the server once the network returns. Network state is changed through Robolectric's
 * connectivity shadow.
 */
package com.velrero.blackmirror.ui.brew;

import static com.velrero.blackmirror.StartApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.views.TemperatureInputDialog;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;


import app.databinding.BrewReplayLayoutBinding;
import stubs.server.StubServer;

/** Presets job offline (its own class: the app watches the network of the process's first application only). */
@RunWith(RobolectricTestRunner.class)
public class PresetOfflineSyncTest {

    /**
     * Stops the shared stub server after the class's tests.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }


    /** The system's network goes (lost) or comes back (available), as its callbacks tell the app. */
    private static void network(boolean on) {
        ShadowConnectivityManager shadow = Shadows.shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network info is set before the callbacks fire, so a callback that queries the
        // connectivity state sees the new one. Off means no active network at all.
        shadow.setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Every registered callback is told, with the same shadow network for loss and return.
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (on) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            } else {
                callback.onLost(ShadowNetwork.newInstance(1));
            }
        }
    }

    /** A temperature set on the home's tile while offline is queued, and added to the server once the network is back. */
    @Test
    public void homeEditWhileOfflineReachesTheServerWhenOnlineAgain() throws Exception {
        BrewDataEditSaveTest.signIn("offline@test.io");
        BrewFlowTest.bindBleService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BrewReplayLayoutBinding b = (BrewReplayLayoutBinding) BrewFlowTest.brewHome(home).binding;
        network(false);
        b.listContainer.performClick();
        TemperatureInputDialog dialog = (TemperatureInputDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText("91");
        dialog.confirmButton.performClick();
        // The label updates locally even though the server cannot be reached.
        assertEquals("91.0", b.listLabel.getText().toString());
        // Half a second of real time for any background send to run, then the main looper is
        // drained. Only after that does the absence check mean the edit was held back.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(StubServer.get().store.presets.values().stream().noneMatch(p -> p.getString("content").contains("91.0")));
        network(true);
        // Once the network comes back, the queued edit must arrive without any further action.
        await(() -> StubServer.get().store.presets.values().stream().anyMatch(p -> p.getString("content").contains("91.0")));
    }
}

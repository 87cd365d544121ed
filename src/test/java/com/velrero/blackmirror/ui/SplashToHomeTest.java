/*
 * Walks the first launch under Robolectric. The splash shows an agreement ConfirmDialog, and
 * agreeing opens UserGuideActivity. The button on the guide's third page opens HomeActivity, which
 * must start on the brew tab with its tab bar visible. Each step builds the next activity from the
 * Intent the previous one recorded, because Robolectric does not launch started activities.
 * StubServer runs once around the class.
 */
package com.velrero.blackmirror.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.StartApp;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.Utils;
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

import java.time.Duration;

import stubs.server.StubServer;

/** First run: splash, agreement (agree), guide, home with its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class SplashToHomeTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void firstRunGoesThroughAgreementAndGuideToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the main looper's clock three seconds ahead and runs the delayed tasks due
        // in that time, after which the agreement dialog is expected.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((ConfirmDialog) dialog).secondButton.performClick();
        assertTrue(Utils.isSplashUserAgreed());

        Intent toGuide = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, toGuide).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2, false);
        // Idling lets the page change settle before btn_next is looked for among the visible
        // views.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartApp.clickVisible(guide.getWindow().getDecorView(), R.id.btn_next));

        Intent toHome = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // Robolectric binds no service by itself: hand it BleService's own binder, as the system would.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        // The BleService binder is registered before the home is built, because the home binds the
        // service during setup.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // With no tab chosen in the Intent, the home opens on the brew tab.
        assertEquals(HomeActivity.TAB_BREW, home.currentTab);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_bar).getVisibility());
    }
}

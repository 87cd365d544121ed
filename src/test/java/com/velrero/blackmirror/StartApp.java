/*
 * Drives the app's first run under Robolectric through a single walk routine that both tests
 * share, one only printing and one also rendering images. walk advances the main looper until each
 * screen appears, hands every started intent to open to build the next activity, and passes each
 * screen's decor view to show, which prints the visible view tree through print and, when asked,
 * draws it into a bitmap. clickVisible finds and presses a view on screen; await waits on a
 * condition and is not used by walk.
 */
package com.velrero.blackmirror;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.ui.SplashActivity;
import com.velrero.blackmirror.ui.UserGuideActivity;
import com.velrero.blackmirror.views.ConfirmDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The start command (see README): starts the backend stand-in, opens the launcher activity
 * (SplashActivity) under Robolectric and walks the first run as a user does: the agreement dialog
 * (agree), the guide (its last page's button) and the home screen, printing what each screen
 * shows; a second run (Robolectric's native graphics) writes each screen as a PNG into
 * target/screens. Not named *Test: the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs once before both tests, so the two walks talk to the same server; the value
     * StubServer.start returns is printed as its address.
     */
    @BeforeClass
    public static void server() throws Exception {
        System.out.println("[start] backend stand-in at " + StubServer.start());
    }

    /**
     * Stops the server once, after both tests have run.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() {
        walk(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startWithScreenshots() {
        walk(true);
    }

    private static void walk(boolean png) {
        // Robolectric binds no service by itself: hand it BleService's own binder, as the system would.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleService.class),
                Robolectric.setupService(BleService.class).onBind(null));
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window and views exist before show reads them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("SplashActivity", splash.getWindow().getDecorView(), png);
        Dialog dialog = null;
        // Advances the main looper's clock in 100 ms steps, at most 100 times (10 s of looper
        // time), until a dialog has been shown.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowDialog.getLatestDialog();
        }
        if (dialog == null) {
            throw new AssertionError("the agreement dialog did not show");
        }
        show("agreement dialog", dialog.getWindow().getDecorView(), png);
        // The second button is "agree".
        ((ConfirmDialog) dialog).secondButton.performClick();
        // Runs the tasks the click posted, so the next activity has been requested before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity guideOrHome = open(next);
        if (guideOrHome instanceof UserGuideActivity) {
            UserGuideActivity guide = (UserGuideActivity) guideOrHome;
            show("UserGuideActivity", guide.getWindow().getDecorView(), png);
            ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2, false);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            clickVisible(guide.getWindow().getDecorView(), R.id.btn_next);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            guideOrHome = open(Shadows.shadowOf(guide).getNextStartedActivity());
        }
        // Either branch must end on HomeActivity; anything else fails the walk with the activity
        // in the message.
        if (!(guideOrHome instanceof HomeActivity)) {
            throw new AssertionError("home did not open: " + guideOrHome);
        }
        // Gives home 500 ms of looper time to settle before its tree is printed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show("HomeActivity", guideOrHome.getWindow().getDecorView(), png);
    }

    /** Runs the main looper until done holds (5 s at most), then asserts it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // idle runs only tasks that are due and does not move the clock; the 25 ms sleep gives
        // real background threads time, for 200 rounds or about 5 s of wall time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    public static Activity open(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            // asSubclass throws ClassCastException, which is not caught here, when the named class
            // is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the shown view with the given id (a ViewPager keeps neighbouring pages too). */
    public static boolean clickVisible(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view.isShown()) {
            view.performClick();
            return true;
        }
        // Search is depth-first in child order and stops at the first match, so with duplicate ids
        // the earliest shown one is clicked.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickVisible(group.getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void show(String screen, View root, boolean png) {
        System.out.println("[start] ==== " + screen + " ====");
        print(root, "  ");
        if (png) {
            // A root that has not been laid out reports 0, so the bitmap falls back to 1080×1920.
            int w = root.getWidth() > 0 ? root.getWidth() : 1080;
            int h = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The screen name becomes the file name with spaces turned to underscores, e.g.
            // agreement_dialog.png.
            File file = new File(dir, screen.replace(' ', '_') + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("[start] wrote " + file.getPath());
            } catch (Exception e) {
                System.out.println("[start] no PNG: " + e);
            }
        }
    }

    public static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            // Ids that are not resource entries, such as ones made at runtime, throw here and are
            // printed without a name.
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

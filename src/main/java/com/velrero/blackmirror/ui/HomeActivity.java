/*
 * Hosts a bottom tab bar over five page fragments and, while the brew page is shown, switches the
 * window between portrait and a dashboard orientation driven by the device sensor. initArgs reads
 * the launch extras, then initWidget wires the tab views, builds the first page through
 * rebuildTabs and selectTab, and creates an OrientationEventListener whose readings land in
 * lastPhysicalOrientation. selectTab and onResume both call refreshDashboardEnvironment, which
 * gives DashboardOrientationCoordinator the tab, the auto-rotate setting and the last reading, and
 * the coordinator's requests come back through applyDashboardOrientation. onDestroy clears the
 * work on both main-thread handlers, and clears currentActivity only while it still points at this
 * instance.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BleService;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.ui.brew.dashboard.DashboardOrientationCoordinator;
import com.velrero.blackmirror.ui.brew.dashboard.PhysicalOrientation;
import com.velrero.blackmirror.views.BaseScaledDialog;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import app.databinding.HomeActivityBinding;

/**
 * The home screen: a tab host of five pages (community, brew home, game hall, coffee beans, mine)
 * and, on the brew page, the switch to the landscape dashboard that follows the device's
 * physical orientation.
 *
 * Extras: target_page (tab index, default 1 = brew), target_page_id (a tab view id, as the game
 * menu sends it) and language_recreation (the screen is rebuilt after a language change while the
 * BLE service was kept running).
 */
public class HomeActivity extends HiltInjectedActivity {
    /**
     * Held weakly so the static field does not keep a destroyed screen in memory. initWidget and
     * onResume set it, and onDestroy clears it only if it still refers to this instance, so a
     * newer home's entry survives the old one's teardown.
     */
    public static WeakReference<HomeActivity> currentActivity = new WeakReference<>(null);

    /**
     * Tab indices match positions in TAB_FRAGMENTS, tabFragments, tabViews() and the id array in
     * tabOfViewId. Reordering one of them without the others shows the wrong page for a tab.
     */
    public static final int TAB_COMMUNITY = 0;
    public static final int TAB_BREW = 1;
    public static final int TAB_GAME = 2;
    public static final int TAB_BEANS = 3;
    public static final int TAB_MINE = 4;

    /**
     * The fragment class of each tab, by name: a page whose class is not in the program shows an
     * empty page.
     */
    public static final String[] TAB_FRAGMENTS = {
            "com.velrero.blackmirror.fragment.data.CommunityFragment",
            "com.velrero.blackmirror.fragment.BrewHomeFragment",
            "com.velrero.blackmirror.fragment.game.PourGameHallFragment",
            "com.velrero.blackmirror.fragment.CoffeeBeanFragment",
            "com.velrero.blackmirror.fragment.MineFragment"};

    /**
     * Filled lazily by selectTab: an entry stays null until its tab is first shown. It also stays
     * null when createTabFragment cannot build the class, so creation is tried again the next time
     * that tab is chosen from another tab.
     */
    public final Fragment[] tabFragments = new Fragment[TAB_FRAGMENTS.length];
    /**
     * -1 means no page is shown yet, so the first selectTab call neither takes the early return
     * nor hides a page.
     */
    public int currentTab = -1;
    /**
     * initWidget passes this to rebuildTabs for the first page; selectTab turns an out-of-range
     * value into the brew tab.
     */
    public int targetPage = TAB_BREW;
    public boolean languageRecreation;
    /**
     * Read in onDestroy: while it is false, a finishing home stops BleService.
     */
    public boolean keepBleConnection;

    /**
     * Set only when the brew tab is selected and cleared by rebuildTabs.
     * refreshDashboardEnvironment treats null as not eligible, so a brew page that failed to
     * instantiate never enables the dashboard.
     */
    public Fragment brewHomeFragment;
    public BaseScaledDialog powderRatioDialog;
    public BaseScaledDialog ratioHintDialog;
    public int dialogDismissCount;

    public boolean resumed;
    public boolean visibleToUser;
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    public boolean portraitReturnGuard;
    /**
     * Both handlers run on the main thread. delayedHandler carries only delayedRunnable, so
     * onResume and onStop can cancel it without touching other posted work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    public final HomeActivityRunnable delayedRunnable = new HomeActivityRunnable(this, 5);
    public final HomeActivityRunnable guardTimeoutRunnable = new HomeActivityRunnable(this, 1);
    public final HomePreDrawListener portraitPreDrawListener = new HomePreDrawListener(this, 0);
    public final HomePreDrawListener orientationPreDrawListener = new HomePreDrawListener(this, 1);
    public PhysicalOrientation lastPhysicalOrientation = PhysicalOrientation.UNKNOWN;
    public PhysicalOrientation orientationSnapshot = PhysicalOrientation.UNKNOWN;
    /**
     * The callback returns Unit.INSTANCE because the Kotlin function type it implements expects a
     * Unit result.
     */
    public final DashboardOrientationCoordinator dashboardController =
            new DashboardOrientationCoordinator(orientation -> {
                applyDashboardOrientation(orientation);
                return Unit.INSTANCE;
            });
    public OrientationEventListener orientationListener;

    /**
     * CLEAR_TASK takes effect only together with NEW_TASK, so both flags are set even when the
     * caller is an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // After a login the task starts over at home.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void start2(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // A home already in the task is brought back instead of a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-activity context requires NEW_TASK. From an activity,
        // the two flags above alone reuse the existing home.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        return HomeActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        // target_page_id is read afterwards, so when it is present it overrides target_page. An
        // unknown id becomes the brew tab rather than keeping target_page.
        targetPage = bundle.getInt("target_page", TAB_BREW);
        languageRecreation = bundle.getBoolean("language_recreation", false);
        if (bundle.containsKey("target_page_id")) {
            targetPage = tabOfViewId(bundle.getInt("target_page_id"));
        }
        return true;
    }

    @Override
    public void initWidget() {
        currentActivity = new WeakReference<>(this);
        // Recorded before configureWindowInsets, which chooses edge-to-edge mode from it.
        screenOrientation = getResources().getConfiguration().orientation;
        HomeActivityBinding binding = (HomeActivityBinding) viewBinding;
        TextView[] tabs = tabViews();
        for (int i = 0; i < tabs.length; i++) {
            // A copy of i for the lambda, because a lambda can capture only effectively final
            // locals.
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        rebuildTabs(targetPage);
        configureWindowInsets();
        binding.root.getViewTreeObserver().addOnPreDrawListener(orientationPreDrawListener);
        // An OrientationEventListener starts disabled. onResume enables it only when the device
        // can detect orientation, and onPause disables it, so readings arrive only while the
        // screen is resumed.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                // The reading is stored immediately, so getPhysicalOrientation sees it at once;
                // the follow-up work is posted to the main handler.
                lastPhysicalOrientation = physicalOrientationOf(degrees);
                mainHandler.post(new HomeActivityRunnable(HomeActivity.this, 4));
            }
        };
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one that created
        // the screen. target_page_id wins when both extras are present, and an intent with neither
        // extra leaves the current tab alone.
        setIntent(intent);
        if (intent.hasExtra("target_page_id")) {
            selectTab(tabOfViewId(intent.getIntExtra("target_page_id", 0)));
        } else if (intent.hasExtra("target_page")) {
            selectTab(intent.getIntExtra("target_page", TAB_BREW));
        }
    }

    public TextView[] tabViews() {
        HomeActivityBinding binding = (HomeActivityBinding) viewBinding;
        return new TextView[]{binding.tabCommunity, binding.tabBrew, binding.tabGame, binding.tabBeans, binding.tabMine};
    }

    /**
     * The tab of a tab view id; an unknown id gives the brew tab.
     */
    public int tabOfViewId(int viewId) {
        // The ids are in the same order as the TAB_ constants, so the loop index is the tab:
        // R.id.tab_game matches at i = 2 and returns TAB_GAME.
        int[] ids = {R.id.tab_community, R.id.tab_brew, R.id.tab_game, R.id.tab_beans, R.id.tab_mine};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == viewId) {
                return i;
            }
        }
        return TAB_BREW;
    }

    /**
     * Drops the tab pages and builds them again, showing the given tab (after a log-in or
     * log-out the pages start over).
     */
    public void rebuildTabs(int tab) {
        // Every page built so far is removed and the removal is committed at once, so selectTab
        // below starts from an empty array. Allowing state loss lets this run even after the
        // activity's state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] != null) {
                transaction.remove(tabFragments[i]);
                tabFragments[i] = null;
            }
        }
        transaction.commitNowAllowingStateLoss();
        brewHomeFragment = null;
        // Reset to -1 so selectTab does not return early when the requested tab equals the one
        // shown before.
        currentTab = -1;
        selectTab(tab);
    }

    public void selectTab(int tab) {
        // Out-of-range input, for example -1 or 5, shows the brew tab.
        if (tab < 0 || tab >= TAB_FRAGMENTS.length) {
            tab = TAB_BREW;
        }
        TextView[] tabs = tabViews();
        // The highlight is updated before the early return, so reselecting the current tab still
        // refreshes every tab view.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        // Reselecting the shown tab changes nothing else and skips refreshDashboardEnvironment.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Pages are hidden rather than removed, so each keeps its view and state between switches.
        if (currentTab >= 0 && tabFragments[currentTab] != null) {
            transaction.hide(tabFragments[currentTab]);
        }
        currentTab = tab;
        // On the first visit the page is created and added, tagged with its class name. If it
        // cannot be created, nothing is added and the container shows no page.
        if (tabFragments[tab] == null) {
            tabFragments[tab] = createTabFragment(tab);
            if (tabFragments[tab] != null) {
                transaction.add(R.id.fragment_container, tabFragments[tab], TAB_FRAGMENTS[tab]);
            }
        } else {
            transaction.show(tabFragments[tab]);
        }
        // Committed synchronously so the fragment manager matches tabFragments before the
        // dashboard check below.
        transaction.commitNowAllowingStateLoss();
        // Leaving the brew tab keeps brewHomeFragment set; eligibility then fails on currentTab
        // instead.
        if (tab == TAB_BREW) {
            brewHomeFragment = tabFragments[tab];
        }
        refreshDashboardEnvironment();
    }

    public Fragment createTabFragment(int tab) {
        try {
            // A class that cannot be found or built makes the factory throw
            // Fragment.InstantiationException, which is logged and returned as null.
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), TAB_FRAGMENTS[tab]);
        } catch (Fragment.InstantiationException e) {
            LogUtils.loge(TAG, "tab page not available: " + TAB_FRAGMENTS[tab]);
            return null;
        }
    }

    /**
     * The brew page's dashboard entry: turns to the landscape dashboard (or back to portrait).
     */
    public void onDashboardEntryClick() {
        // Passes the last sensor reading. Within the shown code, requested orientations reach the
        // window only through the coordinator's callback, applyDashboardOrientation.
        dashboardController.toggleOrientation(getPhysicalOrientation());
    }

    /**
     * The orientation the dashboard coordinator requests (1 portrait, 10 full sensor, or a fixed
     * landscape/portrait lock).
     */
    public void applyDashboardOrientation(Integer orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * The dashboard follows the sensor only on the brew page, and only with the system's
     * auto-rotate on.
     */
    public void refreshDashboardEnvironment() {
        boolean eligible = currentTab == TAB_BREW && brewHomeFragment != null;
        // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; the default of 0 counts a missing
        // setting as off.
        boolean autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        // Runs on every tab change and every resume, so the coordinator also sees a setting that
        // changed while the screen was away.
        dashboardController.onEligibilityChanged(eligible, autoRotate, getPhysicalOrientation());
    }

    public PhysicalOrientation getPhysicalOrientation() {
        return lastPhysicalOrientation;
    }

    public static PhysicalOrientation physicalOrientationOf(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return PhysicalOrientation.UNKNOWN;
        }
        // ORIENTATION_UNKNOWN (-1) is handled above. Readings within 30 degrees of 0 or 180 are
        // portrait, 60 to 120 and 240 to 300 are landscape, and the bands between them, such as 45
        // or 135, are UNKNOWN. For example, 95 gives LANDSCAPE and 200 gives PORTRAIT.
        int d = degrees % 360;
        if (d <= 30 || d >= 330 || (d >= 150 && d <= 210)) {
            return PhysicalOrientation.PORTRAIT;
        }
        if ((d >= 60 && d <= 120) || (d >= 240 && d <= 300)) {
            return PhysicalOrientation.LANDSCAPE;
        }
        return PhysicalOrientation.UNKNOWN;
    }

    /**
     * The orientation the window is drawn in: 1 portrait, 2 landscape.
     */
    public int getDecorOrientation() {
        View decorView = getWindow().getDecorView();
        // A laid-out decor view decides by its sides: 2400 wide by 1080 high gives landscape, and
        // equal sides give portrait. Before layout, or at a zero size, the stored configuration
        // orientation is used.
        if (decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            return decorView.getWidth() > decorView.getHeight() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        }
        return screenOrientation;
    }

    public void configureWindowInsets() {
        HomeActivityBinding binding = (HomeActivityBinding) viewBinding;
        // Landscape chooses edge-to-edge insets. requestApplyInsets makes the new listener run
        // even when the insets themselves have not changed.
        boolean edgeToEdge = screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new HomeWindowInsetsListener(this, edgeToEdge));
        ViewCompat.requestApplyInsets(binding.root);
    }

    public void applyEdgeToEdgeInsets() {
        // Posted to the root so it runs after the pending layout; in portrait nothing is posted.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            HomeActivityBinding binding = (HomeActivityBinding) viewBinding;
            binding.root.post(new HomeEdgeToEdgeRunnable(1, this, binding.root));
        }
    }

    /**
     * In landscape the dashboard takes the whole screen: the tab bar is hidden.
     */
    public void updateLandscapeContainer(PhysicalOrientation orientation) {
        HomeActivityBinding binding = (HomeActivityBinding) viewBinding;
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.tabBar.setVisibility(orientation == PhysicalOrientation.LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    /**
     * Lays the screen out again for the orientation it is drawn in.
     */
    public void handleOrientationReset() {
        // Follows the configuration rather than the sensor, so the layout matches the orientation
        // the window actually has.
        screenOrientation = getResources().getConfiguration().orientation;
        updateLandscapeContainer(screenOrientation == Configuration.ORIENTATION_LANDSCAPE
                ? PhysicalOrientation.LANDSCAPE : PhysicalOrientation.PORTRAIT);
        configureWindowInsets();
        applyEdgeToEdgeInsets();
    }

    public void removePortraitPreDrawListener() {
        ((HomeActivityBinding) viewBinding).root.getViewTreeObserver().removeOnPreDrawListener(portraitPreDrawListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored at once; the rest of the orientation handling is posted to run after this
        // callback returns.
        screenOrientation = newConfig.orientation;
        mainHandler.post(new HomeActivityRunnable(this, 3));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Back from a landscape page (brewing) while the window is still landscape: frames are
        // held until portrait has settled, or until the timeout.
        if (viewBinding != null && getDecorOrientation() != Configuration.ORIENTATION_PORTRAIT
                && dashboardController.getMode() != com.velrero.blackmirror.ui.brew.dashboard.OrientationMode.MANUAL_LANDSCAPE) {
            // A dashboard in MANUAL_LANDSCAPE raises no guard. Otherwise the guard flag and
            // listener are set, and the timeout is posted 1000 ms ahead.
            portraitReturnGuard = true;
            ((HomeActivityBinding) viewBinding).root.getViewTreeObserver().addOnPreDrawListener(portraitPreDrawListener);
            mainHandler.postDelayed(guardTimeoutRunnable, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming takes currentActivity back, since another home instance may have replaced it in
        // the meantime.
        currentActivity = new WeakReference<>(this);
        resumed = true;
        visibleToUser = true;
        // canDetectOrientation is false when no usable sensor is present. The listener then stays
        // off, and lastPhysicalOrientation keeps its last value.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        refreshDashboardEnvironment();
        // Token check now, then again whenever TokenRefreshManager says.
        delayedHandler.removeCallbacks(delayedRunnable);
        delayedHandler.post(delayedRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each gain of focus posts a new runnable 300 ms later; earlier ones are not
            // cancelled.
            mainHandler.postDelayed(new HomeActivityRunnable(this, 0), 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed is cleared here, but visibleToUser waits for onStop, so between the two
        // callbacks the screen counts as visible but not resumed.
        resumed = false;
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visibleToUser = false;
        // Cancels a pending delayedRunnable while the screen is hidden; onResume posts it again.
        delayedHandler.removeCallbacks(delayedRunnable);
    }

    @Override
    public void onDestroy() {
        // A null token removes every callback and message on each handler, including the guard
        // timeout and the orientation runnables, so none of them reaches a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        delayedHandler.removeCallbacksAndMessages(null);
        if (currentActivity.get() == this) {
            currentActivity.clear();
        }
        // Leaving the app stops the scale service; a language change keeps it for the new home.
        if (isFinishing() && !keepBleConnection) {
            // isFinishing is false when the system recreates the screen, for example after a
            // configuration change, so BleService is not stopped then.
            stopService(new Intent(this, BleService.class));
        }
        super.onDestroy();
    }
}

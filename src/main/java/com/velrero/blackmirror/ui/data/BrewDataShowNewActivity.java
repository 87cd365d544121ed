/*
 * Shows one shared brew record (curve, bean and parameter cards, author, like, favorite and share
 * counts, and paged comments) and lets the viewer re-run it as a simulated brew on a connected
 * scale from a bottom sheet. The record reaches the page in one of two ways: the static openers
 * put it in an in-memory payload map that initArgs drains, or initData requests it. bindBrewData
 * then fills the views and builds a PresetBean from the record. Scale weight, stage, connect and
 * disconnect messages arrive through EventBus in onMessageEvent and update the weight fields that
 * getPowderWeightForSimulate reads when the start button is pressed. A session counter and a
 * connection snapshot id make late tare results and weights from an earlier connection be ignored,
 * and a request id does the same for comment pages.
 */
package com.velrero.blackmirror.ui.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import support.CommonUtils;
import app.databinding.ShareReportBinding;
import app.sound.SoundFeedback;
import brew.ble.BleUtils;
import app.scale.connection.ScaleConnectionTracker;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrero.blackmirror.adapter.CommentAdapter;
import com.velrero.blackmirror.adapter.UserClickHandler;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.CoffeeBeanItem;
import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.ble.BleCommands;
import com.velrero.blackmirror.ble.BrewModeStageBean;
import com.velrero.blackmirror.ble.WriteResultBean;
import com.velrero.blackmirror.ble.model.ScaleModel;
import com.velrero.blackmirror.brew.controller.BrewEntryDecisionPlan;
import com.velrero.blackmirror.brew.controller.BrewCommandSender;
import com.velrero.blackmirror.brew.controller.BrewEntryCoordinator$Scheduler;
import com.velrero.blackmirror.brew.controller.BrewEntryFlow;
import com.velrero.blackmirror.brew.controller.BrewEntryPlan$RejectionReason;
import com.velrero.blackmirror.brew.controller.BrewModeStrategy;
import com.velrero.blackmirror.brew.controller.BrewEntryRequest;
import com.velrero.blackmirror.brew.controller.BrewMode;
import com.velrero.blackmirror.brew.controller.BrewRules;
import com.velrero.blackmirror.common.AppFontManager;
import com.velrero.blackmirror.common.BrewCurveToggleEvent;
import com.velrero.blackmirror.common.ChartDataCardHelper;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.GuestPresetRepository;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.LeftPopupHelper;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.fragment.BrewHomeFragment;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseActivity;
import com.velrero.blackmirror.ui.brew.BrewingActivity;
import com.velrero.blackmirror.ui.share.CurveFullscreenActivity;
import com.velrero.blackmirror.views.BrewDataLoadingDialog;
import com.velrero.blackmirror.views.CommentInputFilter;
import com.velrero.blackmirror.views.CommonMessageProgressDialog;
import com.velrero.blackmirror.views.DismissRunnable;
import com.velrero.blackmirror.views.LoadingDialog;
import com.velrero.blackmirror.views.MessageConfirmDialog;
import com.velrero.blackmirror.views.RadarView;
import com.velrero.blackmirror.views.RatingBarView;
import com.velrero.blackmirror.views.ShareBrewDataCardView;
import com.velrero.blackmirror.views.ShareInfo;
import com.velrero.blackmirror.views.ShareOtherDataCardView;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.blackmirror.views.linechart.DarkDynamicLineChartView;
import com.velrero.blackmirror.views.nestscroll.ObservableNestedScrollView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import androidx.viewbinding.ViewBindings;

/**
 * Most behaviour is split into static methods that take the activity as their first parameter and
 * into listener or callback objects built with `this`, so the public fields below are the state
 * these pieces share; changing one field's meaning affects every reader across the class.
 */
public class BrewDataShowNewActivity extends BaseActivity<ShareReportBinding> {

    // Brew data handed over from the launcher; each key is consumed once in initArgs.
    public static final ConcurrentHashMap<String, PreloadedBrewPayload> preloadedPayloads =
            new ConcurrentHashMap<>();

    /**
     * Parameters of the brew being viewed. It is built from the record in bindBrewData or taken
     * from the PresetBean extra in initArgs, and it is handed to the other-data card. It stays
     * apart from currentPreset, which holds the viewer's own settings for a simulated brew.
     */
    public PresetBean brewPreset;
    public BrewUserBean authorUser;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Weight last reported by the scale. For scale type 0 this is the upper weight unless the
     * total reaches 10000, in which case it is the total. For other types it is the total. The
     * basic3 mode-1 start path also overwrites it with the typed powder.
     */
    public float currentWeight;
    public boolean overWeight;
    /**
     * Most recent stage report from the scale. It is null until the first report and is cleared
     * again on connect and disconnect. While it is null, updateStartButtonLabel and
     * startSimulateWithController use -1 as the stage mode.
     */
    public BrewModeStageBean modeStage;
    /**
     * Set to 1 by setupBottomSheet. onStartSimulateClicked and startSimulate branch on it, and any
     * value other than 1 ends in a toast or a log line instead of a brew.
     */
    public int brewMode;
    public CommonMessageProgressDialog connectDialog;
    public LoadingDialog progressDialog;
    /**
     * The entry flow started by startSimulateWithController. Its generation counter is incremented
     * when a newer flow replaces it, when the scale disconnects and when the page is destroyed, so
     * work queued by the old flow can tell it is outdated.
     */
    public BrewEntryFlow brewController;
    /**
     * Guard flags for the simulate path. simulatePreparing stops repeated controller entries.
     * brewStarting blocks powder edits and weight refreshes while an entry runs. brewLaunched
     * records that the brewing page was opened, so onResume or onStop can hide the sheet and drop
     * the progress dialog.
     */
    public boolean simulatePreparing;
    public boolean brewStarting;
    public boolean brewLaunched;
    /**
     * Last powder and ratio-switch report from the scale. enterBrewing reads its ratioSwitch and
     * its powderWeight, which is a raw integer and not a float.
     */
    public WriteResultBean powderScaleState;
    /**
     * Powder weight read back from a basic3-protocol scale, converted from tenths to units. It is
     * 0 when the scale reports none. getPowderWeightForSimulate and the weight display prefer it
     * over currentWeight when it is positive.
     */
    public float powderWeight;
    public float scaleTotalWeight;
    public boolean simulateReady;
    public boolean weightReady;
    /**
     * Incremented by readScaleWeight and resetSimulateState. A tare callback carries the value
     * from the moment of its request, and onScaleWeightRead drops the callback when the two no
     * longer match.
     */
    public long sessionId;
    /**
     * IME visibility seen on the previous layout pass. onRootLayoutChanged compares against it to
     * find the moment the keyboard closes.
     */
    public boolean keyboardVisible;
    public BrewDataLayoutListener globalLayoutListener;
    public CoffeeBeanItem coffeeBean;
    public int beanId;
    public BrewDataDetailBean brewData;
    public float beanRemainWeight;
    /**
     * True when initArgs took the record from the payload map. initData then binds at once instead
     * of requesting the record.
     */
    public boolean preloaded;
    public boolean showExtractionTip;
    public PresetBean currentPreset;
    public boolean openCommentTab;
    public boolean openCommentTabRequested;
    /**
     * Label array loaded in bindBrewData for non-espresso records. It is indexed by rating minus
     * one.
     */
    public String[] ratingLabels;
    public CommentAdapter commentAdapter;
    /**
     * Comment being replied to. publishComment sends it with the new text; null means a top-level
     * comment.
     */
    public CommentBean replyTo;
    public boolean commentsLoaded;
    public int commentsCount;
    /**
     * Makes sure the top-level comment count is requested at most once per page instance, however
     * often bindBrewData runs.
     */
    public boolean topCommentCountLoaded;
    /**
     * Paging state for comments. commentPage is the last page the server confirmed.
     * hasMoreComments is true while that page is below the last page. commentsLoading blocks
     * overlapping load-more calls. commentRequestId marks the newest request. The two failure
     * fields drive the single automatic retry and the retry text.
     */
    public int commentPage;
    public boolean hasMoreComments;
    public boolean commentsLoading;
    public int commentRequestId;
    public boolean commentLoadFailed;
    public int commentRetryCount;
    public int workId;
    public int authorId;
    /**
     * Set when a login message arrives while the page is not resumed. onResume then reloads the
     * record and the author once.
     */
    public boolean resumeRefreshPending;
    public boolean spareFlag;
    public final ArrayList<CommentBean> commentList = new ArrayList<>();
    public final HashSet<Long> expandedComments = new HashSet<>();
    public final ShareInfo beanInfo = new ShareInfo();
    /**
     * Starts at 100 and is replaced by the scroll header's measured height once
     * updateScrollMaxHeight runs.
     */
    public int scrollMaxHeight = 100;
    /**
     * Despite its name, this holds the connection snapshot session id current when the last weight
     * message arrived, not a time. It is -1 before any weight message. getScaleWeightForSimulate
     * trusts scaleTotalWeight only while this still equals the current snapshot id.
     */
    public long weightTimestamp = -1L;
    /**
     * Flags for the tare-then-weigh sequence. tarePending is true between readScaleWeight and its
     * result. awaitingZero stays true until the scale reports an exact zero that is not
     * overweight, and until then the scale weight reads as 0.
     */
    public final SimulateWeightState simulateState = new SimulateWeightState();
    /**
     * Eight radar scores in the fixed attribute order used in bindBrewData. When the feature JSON
     * is empty or fails to parse, the array keeps what an earlier bind wrote; a fresh page starts
     * from zeros.
     */
    public final float[] radarValues;
    public final ActivityResultLauncher beanPickerLauncher;

    /**
     * registerForActivityResult must be called before the activity reaches the started state,
     * which is why the launcher is created during construction. Its results go to a
     * BrewDataShowListener built with code 10.
     */
    public BrewDataShowNewActivity() {
        new ArrayList<>();
        radarValues = new float[8];
        beanPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BrewDataShowListener(this, 10));
    }

    /**
     * Called when the connection progress dialog closes. Only a dialog whose progress finished
     * opens the sheet; any other close shows a toast and leaves the sheet as it was. The open path
     * first resets the weigh session and powder fields, then marks the sheet ready, so a tare from
     * an earlier opening cannot fill the fresh sheet.
     */
    public static void onConnectDialogDismissed(BrewDataShowNewActivity activity, DialogInterface dialog) {
        if (((CommonMessageProgressDialog) dialog).progressDone) {
            activity.resetSimulateState();
            activity.updateStartButtonLabel();
            activity.currentWeight = 0.0F;
            activity.powderWeight = 0.0F;
            activity.overWeight = false;
            activity.viewBinding.powderInput.setText("");
            activity.viewBinding.powderInput.setVisibility(View.INVISIBLE);
            activity.viewBinding.powderWeightText.setText("");
            activity.viewBinding.powderWeightText.setVisibility(View.VISIBLE);
            activity.viewBinding.powderPlaceholderText.setVisibility(View.VISIBLE);
            activity.simulateReady = true;
            // Both reads go only to basic3-family scales and are not awaited. The family check is
            // repeated once per read.
            if (Utils.isBasic3FamilyScale()) {
                LogUtils.logi(activity.TAG, "prepareSimulate: read powder-water-ratio control");
                BleCommands.requestRead(4);
            }
            if (Utils.isBasic3FamilyScale()) {
                BleCommands.requestRead(8);
            }
            // 3 is BottomSheetBehavior.STATE_EXPANDED. The sheet never rests collapsed because
            // setupBottomSheet skips that state.
            activity.bottomSheetBehavior.setState(3);
            activity.viewBinding.targetWeightText.setText(activity.getString(2131952283,
                    Utils.getTargetWeightUnitStr(activity.brewData.getBean_weight(), Utils.getWeightUnitStr())));
            // Listeners are attached each time the sheet opens. setOnClickListener replaces the
            // previous listener, so repeated openings do not stack handlers.
            activity.viewBinding.powderPlaceholderText.setOnClickListener(new BrewDataClickListener2(activity, 18));
            activity.viewBinding.powderWeightText.setOnClickListener(new BrewDataClickListener2(activity, 19));
            Utils.setPowderInputFilter(activity.viewBinding.powderInput);
            activity.viewBinding.presetEditImage.setOnClickListener(new BrewDataClickListener2(activity, 20));
            activity.viewBinding.choosePresetText.setOnClickListener(new BrewDataClickListener2(activity, 21));
            activity.viewBinding.powderHintText.setText(activity.getString(2131952902, Utils.getWeightUnitStr()));
            activity.renderPreset();
            activity.viewBinding.beanSelectLayout.setOnClickListener(new BrewDataClickListener2(activity, 22));
            activity.viewBinding.startBrewButton.setOnClickListener(new BrewDataClickListener2(activity, 23));
        } else {
            ToastDialog2.showForCurrent(2131952372);
        }
    }

    /** The page's log tag and binding for the helper classes of this package. */
    public static String tagOf(BrewDataShowNewActivity activity) {
        return activity.TAG;
    }

    public static ShareReportBinding bindingOf(BrewDataShowNewActivity activity) {
        return activity.viewBinding;
    }

    /**
     * A null activity counts as dead. isLoadingCancelled relies on this when the launching
     * activity has already been collected.
     */
    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The fullscreen page gets the record plus four booleans in the order water weight, extraction
     * weight, water speed, extraction speed, so it can open with the same curves visible as here.
     */
    public static void openCurveFullscreen(BrewDataShowNewActivity activity) {
        BrewDataDetailBean brewData = activity.brewData;
        boolean showWaterWeight = activity.viewBinding.lineChart.isShowWaterWeight();
        boolean showExtractionWeight = activity.viewBinding.lineChart.isShowExtractionWeight();
        boolean showWaterSpeed = activity.viewBinding.lineChart.isShowWaterSpeed();
        boolean showExtractionSpeed = activity.viewBinding.lineChart.isShowExtractionSpeed();
        Intent intent = new Intent(activity, CurveFullscreenActivity.class);
        intent.putExtra("BrewDataDetailBean", brewData);
        intent.putExtra("curve_states",
                new boolean[]{showWaterWeight, showExtractionWeight, showWaterSpeed, showExtractionSpeed});
        activity.startActivity(intent);
    }

    /**
     * Any visibility other than GONE, INVISIBLE included, counts as open and is collapsed. The
     * arrow image is switched to match the new state.
     */
    public static void toggleBeanInfoPanel(BrewDataShowNewActivity activity) {
        if (activity.viewBinding.beanInfoPanel.getVisibility() == View.GONE) {
            activity.viewBinding.beanInfoPanel.setVisibility(View.VISIBLE);
            activity.viewBinding.beanInfoArrow.setImageResource(2131231063);
        } else {
            activity.viewBinding.beanInfoPanel.setVisibility(View.GONE);
            activity.viewBinding.beanInfoArrow.setImageResource(2131231064);
        }
    }

    /**
     * Behaves like toggleBeanInfoPanel, for the brew parameter block.
     */
    public static void toggleBrewParamPanel(BrewDataShowNewActivity activity) {
        if (activity.viewBinding.brewParamLayout.getVisibility() == View.GONE) {
            activity.viewBinding.brewParamLayout.setVisibility(View.VISIBLE);
            activity.viewBinding.brewParamArrow.setImageResource(2131231063);
        } else {
            activity.viewBinding.brewParamLayout.setVisibility(View.GONE);
            activity.viewBinding.brewParamArrow.setImageResource(2131231064);
        }
    }

    /** Result of reading the powder weight from the scale; stale sessions and connections are ignored. */
    public static void onScaleWeightRead(BrewDataShowNewActivity activity, long session, long connectionId,
            boolean success) {
        // Every condition must hold: the page is alive, no newer read or reset happened, the BLE
        // connection is the one the tare was sent on, the sheet is ready, and the scale model can
        // brew. Example: two quick taps start sessions 1 and 2; when the first tare answers with
        // session 1 while sessionId is 2, nothing changes.
        if (!activity.isFinishing() && !activity.isDestroyed() && session == activity.sessionId
                && connectionId == ScaleConnectionTracker.currentSnapshot().sessionId && activity.simulateReady
                && BrewRules.isBrewCapable(ScaleModel.fromScaleType(Utils.getScaleType()))) {
            SimulateWeightState state = activity.simulateState;
            // tarePending ends whatever the outcome. awaitingZero is cleared only on failure,
            // because after a successful tare the weight handler clears it once the scale actually
            // reports zero.
            state.tarePending = false;
            if (!success) {
                state.awaitingZero = false;
            }
            // Re-enables the field that readScaleWeight disabled while the tare was outstanding.
            activity.viewBinding.powderInput.setEnabled(true);
            if (success) {
                // weightReady makes the live scale weight the powder source. The stored weights
                // are zeroed so that a reading from before the tare is not shown while the next
                // weight message is awaited.
                activity.weightReady = true;
                activity.scaleTotalWeight = 0.0F;
                activity.currentWeight = 0.0F;
                activity.powderWeight = 0.0F;
                activity.viewBinding.powderInput.setText("");
                activity.viewBinding.powderInput.setVisibility(View.INVISIBLE);
                activity.updateWeightDisplay();
            }
        }
    }

    /**
     * Uses the same guard as tryLoadMoreOnScroll but without the distance check. It asks for the
     * page after the last one the server confirmed.
     */
    public static void loadMoreComments(BrewDataShowNewActivity activity) {
        if (activity.hasMoreComments && !activity.commentsLoading
                && activity.viewBinding.commentPanel.getVisibility() == View.VISIBLE) {
            activity.loadComments(activity.commentPage + 1, true);
        }
    }

    /**
     * Guests are stopped by Utils.interceptIfGuest. For everyone else the reply target is named in
     * the input hint, not in replyLayout, which stays hidden, and the keyboard is opened on the
     * comment field.
     */
    public static void replyToComment(BrewDataShowNewActivity activity, CommentBean comment) {
        if (!Utils.interceptIfGuest(activity)) {
            activity.replyTo = comment;
            activity.viewBinding.replyLayout.setVisibility(View.GONE);
            activity.viewBinding.commentInput.setHint(activity.getString(2131952960, comment.getUser_name()));
            activity.viewBinding.commentInput.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(activity.viewBinding.commentInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Completes requestBrewDataAndOpen once the record has loaded. The loading dialog is dismissed
     * before the cancellation check, so it closes whether or not the page opens. If the launching
     * activity is gone, the application context starts the page, and that requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openWithPreloadedData(Context context, WeakReference<Activity> activityRef,
            boolean hasActivity, WeakReference<LoadingDialog> dialogRef, AtomicBoolean loadingCanceled, int workId,
            int authorId, boolean showExtractionTip, boolean openCommentTab, BrewDataDetailBean brewData,
            BrewUserBean authorUser) {
        dismissLoadingDialog(dialogRef);
        Context launchContext = activityRef.get();
        if (isLoadingCancelled(activityRef, hasActivity, loadingCanceled)) {
            return;
        }
        if (launchContext == null) {
            launchContext = context.getApplicationContext();
        }
        // A random key per launch lets two pages opened close together each find their own
        // payload. initArgs removes the entry when the page starts; if startActivity throws, it is
        // removed here and the exception is rethrown.
        String key = UUID.randomUUID().toString();
        ConcurrentHashMap<String, PreloadedBrewPayload> payloads = preloadedPayloads;
        payloads.put(key, new PreloadedBrewPayload(brewData, authorUser));
        Intent intent = new Intent(launchContext, BrewDataShowNewActivity.class);
        intent.putExtra("workId", workId);
        intent.putExtra("brew_author_id", authorId);
        intent.putExtra("show_extraction_tip", showExtractionTip);
        intent.putExtra("open_comment_tab", openCommentTab);
        intent.putExtra("preloaded_brew_data_key", key);
        if (!(launchContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            launchContext.startActivity(intent);
        } catch (RuntimeException e) {
            payloads.remove(key);
            throw e;
        }
    }

    /**
     * Example: started from an activity that has since finished, the result is true. Started from
     * a non-activity context, hasActivity is false, so only the cancel flag counts.
     */
    public static boolean isLoadingCancelled(WeakReference<Activity> activityRef, boolean hasActivity,
            AtomicBoolean loadingCanceled) {
        return loadingCanceled.get() || hasActivity && isActivityDead(activityRef.get());
    }

    /** Loads the brew detail first, then opens this page with the loaded data. */
    public static void requestBrewDataAndOpen(Context context, int workId, int authorId, boolean showExtractionTip,
            boolean openCommentTab) {
        // A null context or no network ends the request before any dialog appears; the no-network
        // case shows a toast first.
        if (context == null) {
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            ToastDialog2.showForCurrent(2131952635);
            return;
        }
        // Unwrap the context until an Activity is found.
        Activity activity = null;
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            }
            Context baseContext = ((ContextWrapper) current).getBaseContext();
            // A wrapper whose base context is itself would loop forever, so the loop stops there.
            // A base that is not a ContextWrapper also ends the loop through the while test,
            // leaving activity null.
            if (baseContext == current) {
                break;
            }
            current = baseContext;
        }
        boolean hasActivity = activity != null;
        AtomicBoolean loadingCanceled = new AtomicBoolean(false);
        LoadingDialog dialog = null;
        // A dialog needs a live activity window, so it is shown only then. Cancelling it sets
        // loadingCanceled, which isLoadingCancelled checks once the response arrives.
        if (!isActivityDead(activity)) {
            dialog = new LoadingDialog(activity);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new CancelFlagListener(loadingCanceled));
            dialog.show();
        }
        // Weak references let the activity and dialog be collected while the request is pending.
        // The application context, not the activity, is handed to the callback.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        WeakReference<LoadingDialog> dialogRef = new WeakReference<>(dialog);
        Context applicationContext = context.getApplicationContext();
        RequestHelper.get(ServerUrl.Data.WorkAction + workId, new HashMap<>(), Utils.getToken(),
                new BrewDataDetailCallback(applicationContext, false, activityRef, hasActivity, loadingCanceled,
                        dialogRef, applicationContext, workId, authorId, showExtractionTip, openCommentTab));
    }

    /**
     * Opens the page with a record the caller already holds, without an author payload. A null
     * record still stores a payload; initArgs then skips it and falls back to an empty record. The
     * PresetBean extra is set to null, so initArgs leaves brewPreset unset.
     */
    public static void openWithBrewData(Context context, BrewDataDetailBean brewData) {
        if (context == null) {
            return;
        }
        String key = UUID.randomUUID().toString();
        ConcurrentHashMap<String, PreloadedBrewPayload> payloads = preloadedPayloads;
        payloads.put(key, new PreloadedBrewPayload(brewData, null));
        Intent intent = new Intent(context, BrewDataShowNewActivity.class);
        intent.putExtra("preloaded_brew_data_key", key);
        intent.putExtra("PresetBean", (Serializable) null);
        if (brewData != null) {
            intent.putExtra("workId", brewData.getId());
            if (brewData.getUser() != null) {
                intent.putExtra("brew_author_id", brewData.getUser().getId());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            payloads.remove(key);
            throw e;
        }
    }

    /**
     * Checks run in a fixed order: a tare in progress ignores the tap, a missing scale shows a
     * toast, an overweight scale warns, then the no-preset confirmation appears unless the user
     * has chosen to skip it. Only after these does a weight check start the simulation. The powder
     * weight is read once up front and reused on the non-basic3 path.
     */
    public static void onStartSimulateClicked(BrewDataShowNewActivity activity) {
        if (!activity.simulateState.tarePending) {
            if (!CommonUtils.isScaleConnected()) {
                ToastDialog2.showForCurrent(2131952996);
            } else {
                float weight = activity.getPowderWeightForSimulate();
                if (activity.overWeight) {
                    new ToastDialog2(activity, 2131231247, activity.getString(2131951980)).show();
                } else if (!SPUtils.getBoolean("donot_remember_ignore_preset", false) && activity.currentPreset == null) {
                    String message = activity.getString(2131953107);
                    String cancelText = activity.getString(2131951725);
                    String title = activity.getString(2131951982);
                    new MessageConfirmDialog(activity, title, message, new BrewDataDialogClickListener(activity, 2), cancelText,
                            new DialogDismissListener(6)).show();
                } else if (Utils.isBasic3ProtocolScale()) {
                    // On basic3-protocol scales the weight is read again and copied into
                    // currentWeight before starting. Mode 2 only writes a log line, so nothing
                    // starts in that mode.
                    int mode = activity.brewMode;
                    if (mode == 1) {
                        if (activity.currentPreset == null) {
                            activity.currentPreset = new PresetBean();
                        }
                        activity.currentPreset.mode = activity.brewMode;
                        float inputWeight = activity.getPowderWeightForSimulate();
                        activity.currentWeight = inputWeight;
                        if (inputWeight <= 0.0F) {
                            new ToastDialog2(activity, 2131231247,
                                    activity.viewBinding.powderPlaceholderText.getText().toString()).show();
                        } else {
                            activity.startSimulate(inputWeight);
                        }
                    } else if (mode == 2) {
                        LogUtils.log(activity.TAG, "\u6a21\u62df\u51b2\u716e\u4e0d\u652f\u6301Esp\u6a21\u5f0f");
                    }
                } else if (weight <= 0.0F) {
                    new ToastDialog2(activity, 2131231247,
                            activity.viewBinding.powderPlaceholderText.getText().toString()).show();
                } else {
                    activity.startSimulate(weight);
                }
            }
        }
    }

    /**
     * Shared pattern of the preset pickers: show the new value, create a preset if none exists,
     * force mode 1 and active, then save it. A webId of 0 or less means the server never stored
     * the preset, so it is added; otherwise it is updated in place. Guests are routed to local
     * storage inside addPreset and updatePreset.
     */
    public static void onGrindSelected(BrewDataShowNewActivity activity, String grind) {
        Utils.setValueText(activity.viewBinding.grindText, grind);
        if (activity.currentPreset == null) {
            activity.currentPreset = new PresetBean();
        }
        PresetBean preset = activity.currentPreset;
        preset.mode = 1;
        preset.grind = grind;
        preset.setActive(true);
        PresetBean selected = activity.currentPreset;
        if (selected.webId <= 0) {
            activity.addPreset(selected);
        } else {
            activity.updatePreset(selected);
        }
    }

    /**
     * Ignored while a tare is pending or an entry is starting. Brew-capable models take the
     * guarded tare path in readScaleWeight. Other models clear the typed powder, close the
     * keyboard and send a plain tare, using the legacy command for scale type 0.
     */
    public static void onPowderWeightClicked(BrewDataShowNewActivity activity, View view) {
        if (!activity.simulateState.tarePending && !activity.brewStarting) {
            SoundFeedback.playClickFeedback(view);
            if (BrewRules.isBrewCapable(ScaleModel.fromScaleType(Utils.getScaleType()))) {
                activity.readScaleWeight();
            } else {
                activity.viewBinding.powderInput.setVisibility(View.INVISIBLE);
                activity.viewBinding.powderInput.setText("");
                activity.viewBinding.powderPlaceholderText.setVisibility(View.VISIBLE);
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.viewBinding.powderInput.getWindowToken(), 0);
                if (Utils.getScaleType() == 0) {
                    BleUtils.sendPeelOff();
                } else {
                    BleCommands.sendTare();
                }
            }
        }
    }

    /**
     * Same save pattern as onGrindSelected, for the powder-to-water ratio.
     */
    public static void onPowderWaterRatioSelected(BrewDataShowNewActivity activity, float powderWaterRatio) {
        LogUtils.logi("BrewHomeFragment", "onSelect: " + powderWaterRatio);
        Utils.setRatioText(activity.viewBinding.waterRatioText, powderWaterRatio);
        if (activity.currentPreset == null) {
            activity.currentPreset = new PresetBean();
        }
        PresetBean preset = activity.currentPreset;
        preset.mode = 1;
        preset.powderWaterRatio = powderWaterRatio;
        preset.setActive(true);
        PresetBean selected = activity.currentPreset;
        if (selected.webId <= 0) {
            activity.addPreset(selected);
        } else {
            activity.updatePreset(selected);
        }
    }

    /**
     * Runs on tab bar layout changes. A scroll view height of 0 means layout has not happened yet,
     * and the spacer is updated only while comments are showing.
     */
    public static void refreshCommentSpacer(BrewDataShowNewActivity activity) {
        if (activity.viewBinding.scrollView.getHeight() > 0
                && activity.viewBinding.commentPanel.getVisibility() == View.VISIBLE) {
            activity.setCommentSpacer(true);
        }
    }

    /**
     * dismiss can throw when the dialog's window is already gone, for example after the launching
     * activity finished. Such a failure is logged instead of crashing the response handler.
     */
    public static void dismissLoadingDialog(WeakReference<LoadingDialog> dialogRef) {
        LoadingDialog dialog = dialogRef.get();
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            LogUtils.loge("BrewDataPreload", "dismiss loading failed: " + e.getMessage());
        }
    }

    /**
     * A currentPage of 0 or less is treated as a failed load. A failed first load with no comments
     * yet is retried once after 600 ms: the first failure moves commentRetryCount from 0 to 1 and
     * schedules the retry, and a second failure shows the retry text. A success resets the
     * counter.
     */
    public static void onCommentsLoaded(BrewDataShowNewActivity activity, int requestId, boolean isLoadMore,
            int page, List<CommentBean> comments, int totalCount, int currentPage, int lastPage) {
        // Only the newest request is applied. Example: a refresh issued while page 2 is loading
        // takes id 5, so page 2's reply with id 4 is dropped.
        if (requestId == activity.commentRequestId) {
            activity.commentsLoading = false;
            ArrayList<CommentBean> commentList = activity.commentList;
            if (currentPage <= 0) {
                if (!isLoadMore) {
                    activity.commentLoadFailed = true;
                    if (commentList.isEmpty()) {
                        int retries = activity.commentRetryCount;
                        if (retries < 1) {
                            activity.commentRetryCount = retries + 1;
                            activity.viewBinding.scrollView.postDelayed(new BrewDataDelayedTask(activity, page, 2), 600L);
                            return;
                        }
                    }
                }
                activity.refreshCommentList();
            } else {
                activity.commentLoadFailed = false;
                activity.commentRetryCount = 0;
                activity.commentsLoaded = true;
                // A first-page load replaces the list and forgets which comments and replies were
                // expanded or folded; a load-more only appends. commentsCount is taken from the
                // reply only when the record gave no positive count. hasMoreComments: page 2 of 3
                // gives true, page 3 of 3 gives false.
                if (!isLoadMore) {
                    commentList.clear();
                    CommentAdapter adapter = activity.commentAdapter;
                    adapter.expandedReplyIds.clear();
                    adapter.foldedReplyIds.clear();
                    activity.expandedComments.clear();
                }
                commentList.addAll(comments);
                activity.commentAdapter.notifyDataSetChanged();
                if (activity.commentsCount <= 0) {
                    activity.commentsCount = totalCount;
                }
                activity.commentPage = currentPage;
                activity.hasMoreComments = currentPage < lastPage;
                activity.refreshCommentList();
                activity.viewBinding.scrollView.post(new BrewDataActionRunnable(activity, 2));
            }
        }
    }

    public static void onWaterTemperatureSelected(BrewDataShowNewActivity activity, float waterTemperature) {
        ShareReportBinding binding = activity.viewBinding;
        Utils.setPresetTemperature(binding.temperatureText, binding.temperatureUnitText, waterTemperature);
        if (activity.currentPreset == null) {
            activity.currentPreset = new PresetBean();
        }
        PresetBean preset = activity.currentPreset;
        preset.mode = 1;
        preset.waterTemperature = waterTemperature;
        preset.setActive(true);
        PresetBean selected = activity.currentPreset;
        if (selected.webId <= 0) {
            activity.addPreset(selected);
        } else {
            activity.updatePreset(selected);
        }
    }

    /**
     * Returns the first preset in list order that is hand mode (1) and active, or null when there
     * is none, the empty list included.
     */
    public static PresetBean findActivePreset(ArrayList<PresetBean> presets) {
        for (PresetBean preset : presets) {
            if (preset.mode == 1 && preset.active) {
                return preset;
            }
        }
        return null;
    }

    /**
     * Only RESULT_OK changes anything, so backing out of the picker keeps the current bean. An OK
     * result without a bean clears the selection and shows the placeholder.
     */
    public static void onBeanPicked(BrewDataShowNewActivity activity, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            CoffeeBeanItem selectedBean;
            if (data != null) {
                selectedBean = (CoffeeBeanItem) data.getSerializableExtra("selected_bean");
            } else {
                selectedBean = null;
            }
            if (selectedBean != null) {
                activity.coffeeBean = selectedBean;
                activity.beanId = selectedBean.getId();
                activity.beanRemainWeight = selectedBean.getRemainWeight();
                if (activity.coffeeBean != null) {
                    activity.viewBinding.beanPlaceholderImage.setVisibility(View.GONE);
                    activity.viewBinding.beanImage.setVisibility(View.VISIBLE);
                    // Without an image URL the placeholder drawable is shown; the same drawable is
                    // used as the loader's fallback.
                    if (!TextUtils.isEmpty(activity.coffeeBean.getImageUrl())) {
                        ImageLoader.loadImage(activity.viewBinding.beanImage, activity.coffeeBean.getImageUrl(),
                                2131231140);
                    } else {
                        activity.viewBinding.beanImage.setImageResource(2131231140);
                    }
                    activity.viewBinding.beanNameText.setText(activity.coffeeBean.getName());
                    activity.viewBinding.beanAmountLayout.setVisibility(View.VISIBLE);
                    activity.viewBinding.beanRemainText.setText(String.format(Locale.getDefault(),
                            UIUtils.getString(2131951960), activity.coffeeBean.getRemainWeight()));
                    activity.viewBinding.beanTotalText.setText(String.format(Locale.getDefault(),
                            UIUtils.getString(2131951971), activity.coffeeBean.getTotalWeight()));
                }
            } else {
                activity.coffeeBean = null;
                activity.beanId = 0;
                activity.beanRemainWeight = 0.0F;
                activity.viewBinding.beanPlaceholderImage.setVisibility(View.VISIBLE);
                activity.viewBinding.beanImage.setVisibility(View.GONE);
                activity.viewBinding.beanAmountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The chart, its toggle row, the fullscreen button and the brew card are shown or hidden
     * together, keyed on the chart's visibility.
     */
    public static void toggleCurvePanel(BrewDataShowNewActivity activity) {
        if (activity.viewBinding.lineChart.getVisibility() == View.GONE) {
            activity.viewBinding.lineChart.setVisibility(View.VISIBLE);
            activity.viewBinding.curveToggleLayout.setVisibility(View.VISIBLE);
            activity.viewBinding.curveFullscreenImage.setVisibility(View.VISIBLE);
            activity.viewBinding.brewCard.setVisibility(View.VISIBLE);
            activity.viewBinding.curveArrow.setImageResource(2131231063);
        } else {
            activity.viewBinding.lineChart.setVisibility(View.GONE);
            activity.viewBinding.curveToggleLayout.setVisibility(View.GONE);
            activity.viewBinding.curveFullscreenImage.setVisibility(View.GONE);
            activity.viewBinding.brewCard.setVisibility(View.GONE);
            activity.viewBinding.curveArrow.setImageResource(2131231064);
        }
    }

    /**
     * Same save pattern as onGrindSelected, for the powder-to-liquid ratio.
     */
    public static void onPowderLiquidRatioSelected(BrewDataShowNewActivity activity, float powderLiquidRatio) {
        Utils.setRatioText(activity.viewBinding.liquidRatioText, powderLiquidRatio);
        if (activity.currentPreset == null) {
            activity.currentPreset = new PresetBean();
        }
        PresetBean preset = activity.currentPreset;
        preset.mode = 1;
        preset.powderLiquidRatio = powderLiquidRatio;
        preset.setActive(true);
        PresetBean selected = activity.currentPreset;
        if (selected.webId <= 0) {
            activity.addPreset(selected);
        } else {
            activity.updatePreset(selected);
        }
    }

    /**
     * Runs from a request callback, so it checks that the page is still alive before touching
     * views.
     */
    public static void updateShareCount(BrewDataShowNewActivity activity, int shareCount) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.viewBinding.shareCountText.setText(Utils.formatCount(shareCount));
        }
    }

    public static void postDelayedOnRoot(BrewDataShowNewActivity activity, Runnable runnable, long delayMillis) {
        activity.viewBinding.coordinatorRoot.postDelayed(runnable, delayMillis);
    }

    public static void updateScrollMaxHeight(BrewDataShowNewActivity activity) {
        activity.scrollMaxHeight = activity.viewBinding.scrollHeader.getHeight();
    }

    /**
     * The final argument repeats the third item's label only for a published record and is null
     * otherwise.
     */
    public static void showMoreMenu(BrewDataShowNewActivity activity) {
        ArrayList<String> items = new ArrayList<>();
        items.add(activity.getString(2131952162));
        items.add(activity.getString(2131952063));
        items.add(activity.getString(2131953174));
        LeftPopupHelper.showLeftListPopup(activity, activity.viewBinding.moreImage, items, 0, UIUtils.dp2px(20.0F),
                new BrewDataShowListener(activity, 0), null,
                activity.brewData.getIs_publish() ? activity.getString(2131953174) : null);
    }

    /**
     * A weight of 0 or less is ignored entirely. The text is set after addPreset or updatePreset
     * because both set scaleUnit and scalePrecision on the preset synchronously, so
     * Utils.setWeightText formats with the current unit.
     */
    public static void onFilterCupWeightSelected(BrewDataShowNewActivity activity, float filterCupWeight) {
        if (filterCupWeight > 0.0F) {
            activity.viewBinding.filterCupUnitText.setVisibility(View.VISIBLE);
            activity.viewBinding.filterCupUnitText.setText(Utils.getWeightUnitStr());
            if (activity.currentPreset == null) {
                activity.currentPreset = new PresetBean();
            }
            PresetBean preset = activity.currentPreset;
            preset.mode = 1;
            preset.filterCupWeight = filterCupWeight;
            preset.setActive(true);
            PresetBean selected = activity.currentPreset;
            if (selected.webId <= 0) {
                activity.addPreset(selected);
            } else {
                activity.updatePreset(selected);
            }
            Utils.setWeightText(activity.currentPreset, activity.viewBinding.filterCupWeightText, filterCupWeight);
        }
    }

    /** Commits the powder input once the soft keyboard has been closed. */
    public static void onRootLayoutChanged(BrewDataShowNewActivity activity) {
        CoordinatorLayout root = activity.viewBinding.coordinatorRoot;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
        if (insets != null) {
            // Input is committed only on the change from keyboard shown to hidden while the powder
            // field has focus, so a keyboard dismissed with the back key still commits.
            // keyboardVisible is updated afterwards, so the next pass compares against this one.
            // Null insets, before attachment, change nothing.
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            if (activity.keyboardVisible && !imeVisible && activity.viewBinding.powderInput.hasFocus()) {
                activity.hideKeyboardAndCommitInput();
            }
            activity.keyboardVisible = imeVisible;
        }
    }

    public static void scrollCommentsTo(BrewDataShowNewActivity activity, int scrollY) {
        activity.viewBinding.scrollView.scrollTo(0, scrollY);
    }

    /**
     * A missing record counts as unpublished, which hides the tabs and blocks the comment tab.
     */
    public final boolean isPublished() {
        BrewDataDetailBean brewData = this.brewData;
        return brewData != null && brewData.getIs_publish();
    }

    /**
     * True when the sheet is ready, the model can brew and the scale weight, not typed text, is
     * the powder source.
     */
    public final boolean isUsingScaleWeight() {
        return simulateReady && BrewRules.isBrewCapable(ScaleModel.fromScaleType(Utils.getScaleType()))
                && weightReady;
    }

    /**
     * True when the typed powder field is the powder source on a brew-capable model.
     */
    public final boolean isPowderInputShowing() {
        return simulateReady && BrewRules.isBrewCapable(ScaleModel.fromScaleType(Utils.getScaleType()))
                && viewBinding.powderInput.getVisibility() == View.VISIBLE;
    }

    /**
     * The endpoint is chosen from the current like state, and that old state goes to
     * LikeToggleCallback. The flag and the count are not changed here.
     */
    public final void likeOrUnlikeBrew() {
        BrewDataDetailBean brewData = this.brewData;
        if (brewData == null) {
            LogUtils.loge(TAG, "brewDataDetailBean is null");
            return;
        }
        boolean isCurrentlyLiked = brewData.isIs_like();
        String url = isCurrentlyLiked ? ServerUrl.Data.PostCancelLikeWork : ServerUrl.Data.PostLikeWork;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("work_id", workId);
        RequestHelper.post(url, hashMap, getToken(), new LikeToggleCallback(this, this, isCurrentlyLiked));
    }

    /**
     * Each call takes a new request id, even a refresh issued while another load is running, so
     * the earlier reply is discarded in onCommentsLoaded. Only load-more calls give way to a
     * running load. The footer is refreshed first so it shows the loading text at once.
     */
    public final void loadComments(int page, boolean isLoadMore) {
        if (isLoadMore && commentsLoading) {
            return;
        }
        int requestId = ++commentRequestId;
        commentsLoading = true;
        updateLoadMoreFooter();
        CommentRepository.loadComments(this, workId, authorId, page,
                (comments, totalCount, currentPage, lastPage) -> onCommentsLoaded(this, requestId, isLoadMore, page,
                        comments, totalCount, currentPage, lastPage));
    }

    /**
     * Ratios are shown as "1:" followed by the float, e.g. 15.0 becomes "1:15.0". Values of 0 or
     * less show a not-set label instead. The detail block is hidden when no preset exists, and the
     * labels then keep their earlier text.
     */
    public final void renderPreset() {
        PresetBean preset = this.currentPreset;
        if (preset != null) {
            viewBinding.presetNameText.setText(preset.name);
            if (this.currentPreset.powderWaterRatio > 0.0F) {
                viewBinding.waterRatioText.setText("1:" + this.currentPreset.powderWaterRatio);
            } else {
                viewBinding.waterRatioText.setText(2131952062);
            }
            if (this.currentPreset.powderLiquidRatio > 0.0F) {
                viewBinding.liquidRatioText.setText("1:" + this.currentPreset.powderLiquidRatio);
            } else {
                viewBinding.liquidRatioText.setText(2131952062);
            }
            PresetBean selected = this.currentPreset;
            float filterCupWeight = selected.filterCupWeight;
            if (filterCupWeight > 0.0F) {
                Utils.setWeightText(selected, viewBinding.filterCupWeightText, filterCupWeight);
                viewBinding.filterCupUnitText.setVisibility(View.VISIBLE);
                viewBinding.filterCupUnitText.setText(this.currentPreset.scaleUnit);
            } else {
                viewBinding.filterCupWeightText.setText(2131952059);
                viewBinding.filterCupUnitText.setVisibility(View.GONE);
            }
            ShareReportBinding binding = this.viewBinding;
            Utils.setPresetTemperature(binding.temperatureText, binding.temperatureUnitText,
                    this.currentPreset.waterTemperature);
            String grind = this.currentPreset.grind;
            if (grind != null && !grind.isEmpty()) {
                viewBinding.grindText.setText(this.currentPreset.grind);
            } else {
                viewBinding.grindText.setText(2131952059);
            }
        }
        if (this.currentPreset == null) {
            viewBinding.presetDetailLayout.setVisibility(View.GONE);
        } else {
            viewBinding.presetDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Loads the next comment page when the scroll view is close to its bottom. */
    public final void tryLoadMoreOnScroll() {
        // Example: content bottom 3000 px, scrollY 1800 and view height 1100 leave 100 px below
        // the viewport. That is within 120 dp on most densities, so the next page is requested.
        if (hasMoreComments && !commentsLoading && viewBinding.commentPanel.getVisibility() == View.VISIBLE) {
            View child = viewBinding.scrollView.getChildAt(0);
            if (child == null) {
                return;
            }
            int bottom = child.getBottom();
            int height = viewBinding.scrollView.getHeight();
            if (bottom - (viewBinding.scrollView.getScrollY() + height) <= UIUtils.dp2px(120.0F)) {
                loadComments(commentPage + 1, true);
            }
        }
    }

    /**
     * Switches the powder source to typed input. weightReady becomes false so the scale weight is
     * no longer used, and the field takes focus and opens the keyboard. Ignored while a tare is
     * pending or an entry is starting.
     */
    public final void beginPowderInput() {
        if (!simulateState.tarePending && !brewStarting) {
            weightReady = false;
            viewBinding.powderInput.setVisibility(View.VISIBLE);
            viewBinding.powderInput.requestFocus();
            viewBinding.powderPlaceholderText.setVisibility(View.GONE);
            updatePowderWeightVisibility();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(viewBinding.powderInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Fills the page from a record. It is called at start and again whenever the record is
     * reloaded, so every part must overwrite earlier state instead of adding to it.
     */
    public final void bindBrewData(BrewDataDetailBean brewData) {
        this.brewData = brewData;
        // The record's own author wins when its id is positive. The author block and homepage are
        // reloaded only when that id differs from the one in the intent, which avoids a second
        // request for the same author.
        int dataAuthorId = this.authorId;
        BrewUserBean user = brewData.getUser();
        if (user != null && user.getId() > 0) {
            dataAuthorId = user.getId();
        }
        if (dataAuthorId != this.authorId) {
            this.authorId = dataAuthorId;
            authorUser = brewData.getUser();
            bindAuthor(authorUser);
            loadAuthorHomepage(false);
        }
        UserInfoBean userInfoBean = Utils.getUserInfoBean();
        // isSelf needs both a logged-in user and a positive author id. The owner sees the more
        // menu, and other viewers see the follow button.
        boolean isSelf = userInfoBean != null && this.authorId > 0 && userInfoBean.getUser_id() == this.authorId;
        viewBinding.moreImage.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        viewBinding.followText.setVisibility(this.authorId > 0 && !isSelf ? View.VISIBLE : View.GONE);
        commentsCount = brewData.getComments_count();
        updateCommentCounts();
        boolean published = isPublished();
        viewBinding.tabBar.setVisibility(published ? View.VISIBLE : View.GONE);
        updateBottomBarVisibility();
        // Unpublished records have no comment tab, so the detail panel is forced visible and the
        // comment input hidden. A published record with no count fetches the top-level count once
        // per page.
        if (!published) {
            viewBinding.detailPanel.setVisibility(View.VISIBLE);
            viewBinding.commentPanel.setVisibility(View.GONE);
            setCommentsVisible(false);
        } else if (commentsCount <= 0) {
            int workId = this.workId;
            if (workId > 0 && !topCommentCountLoaded) {
                topCommentCountLoaded = true;
                CommentRepository.loadTopCommentCount(this, workId, new BrewDataShowListener(this, 1));
            }
        }
        // The open-comments request from the intent is used only on the first bind, and only for a
        // published record; reloads leave the tab alone.
        if (openCommentTab) {
            openCommentTab = false;
            if (isPublished()) {
                switchCommentTab(true);
                viewBinding.scrollView.post(new BrewDataActionRunnable(this, 0));
            }
        }
        // updateBrewMode runs before getBrew_mode is read below.
        this.brewData.updateBrewMode();
        if (brewPreset == null) {
            brewPreset = new PresetBean();
        }
        brewPreset.mode = this.brewData.getBrew_mode();
        brewPreset.scalePrecision = this.brewData.getScale_accuracy();
        LogUtils.logd(TAG, "load \u6570\u636e\u4e2d\u7cbe\u5ea6\uff1a" + brewPreset.scalePrecision);
        brewPreset.grinder = this.brewData.getBean_grinder();
        brewPreset.grind = this.brewData.getGrand_size();
        PresetBean preset = brewPreset;
        // Mode 2 fills the coffee-machine fields; any other mode fills the hand-brew fields. A
        // value that fails to parse is logged and the field keeps its previous value, so one bad
        // number does not stop the rest of the bind.
        if (preset.mode == 2) {
            preset.coffeeMachineName = this.brewData.getAccessories();
            try {
                brewPreset.coffeeMachineWaterTemp = Float.parseFloat(this.brewData.getTemperature());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                brewPreset.coffeeMachineExtractPressure = Float.parseFloat(this.brewData.getMachine_pressure());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            preset.smartPot = this.brewData.getAccessories();
            try {
                brewPreset.waterTemperature = Float.parseFloat(this.brewData.getTemperature());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        brewPreset.filterCup = this.brewData.getFilter_type();
        try {
            // The filter weight is stored as "weight,unit".
            String[] weightUnits = this.brewData.getFilter_weight().split(",");
            // Example: "12.5,g" gives 12.5 and "g"; "12.5" gives 12.5 with unit "g". A null or
            // non-numeric string throws inside the try, and the weight and unit keep their earlier
            // values.
            brewPreset.filterCupWeight = Float.parseFloat(weightUnits[0]);
            if (weightUnits.length > 1) {
                brewPreset.scaleUnit = weightUnits[1];
            } else {
                brewPreset.scaleUnit = "g";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        brewPreset.filterPaper = this.brewData.getFilter_pager_type();
        brewPreset.waterQuality = this.brewData.getWater_quality_description();
        brewPreset.coffeePowderState = this.brewData.getBean_status();
        brewPreset.powderBowl = this.brewData.getPowder_bowl();
        brewPreset.powderNeedle = this.brewData.getCloth_powder_needle();
        brewPreset.powderPusher = this.brewData.getPowder_distributor();
        brewPreset.powderHammer = this.brewData.getPressing_hammer();
        // When the preset temperatures cannot be parsed (null result), the preset keeps its
        // earlier array.
        float[] temperaturePresets = Utils.parseTemperaturePresets(this.brewData.getPreset_temp());
        if (temperaturePresets != null) {
            brewPreset.temperaturePresets = temperaturePresets;
        }
        LogUtils.logd(TAG, "renderAllData \u56fe\u7247: " + brewData.getImageUrl());
        ImageLoader.loadRoundCornerImage(viewBinding.brewImage, brewData.getImageUrl(), 2131230922);
        UIUtils.setRoundMaskGradient(getResources(), viewBinding.coverMaskImage, 0);
        viewBinding.createTimeText.setText(DateUtils.getShortYearDateTime(brewData.getCreated_at()));
        viewBinding.favoriteCountText.setText(String.valueOf(brewData.getFavorite_user_count()));
        viewBinding.shareCountText.setText(Utils.formatCount(brewData.getShare_count()));
        viewBinding.likeImage.setImageResource(brewData.isIs_like() ? 2131231259 : 2131231258);
        // The like count comes as a string; text that is not a number shows "0".
        try {
            viewBinding.likeCountText.setText(Utils.formatCount(Integer.parseInt(brewData.getLike_users_count())));
        } catch (NumberFormatException e) {
            viewBinding.likeCountText.setText("0");
        }
        viewBinding.simulateCountText.setText("" + brewData.getAnalog_count());
        viewBinding.brewNameText.setText(brewData.getName());
        String otherDescription = brewData.getOther_description();
        // A description is shown to everyone once published, and to the owner before that. The
        // divider follows the same visibility.
        boolean showDescription = !TextUtils.isEmpty(otherDescription) && (brewData.getIs_publish() || isSelf);
        int descriptionVisibility = showDescription ? View.VISIBLE : View.GONE;
        viewBinding.descriptionText.setText(showDescription ? otherDescription : null);
        viewBinding.descriptionText.setVisibility(descriptionVisibility);
        viewBinding.descriptionDivider.setVisibility(descriptionVisibility);
        // Mode 2 records show no rating, flavor or radar sections, so ratingLabels is loaded only
        // for other modes.
        boolean isItalian = brewData.getBrew_mode() == 2;
        if (!isItalian) {
            ratingLabels = getResources().getStringArray(2130903052);
            viewBinding.ratingBar.setRating(brewData.getRating());
            // Ratings start at 1, so rating 3 shows ratingLabels[2]. A rating of 0 shows the
            // not-rated text in the muted colour.
            if (brewData.getRating() > 0) {
                viewBinding.ratingText.setText(ratingLabels[brewData.getRating() - 1]);
                viewBinding.ratingText.setTextColor(getResources().getColor(2131099715, getTheme()));
            } else {
                viewBinding.ratingText.setText(2131952658);
                viewBinding.ratingText.setTextColor(getResources().getColor(2131100508, getTheme()));
            }
        }
        int beanWarehouseId = brewData.getBean_warehouse_id();
        ShareInfo info = beanInfo;
        // A positive warehouse id takes the name and origin from the linked warehouse bean,
        // otherwise from the free-text fields. The ShareInfo fields are reused as containers: icon
        // holds the altitude, description the processing method, extra the roast level.
        if (beanWarehouseId > 0) {
            info.name = brewData.getBean_warehouse_name();
            info.code = brewData.getBean_warehouse_origin();
        } else {
            info.name = brewData.getNew_bean_category();
            info.code = brewData.getOrigin_address();
        }
        info.icon = brewData.getBean_altitude();
        info.description = brewData.getTreatment_method();
        info.extra = brewData.getBaking_level();
        // Each empty field shows the same placeholder in this muted colour; filled fields are
        // white.
        int emptyColor = getResources().getColor(2131100508, getTheme());
        if (TextUtils.isEmpty(info.name)) {
            viewBinding.beanCategoryText.setText(getString(2131952660));
            viewBinding.beanCategoryText.setTextColor(emptyColor);
        } else {
            viewBinding.beanCategoryText.setText(info.name);
            viewBinding.beanCategoryText
                    .setTextColor(getResources().getColor(com.velrero.qrcode.R.color.white, getTheme()));
        }
        viewBinding.beanCategoryText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.code)) {
            viewBinding.originText.setText(getString(2131952660));
            viewBinding.originText.setTextColor(emptyColor);
        } else {
            viewBinding.originText.setText(info.code);
            viewBinding.originText
                    .setTextColor(getResources().getColor(com.velrero.qrcode.R.color.white, getTheme()));
        }
        viewBinding.originText.setVisibility(View.VISIBLE);
        String manor = this.brewData.getManor();
        if (TextUtils.isEmpty(manor)) {
            viewBinding.manorText.setText(getString(2131952660));
            viewBinding.manorText.setTextColor(emptyColor);
        } else {
            viewBinding.manorText.setText(manor);
            viewBinding.manorText
                    .setTextColor(getResources().getColor(com.velrero.qrcode.R.color.white, getTheme()));
        }
        viewBinding.manorText.setVisibility(View.VISIBLE);
        String beanVariety = this.brewData.getBean();
        if (TextUtils.isEmpty(beanVariety)) {
            viewBinding.beanVarietyText.setText(getString(2131952660));
            viewBinding.beanVarietyText.setTextColor(emptyColor);
        } else {
            viewBinding.beanVarietyText.setText(beanVariety);
            viewBinding.beanVarietyText
                    .setTextColor(getResources().getColor(com.velrero.qrcode.R.color.white, getTheme()));
        }
        viewBinding.beanVarietyText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.icon)) {
            viewBinding.altitudeText.setText(getString(2131952660));
            viewBinding.altitudeText.setTextColor(emptyColor);
        } else {
            viewBinding.altitudeText.setText(info.icon);
            viewBinding.altitudeText
                    .setTextColor(getResources().getColor(com.velrero.qrcode.R.color.white, getTheme()));
        }
        viewBinding.altitudeText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.description)) {
            viewBinding.processText.setText(getString(2131952660));
            viewBinding.processText.setTextColor(emptyColor);
        } else {
            viewBinding.processText.setText(info.description);
            viewBinding.processText
                    .setTextColor(getResources().getColor(com.velrero.qrcode.R.color.white, getTheme()));
        }
        viewBinding.processText.setVisibility(View.VISIBLE);
        if (!isItalian) {
            viewBinding.ratingLayout.setVisibility(View.VISIBLE);
            viewBinding.flavorSection.setVisibility(View.VISIBLE);
            viewBinding.radarLayout.setVisibility(View.VISIBLE);
            String flavor = brewData.getFlavor();
            // Old tags are removed first, so reloading the record does not duplicate them. An
            // empty flavor string shows a single placeholder tag; otherwise each comma-separated
            // piece becomes one tag.
            viewBinding.flavorTags.removeAllViews();
            if (TextUtils.isEmpty(flavor)) {
                ViewGroup flavorTags = viewBinding.flavorTags;
                TextView flavorText = new TextView(this);
                flavorText.setText(2131952254);
                flavorText.setTextSize(12.0F);
                flavorText.setTextColor(getResources().getColor(2131099808));
                flavorText.setBackgroundResource(2131230884);
                ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, UIUtils.dp2px(0.0F), UIUtils.dp2px(8.0F), UIUtils.dp2px(8.0F));
                flavorText.setLayoutParams(params);
                AppFontManager.install(flavorText);
                flavorTags.addView(flavorText);
            } else {
                for (String flavorItem : new ArrayList<>(Arrays.asList(flavor.split(",")))) {
                    ViewGroup flavorTags = viewBinding.flavorTags;
                    TextView flavorView = new TextView(this);
                    flavorView.setText(flavorItem);
                    flavorView.setTextSize(12.0F);
                    flavorView.setPadding(16, 12, 16, 12);
                    flavorView.setBackgroundResource(2131230883);
                    flavorView.setTextColor(Color.parseColor("#FF7A33"));
                    ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 28, 24);
                    flavorView.setLayoutParams(params);
                    AppFontManager.install(flavorView);
                    flavorTags.addView(flavorView);
                }
            }
            String radarFeaturesJson = this.brewData.getRadar_features();
            boolean empty = TextUtils.isEmpty(radarFeaturesJson);
            float[] radarValues = this.radarValues;
            if (!empty) {
                try {
                    JSONObject jsonObject = new JSONObject(radarFeaturesJson);
                    // Keys are read in this fixed order into the eight slots. A missing key gives
                    // 0, so "{\"aroma\":7}" yields 7 followed by seven zeros.
                    String[] attributeNames = {"aroma", "flavor", "aftertaste", "acidity", "sweetness", "body",
                            "clean_cup", "balance"};
                    for (int i = 0; i < 8; i++) {
                        radarValues[i] = jsonObject.optInt(attributeNames[i], 0);
                    }
                } catch (Exception e) {
                    LogUtils.loge(TAG,
                            "\u89e3\u6790\u98ce\u5473\u7279\u5f81\u6570\u636e\u5931\u8d25: " + e.getMessage());
                }
            }
            viewBinding.radarChart.setValues(radarValues);
        } else {
            viewBinding.ratingLayout.setVisibility(View.GONE);
            viewBinding.flavorSection.setVisibility(View.GONE);
            viewBinding.radarLayout.setVisibility(View.GONE);
        }
        // The chart is drawn from the stored record. The toggle buttons are bound for double-scale
        // records separately from single-scale ones, together with the brew mode.
        viewBinding.lineChart.initStaticMode(1, this.brewData);
        boolean isDoubleScale = "double".equals(this.brewData.getScale_type());
        ShareReportBinding binding = this.viewBinding;
        UIUtils.bindCurveToggleButtons(binding.lineChart, binding.waterWeightToggle, binding.extractionWeightToggle,
                binding.waterSpeedToggle, binding.extractionSpeedToggle, isDoubleScale, this.brewData.getBrew_mode());
        new ChartDataCardHelper(this, viewBinding.lineChart).attach(viewBinding.coordinatorRoot);
        viewBinding.curveFullscreenImage.setOnClickListener(new BrewDataClickListener2(this, 16));
        viewBinding.brewCard.setEditMode(false);
        viewBinding.brewCard.setShowExtractionTip(showExtractionTip);
        viewBinding.brewCard.setBrewDataDetailBean(brewData);
        viewBinding.curveArrow.setOnClickListener(new BrewDataClickListener2(this, 1));
        viewBinding.beanInfoArrow.setOnClickListener(new BrewDataClickListener2(this, 2));
        viewBinding.brewParamArrow.setOnClickListener(new BrewDataClickListener2(this, 3));
        viewBinding.otherDataCard.setEditMode(false);
        viewBinding.otherDataCard.setBrewDataDetailBean(this, brewData, brewPreset, null);
        // Only modes 1 and 2 restyle the simulate button; other modes keep the layout's default
        // look.
        if (brewData.getBrew_mode() == 2) {
            viewBinding.simulateText.setTextColor(getResources().getColor(2131100507));
            viewBinding.simulateIcon.setImageResource(2131231365);
            viewBinding.simulateLayout.setBackgroundResource(2131230946);
        } else if (brewData.getBrew_mode() == 1) {
            viewBinding.simulateIcon.setImageResource(2131231366);
            viewBinding.simulateLayout.setBackgroundResource(2131230967);
        }
        // The listener is built with this call's record, so a later reload installs a new listener
        // holding the new record.
        viewBinding.simulateLayout.setOnClickListener(new BrewDataClickListener(this, brewData));
        viewBinding.favoriteImage.setImageResource(brewData.isIs_favorite() ? 2131231151 : 2131231149);
    }

    public final void updateWeightDisplay() {
        // A weight of 0 or less, which includes every case where getScaleWeightForSimulate rejects
        // the reading, shows the placeholder instead of a number.
        float weight = getScaleWeightForSimulate();
        viewBinding.powderWeightText.setText(weight > 0.0F
                ? Utils.formatFloatWithUnitPrecision(String.valueOf(weight), Utils.getWeightUnitStr(), Utils.getPrecision())
                : "");
        viewBinding.powderWeightText.setVisibility(weight > 0.0F ? View.VISIBLE : View.GONE);
        viewBinding.powderPlaceholderText.setVisibility(weight > 0.0F ? View.INVISIBLE : View.VISIBLE);
    }

    /** Guest mode: keeps the preset locally instead of on the server. */
    public final void saveGuestPreset(PresetBean preset) {
        // Guests keep presets only locally, so unit and precision are stamped here just as the
        // server path does.
        preset.scaleUnit = Utils.getWeightUnitStr();
        preset.scalePrecision = Utils.getPrecision();
        String brewType;
        if (preset.mode == 2) {
            brewType = "italian";
        } else {
            brewType = "hand";
        }
        GuestPresetRepository.get().upsert(brewType, preset);
        // After the upsert the active hand preset is looked up again and becomes current; when
        // none is active, the saved preset is used. Espresso presets leave currentPreset
        // unchanged. The event tells other listeners that the preset list changed.
        if (preset.mode == 1
                && (currentPreset = findActivePreset(GuestPresetRepository.get().getPresets(brewType))) == null) {
            currentPreset = preset;
        }
        renderPreset();
        EventBus.getDefault().post(new MessageBean("\u9884\u8bbe\u5217\u8868\u4e2d\u6709\u66f4\u65b0", preset));
    }

    public final void scrollToComments(int retries) {
        // An offset of 0 means layout is not ready. If the scroll view cannot reach the offset yet
        // because the content is too short, a retry is posted 150 ms later with the remaining
        // count, but only while comments are showing.
        int offset = getCommentsOffsetTop();
        if (offset > 0) {
            viewBinding.scrollView.scrollTo(0, offset);
            if (viewBinding.scrollView.getScrollY() >= offset) {
                return;
            }
        }
        if (retries > 0 && viewBinding.commentPanel.getVisibility() == View.VISIBLE) {
            viewBinding.scrollView.postDelayed(new BrewDataDelayedTask(this, retries, 1), 150L);
        }
    }

    public final void publishComment() {
        if (Utils.interceptIfGuest(this)) {
            return;
        }
        // Text that is blank after trimming gets a toast and is not sent; guests are stopped
        // before that.
        String content = viewBinding.commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMsg(2131952012);
            return;
        }
        BrewDataLoadingDialog.runOnMainThread(new DismissRunnable(this, 1));
        CommentRepository.publishComment(this, workId, content, replyTo, false, new CommentPublishCallback(this));
    }

    public final void setCommentsVisible(boolean visible) {
        viewBinding.commentInputBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The bottom bar background changes with the input row, so it fits whether the comment
        // field is shown or not.
        viewBinding.bottomBar.setBackgroundResource(visible ? 2131230992 : 2131230990);
    }

    public final void updatePowderWeightVisibility() {
        if (viewBinding.powderInput.getVisibility() == View.VISIBLE) {
            viewBinding.powderWeightText.setVisibility(View.GONE);
        } else {
            viewBinding.powderWeightText.setVisibility(View.VISIBLE);
        }
    }

    public final void showProgressDialog() {
        // At most one progress dialog exists. It cannot be cancelled by the user and is closed
        // only through dismissProgressDialog.
        if (progressDialog == null && !isFinishing()) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public final void startSimulate(float powder) {
        // Ignored while a tare is pending. The keyboard is closed first so typed input is
        // committed. Mode 1 on newer scales goes to startSimulateWithController and returns before
        // anything is posted.
        if (simulateState.tarePending) {
            return;
        }
        hideKeyboardAndCommitInput();
        if (brewMode == 1 && Utils.isNewScale()) {
            startSimulateWithController(powder);
            return;
        }
        // The simulation is posted to the server for this record before the mode is checked, so it
        // is also posted when the mode turns out to be unsupported.
        RequestHelper.post(ServerUrl.Data.PostAnalogAdd.replace("{id}", String.valueOf(workId)), null,
                Utils.getToken(), new BrewDataRefreshCallback(this, this, false));
        int mode = brewMode;
        if (mode == 1) {
            if (Utils.isNewScale()) {
                BrewModeStageBean stage = modeStage;
                if (stage != null && (stage.mode != 2 || stage.stage != BrewModeStageBean.STAGE_READY)) {
                    ToastDialog2.showResource(this, 2131951877);
                }
                if (viewBinding.powderInput.getVisibility() == View.VISIBLE) {
                    ManualGrindWriteCallback callback = new ManualGrindWriteCallback(this, powder);
                    BleCommands.writeCommand(4, BleCommands.encodeFloatValue(powder), callback, false);
                } else {
                    ManualPowderWriteCallback callback = new ManualPowderWriteCallback(this);
                    BleCommands.writeCommand(4, new byte[]{3}, callback, false);
                }
            } else {
                // Older scales open the brewing page directly. brewLaunched makes onResume or
                // onStop hide the sheet and drop the progress dialog when the user comes back.
                if (currentPreset == null) {
                    currentPreset = new PresetBean();
                }
                currentPreset.mode = 1;
                brewLaunched = true;
                showProgressDialog();
                BrewingActivity.start(this, powder, currentPreset, brewData, true, null, beanId, beanRemainWeight,
                        coffeeBean);
            }
        } else {
            // Any mode other than 1 ends with a toast formatted with the mode number.
            ToastDialog2.showFormatted(this, 2131951876, mode);
        }
    }

    public final void startSimulateWithController(float powder) {
        // Repeated taps are ignored until the flow ends, which is logged. A powder of 0 or less
        // shows the placeholder text as a warning.
        if (simulatePreparing) {
            LogUtils.logi(TAG,
                    "\u6a21\u62df\u51b2\u716e\u5165\u53e3\u6b63\u5728\u51c6\u5907\uff0c\u5ffd\u7565\u91cd\u590d\u70b9\u51fb");
            return;
        }
        if (powder <= 0.0F) {
            new ToastDialog2(this, 2131231247, viewBinding.powderPlaceholderText.getText().toString()).show();
            return;
        }
        if (currentPreset == null) {
            currentPreset = new PresetBean();
        }
        currentPreset.mode = 1;
        ScaleModel model = ScaleModel.fromScaleType(Utils.getScaleType());
        BrewMode mode = BrewMode.HAND;
        BrewModeStrategy planner = BrewRules.createController(model, mode);
        BrewModeStageBean stage = modeStage;
        int stageMode = stage == null ? -1 : stage.mode;
        viewBinding.powderInput.getVisibility();
        // The planner decides from the model, hand mode, the powder and the last stage mode, where
        // -1 means no stage report yet.
        BrewEntryDecisionPlan decision = planner.planEntry(new BrewEntryRequest(mode, powder, stageMode));
        if (!decision.isAccepted()) {
            // A rejected plan may ask for read 8 to be sent. Device-state syncing gets its own
            // message; every other rejection shows the unsupported-mode toast.
            if (decision.resetScale) {
                BleCommands.requestRead(8);
            }
            BrewEntryPlan$RejectionReason reason = BrewEntryPlan$RejectionReason.DEVICE_STATE_SYNCING;
            if (decision.rejectionReason == reason) {
                ToastDialog2.showResource(this, 2131952109);
            } else {
                ToastDialog2.showFormatted(this, 2131951876, brewMode);
            }
            return;
        }
        // From here until the flow reports back, the progress dialog is up and simulatePreparing
        // and brewStarting are set; onDestroy and the disconnect handler clear both.
        showProgressDialog();
        simulatePreparing = true;
        brewStarting = true;
        if (decision.waitForStart) {
            BrewHomeFragment.isSimulatePreparing = true;
        }
        // Invalidate a flow that may still be running.
        BrewEntryFlow previousFlow = brewController;
        // Incrementing the old flow's generation, before replacing it, tells its pending steps
        // that they belong to an older attempt.
        if (previousFlow != null) {
            previousFlow.generation++;
        }
        BrewCommandSender executor = new BrewCommandSender();
        BrewEntryCoordinator$Scheduler onFinished = new BrewDataShowListener(this, 8);
        brewController = new BrewEntryFlow(executor, onFinished);
        brewController.startEntry(decision, new BrewDataShowListener(this, 9),
                new BrewDataShowNewActivity$5(this, powder, decision, planner));
    }

    public final void switchCommentTab(boolean showComments) {
        // The comment tab opens only for a published record; switching to details is always
        // allowed.
        if (showComments && !isPublished()) {
            return;
        }
        hideKeyboard();
        int scrollY = viewBinding.scrollView.getScrollY();
        viewBinding.detailPanel.setVisibility(showComments ? View.GONE : View.VISIBLE);
        viewBinding.commentPanel.setVisibility(showComments ? View.VISIBLE : View.GONE);
        setCommentsVisible(showComments);
        setCommentSpacer(showComments);
        viewBinding.detailTabText.setTextColor(getResources()
                .getColor(showComments ? 2131100512 : com.velrero.qrcode.R.color.white, getTheme()));
        TextView detailTabText = viewBinding.detailTabText;
        int detailStyle = !showComments ? Typeface.BOLD : Typeface.NORMAL;
        detailTabText.setTypeface(Typeface.defaultFromStyle(detailStyle));
        viewBinding.detailTabIndicator.setVisibility(showComments ? View.INVISIBLE : View.VISIBLE);
        viewBinding.stickyDetailTabText.setTextColor(getResources()
                .getColor(showComments ? 2131100512 : com.velrero.qrcode.R.color.white, getTheme()));
        viewBinding.stickyDetailTabText.setTypeface(Typeface.defaultFromStyle(detailStyle));
        viewBinding.stickyDetailTabIndicator.setVisibility(showComments ? View.INVISIBLE : View.VISIBLE);
        viewBinding.commentTabText.setTextColor(getResources()
                .getColor(showComments ? com.velrero.qrcode.R.color.white : 2131100512, getTheme()));
        viewBinding.commentTabText.setTypeface(
                Typeface.defaultFromStyle(showComments ? Typeface.BOLD : Typeface.NORMAL));
        viewBinding.commentTabIndicator.setVisibility(showComments ? View.VISIBLE : View.INVISIBLE);
        viewBinding.stickyCommentTabText.setTextColor(getResources()
                .getColor(!showComments ? 2131100512 : com.velrero.qrcode.R.color.white, getTheme()));
        viewBinding.stickyCommentTabText.setTypeface(
                Typeface.defaultFromStyle(showComments ? Typeface.BOLD : Typeface.NORMAL));
        viewBinding.stickyCommentTabIndicator.setVisibility(showComments ? View.VISIBLE : View.INVISIBLE);
        // The position is kept unless the page was scrolled past the tab bar, in which case it is
        // clamped to the tab bar. Example: offset 900, scrollY 1500 becomes 900, while scrollY 400
        // stays 400.
        int targetScrollY = Math.max(0, scrollY >= getCommentsOffsetTop() ? getCommentsOffsetTop() : scrollY);
        viewBinding.scrollView.post(new BrewDataDelayedTask(this, targetScrollY, 0));
        // The first page is loaded the first time comments are shown; later switches only run the
        // posted action.
        if (showComments && !commentsLoaded) {
            loadComments(1, false);
        } else if (showComments) {
            viewBinding.scrollView.post(new BrewDataActionRunnable(this, 2));
        }
    }

    public final void readScaleWeight() {
        // Starts a new weigh session: the session is bumped and the connection id captured, and
        // the tare result is checked against both. tarePending is set before
        // hideKeyboardAndCommitInput, so that commit cannot switch the source to the scale weight
        // midway.
        sessionId += 1L;
        ScaleModel model = ScaleModel.fromScaleType(Utils.getScaleType());
        SimulateWeightState state = simulateState;
        state.c = false;
        state.tarePending = true;
        // awaitingZero is set only for the DOT, BASIC3 and ESPRO models. The weight handler in
        // onMessageEvent clears it once the scale reports a zero, not-overweight total.
        state.awaitingZero = model == ScaleModel.DOT || model == ScaleModel.BASIC3 || model == ScaleModel.ESPRO;
        long session = sessionId;
        long connectionId = ScaleConnectionTracker.currentSnapshot().sessionId;
        hideKeyboardAndCommitInput();
        // The field stays disabled until onScaleWeightRead re-enables it.
        viewBinding.powderInput.setEnabled(false);
        BleCommands.tare(new BrewDataShowNewActivity$4(this, session, connectionId));
    }

    public final void bindAuthor(BrewUserBean brewUserBean) {
        // A null user is ignored, and an empty name keeps the current text. The follow state is
        // read from the authorUser field, not from the parameter; bindBrewData and initData both
        // set that field before calling here.
        if (brewUserBean != null) {
            ImageLoader.loadCircleImage(viewBinding.authorAvatarImage, brewUserBean.getAvatar_url(), 2131231414);
            if (!TextUtils.isEmpty(brewUserBean.getName())) {
                viewBinding.authorNameText.setText(brewUserBean.getName());
            }
            UIUtils.updateFollowState(authorUser, viewBinding.followText);
            UserInfoBean userInfoBean = Utils.getUserInfoBean();
            boolean isSelf = userInfoBean != null && userInfoBean.getUser_id() == brewUserBean.getId();
            UserClickHandler userClickHandler = new UserClickHandler(this, isSelf, brewUserBean, 4);
            viewBinding.authorAvatarImage.setOnClickListener(userClickHandler);
            viewBinding.authorNameText.setOnClickListener(userClickHandler);
        }
    }

    public final void updateCommentCounts() {
        // Counts above 99 show as "99+", e.g. 120, and a count of 0 hides both badges.
        viewBinding.commentCountText.setVisibility(this.commentsCount > 0 ? View.VISIBLE : View.GONE);
        TextView commentCountText = viewBinding.commentCountText;
        int count = this.commentsCount;
        commentCountText.setText(count > 99 ? "99+" : String.valueOf(count));
        viewBinding.stickyCommentCountText.setVisibility(this.commentsCount > 0 ? View.VISIBLE : View.GONE);
        TextView stickyCommentCountText = viewBinding.stickyCommentCountText;
        int stickyCount = this.commentsCount;
        stickyCommentCountText.setText(stickyCount <= 99 ? String.valueOf(stickyCount) : "99+");
        viewBinding.commentTitleText.setText(2131951699);
    }

    /** Keeps the comment panel at least as tall as the visible area below the tab bar. */
    public final void setCommentSpacer(boolean showComments) {
        // Hiding comments removes the minimum height. A scroll view that is not laid out yet
        // (height 0) makes this run again after the next layout.
        if (!showComments) {
            viewBinding.commentPanel.setMinimumHeight(0);
            return;
        }
        int scrollHeight = viewBinding.scrollView.getHeight();
        if (scrollHeight <= 0) {
            viewBinding.scrollView.post(new BrewDataActionRunnable(this, 3));
            return;
        }
        // Example: a 2000 px scroll view and a 120 px tab bar give a 1880 px minimum, so the tab
        // bar can scroll to the top even when there are few comments. The height is set only when
        // it changes, to avoid extra layout passes.
        int minHeight = Math.max(0, scrollHeight - viewBinding.tabBar.getHeight());
        if (viewBinding.commentPanel.getMinimumHeight() != minHeight) {
            viewBinding.commentPanel.setMinimumHeight(minHeight);
        }
    }

    public final void refreshCommentList() {
        updateCommentCounts();
        boolean emptyState = commentList.isEmpty();
        // An empty list has three states: after a failure the text is tappable to retry; when the
        // record says comments exist but none loaded, a neutral message shows; otherwise the
        // no-comments message shows.
        viewBinding.commentEmptyText.setVisibility(emptyState ? View.VISIBLE : View.GONE);
        if (emptyState) {
            TextView emptyTextView = viewBinding.commentEmptyText;
            if (commentLoadFailed) {
                emptyTextView.setText(2131952016);
                emptyTextView.setClickable(true);
                emptyTextView.setOnClickListener(new BrewDataClickListener2(this, 25));
            } else if (commentsCount > 0) {
                emptyTextView.setText(2131952011);
                emptyTextView.setClickable(false);
                emptyTextView.setOnClickListener(null);
            } else {
                emptyTextView.setText(2131952648);
                emptyTextView.setClickable(false);
                emptyTextView.setOnClickListener(null);
            }
        }
        updateLoadMoreFooter();
    }

    public final void updateLoadMoreFooter() {
        // Hidden while the list is empty. Otherwise it shows loading text, a more-available hint
        // or an end-of-list message, in that priority.
        if (commentList.isEmpty()) {
            viewBinding.loadMoreText.setVisibility(View.GONE);
            return;
        }
        viewBinding.loadMoreText.setVisibility(View.VISIBLE);
        if (commentsLoading) {
            viewBinding.loadMoreText.setText(2131952371);
        } else if (hasMoreComments) {
            viewBinding.loadMoreText.setText(2131952927);
        } else {
            viewBinding.loadMoreText.setText(2131952652);
        }
    }

    public final void updatePreset(PresetBean preset) {
        // Guests save locally. Otherwise the preset is stamped with the current unit and
        // precision, sent as JSON with is_default 1 and put to the server under its webId.
        if (Utils.isGuest()) {
            saveGuestPreset(preset);
            return;
        }
        preset.scaleUnit = Utils.getWeightUnitStr();
        preset.scalePrecision = Utils.getPrecision();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content", Utils.assemblePresetJson(preset));
        hashMap.put("is_default", 1);
        String brewType;
        if (preset.mode == 2) {
            brewType = "italian";
        } else {
            brewType = "hand";
        }
        hashMap.put("brew_type", brewType);
        RequestHelper.put(ServerUrl.Data.PutPresetConfig.replace("{id}", String.valueOf(preset.webId)), hashMap,
                getToken(), new BrewDataShowNewActivity$29(this, this, brewType, preset));
    }

    public final void updateStartButtonLabel() {
        int stageMode;
        // A double scale always counts as stage mode 1. Stage modes 1 and 2 select the weighing
        // label, and anything else, including -1 for no report, selects the other label.
        if (Utils.isDoubleScale()) {
            stageMode = 1;
        } else {
            BrewModeStageBean stage = modeStage;
            if (stage == null) {
                stageMode = -1;
            } else {
                stageMode = stage.mode;
            }
        }
        boolean weighing = stageMode == 1 || stageMode == 2;
        viewBinding.powderPlaceholderText.setText(weighing ? 2131953088 : 2131952176);
    }

    public final void updateBottomBarVisibility() {
        // The sticky tab bar appears once the page is scrolled to or past the inline tab bar, for
        // published records only. A tab bar height of 0 means layout has not happened, and the
        // sticky bar then stays hidden.
        boolean show = isPublished() && viewBinding.tabBar.getHeight() > 0
                && viewBinding.scrollView.getScrollY() >= getCommentsOffsetTop();
        viewBinding.stickyTabBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final ShareReportBinding getViewBinding() {
        // Inflated without a parent because the activity sets the root itself. Some ids are only
        // checked for presence and are not passed to the binding.
        View view = getLayoutInflater().inflate(2131558436, null, false);
        int missingId = 2131361948;
        // Looks up every required child view; the first one that is missing is reported below.
        lookup:
        {
            if ((FrameLayout) ViewBindings.findChildViewById(view, 2131361948) == null) break lookup;
            missingId = 2131361949;
            LinearLayout beanSelectLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131361949);
            if (beanSelectLayout == null) break lookup;
            missingId = 2131361950;
            LinearLayout beanAmountLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131361950);
            if (beanAmountLayout == null) break lookup;
            missingId = 2131361974;
            ImageView coverMaskImage = (ImageView) ViewBindings.findChildViewById(view, 2131361974);
            if (coverMaskImage == null) break lookup;
            missingId = 2131362000;
            LinearLayout favoriteLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362000);
            if (favoriteLayout == null) break lookup;
            missingId = 2131362018;
            LinearLayout likeLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362018);
            if (likeLayout == null) break lookup;
            missingId = 2131362026;
            LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362026);
            if (shareLayout == null) break lookup;
            missingId = 2131362029;
            LinearLayout simulateLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362029);
            if (simulateLayout == null) break lookup;
            missingId = 2131362030;
            Button startBrewButton = (Button) ViewBindings.findChildViewById(view, 2131362030);
            if (startBrewButton == null) break lookup;
            missingId = 2131362036;
            TextView extractionWeightToggle = (TextView) ViewBindings.findChildViewById(view, 2131362036);
            if (extractionWeightToggle == null) break lookup;
            missingId = 2131362037;
            TextView extractionSpeedToggle = (TextView) ViewBindings.findChildViewById(view, 2131362037);
            if (extractionSpeedToggle == null) break lookup;
            missingId = 2131362038;
            TextView waterSpeedToggle = (TextView) ViewBindings.findChildViewById(view, 2131362038);
            if (waterSpeedToggle == null) break lookup;
            missingId = 2131362039;
            TextView waterWeightToggle = (TextView) ViewBindings.findChildViewById(view, 2131362039);
            if (waterWeightToggle == null) break lookup;
            missingId = 2131362045;
            View descriptionDivider = ViewBindings.findChildViewById(view, 2131362045);
            if (descriptionDivider == null) break lookup;
            missingId = 2131362137;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362137) == null) break lookup;
            missingId = 2131362138;
            ImageView brewParamArrow = (ImageView) ViewBindings.findChildViewById(view, 2131362138);
            if (brewParamArrow == null) break lookup;
            missingId = 2131362139;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362139) == null) break lookup;
            missingId = 2131362141;
            LinearLayout brewParamLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362141);
            if (brewParamLayout == null) break lookup;
            missingId = 2131362174;
            LinearLayout commentInputBar = (LinearLayout) ViewBindings.findChildViewById(view, 2131362174);
            if (commentInputBar == null) break lookup;
            missingId = 2131362223;
            ImageView curveArrow = (ImageView) ViewBindings.findChildViewById(view, 2131362223);
            if (curveArrow == null) break lookup;
            missingId = 2131362224;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362224) == null) break lookup;
            missingId = 2131362225;
            ImageView curveFullscreenImage = (ImageView) ViewBindings.findChildViewById(view, 2131362225);
            if (curveFullscreenImage == null) break lookup;
            missingId = 2131362227;
            FlexboxLayout curveToggleLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, 2131362227);
            if (curveToggleLayout == null) break lookup;
            missingId = 2131362230;
            RatingBarView ratingBar = (RatingBarView) ViewBindings.findChildViewById(view, 2131362230);
            if (ratingBar == null) break lookup;
            missingId = 2131362325;
            EditText commentInput = (EditText) ViewBindings.findChildViewById(view, 2131362325);
            if (commentInput == null) break lookup;
            missingId = 2131362363;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362363) == null) break lookup;
            missingId = 2131362364;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362364) == null) break lookup;
            missingId = 2131362384;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362384) == null) break lookup;
            missingId = 2131362385;
            LinearLayout radarLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362385);
            if (radarLayout == null) break lookup;
            missingId = 2131362389;
            RadarView radarChart = (RadarView) ViewBindings.findChildViewById(view, 2131362389);
            if (radarChart == null) break lookup;
            missingId = 2131362390;
            if (ViewBindings.findChildViewById(view, 2131362390) == null) break lookup;
            missingId = 2131362431;
            ConstraintLayout presetLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362431);
            if (presetLayout == null) break lookup;
            missingId = 2131362432;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362432) == null) break lookup;
            missingId = 2131362436;
            ConstraintLayout presetDetailLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131362436);
            if (presetDetailLayout == null) break lookup;
            missingId = 2131362437;
            TextView filterCupWeightText = (TextView) ViewBindings.findChildViewById(view, 2131362437);
            if (filterCupWeightText == null) break lookup;
            missingId = 2131362438;
            TextView filterCupUnitText = (TextView) ViewBindings.findChildViewById(view, 2131362438);
            if (filterCupUnitText == null) break lookup;
            missingId = 2131362439;
            TextView grindText = (TextView) ViewBindings.findChildViewById(view, 2131362439);
            if (grindText == null) break lookup;
            missingId = 2131362440;
            LinearLayout grindLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362440);
            if (grindLayout == null) break lookup;
            missingId = 2131362441;
            ImageView presetEditImage = (ImageView) ViewBindings.findChildViewById(view, 2131362441);
            if (presetEditImage == null) break lookup;
            missingId = 2131362442;
            TextView presetNameText = (TextView) ViewBindings.findChildViewById(view, 2131362442);
            if (presetNameText == null) break lookup;
            missingId = 2131362443;
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362443) == null) break lookup;
            missingId = 2131362444;
            TextView liquidRatioText = (TextView) ViewBindings.findChildViewById(view, 2131362444);
            if (liquidRatioText == null) break lookup;
            missingId = 2131362445;
            TextView waterRatioText = (TextView) ViewBindings.findChildViewById(view, 2131362445);
            if (waterRatioText == null) break lookup;
            missingId = 2131362446;
            LinearLayout temperatureLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362446);
            if (temperatureLayout == null) break lookup;
            missingId = 2131362447;
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362447) == null) break lookup;
            missingId = 2131362448;
            TextView temperatureText = (TextView) ViewBindings.findChildViewById(view, 2131362448);
            if (temperatureText == null) break lookup;
            missingId = 2131362449;
            TextView temperatureUnitText = (TextView) ViewBindings.findChildViewById(view, 2131362449);
            if (temperatureUnitText == null) break lookup;
            missingId = 2131362451;
            LinearLayout liquidRatioLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362451);
            if (liquidRatioLayout == null) break lookup;
            missingId = 2131362452;
            LinearLayout waterRatioLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362452);
            if (waterRatioLayout == null) break lookup;
            missingId = 2131362482;
            ImageView likeImage = (ImageView) ViewBindings.findChildViewById(view, 2131362482);
            if (likeImage == null) break lookup;
            missingId = 2131362547;
            ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, 2131362547);
            if (backImage == null) break lookup;
            missingId = 2131362549;
            ImageView beanPlaceholderImage = (ImageView) ViewBindings.findChildViewById(view, 2131362549);
            if (beanPlaceholderImage == null) break lookup;
            missingId = 2131362550;
            ImageView beanImage = (ImageView) ViewBindings.findChildViewById(view, 2131362550);
            if (beanImage == null) break lookup;
            missingId = 2131362557;
            ImageView favoriteImage = (ImageView) ViewBindings.findChildViewById(view, 2131362557);
            if (favoriteImage == null) break lookup;
            missingId = 2131362609;
            TextView createTimeText = (TextView) ViewBindings.findChildViewById(view, 2131362609);
            if (createTimeText == null) break lookup;
            missingId = 2131362616;
            ImageView commentSendImage = (ImageView) ViewBindings.findChildViewById(view, 2131362616);
            if (commentSendImage == null) break lookup;
            missingId = 2131362633;
            ImageView simulateIcon = (ImageView) ViewBindings.findChildViewById(view, 2131362633);
            if (simulateIcon == null) break lookup;
            missingId = 2131362643;
            ImageView authorAvatarImage = (ImageView) ViewBindings.findChildViewById(view, 2131362643);
            if (authorAvatarImage == null) break lookup;
            missingId = 2131362646;
            ImageView moreImage = (ImageView) ViewBindings.findChildViewById(view, 2131362646);
            if (moreImage == null) break lookup;
            missingId = 2131362757;
            DarkDynamicLineChartView lineChart = (DarkDynamicLineChartView) ViewBindings.findChildViewById(view, 2131362757);
            if (lineChart == null) break lookup;
            missingId = 2131362769;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362769) == null) break lookup;
            missingId = 2131362771;
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362771) == null) break lookup;
            missingId = 2131362778;
            LinearLayout commentPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131362778);
            if (commentPanel == null) break lookup;
            missingId = 2131362782;
            LinearLayout detailPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131362782);
            if (detailPanel == null) break lookup;
            missingId = 2131362799;
            RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362799);
            if (titleBar == null) break lookup;
            missingId = 2131362996;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, 2131362996);
            if (bottomBar == null) break lookup;
            missingId = 2131363080;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131363080) == null) break lookup;
            missingId = 2131363081;
            TextView choosePresetText = (TextView) ViewBindings.findChildViewById(view, 2131363081);
            if (choosePresetText == null) break lookup;
            missingId = 2131363084;
            EditText powderInput = (EditText) ViewBindings.findChildViewById(view, 2131363084);
            if (powderInput == null) break lookup;
            missingId = 2131363086;
            TextView powderWeightText = (TextView) ViewBindings.findChildViewById(view, 2131363086);
            if (powderWeightText == null) break lookup;
            missingId = 2131363087;
            TextView powderHintText = (TextView) ViewBindings.findChildViewById(view, 2131363087);
            if (powderHintText == null) break lookup;
            missingId = 2131363088;
            TextView targetWeightText = (TextView) ViewBindings.findChildViewById(view, 2131363088);
            if (targetWeightText == null) break lookup;
            missingId = 2131363089;
            TextView powderPlaceholderText = (TextView) ViewBindings.findChildViewById(view, 2131363089);
            if (powderPlaceholderText == null) break lookup;
            missingId = 2131363124;
            LinearLayout ratingLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363124);
            if (ratingLayout == null) break lookup;
            missingId = 2131363126;
            if ((TextView) ViewBindings.findChildViewById(view, 2131363126) == null) break lookup;
            missingId = 2131363127;
            TextView ratingText = (TextView) ViewBindings.findChildViewById(view, 2131363127);
            if (ratingText == null) break lookup;
            missingId = 2131363155;
            LinearLayout replyLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363155);
            if (replyLayout == null) break lookup;
            missingId = 2131363195;
            RecyclerView commentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363195);
            if (commentRecyclerView == null) break lookup;
            missingId = 2131363217;
            ObservableNestedScrollView scrollView = (ObservableNestedScrollView) ViewBindings.findChildViewById(view, 2131363217);
            if (scrollView == null) break lookup;
            missingId = 2131363218;
            View scrollHeader = ViewBindings.findChildViewById(view, 2131363218);
            if (scrollHeader == null) break lookup;
            missingId = 2131363247;
            LinearLayout simulateSheet = (LinearLayout) ViewBindings.findChildViewById(view, 2131363247);
            if (simulateSheet == null) break lookup;
            missingId = 2131363256;
            ShareBrewDataCardView brewCard = (ShareBrewDataCardView) ViewBindings.findChildViewById(view, 2131363256);
            if (brewCard == null) break lookup;
            missingId = 2131363257;
            TextView altitudeText = (TextView) ViewBindings.findChildViewById(view, 2131363257);
            if (altitudeText == null) break lookup;
            missingId = 2131363258;
            TextView beanVarietyText = (TextView) ViewBindings.findChildViewById(view, 2131363258);
            if (beanVarietyText == null) break lookup;
            missingId = 2131363259;
            TextView manorText = (TextView) ViewBindings.findChildViewById(view, 2131363259);
            if (manorText == null) break lookup;
            missingId = 2131363260;
            TextView beanCategoryText = (TextView) ViewBindings.findChildViewById(view, 2131363260);
            if (beanCategoryText == null) break lookup;
            missingId = 2131363261;
            TextView processText = (TextView) ViewBindings.findChildViewById(view, 2131363261);
            if (processText == null) break lookup;
            missingId = 2131363262;
            TextView originText = (TextView) ViewBindings.findChildViewById(view, 2131363262);
            if (originText == null) break lookup;
            missingId = 2131363267;
            ConstraintLayout flavorSection = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363267);
            if (flavorSection == null) break lookup;
            missingId = 2131363268;
            ImageView beanInfoArrow = (ImageView) ViewBindings.findChildViewById(view, 2131363268);
            if (beanInfoArrow == null) break lookup;
            missingId = 2131363269;
            FlexboxLayout flavorTags = (FlexboxLayout) ViewBindings.findChildViewById(view, 2131363269);
            if (flavorTags == null) break lookup;
            missingId = 2131363270;
            LinearLayout beanInfoPanel = (LinearLayout) ViewBindings.findChildViewById(view, 2131363270);
            if (beanInfoPanel == null) break lookup;
            missingId = 2131363271;
            if ((TextView) ViewBindings.findChildViewById(view, 2131363271) == null) break lookup;
            missingId = 2131363272;
            ImageView brewImage = (ImageView) ViewBindings.findChildViewById(view, 2131363272);
            if (brewImage == null) break lookup;
            missingId = 2131363274;
            ShareOtherDataCardView otherDataCard = (ShareOtherDataCardView) ViewBindings.findChildViewById(view, 2131363274);
            if (otherDataCard == null) break lookup;
            missingId = 2131363372;
            LinearLayout tabBar = (LinearLayout) ViewBindings.findChildViewById(view, 2131363372);
            if (tabBar == null) break lookup;
            missingId = 2131363373;
            LinearLayout stickyTabBar = (LinearLayout) ViewBindings.findChildViewById(view, 2131363373);
            if (stickyTabBar == null) break lookup;
            missingId = 2131363374;
            LinearLayout commentTab = (LinearLayout) ViewBindings.findChildViewById(view, 2131363374);
            if (commentTab == null) break lookup;
            missingId = 2131363375;
            LinearLayout stickyCommentTab = (LinearLayout) ViewBindings.findChildViewById(view, 2131363375);
            if (stickyCommentTab == null) break lookup;
            missingId = 2131363376;
            View commentTabIndicator = ViewBindings.findChildViewById(view, 2131363376);
            if (commentTabIndicator == null) break lookup;
            missingId = 2131363377;
            View stickyCommentTabIndicator = ViewBindings.findChildViewById(view, 2131363377);
            if (stickyCommentTabIndicator == null) break lookup;
            missingId = 2131363378;
            LinearLayout detailTab = (LinearLayout) ViewBindings.findChildViewById(view, 2131363378);
            if (detailTab == null) break lookup;
            missingId = 2131363379;
            LinearLayout stickyDetailTab = (LinearLayout) ViewBindings.findChildViewById(view, 2131363379);
            if (stickyDetailTab == null) break lookup;
            missingId = 2131363380;
            View detailTabIndicator = ViewBindings.findChildViewById(view, 2131363380);
            if (detailTabIndicator == null) break lookup;
            missingId = 2131363381;
            View stickyDetailTabIndicator = ViewBindings.findChildViewById(view, 2131363381);
            if (stickyDetailTabIndicator == null) break lookup;
            missingId = 2131363501;
            TextView beanNameText = (TextView) ViewBindings.findChildViewById(view, 2131363501);
            if (beanNameText == null) break lookup;
            missingId = 2131363502;
            TextView beanRemainText = (TextView) ViewBindings.findChildViewById(view, 2131363502);
            if (beanRemainText == null) break lookup;
            missingId = 2131363503;
            TextView beanTotalText = (TextView) ViewBindings.findChildViewById(view, 2131363503);
            if (beanTotalText == null) break lookup;
            missingId = 2131363540;
            TextView favoriteCountText = (TextView) ViewBindings.findChildViewById(view, 2131363540);
            if (favoriteCountText == null) break lookup;
            missingId = 2131363545;
            TextView commentEmptyText = (TextView) ViewBindings.findChildViewById(view, 2131363545);
            if (commentEmptyText == null) break lookup;
            missingId = 2131363549;
            TextView loadMoreText = (TextView) ViewBindings.findChildViewById(view, 2131363549);
            if (loadMoreText == null) break lookup;
            missingId = 2131363552;
            TextView commentTitleText = (TextView) ViewBindings.findChildViewById(view, 2131363552);
            if (commentTitleText == null) break lookup;
            missingId = 2131363645;
            TextView followText = (TextView) ViewBindings.findChildViewById(view, 2131363645);
            if (followText == null) break lookup;
            missingId = 2131363671;
            TextView likeCountText = (TextView) ViewBindings.findChildViewById(view, 2131363671);
            if (likeCountText == null) break lookup;
            missingId = 2131363755;
            TextView replyText = (TextView) ViewBindings.findChildViewById(view, 2131363755);
            if (replyText == null) break lookup;
            missingId = 2131363770;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, 2131363770);
            if (descriptionText == null) break lookup;
            missingId = 2131363771;
            TextView shareCountText = (TextView) ViewBindings.findChildViewById(view, 2131363771);
            if (shareCountText == null) break lookup;
            missingId = 2131363784;
            TextView brewNameText = (TextView) ViewBindings.findChildViewById(view, 2131363784);
            if (brewNameText == null) break lookup;
            missingId = 2131363788;
            TextView simulateText = (TextView) ViewBindings.findChildViewById(view, 2131363788);
            if (simulateText == null) break lookup;
            missingId = 2131363789;
            TextView simulateCountText = (TextView) ViewBindings.findChildViewById(view, 2131363789);
            if (simulateCountText == null) break lookup;
            missingId = 2131363815;
            TextView commentTabText = (TextView) ViewBindings.findChildViewById(view, 2131363815);
            if (commentTabText == null) break lookup;
            missingId = 2131363816;
            TextView commentCountText = (TextView) ViewBindings.findChildViewById(view, 2131363816);
            if (commentCountText == null) break lookup;
            missingId = 2131363817;
            TextView stickyCommentCountText = (TextView) ViewBindings.findChildViewById(view, 2131363817);
            if (stickyCommentCountText == null) break lookup;
            missingId = 2131363818;
            TextView stickyCommentTabText = (TextView) ViewBindings.findChildViewById(view, 2131363818);
            if (stickyCommentTabText == null) break lookup;
            missingId = 2131363819;
            TextView detailTabText = (TextView) ViewBindings.findChildViewById(view, 2131363819);
            if (detailTabText == null) break lookup;
            missingId = 2131363820;
            TextView stickyDetailTabText = (TextView) ViewBindings.findChildViewById(view, 2131363820);
            if (stickyDetailTabText == null) break lookup;
            missingId = 2131363845;
            TextView authorNameText = (TextView) ViewBindings.findChildViewById(view, 2131363845);
            if (authorNameText == null) break lookup;
            // The root view is cast to CoordinatorLayout, so the layout's root element has to be
            // one.
            return new ShareReportBinding((CoordinatorLayout) view,
                    beanSelectLayout, beanAmountLayout, coverMaskImage, favoriteLayout,
                    likeLayout, shareLayout, simulateLayout, startBrewButton,
                    extractionWeightToggle, extractionSpeedToggle, waterSpeedToggle, waterWeightToggle,
                    descriptionDivider, brewParamArrow, brewParamLayout, commentInputBar, curveArrow,
                    curveFullscreenImage, curveToggleLayout, ratingBar, commentInput, radarLayout, radarChart,
                    presetLayout, presetDetailLayout, filterCupWeightText, filterCupUnitText, grindText,
                    grindLayout, presetEditImage, presetNameText, liquidRatioText, waterRatioText,
                    temperatureLayout, temperatureText, temperatureUnitText, liquidRatioLayout,
                    waterRatioLayout, likeImage, backImage, beanPlaceholderImage, beanImage, favoriteImage,
                    createTimeText, commentSendImage, simulateIcon, authorAvatarImage, moreImage, lineChart,
                    commentPanel, detailPanel, titleBar, bottomBar, choosePresetText, powderInput,
                    powderWeightText, powderHintText, targetWeightText, powderPlaceholderText, ratingLayout,
                    ratingText, replyLayout, commentRecyclerView, scrollView, scrollHeader, simulateSheet,
                    brewCard, altitudeText, beanVarietyText, manorText, beanCategoryText, processText,
                    originText, flavorSection, beanInfoArrow, flavorTags, beanInfoPanel, brewImage,
                    otherDataCard, tabBar, stickyTabBar, commentTab, stickyCommentTab, commentTabIndicator,
                    stickyCommentTabIndicator, detailTab, stickyDetailTab, detailTabIndicator,
                    stickyDetailTabIndicator, beanNameText, beanRemainText, beanTotalText, favoriteCountText,
                    commentEmptyText, loadMoreText, commentTitleText, followText, likeCountText, replyText,
                    descriptionText, shareCountText, brewNameText, simulateText, simulateCountText,
                    commentTabText, commentCountText, stickyCommentCountText, stickyCommentTabText,
                    detailTabText, stickyDetailTabText, authorNameText);
        }
        // missingId holds the id being checked when the lookup stopped, so the exception names the
        // first view the layout lacks.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Opens the brewing page, first syncing the powder weight to the scale when the ratio switch is on. */
    public final void enterBrewing(float powder, PresetBean preset, boolean simulate) {
        WriteResultBean state = powderScaleState;
        // With the scale's ratio switch on, the powder stored on the scale must match the app's
        // value before brewing. Example: the scale reported 150 tenths, stored as powderWeight
        // 15.0; a powder of 15.0 starts brewing at once, while 18.0 first writes 0 with command 4
        // and leaves the rest to the callback, which gets powder, preset and simulate.
        if (state != null && state.ratioSwitch >= 1) {
            if (state.powderWeight > 0 && powder == powderWeight) {
                LogUtils.log(TAG,
                        "basic3 \u79e4\u4e0a\u5df2\u6709\u7c89\u91cd, \u540c\u65f6app\u7c89\u91cd\u548c\u79e4\u7c89\u91cd\u4e00\u81f4");
                BrewHomeFragment.isBrewingRunning = true;
                brewLaunched = true;
                BrewingActivity.start(this, powder, preset, brewData, simulate, modeStage, beanId, beanRemainWeight,
                        coffeeBean);
            } else {
                LogUtils.log(TAG,
                        "\u79e4\u4e0a\u6ca1\u6709\u7c89\u91cd\uff0c\u6216\u8005\u5f53\u524dapp\u7c89\u91cd\u548c\u79e4\u4e0d\u4e00\u81f4\uff0cApp\u8bbe\u7c89\u91cd\u5230\u79e4\uff1a"
                        + powder);
                BrewDataShowNewActivity$27 callback = new BrewDataShowNewActivity$27(this, powder, preset, simulate);
                BleCommands.writeCommand(4, BleCommands.encodeFloatValue(0.0F), callback, false);
            }
        } else {
            // No powder state or a switch below 1 opens the brewing page at once. isBrewingRunning
            // and brewLaunched are set before starting, and onResume clears them.
            LogUtils.loge(TAG,
                    "\u6ca1\u6709\u6253\u5f00\u7c89\u6c34\u6bd4, \u76f4\u63a5\u8fdb\u5165\u51b2\u716e\u754c\u9762");
            BrewHomeFragment.isBrewingRunning = true;
            brewLaunched = true;
            BrewingActivity.start(this, powder, preset, brewData, simulate, modeStage, beanId, beanRemainWeight,
                    coffeeBean);
        }
    }

    @Override
    public final boolean initArgs(Bundle bundle) {
        // Missing extras read as 0 or false, which makes loadBrewDetail and loadAuthorHomepage do
        // nothing.
        workId = bundle.getInt("workId");
        this.authorId = bundle.getInt("brew_author_id");
        showExtractionTip = bundle.getBoolean("show_extraction_tip", false);
        openCommentTab = openCommentTabRequested = bundle.getBoolean("open_comment_tab", false);
        String preloadedKey = bundle.getString("preloaded_brew_data_key");
        PreloadedBrewPayload payload;
        if (TextUtils.isEmpty(preloadedKey)) {
            payload = null;
        } else {
            // remove makes the payload single-use: a later recreation with the same intent finds
            // nothing and falls back to a request. A payload without a record is ignored.
            payload = preloadedPayloads.remove(preloadedKey);
        }
        if (payload != null && payload.brewData != null) {
            this.brewData = payload.brewData;
            preloaded = true;
            authorUser = payload.authorProfile;
            // The record supplies the work id when the intent had none, and its author id wins
            // when positive.
            if (workId <= 0) {
                workId = this.brewData.getId();
            }
            BrewUserBean user = this.brewData.getUser();
            this.authorId = user != null && user.getId() > 0 ? user.getId() : this.authorId;
        }
        Serializable preset = bundle.getSerializable("PresetBean");
        if (preset instanceof PresetBean) {
            brewPreset = (PresetBean) preset;
        }
        // An empty record replaces null, so later code can call getters on brewData before any
        // response arrives.
        if (this.brewData == null) {
            this.brewData = new BrewDataDetailBean();
        }
        return super.initArgs(bundle);
    }

    @Override
    public final void initData() {
        super.initData();
        // A preloaded record is bound at once. The author's homepage is fetched only when the
        // payload had no author profile, and the record's own user is shown until then. Without a
        // preload, both the author and the record are requested with loading shown.
        if (preloaded) {
            boolean hadAuthor = authorUser != null;
            if (!hadAuthor) {
                authorUser = brewData.getUser();
            }
            bindAuthor(authorUser);
            bindBrewData(brewData);
            if (!hadAuthor) {
                loadAuthorHomepage(false);
            }
        } else {
            loadAuthorHomepage(true);
            loadBrewDetail(true);
        }
    }

    @Override
    public final void initWidget() {
        // Read 4 is requested as soon as the widgets are set up, for basic3-protocol scales only.
        if (Utils.isBasic3ProtocolScale()) {
            LogUtils.log(TAG, " basic3 \u5f00\u59cb\u83b7\u53d6\u7c89\u6c34\u6bd4\u5f00\u5173");
            BleCommands.requestRead(4);
        }
        setupBottomSheet();
        viewBinding.waterRatioLayout.setOnClickListener(new BrewDataClickListener2(this, 5));
        viewBinding.liquidRatioLayout.setOnClickListener(new BrewDataClickListener2(this, 6));
        viewBinding.grindLayout.setOnClickListener(new BrewDataClickListener2(this, 7));
        viewBinding.temperatureLayout.setOnClickListener(new BrewDataClickListener2(this, 8));
        viewBinding.presetLayout.setOnClickListener(new BrewDataClickListener2(this, 9));
        viewBinding.backImage.setOnClickListener(new BrewDataClickListener2(this, 4));
        UserInfoBean userInfoBean = Utils.getUserInfoBean();
        if (userInfoBean != null) {
            viewBinding.authorNameText.setText(userInfoBean.getName());
        }
        viewBinding.followText.setOnClickListener(new BrewDataClickListener2(this, 13));
        viewBinding.moreImage.setVisibility(View.GONE);
        viewBinding.followText.setVisibility(View.GONE);
        viewBinding.moreImage.setOnClickListener(new BrewDataClickListener2(this, 17));
        viewBinding.shareLayout.setOnClickListener(new BrewDataClickListener2(this, 24));
        viewBinding.favoriteLayout.setOnClickListener(new BrewDataClickListener2(this, 0));
        viewBinding.likeLayout.setOnClickListener(new BrewDataClickListener2(this, 26));
        setupComments();
        // Tab bar height changes can change the space left for comments, so the spacer is
        // recalculated on every layout change.
        viewBinding.tabBar.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> refreshCommentSpacer(this));
        viewBinding.titleBar.post(new BrewDataActionRunnable(this, 4));
        viewBinding.scrollView.setOnScrollChangedListener(new ScrollChangeListener(this));
        viewBinding.scrollView.postDelayed(new ScrollToBottomRunnable(this), 10L);
    }

    public final void addPreset(PresetBean preset) {
        // Guests save locally. Otherwise the preset is stamped with the current unit and precision
        // and posted as a new JSON entry with is_default 1; the callback receives the brew type
        // and the preset.
        if (Utils.isGuest()) {
            saveGuestPreset(preset);
            return;
        }
        preset.scaleUnit = Utils.getWeightUnitStr();
        preset.scalePrecision = Utils.getPrecision();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content", Utils.assemblePresetJson(preset));
        hashMap.put("is_default", 1);
        String brewType;
        if (preset.mode == 2) {
            brewType = "italian";
        } else {
            brewType = "hand";
        }
        hashMap.put("brew_type", brewType);
        RequestHelper.post(ServerUrl.Data.PostPresetConfigAdd, hashMap, getToken(),
                new BrewDataShowNewActivity$28(this, this, brewType, preset));
    }

    public final void clearReplyTarget() {
        // Clearing the target sends the next comment as a top-level comment and restores the
        // default hint.
        replyTo = null;
        viewBinding.replyLayout.setVisibility(View.GONE);
        viewBinding.replyText.setText("");
        viewBinding.commentInput.setHint(2131952014);
    }

    public final void resetSimulateState() {
        // Bumping the session makes any outstanding tare result stale. All readiness flags are
        // cleared, so the sheet must be opened again before a scale weight is used.
        sessionId += 1L;
        SimulateWeightState state = simulateState;
        state.tarePending = false;
        state.awaitingZero = false;
        state.c = false;
        simulateReady = false;
        weightReady = false;
        keyboardVisible = false;
        viewBinding.powderInput.setEnabled(true);
    }

    public final void hideKeyboardAndCommitInput() {
        // Focus is read before it is cleared, because clearFocus would hide whether the user was
        // typing. The root can take focus in touch mode, as setupBottomSheet allows, so the field
        // really loses it.
        boolean hadFocus = viewBinding.powderInput.hasFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(viewBinding.powderInput.getWindowToken(), 0);
        viewBinding.powderInput.clearFocus();
        viewBinding.coordinatorRoot.requestFocus();
        // Leaving the field empty hands control back: brew-capable scales go back to the live
        // weight, and other scales show the placeholder. Text that was typed stays as the powder
        // source.
        if (!simulateState.tarePending && !brewStarting && simulateReady && hadFocus
                && TextUtils.isEmpty(viewBinding.powderInput.getText().toString().trim())) {
            viewBinding.powderInput.setVisibility(View.INVISIBLE);
            if (BrewRules.isBrewCapable(ScaleModel.fromScaleType(Utils.getScaleType()))) {
                weightReady = true;
                updateWeightDisplay();
            } else {
                viewBinding.powderPlaceholderText.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void toggleFollow(BrewUserBean brewUserBean) {
        if (brewUserBean == null) {
            LogUtils.loge(TAG, "brewUserBean is null");
            return;
        }
        // Follows or unfollows depending on the user's current follower flag; a null user is only
        // logged.
        String userId = String.valueOf(brewUserBean.getId());
        RequestHelper.post(
                brewUserBean.isIs_follower() ? ServerUrl.Data.PostUserFollowCancel : ServerUrl.Data.PostUserFollow,
                new HashMap<>(java.util.Collections.singletonMap("user_id", userId)), getToken(), new BrewDataShowNewActivity$24(this, this));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrewCurveToggleEvent(BrewCurveToggleEvent event) {
        ShareReportBinding binding = this.viewBinding;
        // Keeps this page's curve toggles in step with the visibility flags carried by the event.
        // A missing binding or chart, e.g. before setup, skips the update.
        if (binding != null && binding.lineChart != null && event != null) {
            UIUtils.syncCurveToggleStates(binding.lineChart, binding.waterWeightToggle,
                    binding.extractionWeightToggle, binding.waterSpeedToggle, binding.extractionSpeedToggle,
                    event.showWaterWeight, event.showExtractionWeight, event.showWaterSpeed,
                    event.showExtractionSpeed);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setNavigationBarColor(getResources().getColor(com.velrero.qrcode.R.color.card_area_bg, getTheme()));
        // Registered after super.onCreate, and unregistered in onDestroy after super, so events
        // can arrive as long as the page exists.
        registerEventBus();
    }

    @Override
    public final void onDestroy() {
        // Cleanup stops every pending path: the weigh session is reset, the layout listener
        // removed, any entry flow invalidated and the progress dialog closed. The shared preparing
        // flag is cleared only when this page set it.
        resetSimulateState();
        if (globalLayoutListener != null) {
            viewBinding.coordinatorRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        BrewEntryFlow flow = brewController;
        if (flow != null) {
            flow.generation++;
        }
        dismissProgressDialog();
        brewLaunched = false;
        if (simulatePreparing) {
            BrewHomeFragment.isSimulatePreparing = false;
        }
        simulatePreparing = false;
        brewStarting = false;
        super.onDestroy();
        unregisterEventBus();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean bean) {
        // The message text picks the action. A list-update message reloads the record without
        // showing loading; the rest is handled below.
        if (bean.getMessage().equals("UPDATE_BREW_DATA_LIST")) {
            loadBrewDetail(false);
        } else {
            boolean isWeightUpdate = bean.getMessage().equals("update_weight");
            boolean inputBusy = true;
            SimulateWeightState state = simulateState;
            if (isWeightUpdate) {
                ScaleWeightBean data = (ScaleWeightBean) bean.getData();
                // The total and the current connection id are stored together, so
                // getScaleWeightForSimulate can reject weights from an earlier connection.
                scaleTotalWeight = data.getTotalWeight();
                weightTimestamp = ScaleConnectionTracker.currentSnapshot().sessionId;
                if (state.tarePending || isUsingScaleWeight()) {
                    float totalWeight = scaleTotalWeight;
                    int isOverWeight = data.getIsOverWeight();
                    // awaitingZero ends only on an exact zero that is not overweight, so a scale
                    // still settling after a tare keeps the weight at 0.
                    if (state.awaitingZero && isOverWeight == 0 && totalWeight == 0.0F) {
                        state.awaitingZero = false;
                    }
                }
                // Scale type 0 shows the upper weight, unless the total reaches 10000, e.g. 10500,
                // which is then shown as overweight. Other types use the total and the scale's own
                // overweight flag.
                if (Utils.getScaleType() == 0) {
                    currentWeight = data.getUpWeight();
                    if (data.getTotalWeight() >= 10000.0F) {
                        currentWeight = data.getTotalWeight();
                        overWeight = true;
                    } else {
                        overWeight = false;
                    }
                } else {
                    currentWeight = data.getTotalWeight();
                    overWeight = data.getIsOverWeight() == 1;
                }
                // The display is left alone while an entry starts or a tare is pending. Otherwise
                // typed input hides the weight, the scale-weight source redraws through
                // updateWeightDisplay, and the remaining case shows the raw reading.
                if (!brewStarting && !state.tarePending) {
                    if (isPowderInputShowing()) {
                        viewBinding.powderWeightText.setVisibility(View.GONE);
                        viewBinding.powderPlaceholderText.setVisibility(View.GONE);
                    } else if (isUsingScaleWeight()) {
                        updateWeightDisplay();
                    } else {
                        if (currentWeight <= 0.0F) {
                            if (viewBinding.powderInput.getVisibility() != View.VISIBLE) {
                                viewBinding.powderPlaceholderText.setVisibility(View.VISIBLE);
                            }
                            viewBinding.powderWeightText.setText("");
                            viewBinding.powderWeightText.setVisibility(View.GONE);
                            // On basic3-protocol scales a stored powder weight above 0 is shown
                            // instead of an empty or live reading.
                            if (Utils.isBasic3ProtocolScale()) {
                                float scalePowder = powderWeight;
                                if (scalePowder > 0.0F) {
                                    viewBinding.powderWeightText
                                            .setText(Utils.getStrByPrecision(scalePowder, data.getIsOverWeight()));
                                    viewBinding.powderWeightText.setVisibility(View.VISIBLE);
                                    viewBinding.powderPlaceholderText.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            viewBinding.powderPlaceholderText.setVisibility(View.GONE);
                            if (viewBinding.powderInput.getVisibility() != View.VISIBLE) {
                                if (Utils.isDoubleScale()) {
                                    if (overWeight) {
                                        // Overweight double scales show "FFFF" instead of a
                                        // number.
                                        viewBinding.powderWeightText.setText("FFFF");
                                    } else {
                                        viewBinding.powderWeightText
                                                .setText(Utils.getStrByPrecisionDoubleScale(currentWeight, 0));
                                    }
                                } else {
                                    viewBinding.powderWeightText
                                            .setText(Utils.getStrByPrecision(currentWeight, data.getIsOverWeight()));
                                    if (Utils.isBasic3ProtocolScale()) {
                                        float scalePowder = powderWeight;
                                        if (scalePowder > 0.0F) {
                                            viewBinding.powderWeightText.setText(
                                                    Utils.getStrByPrecision(scalePowder, data.getIsOverWeight()));
                                        }
                                    }
                                }
                                viewBinding.powderWeightText.setVisibility(View.VISIBLE);
                            } else {
                                viewBinding.powderWeightText.setVisibility(View.GONE);
                            }
                        }
                        updatePowderWeightVisibility();
                    }
                }
            } else if (bean.getMessage().equals("update_mode_stage")) {
                modeStage = (BrewModeStageBean) bean.getData();
                updateStartButtonLabel();
            } else if (bean.getMessage().equals("UPDATE_DISCONNECT_DEVICE")) {
                // Disconnecting ends everything tied to the scale: stage, weigh session, open
                // sheet (5 is STATE_HIDDEN), progress dialog, running entry flow and the
                // connection dialog. The shared preparing flag is cleared only when this page set
                // it.
                modeStage = null;
                updateStartButtonLabel();
                resetSimulateState();
                bottomSheetBehavior.setState(5);
                brewLaunched = false;
                dismissProgressDialog();
                BrewEntryFlow flow = brewController;
                if (flow != null) {
                    flow.generation++;
                }
                if (simulatePreparing) {
                    BrewHomeFragment.isSimulatePreparing = false;
                }
                simulatePreparing = false;
                brewStarting = false;
                Dialog dialog = connectDialog;
                if (dialog != null && dialog.isShowing()) {
                    connectDialog.dismiss();
                }
            } else if (bean.getMessage().equals("UPDATE_CONNECT_DEVICE")) {
                // A new connection starts with no stage report, and basic3-protocol scales are
                // asked for read 4 again.
                modeStage = null;
                updateStartButtonLabel();
                if (Utils.isBasic3ProtocolScale()) {
                    LogUtils.log(TAG, " basic3 \u5f00\u59cb\u83b7\u53d6\u7c89\u6c34\u6bd4\u5f00\u5173");
                    BleCommands.requestRead(4);
                }
            } else if (bean.getMessage().equals("\u66f4\u65b0\u7c89\u91cd\uff0c\u7c89\u6c34\u6bd4\u5f00\u5173")) {
                WriteResultBean scaleState = powderScaleState = (WriteResultBean) bean.getData();
                if (Utils.isBasic3ProtocolScale()) {
                    // The scale reports the powder weight in tenths of a unit.
                    int powderTenths = scaleState.powderWeight;
                    float scalePowder;
                    if (powderTenths > 0) {
                        scalePowder = powderTenths / 10.0F;
                    } else {
                        scalePowder = 0.0F;
                    }
                    // The reported powder is written into the display only when nothing else owns
                    // it: no entry starting, no tare pending, no typed input and no live scale
                    // weight. powderWeight is updated either way.
                    if (!brewStarting && !state.tarePending && !isPowderInputShowing() && !isUsingScaleWeight()) {
                        inputBusy = false;
                    }
                    if (!inputBusy) {
                        viewBinding.powderWeightText.setText(String.valueOf(scalePowder));
                        viewBinding.powderPlaceholderText.setVisibility(View.INVISIBLE);
                    }
                    if (scalePowder > 0.0F) {
                        powderWeight = scalePowder;
                        LogUtils.log(TAG, "basic3 \u83b7\u53d6\u7c89\u91cd\u6210\u529f, powderWeight:" + scalePowder);
                    } else {
                        powderWeight = 0.0F;
                        LogUtils.log(TAG, "basic3 \u7c89\u91cd\u5df2\u6e05\u9664");
                        if (!inputBusy) {
                            viewBinding.powderWeightText.setText("");
                            viewBinding.powderPlaceholderText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (!bean.getMessage().equals("\u9884\u8bbe\u5217\u8868\u4e2d\u6709\u66f4\u65b0")
                    && !bean.getMessage()
                    .equals("\u9884\u8bbe\u8be6\u60c5\u91cc\u6dfb\u52a0\u6216\u4fee\u6539\u9884\u8bbe")) {
                if (bean.getMessage().equals("LOGIN_SUCCESS") && !isFinishing() && !isDestroyed()) {
                    if (!isActivityResumed()) {
                        resumeRefreshPending = true;
                    } else {
                        resumeRefreshPending = false;
                        loadBrewDetail(false);
                        loadAuthorHomepage(false);
                    }
                }
            } else {
                loadPresets("hand", true);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back from the brewing page hides the sheet and drops the progress dialog. The
        // shared preparing and running flags are cleared on every resume, and hand presets are
        // reloaded each time.
        if (brewLaunched) {
            brewLaunched = false;
            BottomSheetBehavior behavior = bottomSheetBehavior;
            if (behavior != null && behavior.getState() != 5) {
                behavior.setState(5);
            }
            dismissProgressDialog();
        }
        brewStarting = false;
        loadPresets("hand", false);
        BrewHomeFragment.isSimulatePreparing = false;
        LogUtils.logd(TAG, "1 set isBrewingRunning false");
        BrewHomeFragment.isBrewingRunning = false;
        if (resumeRefreshPending) {
            resumeRefreshPending = false;
            loadBrewDetail(false);
            loadAuthorHomepage(false);
        }
    }

    @Override
    public final void onStop() {
        // Also handled here, because onResume may not run again if the page is finishing.
        if (brewLaunched) {
            brewLaunched = false;
            BottomSheetBehavior behavior = bottomSheetBehavior;
            if (behavior != null && behavior.getState() != 5) {
                behavior.setState(5);
            }
            dismissProgressDialog();
        }
        super.onStop();
    }

    /** Load full brew detail from server. */
    public final void loadBrewDetail(boolean showLoading) {
        // A record without a positive id cannot be requested; this includes the empty record from
        // initArgs when no id was given.
        if (workId <= 0) {
            return;
        }
        LogUtils.logi(TAG, "workId:" + workId);
        RequestHelper.get(ServerUrl.Data.WorkAction + workId, new HashMap<>(), getToken(),
                new BrewDataShowNewActivity$3(this, this, showLoading));
    }

    /** Load author homepage and follow state. */
    public final void loadAuthorHomepage(boolean showLoading) {
        // The id is copied so the callback knows which author it was asked for, even if
        // bindBrewData changes authorId meanwhile.
        int authorId = this.authorId;
        if (authorId <= 0) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_id", authorId);
        RequestHelper.post(ServerUrl.Data.PostUserOtherHomepage, hashMap, getToken(),
                new BrewDataShowNewActivity$25(this, this, showLoading, authorId));
    }

    public final float getPowderWeightForSimulate() {
        // Sources in priority order: a pending tare gives 0; typed input parses the text, 0 if
        // invalid; the scale weight comes next; then a shown reading, where the basic3 stored
        // powder wins over currentWeight when positive; and finally the typed text, where a parse
        // failure leaves 0.
        boolean reading = simulateState.tarePending;
        float weight = 0.0F;
        if (reading) {
            return 0.0F;
        }
        if (isPowderInputShowing()) {
            return Utils.parseFloat(viewBinding.powderInput.getText().toString().trim(), 0.0F);
        }
        if (isUsingScaleWeight()) {
            return getScaleWeightForSimulate();
        }
        if (viewBinding.powderWeightText.getVisibility() == View.VISIBLE) {
            if (Utils.isBasic3ProtocolScale()) {
                weight = powderWeight;
                if (weight > 0.0F) {
                    return weight;
                }
            }
            weight = currentWeight;
        } else {
            try {
                weight = Float.parseFloat(viewBinding.powderInput.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return weight;
    }

    public final void loadPresets(String brewType, boolean presetChanged) {
        // Guests take the active hand preset from local storage, falling back to the repository's
        // active preset. Other brew types only re-render.
        if (Utils.isGuest()) {
            if ("hand".equals(brewType)
                    && (currentPreset = findActivePreset(GuestPresetRepository.get().getPresets(brewType))) == null) {
                currentPreset = GuestPresetRepository.get().getActivePreset(brewType);
            }
            renderPreset();
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", 1);
        if (!TextUtils.isEmpty(brewType)) {
            hashMap.put("brew_type", brewType);
        }
        RequestHelper.get(ServerUrl.Data.GetPresetConfig, hashMap, getToken(),
                new BrewDataShowNewActivity$30(this, this, presetChanged, brewType));
    }

    /** Current scale weight, or 0 while a read is pending or the reading is stale or invalid. */
    public final float getScaleWeightForSimulate() {
        SimulateWeightState state = simulateState;
        // Example: the last weight came on connection 7 and the scale has since reconnected as 8,
        // so 7 does not equal 8 and the result is 0 until a new message arrives. A negative total
        // is clamped to 0.
        if (!state.tarePending && !state.awaitingZero && CommonUtils.isScaleConnected()
                && weightTimestamp == ScaleConnectionTracker.currentSnapshot().sessionId && !overWeight
                && !Float.isNaN(scaleTotalWeight) && !Float.isInfinite(scaleTotalWeight)) {
            return Math.max(0.0F, scaleTotalWeight);
        }
        return 0.0F;
    }

    public final int getCommentsOffsetTop() {
        // Adds the tab bar's top to its parent's top, so the result counts from two levels up. It
        // is 0 before layout, which callers treat as not ready.
        int parentTop = ((View) viewBinding.tabBar.getParent()).getTop();
        return viewBinding.tabBar.getTop() + parentTop;
    }

    public final void hideKeyboard() {
        // Uses the comment field's window token; the powder field is closed through
        // hideKeyboardAndCommitInput.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(viewBinding.commentInput.getWindowToken(), 0);
        }
    }

    public final void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        if (dialog == null) {
            return;
        }
        // The field is cleared in finally, so a failing dismiss still lets showProgressDialog
        // create a new dialog later.
        try {
            if (dialog.isShowing()) {
                progressDialog.dismiss();
            }
        } finally {
            progressDialog = null;
        }
    }

    public final void setupBottomSheet() {
        // The sheet starts hidden (5 is STATE_HIDDEN). Skipping the collapsed state makes it move
        // only between expanded and hidden. The global layout listener is kept in a field so
        // onDestroy can remove it.
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.simulateSheet);
        bottomSheetBehavior.setState(5);
        bottomSheetBehavior.setHideable(true);
        BottomSheetBehavior behavior = bottomSheetBehavior;
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new BrewDataSheetCallback(this));
        brewMode = 1;
        viewBinding.coordinatorRoot.setFocusableInTouchMode(true);
        viewBinding.powderInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        viewBinding.powderInput.setOnEditorActionListener(new BrewDataEditorActionListener(this, 0));
        globalLayoutListener = new BrewDataLayoutListener(this);
        viewBinding.coordinatorRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public final void setupComments() {
        // The adapter shares commentList, so changes made to the list in onCommentsLoaded show
        // after notifyDataSetChanged. The item animator is turned off so full refreshes do not
        // animate every row.
        commentAdapter = new CommentAdapter(this, commentList);
        viewBinding.commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.commentRecyclerView.setItemAnimator(null);
        viewBinding.commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.actionListener = new CommentActionListener(this);
        viewBinding.detailTab.setOnClickListener(new BrewDataClickListener2(this, 10));
        viewBinding.commentTab.setOnClickListener(new BrewDataClickListener2(this, 11));
        viewBinding.stickyDetailTab.setOnClickListener(new BrewDataClickListener2(this, 12));
        viewBinding.stickyCommentTab.setOnClickListener(new BrewDataClickListener2(this, 14));
        viewBinding.commentSendImage.setOnClickListener(new BrewDataClickListener2(this, 15));
        viewBinding.commentInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        viewBinding.commentInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        viewBinding.commentInput.setOnFocusChangeListener(new GuestFocusChangeListener(this));
        viewBinding.commentInput.setOnEditorActionListener(new BrewDataEditorActionListener(this, 1));
        // The comment field accepts single-line text with a send action, passes through
        // CommentInputFilter, and checks for guests when it gains focus.
        viewBinding.commentInput.setFilters(new InputFilter[]{new CommentInputFilter(1)});
        viewBinding.commentTitleText.setText(2131951699);
        // Called last, so the page opens on the detail tab with the comment input hidden.
        switchCommentTab(false);
    }

    /**
     * Holds a record and an optional author between the static opener and initArgs. Its private
     * fields are reachable from the enclosing class because it is nested there.
     */
    public static final class PreloadedBrewPayload {
        private final BrewDataDetailBean brewData;
        private final BrewUserBean authorProfile;

        private PreloadedBrewPayload(BrewDataDetailBean brewData, BrewUserBean authorProfile) {
            this.brewData = brewData;
            this.authorProfile = authorProfile;
        }
    }
}

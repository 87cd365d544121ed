/*
 * Base screen for the app's pages, built around a fixed start-up order. onCreate repairs bundle
 * class loaders, subscribes to EventBus, keeps the screen on while a known scale device is
 * connected and paints the system bars black. It then runs initArgs, setContentView, initWidget
 * and initData in that order. Screen adaptation goes through ScreenAdaptHelper and AutoSize on
 * creation, on resume, on configuration change and on demand. The loading dialog, input dialog and
 * countdown timer live in fields that onDestroy tears down.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.AuthFailureLogger;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.OnResultListener;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.common.SessionInvalidationManager;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.fragment.BaseFragment;
import com.velrero.blackmirror.views.CommonInputBoxDialog;
import com.velrero.blackmirror.views.ConfirmDialog2;
import com.velrero.blackmirror.views.InvalidCharFilter;
import com.velrero.blackmirror.views.LoadingDialog;
import com.velrero.blackmirror.views.MaxLengthInputFilter;
import com.velrero.blackmirror.views.ToastDialog2;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import support.CommonUtils;
import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T must be the binding class that getViewBinding returns, because setContentView casts that
 * result to T without a check.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Created lazily by showLoadingDialog and set back to null by dismissLoadingDialog, so null
     * means no dialog is held.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Computed from the runtime class, so each subclass gets its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    public static final int ZERO_VALUE = 0;
    public static final int DEFAULT_STATE = 0;
    /**
     * Holds the dialog from the latest showInputBoxDialog call; each call replaces it, and
     * setMaxInputDialogLength acts on whatever is stored here.
     */
    protected CommonInputBoxDialog inputBoxDialog;
    /**
     * Non-null only while a countdown started by startCountDown is running; null lets a new one
     * start.
     */
    private CountDownTimer countDownTimer;
    /**
     * Assigned in setContentView(); stays null before that, or if getViewBinding returns null.
     */
    protected T viewBinding;

    /**
     * Called once from setContentView(); returning null skips setContentView, so the page shows no
     * layout.
     */
    public abstract ViewBinding getViewBinding();

    /**
     * 解析页面参数，返回 false 时关闭页面
     *
     * @param bundle 页面参数
     */
    public boolean initArgs(Bundle bundle) {
        // onCreate always passes a non-null bundle, substituting an empty one when the intent has
        // no extras.
        return true;
    }

    /**
     * 加载页面布局
     */
    public void setContentView() {
        // Only ScreenAdaptTarget pages are adapted before inflation, and inside this branch the
        // value comes from getDesignDensity.
        if (this instanceof ScreenAdaptTarget) {
            int appliedDesignDensity = this instanceof ScreenAdaptTarget
                    ? ((ScreenAdaptTarget) this).getDesignDensity()
                    : getResources().getConfiguration().orientation;
            if (appliedDesignDensity == Configuration.ORIENTATION_LANDSCAPE) {
                // Screen size is applied first, then density is converted, the same order used in
                // onResume and refreshCurrentPageAutoSize; both happen before the binding is
                // inflated so views are built with the adapted metrics.
                support.ScreenAdaptHelper.applyScreenSize(this, Configuration.ORIENTATION_LANDSCAPE);
                applyAutoSizeForOrientation(Configuration.ORIENTATION_LANDSCAPE);
            }
        }
        // Unchecked cast: a binding of another type fails only where viewBinding is later used as
        // T.
        viewBinding = (T) getViewBinding();
        if (viewBinding != null) {
            setContentView(viewBinding.getRoot());
        }
    }

    /**
     * 初始化组件
     */
    public void initWidget() {
    }

    /**
     * 加载数据
     */
    public void initData() {
    }


    @Override
    public void attachBaseContext(Context context) {
        // The configuration is copied and then fontScale is forced to 1.0, so the system font-size
        // setting does not enlarge sp text on these pages; the copy leaves the original context's
        // configuration untouched.
        context = BaseApplication.wrapBaseContext(context);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Setting the app class loader lets restored state holding app Parcelables be
        // unmarshalled.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }
        super.onCreate(savedInstanceState);
        // Registration happens before initArgs, so it is in place even if the page finishes at
        // once; onDestroy undoes it.
        registerEventBus();
        DeviceBean deviceBean = Utils.getScaleDevice();
        // True only when a scale device is stored and CommonUtils reports its address as
        // connected; later connect and disconnect events toggle it through
        // onDeviceConnectionChanged.
        setKeepScreenOn(deviceBean != null && CommonUtils.isDeviceConnected(deviceBean.getDeviceAddress()));
        // 状态栏底色为黑色
        WindowCompat.setDecorFitsSystemWindows(getWindow(), shouldFitSystemWindows());
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.setClassLoader(getClassLoader());
        }
        // A false from initArgs finishes the page before any layout, widget or data setup;
        // onDestroy still runs its cleanup.
        if (!initArgs(bundle == null ? new Bundle() : bundle)) {
            finish();
            return;
        }
        // Layout comes first so viewBinding is ready when initWidget and initData run.
        setContentView();
        initWidget();
        initData();
    }

    /**
     * Default true keeps content inside the system bars; returning false lets content draw behind
     * them.
     */
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only CustomAdapt pages that are not CancelAdapt re-adapt on resume, and only when the
        // resolved value is landscape.
        if (!(this instanceof CancelAdapt) && this instanceof CustomAdapt) {
            int appliedDesignDensity = this instanceof ScreenAdaptTarget
                    ? ((ScreenAdaptTarget) this).getDesignDensity()
                    : getResources().getConfiguration().orientation;
            if (appliedDesignDensity == Configuration.ORIENTATION_LANDSCAPE) {
                me.jessyan.autosize.AutoSizeConfig autoSizeConfig = me.jessyan.autosize.AutoSizeConfig.getInstance();
                // Snapshots the AutoSize screen size and the display densities before re-applying,
                // for comparison afterwards.
                int screenWidth = autoSizeConfig.getScreenWidth();
                int screenHeight = autoSizeConfig.getScreenHeight();
                float density = getResources().getDisplayMetrics().density;
                float scaleDensity = getResources().getDisplayMetrics().scaledDensity;
                support.ScreenAdaptHelper.applyScreenSize(this, Configuration.ORIENTATION_LANDSCAPE);
                applyAutoSizeForOrientation(Configuration.ORIENTATION_LANDSCAPE);
                // 适配参数有变化时重新布局
                if (screenWidth != autoSizeConfig.getScreenWidth()
                        || screenHeight != autoSizeConfig.getScreenHeight()
                        || Float.compare(density, getResources().getDisplayMetrics().density) != 0
                        || Float.compare(scaleDensity, getResources().getDisplayMetrics().scaledDensity) != 0) {
                    // Relayout is requested only when any of the four values changed. For example,
                    // if the stored screen width went from 1080 to 2340 while the page was paused,
                    // the width check differs and the decor view is laid out again; otherwise
                    // nothing is redrawn.
                    getWindow().getDecorView().requestLayout();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        // ScreenAdaptTarget pages keep their design value whatever the rotation, while others
        // follow the new orientation; here only the density is converted, and screen size is not
        // re-applied.
        int appliedDesignDensity = this instanceof ScreenAdaptTarget
                ? ((ScreenAdaptTarget) this).getDesignDensity()
                : newOrientation;
        applyAutoSizeForOrientation(appliedDesignDensity);
        BaseApplication application = BaseApplication.instance;
        // The locale context is refreshed only once UIUtils has an application to work with.
        if (UIUtils.getApp() != null) {
            UIUtils.refreshLocaleContext();
        }
    }

    /**
     * Precedence: CancelAdapt does nothing. A CustomAdapt page in landscape always uses its custom
     * values. Otherwise the large-screen branch wins over CustomAdapt, and the global setting is the
     * fallback.
     */
    public final void applyAutoSizeForOrientation(int orientation) {
        if (this instanceof CancelAdapt) {
            return;
        }
        // The argument may be an orientation or a ScreenAdaptTarget design value; either way it is
        // compared with ORIENTATION_LANDSCAPE.
        if (this instanceof CustomAdapt && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeCompat.autoConvertDensityOfCustomAdapt(getResources(), (me.jessyan.autosize.internal.CustomAdapt) this);
            return;
        }
        if (support.ScreenAdaptHelper.isLargeScreen()) {
            // Example: a page that is not CustomAdapt, in portrait on a large screen, lands here
            // and converts density from the large-screen design width.
            AutoSizeCompat.autoConvertDensityBaseOnWidth(getResources(), support.ScreenAdaptHelper.getLargeScreenDesignWidth());
        } else if (this instanceof CustomAdapt) {
            AutoSizeCompat.autoConvertDensityOfCustomAdapt(getResources(), (me.jessyan.autosize.internal.CustomAdapt) this);
        } else {
            AutoSizeCompat.autoConvertDensityOfGlobal(getResources());
        }
    }

    /**
     * Follows the same order as setContentView and onResume: applyScreenSize first, then the density
     * conversion.
     */
    public final void refreshCurrentPageAutoSize() {
        if (this instanceof CancelAdapt) {
            return;
        }
        // Uses the current device orientation unless the page supplies its own design value.
        // Unlike setContentView and onResume, the screen size here is applied for any value, not
        // only landscape.
        int appliedDesignDensity = getResources().getConfiguration().orientation;
        if (this instanceof ScreenAdaptTarget) {
            appliedDesignDensity = ((ScreenAdaptTarget) this).getDesignDensity();
        }
        support.ScreenAdaptHelper.applyScreenSize(this, appliedDesignDensity);
        applyAutoSizeForOrientation(appliedDesignDensity);
    }

    public int dp2px(float dp) {
        // Converts using the application context rather than this activity's context.
        return ScreenUtils.dp2px(this.getApplicationContext(), dp);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List fragments = fragmentManager.getFragments();
        // Fragments are asked in the order the manager returns them. The first BaseFragment that
        // returns true consumes the press; other fragment types are skipped, and if none consumes
        // it, default back handling runs.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : (List<Fragment>) fragments) {
                if (fragment instanceof BaseFragment) {
                    boolean isHandle = ((BaseFragment) fragment).onBackPressed();
                    if (isHandle) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    public boolean isLogin() {
        // Login state is just whether stored user info exists.
        return Utils.getUserInfoBean() != null;
    }

    public CommonInputBoxDialog getInputBoxDialog() {
        return inputBoxDialog;
    }

    public boolean isActivityResumed() {
        // True only while the lifecycle is RESUMED, not merely STARTED.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public String getToken() {
        return SPUtils.getString(getApplicationContext(), "token");
    }

    public void setToken(String token) {
        // The old token is read before it is overwritten so the log can record both values.
        String oldToken = Utils.getToken();
        SPUtils.setString(getApplicationContext(), "token", token);
        // Every call, whatever the token value, is reported as a login success and then as a token
        // change before the log is written.
        SessionInvalidationManager.onLoginSucceeded();
        BaseApplication.instance.onTokenChanged();
        AuthFailureLogger.logTokenChange(getApplicationContext(), "set",
                "activity:" + getClass().getSimpleName(), oldToken, token, null);
    }

    public LoadingDialog showLoadingDialog() {
        // A single dialog is reused across calls until dismissLoadingDialog clears it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field means the next showLoadingDialog builds a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * Final, so every caller, including onDestroy and the device events, toggles the same window
     * flag.
     */
    public final void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean handlesScaleDisconnectNotice(String dialogContent) {
        // By default the notice is reported as not handled.
        return false;
    }

    /**
     * Delivered on the main thread so window flags are changed on the UI thread. Only the two
     * connect and disconnect messages act; null, empty or other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConnectionChanged(MessageBean messageBean) {
        if (messageBean == null || TextUtils.isEmpty(messageBean.getMessage())) {
            return;
        }
        if ("UPDATE_CONNECT_DEVICE".equals(messageBean.getMessage())) {
            setKeepScreenOn(true);
        } else if ("UPDATE_DISCONNECT_DEVICE".equals(messageBean.getMessage())) {
            setKeepScreenOn(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data != null && data.getExtras() != null) {
            // The class loader is set so app Parcelables in the result extras can be read; every
            // result is also forwarded to UMShareAPI.
            data.setExtrasClassLoader(getClassLoader());
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown unsubscribes, leaves ActivityStack, clears the keep-screen-on flag, closes the
        // loading dialog and cancels any running countdown.
        unregisterEventBus();
        ActivityStack.getInstance().remove(this);
        setKeepScreenOn(false);
        dismissLoadingDialog();
        cancelCountDown();
    }

    /**
     * 显示文本输入框对话框，内容为空
     * @param hint 输入框底下的提示文本
     * @param showError 提示输入框的内容错了，弹吐司
     * @param listener 输入框的点击确定按钮事件
     */
    public void showInputBoxDialog(String title, String hint, String showError, OnResultListener listener) {
        // Starts with empty content and keeps the default emptyDoModify of true.
        showInputBoxDialog(title, "", hint, showError, listener);
    }

    public void setMaxInputDialogLength(int maxLength) {
        if (inputBoxDialog != null) {
            // This replaces all of the field's filters, and does nothing if no input dialog has
            // been shown yet, so call it after showInputBoxDialog.
            inputBoxDialog.inputField.setFilters(
                    new InputFilter[]{new MaxLengthInputFilter(maxLength), new InvalidCharFilter()});
        }
    }

    /**
     * 显示文本输入框对话框
     * @param title 对话框标题
     * @param content 输入框初始显示的内容
     * @param hint 输入框底下的提示文本
     * @param showError 提示输入框的内容错了，弹吐司
     * @param listener 输入框的点击确定按钮事件
     */
    public void showInputBoxDialog(String title, String content, String hint, String showError, OnResultListener listener) {
        showInputBoxDialog(title, content, hint, showError, listener, true);
    }

    /**
     * 显示文本输入框对话框
     * @param title 对话框标题
     * @param content 输入框初始显示的内容
     * @param hint 输入框底下的提示文本
     * @param showError 提示输入框的内容错了，弹吐司
     * @param listener 输入框的点击确定按钮事件
     */
    public void showInputBoxDialog(String title, String content, String hint, String showError, OnResultListener listener, boolean emptyDoModify) {
        // Each call builds a new dialog, replacing the stored one; the confirm click is handled by
        // TextInputDialogClickListener, and the length range passed is 1 to 30.
        inputBoxDialog = new CommonInputBoxDialog(this, title,
                content, hint, UIUtils.getString(R.string.common_cancel),
                new DialogDismissListener(3),
                UIUtils.getString(R.string.common_confirm),
                new TextInputDialogClickListener(this, emptyDoModify, showError, listener), 1, 30);
        // Turning off autoDismiss keeps the dialog open after a button press, so the click
        // listeners decide when it closes.
        inputBoxDialog.autoDismiss = false;
        inputBoxDialog.show();
    }

    public void showInputBoxDialog(String title, String content, String hint, String showError, OnResultListener listener, int minLength, int maxLength) {
        try {
            // Any content that parses to zero, such as "0" or "0.00", is cleared so the field
            // starts empty. "12.5" is kept, and non-numeric text such as "abc", or null, throws,
            // gets logged and is passed through unchanged.
            if (Float.parseFloat(content) == 0f) {
                content = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputBoxDialog = new CommonInputBoxDialog(this, title,
                content, hint, UIUtils.getString(R.string.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                UIUtils.getString(R.string.common_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed input shadows the outer content. Empty input with an error
                        // message shows a toast and leaves the dialog open; empty input without
                        // one still closes the dialog and delivers an empty string.
                        String content = ((CommonInputBoxDialog) dialog).getInputText().trim();
                        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(showError)) {
                            ToastDialog2.showMessage(BaseActivity.this, showError);
                            return;
                        }
                        dialog.dismiss();
                        listener.onResult(content);
                    }
                }, minLength, maxLength);
        inputBoxDialog.autoDismiss = false;
        inputBoxDialog.show();
    }

    /**
     * 显示消息对话框
     */
    public void showMessageDialog(String title, String content, OnResultListener listener) {
        // Passes -1 as the position, and that value is what the listener receives on confirm.
        showMessageDialog(title, content, -1, listener);
    }

    public void showMessageDialog(String title, String content, int position, OnResultListener listener) {
        new ConfirmDialog2(this, title, content, UIUtils.getString(R.string.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, UIUtils.getString(R.string.common_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener gets the position, not any text; cancel only closes the
                        // dialog.
                        listener.onResult(position);
                    }
                }, 0).show();
    }

    public void startCountDown() {
        if (countDownTimer == null) {
            // Sixty seconds with one-second ticks. A call while a timer is running changes
            // nothing, so it does not restart the count.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onCountDownTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    onCountDownFinish();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Hook for subclasses, called on each tick with the milliseconds left.
     */
    public void onCountDownTick(long millisUntilFinished) {

    }

    public void onCountDownFinish() {
        // Clearing the field is what lets startCountDown start again, so overrides should call
        // super.
        countDownTimer = null;
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            // A cancelled CountDownTimer does not call onFinish, so the field is cleared here
            // directly.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

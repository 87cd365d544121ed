package com.velrero.blackmirror.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;

import com.velrero.base.ToastDialog;
import com.velrero.blackmirror.common.ActivityStack;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.PresetPendingSyncManager;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.views.ToastDialog2;

import org.xutils.x;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The application: holds the static application references, applies the language chosen in the
 * settings ("user_language": empty follows the system) and runs the start-up calls.
 */
public class BaseApplication extends HiltApplicationBase {
    public static BaseApplication instance;
    public static Context context;
    public static Context appContext;
    public static Context e;
    public static Context c;

    public static BaseApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        appContext = this;
        e = this;
        c = this;
        super.onCreate();
        UIUtils.init(this);
        x.Ext.init(this);
        NetworkMonitor.init(this);
        app.ble.BleConfig.DEFAULT.init(this);
        ToastDialog.init(new ToastDialog.Presenter() {
            @Override
            public void show(Context context, int msgResId) {
                ToastDialog2.showResource(context, msgResId);
            }

            @Override
            public void show(Context context, String msgStr) {
                ToastDialog2.showMessage(context, msgStr);
            }

            @Override
            public void finishAndShow(Activity activity, int msgResId) {
                // Shown before finishing: ToastDialog2 keeps a finishing activity's toast pending
                // for the next screen.
                ToastDialog2.showResource(activity, msgResId);
                activity.finish();
            }
        });
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ToastDialog2.currentActivity = new WeakReference(activity);
                // A toast left pending by a finished screen is shown on the screen now in front.
                String message = ToastDialog2.pendingMessage;
                if (message != null && (ToastDialog2.pendingActivity == null || ToastDialog2.pendingActivity.get() != activity)) {
                    ToastDialog2.clearPending();
                    ToastDialog2.showMessage(activity, message);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
                ToastDialog2.onActivityDestroyed(activity);
            }
        });
        // What DeferredActivityAction's mode 4 runs, posted directly so the application class does
        // not need the screens that helper names.
        new Handler(Looper.getMainLooper()).post(this::deferredInit);
    }

    /**
     * Start-up work that waits until the first frame: the queue of presets saved offline starts
     * listening for the network and replays what it holds.
     */
    public void deferredInit() {
        PresetPendingSyncManager.get().init();
        PresetPendingSyncManager.get().flush();
    }

    /**
     * A new token was stored (login): presets queued while logged out are uploaded now.
     */
    public void onTokenChanged() {
        PresetPendingSyncManager.get().flush();
    }

    public void onUserInfoUpdated() {
        PresetPendingSyncManager.get().flush();
    }

    /**
     * The context in the language chosen in the settings; with no choice (follow system) the
     * context itself.
     */
    public static Context createLocaleContext(Context context) {
        String language = context.getSharedPreferences(SPUtils.SP_FILE, Context.MODE_PRIVATE)
                .getString("user_language", "");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = Locale.forLanguageTag(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public static Context getLocalizedContext(Context context) {
        return createLocaleContext(context);
    }

    public static Context wrapBaseContext(Context context) {
        return createLocaleContext(context);
    }

    public static Context wrapContext(Context context) {
        return createLocaleContext(context);
    }

    public static Context wrapLocale(Context context) {
        return createLocaleContext(context);
    }

    public static Context applyLocale(Context context) {
        return createLocaleContext(context);
    }
}

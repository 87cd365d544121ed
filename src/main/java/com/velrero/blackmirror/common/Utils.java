/*
 * Collects the app's static helpers around a coffee scale. It caches the selected scale type and
 * weight unit from SharedPreferences, and from them derives display strings, chart axis limits and
 * gram/ounce conversions. It builds, compares and converts brew presets to and from JSON,
 * including a four-slot temperature preset list. It reads and writes the signed-in user's info,
 * token and per-user standard values, and gates guest and offline entry with a bottom-sheet prompt
 * or a toast. Most weight formatters end in getWeightByPrecisionAndUnit, keyed by unit 0 (grams)
 * or 1 (ounces) and by precision 1 (finer) or any other value. Scale type and user info are shared
 * global state, so their setters change what many formatters here return.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.AppConfigResponse;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.bean.DeviceBean;
import com.velrero.blackmirror.bean.PresetDataBean;
import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.db.PresetBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.JsonResponseParser;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.BaseApplication;
import com.velrero.blackmirror.views.CommonBottomTagsSelectorDialog$OnTagsSelectedListener;
import com.velrero.blackmirror.views.CommentInputFilter;
import com.velrero.blackmirror.views.DecimalInputFilter;
import com.velrero.blackmirror.views.DialogDismissListener;
import com.velrero.blackmirror.views.GuestPromptDialog;
import com.velrero.blackmirror.views.LoginPromptClickListener;
import com.velrero.blackmirror.views.TagsSelectorDialog;
import com.velrero.blackmirror.views.ToastDialog2;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class Utils {

    public static final String COMPRESS_ICON_NAME = "compress_icon.jpg";
    public static final String ICON_NAME = "icon.jpg";
    public static final String ZOOM_ICON_NAME = "zoom_icon.jpg";
    public static final int USER_ICON_SIZE = 512;
    /** 1 盎司对应的克数 */
    public static final float G2OZ = 28.35F;
    /** The app's own download cache (the system's download cache directory is not the app's to write). */
    public static final String ROOT = BaseApplication.instance.getCacheDir().toString();
    /**
     * ROOT is read from BaseApplication.instance while the class initializes, so Utils must not be
     * loaded before that instance is set. Every folder below sits under the app cache directory.
     */
    public static final String ROOT_FOLDER = ROOT + "/.blackmirror/";
    public static final String ICON_FOLDER = ROOT_FOLDER + "icon/";
    public static final String OTA_FOLDER = ROOT_FOLDER + "ota/";

    /**
     * Scale type cached in memory. Null means it has not been read from preferences yet, and -1
     * means no scale has been chosen. It is volatile so a value written on one thread is seen by
     * the others.
     */
    private static volatile Integer currentScaleType = null;

    /**
     * Updates the cache first so later getScaleType calls see the new type at once, even before
     * the preference write has landed.
     */
    public static void setScaleType(int type) {
        LogUtils.log("ScaleType ble2025", "setScaleType: " + type);
        currentScaleType = type;
        // -1 (no scale) is cached but never persisted, so after a restart getScaleType falls back
        // to the last real type that was stored.
        if (type != -1) {
            SPUtils.setInt(BaseApplication.instance, "scaleType", type);
        }
    }

    /**
     * Reads the preference once, lazily. Later calls return the cached value until setScaleType
     * replaces it.
     */
    public static int getScaleType() {
        if (currentScaleType == null) {
            currentScaleType = SPUtils.getInt(BaseApplication.instance, "scaleType", -1);
        }
        return currentScaleType;
    }

    /**
     * True only for scale type 3. getWeightUnit and getWeightUnitStr use this to force grams.
     */
    public static boolean isBasic3() {
        int scaleType = getScaleType();
        return (scaleType == 3);
    }

    /**
     * 新款秤（除黑镜秤和未选择秤之外）
     */
    public static boolean isNewScale() {
        // Any chosen type other than 0 counts as new. For example, types 1, 2 and 3 all return
        // true, while 0 and the unset -1 return false.
        int scaleType = getScaleType();
        return (scaleType != 0) && (scaleType != -1);
    }

    /**
     * Currently the same set as isNewScale: every selected type except 0.
     */
    public static boolean isBasic3FamilyScale() {
        return isNewScale();
    }

    /**
     * The new-scale family with type 2 taken out, so it is true for types 1 and 3 only.
     */
    public static boolean isBasic3ProtocolScale() {
        return isBasic3FamilyScale() && !isEspro();
    }

    /**
     * 是否是咖啡秤
     */
    public static boolean isDotScale() {
        // True only for scale type 1.
        int scaleType = getScaleType();
        return (scaleType == 1);
    }

    /**
     * 是否是黑镜秤
     */
    public static boolean isDoubleScale() {
        // Type 0. Several helpers treat it specially: getPrecision always returns 1 for it, and
        // getWeightUnitStr always returns "g".
        int scaleType = getScaleType();
        return (scaleType == 0);
    }

    /**
     * 是否是ESPRO(栗子)秤
     */
    public static boolean isEspro() {
        // True only for scale type 2.
        int scaleType = getScaleType();
        return (scaleType == 2);
    }

    /**
     * Four temperature shortcuts in degrees. DEFAULT_TEMP_PRESET_INDEX 2 selects 93, which
     * getDefaultTemperature and the preset loaders use as the fallback water temperature.
     */
    public static final float[] DEFAULT_TEMP_PRESETS = {88, 90, 93, 95};
    public static final int DEFAULT_TEMP_PRESET_INDEX = 2;
    private static final String TEMP_PRESET_SEPARATOR = ",";

    /**
     * Returns DEFAULT_TEMP_PRESETS[2], that is 93.
     */
    public static float getDefaultTemperature() {
        return DEFAULT_TEMP_PRESETS[DEFAULT_TEMP_PRESET_INDEX];
    }

    /** 获取预设的温度快捷项，未设置时以默认值为基础并用原始水温作为第一项 */
    public static float[] getTemperaturePresets(PresetBean item) {
        // Returns a clone, so a caller can edit the array without touching the preset until it
        // passes the array back through setTemperaturePresets.
        if (item != null && item.temperaturePresets != null) {
            return item.temperaturePresets.clone();
        }
        // No stored list: start from the defaults and put the preset's own water temperature in
        // slot 0. For example, a hand-brew preset (mode 1) with waterTemperature 92 yields {92,
        // 90, 93, 95}.
        float[] result = DEFAULT_TEMP_PRESETS.clone();
        if (item != null) {
            // Mode 2 keeps its temperature in coffeeMachineWaterTemp, and every other mode keeps
            // it in waterTemperature.
            float primaryTemp = item.mode == 2
                    ? item.coffeeMachineWaterTemp
                    : item.waterTemperature;
            // A temperature of zero or below means unset, so the default 88 stays in slot 0.
            if (primaryTemp > 0) {
                result[0] = primaryTemp;
            }
        }
        return result;
    }

    /** 设置预设的温度快捷项，不足的项用默认值补齐 */
    public static void setTemperaturePresets(PresetBean item, float[] presets) {
        // A null item, a null array or an empty array is ignored, and the preset keeps its
        // previous list.
        if (item != null && presets != null && presets.length != 0) {
            // The stored list always has exactly four entries. Longer input is cut to four, and
            // shorter input is padded from the defaults. For example, {85, 87} becomes {85, 87,
            // 93, 95}.
            float[] result = new float[DEFAULT_TEMP_PRESETS.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = i < presets.length ? presets[i] : DEFAULT_TEMP_PRESETS[i];
            }
            item.temperaturePresets = result;
        }
    }

    /**
     * Read, change and write back. An index outside 0..3 changes nothing. A preset without a
     * stored list gets one as a side effect, built from the defaults plus its primary temperature.
     */
    public static void updateTemperaturePreset(PresetBean item, int index, float value) {
        float[] presets = getTemperaturePresets(item);
        if (index >= 0 && index < presets.length) {
            presets[index] = value;
            setTemperaturePresets(item, presets);
        }
    }

    /**
     * Parses a comma-separated list such as "88, 90,93.5" into {88, 90, 93.5}, trimming spaces
     * around each entry. Null or empty input returns null, and so does any entry that is not a
     * number. The length is not limited to four here.
     */
    public static float[] parseTemperaturePresets(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            String[] items = raw.split(TEMP_PRESET_SEPARATOR);
            float[] result = new float[items.length];
            for (int i = 0; i < items.length; i++) {
                result[i] = Float.parseFloat(items[i].trim());
            }
            return result;
        } catch (Exception e) {
            // A single bad entry makes the whole list unusable, so the caller gets null rather
            // than a partial array.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverse of parseTemperaturePresets. Null or empty input gives an empty string.
     */
    public static String temperaturePresetsToString(float[] presets) {
        if (presets == null || presets.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < presets.length; i++) {
            if (i > 0) {
                sb.append(TEMP_PRESET_SEPARATOR);
            }
            // Whole values are written without a fraction, so {88, 90, 93.5, 95} becomes
            // "88,90,93.5,95", and parsing that string gives back the same numbers.
            if (presets[i] == Math.floor(presets[i])) {
                sb.append((int) presets[i]);
            } else {
                sb.append(presets[i]);
            }
        }
        return sb.toString();
    }

    public static void migrateTemperaturePresetsIfNeeded(float defaultTemperature) {
    }

    /**
     * deviceId must be non-null because equals is called on it. "hand" gives a mode 1 pour-over
     * preset with ratios 16 and 14; any other id gives a mode 2 preset with liquid ratio 2. Both
     * get the 93 default temperature and a fresh copy of the default presets.
     */
    public static PresetBean getDefaultPreset(String deviceId) {
        PresetBean preset = new PresetBean();
        preset.name = UIUtils.getString(R.string.Default);
        preset.localDefault = true;
        // The default temperature goes into waterTemperature or coffeeMachineWaterTemp depending
        // on the mode, which matches where getTemperaturePresets looks for it.
        if (deviceId.equals("hand")) {
            preset.mode = 1;
            preset.powderWaterRatio = 16f;
            preset.powderLiquidRatio = 14f;
            preset.waterTemperature = getDefaultTemperature();
        } else {
            preset.mode = 2;
            preset.powderLiquidRatio = 2;
            preset.coffeeMachineWaterTemp = getDefaultTemperature();
        }
        preset.active = true;
        preset.temperaturePresets = DEFAULT_TEMP_PRESETS.clone();
        return preset;
    }

    /**
     * Loose match: the localized default name plus the default ratios of its mode. Other fields
     * are not checked, and any mode other than 1 or 2 returns false.
     */
    public static boolean isOldDefaultPreset(PresetBean preset) {
        if (preset == null) {
            return false;
        }
        // The name is compared against the current localized string, so after a language change a
        // preset saved under another language's name no longer matches.
        if (!UIUtils.getString(R.string.Default).equals(preset.name)) {
            return false;
        }
        // Mode 1 must have exactly 16 and 14. Mode 2 must have a liquid ratio of exactly 2.
        if (preset.mode == 1) {
            return preset.powderWaterRatio == 16f && preset.powderLiquidRatio == 14f;
        } else if (preset.mode == 2) {
            return preset.powderLiquidRatio == 2;
        }
        return false;
    }

    /**
     * Strict match: the default name, default or zero ratios, and every equipment, temperature and
     * text field empty or zero. preset.name must be non-null because equals is called on it.
     */
    public static boolean isOriginalDefaultPreset(PresetBean preset) {
        if (preset == null) {
            return false;
        }
        // A preset renamed away from the localized default name is never counted as original.
        if (!preset.name.equals(UIUtils.getString(R.string.Default))) {
            return false;
        }
        if (preset.mode == 1) {
            // Mode 1 accepts ratios of either 0/0 or 16/14 and rejects any other pair. For
            // example, 16/0 fails because it is neither pair.
            if ((preset.powderWaterRatio != 0 || preset.powderLiquidRatio != 0)
                    && (preset.powderWaterRatio != 16 || preset.powderLiquidRatio != 14)) {
                return false;
            }
            // Any equipment name, grind, temperature, filter cup weight, pressure or text note
            // that has been filled in means the user edited the preset.
            return TextUtils.isEmpty(preset.grinder)
                    && TextUtils.isEmpty(preset.grind)
                    && TextUtils.isEmpty(preset.smartPot)
                    && preset.waterTemperature == 0
                    && TextUtils.isEmpty(preset.filterCup)
                    && preset.filterCupWeight == 0
                    && TextUtils.isEmpty(preset.coffeeMachineName)
                    && preset.coffeeMachineExtractPressure == 0
                    && preset.coffeeMachineWaterTemp == 0
                    && TextUtils.isEmpty(preset.filterPaper)
                    && TextUtils.isEmpty(preset.waterQuality)
                    && TextUtils.isEmpty(preset.coffeePowderState);
        } else {
            // Every mode other than 1 takes this branch, and it allows a liquid ratio of 0 or 2
            // only.
            if (preset.powderLiquidRatio != 0 && preset.powderLiquidRatio != 2) {
                return false;
            }
            return TextUtils.isEmpty(preset.grinder)
                    && TextUtils.isEmpty(preset.grind)
                    && TextUtils.isEmpty(preset.smartPot)
                    && preset.waterTemperature == 0
                    && TextUtils.isEmpty(preset.filterCup)
                    && preset.filterCupWeight == 0
                    && TextUtils.isEmpty(preset.coffeeMachineName)
                    && preset.coffeeMachineExtractPressure == 0
                    && preset.coffeeMachineWaterTemp == 0
                    && TextUtils.isEmpty(preset.filterPaper)
                    && TextUtils.isEmpty(preset.waterQuality)
                    && TextUtils.isEmpty(preset.coffeePowderState);
        }
    }

    /**
     * One decimal plus a degree sign. For example, 92.46 becomes "92.5°".
     */
    public static String formatTemperature(float temperature) {
        return String.format("%.1f", temperature) + "\u00B0";
    }

    /**
     * Replaces the unit part of a "value,unit" string and leaves the value as it is; the number is
     * not converted. For example, "12.5,oz" with "g" becomes "12.5,g", and "12.5" with an empty
     * unit stays "12.5". weightInString must be non-null.
     */
    public static String getFilterWeightWithUnit(String weightInString, String unit) {
        String[] arr = weightInString.split(",");
        if (arr.length > 2) {
            LogUtils.loge("Utils", "getFilterWeigthWithUnit, arr.length=" + arr.length);
        }
        // With more than two parts, only the first is kept, after the size has been logged above.
        if (arr.length >= 2) {
            return arr[0] + "," + unit;
        } else {
            if (TextUtils.isEmpty(unit)) {
                return weightInString;
            } else {
                return weightInString + "," + unit;
            }
        }
    }

    /**
     * 根据单位字符串返回重量单位：oz 为 1，其余为 0
     *
     * @param unit
     * @return
     */
    public static int getWeightUnit(String unit) {
        // Only the exact lower-case "oz" maps to 1. Null, "g" and any other text map to 0 (grams).
        return "oz".equals(unit) ? 1 : 0;
    }

    /**
     * Android N and later take a flags argument. Legacy mode keeps the older paragraph spacing of
     * the one-argument call used before N.
     */
    public static Spanned fromHtml(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(str);
        }
    }

    /**
     * Guest status depends only on whether a user info JSON is stored, not on the token.
     * setUserInfoBean(null) therefore turns the app into guest mode.
     */
    public static boolean isGuest() {
        return getUserInfoBean() == null;
    }

    /**
     * 对所有未登录可访问页面调用。游客返回 true 表示已拦截并展示 {@link GuestPromptDialog}，调用方应 return。
     */
    public static boolean interceptIfGuest(Activity activity) {
        // Returns true whenever the caller must stop, even when no dialog was shown. Signed-in
        // users always get false.
        if (isGuest()) {
            // Offline guests get only the offline toast, because the login prompt would be of no
            // use without a network.
            if (!NetworkMonitor.isOnline()) {
                NetworkMonitor.toastIfOffline();
                return true;
            }
            // An activity that is gone or finishing cannot host a dialog. The action is still
            // blocked, silently.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
            // Only one prompt at a time: GuestPromptDialog.instance is set before show so a second
            // call while it is visible does nothing.
            Dialog showingDialog = GuestPromptDialog.instance;
            if (showingDialog != null && showingDialog.isShowing()) {
                return true;
            }
            // The bottom-sheet dialog is built with a fixed theme resource id and the guest prompt
            // layout as its content.
            GuestPromptDialog dialog = new GuestPromptDialog(activity, 2132017457);
            View contentView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_guest_prompt, null);
            dialog.setContentView(contentView);

            if (dialog.getWindow() != null) {
                // Clears the background of the Material touch_outside view behind the sheet. Taps
                // there still cancel the dialog because of the setting just below.
                View scrim = dialog.getWindow().findViewById(com.google.android.material.R.id.touch_outside);
                if (scrim != null) {
                    scrim.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            dialog.setCanceledOnTouchOutside(true);

            contentView.findViewById(R.id.btn_login).setOnClickListener(
                    new LoginPromptClickListener(dialog, 0));
            contentView.findViewById(R.id.btn_register).setOnClickListener(
                    new LoginPromptClickListener(dialog, 1));

            // The dismiss listener is passed the dialog it belongs to.
            dialog.setOnDismissListener(new DialogDismissListener(dialog));

            GuestPromptDialog.instance = dialog;
            dialog.show();
            // The behavior is adjusted only after show. Skipping the collapsed state and forcing
            // STATE_EXPANDED opens the sheet fully, and a downward drag then dismisses it instead
            // of stopping halfway.
            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        }
        return false;
    }

    /**
     * A context that does not unwrap to an Activity (the application context, for instance)
     * returns false, so the action goes ahead even for a guest.
     */
    public static boolean interceptIfGuest(Context context) {
        Activity activity = getActivityFromContext(context);
        if (activity == null) {
            return false;
        }
        return interceptIfGuest(activity);
    }

    /**
     * Returns true and shows the offline-entry toast when there is no connection, and false when
     * online.
     */
    public static boolean interceptIfOffline() {
        if (NetworkMonitor.isOnline()) {
            return false;
        }
        NetworkMonitor.toastOfflineEntryBlocked();
        return true;
    }

    /**
     * 格式化数量，如 1.2k、3.4M
     */
    public static String formatCount(int UV) {
        // Counts of 1,000,000 or more use M, 1,000 or more use k, and smaller counts are printed
        // as they are. For example, 1234 becomes "1.2k", 2000 becomes "2k" and 3456789 becomes
        // "3.4M".
        int million = 1000000;
        int thousand = 1000;
        StringBuilder builder = new StringBuilder();
        // The integer part is the whole millions. The remainder supplies one tenths digit, which
        // is truncated and not rounded.
        if (UV >= million) { //超过百万
            int maxValue = UV / million;
            builder.append(maxValue);
            int tenThousandValue = UV - (maxValue * million);
            // A remainder that is an exact multiple of a tenth prints no decimal part, so
            // 2,000,000 becomes "2M".
            if (tenThousandValue % (million / 10) != 0) {
                builder.append(".");
                builder.append(tenThousandValue / (million / 10));
            }
            builder.append("M");
        } else if (UV >= thousand) {  //超过千
            int maxValue = UV / thousand;
            builder.append(maxValue);
            int tenThousandValue = UV - (maxValue * thousand);
            // Same scheme for thousands: 999 never gets here, and 1999 becomes "1.9k" because the
            // tenths digit is truncated.
            if (tenThousandValue % (thousand / 10) != 0) {
                builder.append(".");
                builder.append(tenThousandValue / (thousand / 10));
            }
            builder.append("k");
        } else {
            builder.append(UV);
        }
        return builder.toString();
    }

    /**
     * 从context中获得activity实例对象;
     *
     * @param context
     * @return
     */
    public static Activity getActivityFromContext(Context context) {
        // Walks down the ContextWrapper chain, since views inside dialogs or themed wrappers often
        // hold a wrapper around the Activity. It returns null when the chain ends without an
        // Activity, as it does for the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 返回应用的语言代码。
     * 当前仅支持中文与英文，默认返回英文。
     */
    public static String getAppLanguageCode() {
        // Only two codes are returned: "zh" for any Chinese locale, whatever its region or script,
        // and "en" for everything else.
        return isChineseLocale(getAppLocale()) ? "zh" : "en";
    }

    /**
     * 当前应用语言是否为中文
     */
    public static boolean isChineseAppLanguage() {
        // Every deprecated language check below delegates here, so all of them follow the app
        // locale.
        return "zh".equals(getAppLanguageCode());
    }

    /**
     * The context argument is ignored. The answer comes from the app locale.
     */
    @Deprecated
    public static boolean isChineseLanguage(Context context) {
        return isChineseAppLanguage();
    }

    /**
     * @deprecated 已弃用
     * 当前应用语言是否为中文
     */
    @Deprecated
    public static boolean isChineseLanguage() {
        return isChineseAppLanguage();
    }

    /**
     * Prefers the app's localized context, so a language chosen inside the app wins over the
     * system default. Locale.getDefault is used only when the application instance is not yet set.
     */
    private static Locale getAppLocale() {
        BaseApplication application = BaseApplication.instance;
        // BaseApplication.instance can be null this early in the process, which is why the
        // fallback below exists.
        if (application != null) {
            return getConfigurationLocale(BaseApplication.getLocalizedContext(application).getResources().getConfiguration());
        }
        return Locale.getDefault();
    }

    /**
     * Android N and later keep a locale list, and its first entry is the primary locale. Older
     * versions expose the single locale field.
     */
    private static Locale getConfigurationLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * Compares the language subtag only, ignoring case, so "zh-CN", "zh-TW" and "zh-Hant" all
     * count as Chinese.
     */
    private static boolean isChineseLocale(Locale locale) {
        if (locale == null) {
            return false;
        }
        return "zh".equalsIgnoreCase(locale.getLanguage());
    }

    @Deprecated
    public static boolean isZh() {
        return isChineseAppLanguage();
    }

    /**
     * @deprecated 已弃用
     */
    @Deprecated
    public static String getVerifyCodeLanguage() {
        return getAppLanguageCode();
    }

    /**
     * @deprecated 已弃用
     * 获取语言区域
     */
    @Deprecated
    public static String getLanguage() {
        // A full language tag of the app locale, such as "zh-CN" or "en-US", rather than the
        // two-letter code.
        return getAppLocale().toLanguageTag();
    }

    public static void checkToken(final Activity activity, Throwable e) {
        // Fills in "UNKNOWN" as the HTTP method and the URL that JsonResponseParser last recorded.
        checkToken(activity, e, "UNKNOWN", JsonResponseParser.sLastRequestUrl);
    }

    /**
     * A null error returns at once. Only an xUtils HttpException with status 403 reaches
     * SessionInvalidationManager. Every other error, including other HTTP codes, is ignored here.
     */
    public static void checkToken(final Activity activity, Throwable e, String httpMethod, String requestUrl) {
        if (e == null) {
            return;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.getCode();
            if (code == 403) {
                // Passes the current token, status, method, URL and the server response body,
                // tagged with "legacy_checkToken" as the source label.
                SessionInvalidationManager.handleAuthFailure(getToken(), code, httpMethod, requestUrl,
                        httpException.getResult(), null, "legacy_checkToken");
            }
        }
    }

    /**
     * Defaults to false, so the agreement screen shows until setSplashUserAgreed(true) is called.
     */
    public static boolean isSplashUserAgreed() {
        return SPUtils.getBoolean("is_splash_user_agreed", false);
    }

    public static void setSplashUserAgreed(boolean isAgreed) {
        SPUtils.setBoolean("is_splash_user_agreed", isAgreed);
    }

    /**
     * Defaults to true until setFirstRun(false) has been stored.
     */
    public static boolean isFirstRun() {
        return SPUtils.getBoolean("isFirstRun", true);
    }

    public static void setFirstRun(boolean isFirstRun) {
        SPUtils.setBoolean("isFirstRun", isFirstRun);
    }

    /**
     * Only ICON_FOLDER is requested, and it relies on FileUtils.createDir to create ROOT_FOLDER
     * along the way.
     */
    public static void createFolders() {
        FileUtils.createDir(ICON_FOLDER);
    }

    /**
     * PackageManager throws NameNotFoundException for a package that is not installed. That
     * exception is logged and treated as false.
     */
    public static boolean isPkgInstalled(Context context, String strPackageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(strPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The session token as stored in preferences. An empty value is treated as signed out by the
     * tag sync methods.
     */
    public static String getToken() {
        return SPUtils.getString(BaseApplication.instance, "token");
    }

    /**
     * Basic3 scales always report grams (0), whatever is stored. Otherwise the stored unit is
     * returned: 0 for grams and 1 for ounces, with 0 as the default.
     */
    public static int getWeightUnit() {
        if (isBasic3()) {
            return 0;
        }
        return SPUtils.getInt(BaseApplication.instance, "weight_unit", 0);
    }

    public static String getWeightUnitInReplayMode(BrewDataDetailBean brewDataDetailBean) {
        return getWeightUnitStr();
    }

    /**
     * 回放模式下根据记录的重量单位和当前单位换算重量
     */
    public static float calWeightIfInReplayMode(float weight, BrewDataDetailBean brewDataDetailBean) {
        // Without a record the weight is returned unchanged.
        if (brewDataDetailBean == null) {
            return weight;
        }
        String weightUnit = brewDataDetailBean.getWeightUnit();
        // The record is in grams and the current display is ounces (not type 0 and unit not
        // grams), so it is divided by G2OZ. For example, 100 g becomes about 3.53 oz.
        if ("g".equals(weightUnit)) {
            if (getScaleType() != 0 && getWeightUnit() != 0) {
                weight /= G2OZ;
            }
        } else if ("oz".equals(weightUnit)) {
            // The record is in ounces but the display is grams, either because of the type 0 scale
            // or because of the grams setting, so the value is multiplied. For example, 2 oz
            // becomes 56.7 g.
            if (getScaleType() == 0 || getWeightUnit() == 0) {
                weight *= G2OZ;
            }
        } else {
            LogUtils.loge("Utils", "未知的重量单位");
        }
        return weight;
    }

    /**
     * Precision 1 is the finer step. A type 0 scale always gets 1; other scales get the stored
     * value, which defaults to 1.
     */
    public static int getPrecision() {
        if (isDoubleScale()) {
            // 双秤总是1
            return 1;
        }
        return SPUtils.getInt(BaseApplication.instance, "precision", 1);
    }

    public static String getIpAddress() {
        WifiManager wifiManager = (WifiManager) BaseApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            int i = wifiInfo.getIpAddress();
            return String.format("%d.%d.%d.%d",
                    (i & 0xff), (i >> 8 & 0xff),
                    (i >> 16 & 0xff), (i >> 24 & 0xff));
        }
        return "";
    }

    public static boolean isNumber(String number) {
        String reg = "^[0-9]+(.[0-9]+)?$";
        return number.matches(reg);
    }

    /**
     * Minutes are not wrapped into hours. For example, 125 becomes "02:05" and 3725 becomes
     * "62:05".
     */
    public static String convertSecondsToTime(int seconds) {
        int minutes = seconds / 60;
        int remainingSeconds = seconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Exactly six digits. "12345a" and "1234567" both fail.
     */
    public static boolean isVerifyCodeValid(String verifyCode) {
        return (!TextUtils.isEmpty(verifyCode) && TextUtils.isDigitsOnly(verifyCode) && verifyCode.length() == 6);
    }

    /**
     * Only the length is checked: 6 to 20 characters, with any characters allowed.
     */
    public static boolean isPasswordValid(String password) {
        return (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20);
    }

    /**
     * Needs 6 to 20 characters, every one an ASCII letter, an ASCII digit or one of the listed
     * symbols, and at least two of those three kinds. For example, "abc123" passes, "abcdef" fails
     * with one kind, and "abc 123" fails because spaces are not allowed.
     */
    public static boolean isPasswordPolicyValid(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            return false;
        }
        int typeCount = 0;
        boolean hasLetter = false;
        boolean hasDigit = false;
        boolean hasSymbol = false;
        // A continue marks each character's kind. The symbol test comes last because letters and
        // digits have already been handled above it.
        for (int i = 0; i < password.length(); i++) {
            char ch = password.charAt(i);
            if (isAsciiLetter(ch)) {
                hasLetter = true;
                continue;
            }
            if (isAsciiDigit(ch)) {
                hasDigit = true;
                continue;
            }
            if (isPasswordPolicyCharAllowed(ch)) {
                hasSymbol = true;
                continue;
            }
            // The first character outside the allowed set rejects the whole password immediately.
            return false;
        }
        if (hasLetter) {
            typeCount++;
        }
        if (hasDigit) {
            typeCount++;
        }
        if (hasSymbol) {
            typeCount++;
        }
        // Two of the three kinds are enough. All three are not required.
        return typeCount >= 2;
    }

    /**
     * Also used on its own, for example by input filters, to check one typed character. Space and
     * any non-ASCII character are rejected.
     */
    public static boolean isPasswordPolicyCharAllowed(char ch) {
        return isAsciiLetter(ch)
                || isAsciiDigit(ch)
                || "!@#$%^&*()_+-=,.?[]{}:\"'~".indexOf(ch) >= 0;
    }

    private static boolean isAsciiLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isAsciiDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static String getLastBindDeviceMac() {
        return SPUtils.getString(BaseApplication.instance, "last_bind_device_mac");
    }

    public static void setLastBindDeviceMac(String deviceMac) {
        SPUtils.setString(BaseApplication.instance, "last_bind_device_mac", deviceMac);
    }

    /**
     * Null or an empty list returns null, not an empty string. Entries are joined with commas and
     * no spaces.
     */
    public static String getListJoin(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // 使用迭代器遍历列表
        Iterator<String> iterator = tags.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Always returns a new mutable ArrayList. An empty or null string gives an empty list.
     * Trailing empty entries are dropped, following String.split rules.
     */
    public static List<String> getListSplit(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            String[] splitArr = tags.split(",");
            return new ArrayList<>(Arrays.asList(splitArr));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取用户自定义风味描述标签，统一服务端空字符串 -> 空列表
     */
    public static List<String> getCustomFlavorTags() {
        // A guest reads as an empty string and gets an empty list.
        UserInfoBean userInfoBean = getUserInfoBean();
        String raw = userInfoBean == null ? "" : userInfoBean.getCustom_flavor_tags();
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(raw)) {
            // 英文逗号和中文逗号均可作为分隔
            String[] tokens = raw.split("[,，]");
            // Entries are trimmed, blank entries are skipped, and the list is capped at 50 tags.
            // For example, "fruity，nutty, ,floral" gives [fruity, nutty, floral].
            for (String token : tokens) {
                String tag = token.trim();
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                // The cap is checked before adding, so at most 50 tags are returned even when more
                // are stored.
                if (result.size() >= 50) {
                    break;
                }
                result.add(tag);
            }
        }
        return result;
    }

    /**
     * 将最新服务端标签同步到本地 UserInfoBean
     */
    public static void syncCustomFlavorTagsFromServer(Context context) {
        // Needs a context and a token, and does nothing without them. It also returns silently
        // when offline, and no error is shown.
        if (context == null || TextUtils.isEmpty(getToken())) {
            return;
        }
        if (!isNetworkAvailable(context)) {
            return;
        }
        // Fetches the basic user info and copies only custom_flavor_tags into the stored
        // UserInfoBean. Other fields are left as they are.
        RequestHelper.get(ServerUrl.User.GetUserBasicInfo, null, getToken(),
                new CallbackListener<BaseBean>(context, false) {
                    @Override
                    public void onSuccess(BaseBean response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        try {
                            // The response message carries the user info as a JSON string. A
                            // missing field becomes an empty string, which clears the local tags.
                            JSONObject json = new JSONObject(response.getMessage());
                            String latestTags = json.optString("custom_flavor_tags", "");
                            UserInfoBean info = getUserInfoBean();
                            // If the user signed out before the reply arrived, nothing is stored.
                            if (info != null) {
                                info.setCustom_flavor_tags(latestTags);
                                setUserInfoBean(info);
                            }
                        } catch (JSONException e) {
                            LogUtils.loge("Utils", "syncCustomFlavorTagsFromServer parse error: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 推送最新标签到服务器，请求已发出时返回 true
     */
    public static boolean updateCustomFlavorTagsToServer(Context context, List<String> tags) {
        // The offline toast is shown and false returned before any token check.
        if (context == null || !isNetworkAvailable(context)) {
            ToastDialog2.showForCurrent(R.string.S_E51E38DB);
            return false;
        }
        // Without a token nothing is sent and no toast appears.
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }
        // Null tags send an empty string, which clears the tags on the server.
        String tagsForServer = tags == null ? "" : TextUtils.join(",", tags);
        HashMap<String, Object> params = new HashMap<>();
        params.put("custom_flavor_tags", tagsForServer);
        params.put("client", "phone");
        // Sends the tags together with client "phone".
        RequestHelper.post(ServerUrl.User.PostUserUpdate, params, getToken(),
                new CallbackListener<BaseBean>(context, false) {
                    // Set only by a successful response. onFinished reads it to decide whether to
                    // show the failure toast.
                    private boolean saveSucceeded;

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // The failure toast covers network errors and non-success replies alike,
                        // for every case where onSuccess did not set the flag before this point.
                        if (!saveSucceeded) {
                            ToastDialog2.showForCurrent(R.string.S_0A255DEE);
                        }
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        // The local copy is updated only after the server accepts the tags, and
                        // then it uses exactly the joined string that was sent.
                        saveSucceeded = true;
                        UserInfoBean info = getUserInfoBean();
                        if (info != null) {
                            info.setCustom_flavor_tags(tagsForServer);
                            setUserInfoBean(info);
                        }
                    }
                });
        // True means the request was started, not that it succeeded. Success or failure is
        // reported later by toast or by the stored tags.
        return true;
    }

    public static DeviceBean getScaleDevice() {
        // The device is stored as fastjson text under the "scaleDevice" key and parsed back into a
        // DeviceBean.
        return JSON.parseObject(SPUtils.getString(BaseApplication.instance, "scaleDevice"), DeviceBean.class);
    }

    public static void setScaleDevice(DeviceBean scaleDevice) {
        // Serializes the whole DeviceBean with fastjson, so a field that can't be serialized is
        // not restored by getScaleDevice.
        SPUtils.setString(BaseApplication.instance, "scaleDevice", JSON.toJSONString(scaleDevice));
    }

    public static String getStrByPrecision(float weightInFloat, int action, String weightUnit, int scalePrecision) {
        // Any unit string other than an exact "g" is treated as ounces (1), including null and an
        // empty string.
        return getStrByPrecision(weightInFloat, action, !"g".equals(weightUnit) ? 1 : 0, scalePrecision);
    }

    /**
     * Converts a "value,unit" string into the target unit and appends that unit. A missing unit
     * means grams. Grams use one decimal and ounces two. For example, "10,oz" to "g" gives
     * "283.5g", and "283.5" to "oz" gives "10.00oz".
     */
    public static String getTargetWeightUnitStr(String weightValue, String targetWeightUnit) {
        if (TextUtils.isEmpty(weightValue)) {
            return "";
        }
        String[] arr = weightValue.split(",");
        String valueStr = arr[0];
        String weightUnit = null;
        // Without a unit part, weightUnit stays null and the value is treated as grams.
        if (arr.length > 1) {
            weightUnit = arr[1];
        }
        float valueFloat = 0;
        try {
            valueFloat = Float.parseFloat(valueStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A value that failed to parse stays 0 and is still formatted, so the result is "0.0g" or
        // "0.00oz" and not an empty string.
        if ("oz".equals(weightUnit)) {
            if ("g".equals(targetWeightUnit)) {
                return String.format("%.1f", valueFloat * G2OZ) + targetWeightUnit;
            }
            return String.format("%.2f", valueFloat) + targetWeightUnit;
        } else {
            if ("g".equals(targetWeightUnit)) {
                return String.format("%.1f", valueFloat) + targetWeightUnit;
            }
            return String.format("%.2f", valueFloat / G2OZ) + targetWeightUnit;
        }
    }

    /**
     * For example, 100 g becomes about 3.527 oz.
     */
    public static float gToOz(float g) {
        return g / 28.3495f;
    }

    public static float ozToGram(float g) {
        return g * 28.3495f;
    }

    /**
     * 0 is grams and 1 is ounces. getWeightUnit still returns grams for Basic3 scales, whatever is
     * stored here.
     */
    public static void setWeightUnit(int weightUnit) {
        SPUtils.setInt(BaseApplication.instance, "weight_unit", weightUnit);
    }

    /**
     * The standard values below are stored per user, with a separate set for guests. Each getter
     * names the old unscoped key that it migrates from on first read.
     */
    public static float getStandardTargetPowderLiquidRatio() {
        return getScopedStandardFloat("target_powder_liquid_ratio", "standard_target_powder_liquid_ratio");
    }

    public static void setStandardTargetPowderLiquidRatio(float standardTargetPowderLiquidRatio) {
        setScopedStandardFloat("target_powder_liquid_ratio", standardTargetPowderLiquidRatio);
    }

    public static float getStandardTargetWaterLiquidRatio() {
        return getScopedStandardFloat("target_water_liquid_ratio", "standard_target_water_liquid_ratio");
    }

    public static void setStandardTargetWaterLiquidRatio(float standardTargetWaterLiquidRatio) {
        setScopedStandardFloat("target_water_liquid_ratio", standardTargetWaterLiquidRatio);
    }

    public static float getStandardPowderWeight() {
        return getScopedStandardFloat("powder_weight", "standard_powder_weight");
    }

    public static void setStandardPowderWeight(float standardTargetPowderWaterRatio) {
        setScopedStandardFloat("powder_weight", standardTargetPowderWaterRatio);
    }

    /**
     * Guests share one set of keys. A signed-in user's key includes the user id, so for id 42 and
     * "powder_weight" the key is "std_42_powder_weight".
     */
    private static String standardKey(String field) {
        if (isGuest()) {
            return "guest_std_" + field;
        }
        UserInfoBean userInfo = getUserInfoBean();
        // The fallback id 0 is used only if the user info disappears between the guest check and
        // this read.
        return "std_" + (userInfo == null ? 0 : userInfo.getId()) + "_" + field;
    }

    /** 读取按用户区分的标准值，首次读取时从旧键迁移 */
    private static float getScopedStandardFloat(String field, String legacyKey) {
        // Reads the "natureclass.dat" preferences file directly, so the legacy key and the scoped
        // key are looked up in the same file.
        String key = standardKey(field);
        SharedPreferences prefs = BaseApplication.instance
                .getSharedPreferences("natureclass.dat", Context.MODE_PRIVATE);
        // Once the scoped key exists, it is the only source. The legacy key is not read again.
        if (prefs.contains(key)) {
            return prefs.getFloat(key, 0f);
        }
        // First read for this user or guest: the old unscoped value (or 0 when absent) is copied
        // under the scoped key. Every account that reads before writing starts from the same
        // legacy value.
        float value = prefs.contains(legacyKey) ? prefs.getFloat(legacyKey, 0f) : 0f;
        prefs.edit().putFloat(key, value).apply();
        return value;
    }

    /**
     * Writes only the scoped key. The legacy key is left as it is.
     */
    private static void setScopedStandardFloat(String field, float value) {
        SPUtils.setFloat(BaseApplication.instance, standardKey(field), value);
    }

    /**
     * Null when no user JSON is stored, or when an empty string was stored by
     * setUserInfoBean(null). isGuest depends on this.
     */
    public static UserInfoBean getUserInfoBean() {
        String sp = SPUtils.getString("userInfoBean");
        UserInfoBean bean = null;
        if (!TextUtils.isEmpty(sp)) {
            bean = JSON.parseObject(sp, UserInfoBean.class);
        }
        return bean;
    }

    /** The signed-in user as a community user bean (the stored user info's id, name and avatar). */
    public static BrewUserBean getBrewUserBean() {
        // Guests get null. Otherwise only the id, name and avatar URL are copied into a new bean.
        UserInfoBean info = getUserInfoBean();
        if (info == null) {
            return null;
        }
        BrewUserBean bean = new BrewUserBean();
        bean.setId(info.getId());
        bean.setName(info.getName());
        bean.setAvatar_url(info.getAvatar_url());
        return bean;
    }

    /**
     * Stores the user as fastjson text, or as an empty string for null, which signs the user out
     * as far as isGuest is concerned.
     */
    public static void setUserInfoBean(UserInfoBean userInfoBean) {
        String result = "";
        if (userInfoBean != null) {
            result = JSON.toJSONString(userInfoBean);
        }
        LogUtils.logd("Utils", "setUserInfoBean: present=" + (userInfoBean != null));
        SPUtils.setString("userInfoBean", result);
        // The application is notified only when the stored user's token equals the saved session
        // token, so the token must be saved before this call for the notification to fire.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getToken())
                && userInfoBean.getToken().equals(getToken())) {
            BaseApplication.instance.onUserInfoUpdated();
        }
    }

    /**
     * True only when an active network exists and reports itself connected. A null
     * ConnectivityManager counts as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Rounds a gram maximum up to a whole number and then up to a multiple of 4. Zero or negative
     * input falls back to 160. For example, 157.2 goes to 158 and then 160, and 0 gives 160.
     */
    public static int getMaxValue(float max) {
        int i = (int) Math.ceil(max);
        if (i <= 0) {
            i = 160;
        }
        // Values that are already multiples of 4 stay as they are. Otherwise it moves to the next
        // multiple: 158 / 4 = 39, plus 1, times 4 gives 160.
        if (i % 4 != 0) {
            i = (i / 4 + 1) * 4;
        }
        return i;
    }

    /**
     * A null record, or a record in grams, uses 50. item.getWeightUnit() must be non-null because
     * equals is called on it.
     */
    public static float getPauseWeightThreshold(BrewDataDetailBean item) {
        if (item == null) {
            return 50f;
        }
        if (item.getWeightUnit().equals("oz")) {
            // 50g 换算为盎司
            return 1.7636684f;
        } else {
            return 50f;
        }
    }

    /**
     * Ounce version of getMaxValue. Zero or negative input becomes 1 and is then rounded up to 4,
     * so 0 gives 4 and 5.2 gives 8.
     */
    public static int getOzMaxValue(float max) {
        int i = (int) Math.ceil(max);
        if (i <= 0) {
            i = 1;
        }
        if (i % 4 != 0) {
            i = (i / 4 + 1) * 4;
        }
        return i;
    }

    /**
     * 计算重量曲线 Y 轴最大值：手冲和意式各自使用不同的刻度
     *
     * @param liquidWeight
     * @return
     */
    public static int calcWeightYMax(boolean isPureHandBrew, float liquidWeight) {
        // Pour-over and espresso charts use separate scales because their liquid weights differ by
        // an order of magnitude.
        if (isPureHandBrew) {
            return calcPourOverWeightYMax(liquidWeight);
        }
        return calcEspressoWeightYMax(liquidWeight);
    }

    /**
     * 计算流速曲线 Y 轴最大值
     *
     * @param maxSpeed
     * @return
     */
    public static int calcSpeedYMax(boolean isPureHandBrew, float maxSpeed) {
        // Espresso speed currently uses the same steps as pour-over.
        if (isPureHandBrew) {
            return calcPourOverSpeedYMax(maxSpeed);
        }
        return calcEspressoSpeedYMax(maxSpeed);
    }

    /**
     * Position codes for getStrByPrecisionDoubleScale: upper pan 0, lower pan 1, the total 2.
     */
    public static final int DOUBLE_SCALE_POS_UP = 0;
    public static final int DOUBLE_SCALE_POS_DOWN = 1;
    public static final int SCALE_POS_TOTAL = 2;
    /**
     * At or above this weight the double-scale display shows "FFFF" instead of a number.
     */
    public static final int MAX_DOUBLE_WEIGHT = 10000;

    /**
     * 手冲重量曲线 Y 轴最大值：取使数值不超过其 85% 的最小刻度
     *
     * @param moblelValue 当前值
     * @return Y 轴最大值
     */
    public static int calcPourOverWeightYMax(float moblelValue) {
        // Picks the smallest level where the value uses at most 85% of the axis, leaving headroom
        // at the top. For example, 250 fails at 200 (limit 170) and fits at 300 (limit 255), so it
        // gives 300.
        final int[] mls = {60, 120, 200, 300, 400, 600, 800, 1000};
        for (int level : mls) {
            // A value above 850 (85% of 1000) passes every fixed level and continues to the
            // open-ended steps of 200 below.
            if (moblelValue <= level * 0.85f) {
                return level;
            }
        }
        // 超过1000 按200递增计算：
        int i = (int) Math.ceil((moblelValue / 0.85f - 400) / 200.0);
        // The estimate guesses the first level from value / 0.85, and the loop then corrects for
        // rounding. For example, 900 gives i = ceil((1058.8 - 400) / 200) = 4, so the level is
        // 1200, and 1200 × 0.85 = 1020 ≥ 900 returns it.
        if (i < 1) i = 1;
        // Ends for any finite value because each level grows by 200. An infinite or NaN value
        // would never satisfy the test.
        while (true) {
            int level = 400 + 200 * i;
            if (moblelValue <= level * 0.85f) {
                return level;
            }

            i++;
        }
    }

    public static int calcPourOverSpeedYMax(float moblelValue) {
        // Fixed flow-speed levels. For example, 9 fails at 8 (limit 6.8) and fits at 12 (limit
        // 10.2), so it returns 12.
        final int[] mls = {8, 12, 16, 20};
        for (int level : mls) {
            if (moblelValue <= level * 0.85f) {
                return level;
            }
        }
        // 超过20 按4递增计算：
        int i = (int) Math.ceil((moblelValue / 0.85f - 4) / 4.0);
        if (i < 1) i = 1;
        // Past 17 (85% of 20) the levels are multiples of 4. For example, 18 gives i = ceil((21.18
        // - 4) / 4) = 5, so the level is 24, and 24 × 0.85 = 20.4 ≥ 18 returns it.
        while (true) {
            int level = (i + 1) * 4;
            if (moblelValue <= level * 0.85f) {
                return level;
            }
            i++;
        }
    }

    public static int calcEspressoWeightYMax(float moblelValue) {
        // Every value up to 17, including zero and negative weights, shares the smallest axis of
        // 20.
        if (moblelValue <= 17) {
            return 20;
        }
        // For example, 30 fails at 40 (limit 34)? No: 30 ≤ 34, so it returns 40; 60 fails at 60
        // (limit 51) and fits at 80 (limit 68).
        final int[] mls = {40, 60, 80, 100};
        for (int level : mls) {
            if (moblelValue <= level * 0.85f) {
                return level;
            }
        }
        // Beyond 85 the levels step by 20. For example, 90 gives i = ceil((105.9 - 40) / 20) = 4,
        // so the level is 120, and 120 × 0.85 = 102 ≥ 90 returns it.
        int i = (int) Math.ceil((moblelValue / 0.85f - 40) / 20.0);
        if (i < 1) i = 1;
        while (true) {
            int level = 40 + 20 * i;
            if (moblelValue <= level * 0.85f) {
                return level;
            }
            i++;
        }
    }

    public static int calcEspressoSpeedYMax(float moblelValue) {
        // Shares the pour-over speed levels 8, 12, 16, 20 and then steps of 4.
        return calcPourOverSpeedYMax(moblelValue);
    }

    /**
     * 双秤有上下秤的概念所以调用这个
     *
     * @param weightInFloat 克
     * @param position 双秤的上秤为0,下秤为1,合计为2
     */
    public static String getStrByPrecisionDoubleScale(float weightInFloat, int position) {
        // Uses the current unit but always precision 1, not the stored precision, which matches
        // getPrecision's rule for the double scale.
        return getStrByPrecisionDoubleScale(weightInFloat, position, getWeightUnit(), 1);
    }

    /**
     * The limits are the same for every position: below -999 shows "----" and 10000 or more shows
     * "FFFF". Any position code other than 0, 1 or 2 skips the limits and is formatted directly.
     */
    public static String getStrByPrecisionDoubleScale(float weightInFloat, int position, int scaleUnit, int scalePrecision) {
        if (position == DOUBLE_SCALE_POS_DOWN) {
            if  (weightInFloat < -999f) {
                LogUtils.logi("", "double down MIN G: weightInFloat: " + weightInFloat);
                return "----";
            }
            if (weightInFloat >= MAX_DOUBLE_WEIGHT ){
                LogUtils.logi("", "double down MAX G: weightInFloat: " + weightInFloat);
                return "FFFF";
            }
        } else if (position == DOUBLE_SCALE_POS_UP) {
            if (weightInFloat < -999f) {
                LogUtils.logi("", "double up MIN G: weightInFloat: " + weightInFloat);
                return "----";
            }
            if (weightInFloat >= MAX_DOUBLE_WEIGHT ){
                LogUtils.logi("", "double up MAX G: weightInFloat: " + weightInFloat);
                return "FFFF";
            }
        } else if (position == SCALE_POS_TOTAL){
            if (weightInFloat < -999f) {
                LogUtils.logi("", "double total MIN G: weightInFloat: " + weightInFloat);
                return "----";
            }
            if (weightInFloat >= MAX_DOUBLE_WEIGHT ){
                LogUtils.logi("", "double total MAX G: weightInFloat: " + weightInFloat);
                return "FFFF";
            }
        }
        // Values within range go through the shared unit and precision formatter.
        return getWeightByPrecisionAndUnit(weightInFloat, scaleUnit, scalePrecision);
    }

    public static String getStrByPrecision(float weightInFloat, int action) {
        // Uses the current unit and the stored precision.
        return getStrByPrecision(weightInFloat, action, getWeightUnit(), getPrecision());
    }

    /**
     * Action 1 marks an out-of-range reading: a negative weight shows "----" and any other weight
     * shows "FFFF". Every other action value is formatted as a number.
     */
    public static String getStrByPrecision(float weightInFloat, int action, int scaleUnit, int scalePrecision) {
        if (action == 1) {
            if (weightInFloat < 0) {
                LogUtils.logi("", "MIN : weightInFloat: " + weightInFloat);
                return "----";
            } else {
                LogUtils.logi("", "MAX : weightInFloat: " + weightInFloat);
                return "FFFF";
            }
        }
        return getWeightByPrecisionAndUnit(weightInFloat, scaleUnit, scalePrecision);
    }

    /**
     * Unit 0 is grams and any other unit is ounces. Precision 1 gives one gram decimal or two
     * ounce decimals, and any other precision gives whole grams or one ounce decimal.
     */
    private static String getWeightByPrecisionAndUnit(float weightInFloat, int scaleUnit, int scalePrecision) {
        if (scaleUnit == 0) {
            // 1000 g and above are truncated to whole grams, so 1234.9 shows "1234".
            if (weightInFloat >= 1000) {
                return String.format("%.0f", (float) (int) weightInFloat);
            } else {
                // For example, 12.34 g gives Math.round(123.4) = 123, which shows "12.3".
                if (scalePrecision == 1) {
                    return String.format("%.1f", Math.round(weightInFloat * 10) / 10f);
                } else {
                    // Whole-gram display rounds halves away from zero: 12.5 gives "13" and -12.5
                    // gives "-13". Values at or below -100 are truncated instead, so -150.7 gives
                    // "-150".
                    if (weightInFloat <= 999.9 && weightInFloat > -100) {
                        return String.format("%.0f", (float) roundHalfAwayFromZero(weightInFloat));
                    } else {
                        return String.format("%.0f", (float) (int) weightInFloat);
                    }
                }
            }
        } else {
            // For example, 1.234 oz shows "1.23" at precision 1 and "1.2" otherwise.
            if (scalePrecision == 1) {
                return String.format("%.2f", Math.round(weightInFloat * 100) / 100f);
            } else {
                return String.format("%.1f", Math.round(weightInFloat * 10) / 10f);
            }
        }
    }

    public static String getLiveWeightDisplay(float weightInFloat, int action) {
        // Live gram readings that are not out of range go to WeightValueFormatter. Ounces and
        // out-of-range readings use the common path.
        if (getWeightUnit() == 0 && action != 1) {
            return WeightValueFormatter.formatLiveGrams(weightInFloat, getPrecision() == 1);
        }
        return getStrByPrecision(weightInFloat, action);
    }

    /**
     * Drops any ",unit" suffix without converting the value and formats it in the current unit and
     * precision. A value that fails to parse is shown as 0. weightInString must be non-null.
     */
    public static String getStrByPrecision(String weightInString) {
        String weightStr = weightInString;
        if (weightInString.contains(",")) {
            weightStr = weightInString.split(",")[0];
        }
        float weightInFloat = 0;
        try {
            weightInFloat = Float.parseFloat(weightStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Action 2 is never the out-of-range code, so a number is always returned.
        return getStrByPrecision(weightInFloat, 2);
    }

    /**
     * Unlike Math.round, which rounds -2.5 up to -2, this gives -3 for -2.5 and 3 for 2.5.
     */
    public static long roundHalfAwayFromZero(double value) {
        if (value >= 0) {
            return (long) Math.floor(value + 0.5);
        } else {
            return (long) Math.ceil(value - 0.5);
        }
    }

    /**
     * Formats a "value,unit" string with the unit appended: ounces get two decimals, so "3.5,oz"
     * gives "3.50oz", and a gram value gets one decimal, so "18,g" gives "18.0g". Empty input
     * gives an empty string.
     */
    public static String getStrByUnit(String str) {
        String result = "";
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        String weightStr;
        String unitStr = null;
        String[] arr = str.split(",");
        weightStr = arr[0];
        if (arr.length > 1) {
            unitStr = arr[1];
        }
        float weightFloat = 0;
        try {
            weightFloat = Float.parseFloat(weightStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any unit part other than exact "oz" gets the one-decimal form.
        return "oz".equals(unitStr) ?
                String.format("%.2f", weightFloat) + unitStr :
                String.format("%.1f", weightFloat) + unitStr;
    }

    /**
     * Takes the unit from the stored string ("oz" means ounces and anything else grams) and the
     * given precision, and returns only the number. For example, "1.234,oz" at precision 1 gives
     * "1.23".
     */
    public static String getStrWithWeightUnitPrecision(String weightValue, int scalePrecision) {
        if (TextUtils.isEmpty(weightValue)) {
            return "";
        }
        String[] arr = weightValue.split(",");
        float weightFloat = 0;
        try {
            weightFloat = Float.parseFloat(arr[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Action 2 means no out-of-range markers.
        return getStrByPrecision(weightFloat, 2, arr.length > 1 && "oz".equals(arr[1]) ? 1 : 0, scalePrecision);
    }

    /**
     * Zero returns null so an input field can show its hint. Other values are shown with one
     * decimal.
     */
    public static String formatFloatForDefaultText(float value) {
        if (value == 0) {
            return null;
        } else {
            return String.format("%.1f", value);
        }
    }

    /**
     * Zero shows the localized value_default text instead of "0.0".
     */
    public static String formatFloat(float value) {
        if (value == 0) {
            return UIUtils.getString(R.string.value_default);
        } else {
            return String.format("%.1f", value);
        }
    }

    /**
     * Text that cannot be parsed, including null, also shows value_default.
     */
    public static String formatFloat(String text) {
        String result;
        try {
            float value = Float.parseFloat(text);
            if (value == 0) {
                result = UIUtils.getString(R.string.value_default);
            } else {
                result = String.format("%.1f", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = UIUtils.getString(R.string.value_default);
        }
        return result;
    }

    /**
     * A unit inside text (for example "12.5,oz") replaces the unit argument. A zero value or a
     * parse failure shows value_default. Otherwise WeightValueFormatter formats the value, and
     * precision 1 is passed as true.
     */
    public static String formatFloatWithUnitPrecision(String text, String unit, int precision) {
        String result;
        try {
            float value = Float.parseFloat(text.split(",")[0]);
            // Without a unit part the caller's unit is kept.
            if (text.split(",").length > 1) {
                unit = text.split(",")[1];
            }
            if (value == 0) {
                result = UIUtils.getString(R.string.value_default);
            } else {
                result = WeightValueFormatter.format(value, unit, precision == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = UIUtils.getString(R.string.value_default);
        }
        return result;
    }

    /**
     * Zero becomes an empty string. assemblePresetJson relies on this, so unset numeric fields are
     * written as "" and read back as 0 by getFloatFromJson.
     */
    public static String formatFloatDecimal(float value) {
        String result = "";
        if (value == 0) {
            result = "";
        } else {
            try {
                result = String.format("%.1f", value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Precision 1 gives two decimals and any other precision one decimal. Zero is formatted as a
     * number here, unlike the one-argument overload.
     */
    public static String formatFloatDecimal(float value, int precision) {
        String result = "";
        try {
            if (precision == 1) {
                result = String.format("%.2f", value);
            } else {
                result = String.format("%.1f", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Truncates toward zero: 12.7 gives 127 / 10 = 12, so "12", and -3.9 gives "-3".
     */
    public static String formatInt(float value) {
        return String.format("%d", (int) (value * 10) / 10);
    }

    /**
     * Empty or null text gives defaultValue, but text that is not a number gives 0, not the
     * default.
     */
    public static float parseFloat(String text, float defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    /**
     * Only plain digit strings are parsed, so "-5" and "1.5" return defaultValue. A digit string
     * too large for an int returns 0.
     */
    public static int parseInt(String text, int defaultValue) {
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            int value;
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = 0;
            }
            return value;
        }
        return defaultValue;
    }

    /**
     * As with parseInt, signs and decimal points fail the digit check and return defaultValue.
     */
    public static long parseLong(String text, long defaultValue) {
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            return Long.parseLong(text);
        }
        return defaultValue;
    }

    /**
     * 设置比例文字
     */
    public static void setRatioText(TextView textView, float ratio) {
        // A positive ratio shows as "1:" with one decimal, so 16 gives "1:16.0". Zero or negative
        // shows the ratio_default resource.
        if (ratio > 0) {
            textView.setText(String.format("1:%.1f", ratio));
        } else {
            textView.setText(R.string.ratio_default);
        }
    }

    /**
     * 设置重量文字
     *
     * @param preset
     * @param textView
     * @param weight
     */
    public static void setWeightText(PresetBean preset, TextView textView, float weight) {
        setWeightText(preset, textView, weight, "");
    }

    /**
     * 设置重量文字
     *
     * @param preset
     * @param textView
     * @param weight
     * @param weightUnit
     */
    public static void setWeightText(PresetBean preset, TextView textView, float weight, String weightUnit) {
        // The preset's own scale unit and precision are used, not the current settings: "g" means
        // grams and any other unit means ounces. weightUnit is appended as it is, and zero or
        // negative weights show "-".
        if (weight > 0) {
            textView.setText(Utils.getStrByPrecision(weight, 2,
                    "g".equals(preset.scaleUnit) ? 0 : 1, preset.scalePrecision) + weightUnit);
        } else {
            textView.setText("-");
        }
    }

    /**
     * 设置温度
     *
     * @param temperatureValue
     * @param temperatureUnit
     * @param temperature
     */
    public static void setPresetTemperature(TextView temperatureValue, TextView temperatureUnit, float temperature) {
        // Zero is a valid temperature and shows "0.0". Only a negative value hides the unit view
        // and shows value_default.
        if (temperature >= 0) {
            temperatureValue.setText(String.format("%.1f", temperature));
            temperatureUnit.setVisibility(View.VISIBLE);
        } else {
            temperatureValue.setText(R.string.value_default);
            temperatureUnit.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数值文字，为空时显示 -
     *
     * @param textView
     * @param text
     */
    public static void setValueText(TextView textView, String text) {
        // Null or empty text shows "-".
        if (text == null || text.isEmpty()) {
            textView.setText("-");
        } else {
            textView.setText(text);
        }
    }

    /**
     * Prefixes "1:" to the floored one-decimal value, so 16.29 gives "1:16.2".
     */
    public static String formatRatio(float ratio) {
        return "1:" + formatRatioValue(ratio);
    }

    /**
     * Floors to one decimal instead of rounding, so 15.99 gives "15.9" and never "16.0".
     */
    public static String formatRatioValue(float ratio) {
        return String.format("%.1f", Math.floor(ratio * 10) / 10);
    }

    /**
     * Ratios above 99.9 lose the decimal and are floored, so 123.7 gives "1:123". Locale.US keeps
     * ASCII digits.
     */
    public static String formatDisplayRatio(float ratio) {
        if (ratio > 99.9f) {
            return String.format(Locale.US, "1:%.0f", Math.floor(ratio));
        }
        return formatRatio(ratio);
    }

    /**
     * 单独用于最大比率的展示
     *
     * @param ratio
     * @return
     */
    public static String formatMaxRatio(float ratio) {
        // Zero means no data and shows "-:-".
        if (ratio == 0) {
            return "-:-";
        }
        if (ratio > 99.9f) {
            return formatDisplayRatio(ratio);
        }
        // Rounds rather than floors, so 15.99 gives "1:16.0" here while formatRatio would give
        // "1:15.9".
        return String.format("1:%.1f", ratio);
    }

    /**
     * Empty text, "0.0", zero, infinity and text that cannot be parsed all give "-:-". Any other
     * number goes through the floored formatRatio.
     */
    public static String formatRatio(String ratio) {
        if (TextUtils.isEmpty(ratio) || ratio.equals("0.0")) {
            return "-:-";
        }
        String ratioStr = "-:-";
        try {
            float ratioFloat = Float.parseFloat(ratio);
            // Float.parseFloat accepts "Infinity", and a division result stored as text can hold
            // it, so it is caught here.
            if (Float.isInfinite(ratioFloat) || ratioFloat == 0)
                return "-:-";
            ratioStr = formatRatio(ratioFloat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ratioStr;
    }

    /**
     * Two decimal places by default.
     */
    public static String formatFileSize(long maxSize) {
        return formatFileSize(maxSize, 2);
    }

    /**
     * Zero or negative size returns "0M", without decimals and with a different suffix from the
     * other results.
     */
    public static String formatFileSize(long maxSize, int decimalPlaces) {
        if (maxSize <= 0) {
            return "0M";
        }
        // Builds a pattern such as "#.00" for two places, or "#" when decimalPlaces is 0.
        StringBuilder pattern = new StringBuilder();
        pattern.append("#");
        if (decimalPlaces > 0) {
            pattern.append(".");
        }
        while (decimalPlaces-- > 0) {
            pattern.append("0");
        }

        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        // Binary steps of 1024 with the fixed decimals of the pattern. For example, 1536 gives
        // "1.50KB" and 500 gives "500.00B". Sizes of 1 GiB or more use GB.
        if (maxSize < 1024) {
            return decimalFormat.format(maxSize) + "B";
        } else if (maxSize < 1024 * 1024) {
            return decimalFormat.format(maxSize / 1024.0) + "KB";
        } else if (maxSize < 1024 * 1024 * 1024) {
            return decimalFormat.format(maxSize / (1024.0 * 1024)) + "MB";
        } else {
            return decimalFormat.format(maxSize / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * The preference value under the device key is a comma-joined list of names, so a name
     * containing a comma would be split into two on the next read. A name already present is not
     * added again, but the list is written back either way.
     */
    public static void addSystemPreset(String device, String spName) {
        ArrayList<String> presetNameList = getSystemPreset(device);
        if (!presetNameList.contains(spName)) {
            presetNameList.add(spName);
        }
        saveSystemPreset(device, presetNameList);
    }

    /**
     * Removes only the first matching name. A missing name leaves the list unchanged, and it is
     * still rewritten.
     */
    public static void deleteSystemPreset(String device, String spName) {
        ArrayList<String> presetNameList = getSystemPreset(device);
        presetNameList.remove(spName);
        saveSystemPreset(device, presetNameList);
    }

    /**
     * spKey is the same device key that getSystemPreset reads.
     */
    public static void saveSystemPreset(String spKey, ArrayList<String> presetNameList) {
        SPUtils.setString(BaseApplication.instance, spKey, TextUtils.join(",", presetNameList));
    }

    /**
     * Always returns a new mutable list, empty when nothing is stored, which addSystemPreset and
     * deleteSystemPreset then change and save.
     */
    public static ArrayList<String> getSystemPreset(String device) {
        ArrayList<String> presetNameList = new ArrayList<>();
        String presetNames = SPUtils.getString(BaseApplication.instance, device);
        if (!TextUtils.isEmpty(presetNames)) {
            Collections.addAll(presetNameList, presetNames.split(","));
        }
        return presetNameList;
    }

    /**
     * 从服务端预设数据中读取参数到PresetBean中
     *
     * @param presetData
     * @return
     */
    public static PresetBean loadPresetFromWebData(PresetDataBean presetData) {
        // Returns null if the content is not valid JSON, so callers must check the result.
        // presetData must be non-null.
        PresetBean preset = new PresetBean();
        preset.webId = presetData.getId();
        // A brew type of exactly "hand" gives mode 1, and any other type, including null, gives
        // mode 2.
        preset.mode = "hand".equals(presetData.getBrewType()) ? 1 : 2;
        // Active only when the server flag is exactly 1. A null flag counts as inactive.
        preset.active = presetData.getIsDefault() != null && presetData.getIsDefault() == 1;
        String content = presetData.getContent();
        try {
            // Keys must match those written by assemblePresetJson. Missing text fields become
            // empty strings through optString.
            JSONObject json = new JSONObject(content);
            preset.name = json.optString("preset_name");
            preset.powderWaterRatio = getFloatFromJson(json, "powder_water_ratio");
            preset.powderLiquidRatio = getFloatFromJson(json, "powder_liquid_ratio");
            preset.grinder = json.optString("beang_rinder_name");
            preset.grind = json.optString("beang_rinder_grinddegree");
            preset.smartPot = json.optString("smart_pot_name");
            // A key that exists but holds "" is read as 0, because getFloatFromJson turns NaN into
            // 0. Only a key that is absent gets the 93 default.
            if (json.has("smart_pot_temperature")) {
                preset.waterTemperature = getFloatFromJson(json, "smart_pot_temperature");
            } else {
                // 兼容没有温度字段的预设
                preset.waterTemperature = getDefaultTemperature();
            }
            preset.filterCup = json.optString("filter_cup_name");
            preset.filterCupWeight = getFloatFromJson(json, "filter_cup_weight");
            preset.coffeeMachineName = json.optString("coffee_machine_name");
            preset.coffeeMachineExtractPressure = getFloatFromJson(json, "coffee_machine_extraction");
            if (json.has("coffee_machine_temperature")) {
                preset.coffeeMachineWaterTemp = getFloatFromJson(json, "coffee_machine_temperature");
            } else {
                // 兼容没有温度字段的预设
                preset.coffeeMachineWaterTemp = getDefaultTemperature();
            }
            preset.filterPaper = json.optString("filter_paper");
            preset.waterQuality = json.optString("water_quality");
            preset.coffeePowderState = json.optString("coffee_powder_status");
            preset.scaleUnit = json.optString("scale_unit");
            preset.scalePrecision = json.optInt("scale_precision");
            preset.powderBowl = json.optString("powder_bowl");
            preset.powderNeedle = json.optString("powder_needle");
            preset.powderPusher = json.optString("powder_distributo");
            preset.powderHammer = json.optString("powder_hammer");
            // Each mode reads its own preset-list key, the same split that assemblePresetJson
            // writes.
            if (preset.mode == 2) {
                String temperaturePresetsStr = json.optString("coffee_machine_temperature_presets", "");
                if (!TextUtils.isEmpty(temperaturePresetsStr)) {
                    preset.temperaturePresets = parseTemperaturePresets(temperaturePresetsStr);
                }
            } else {
                String temperaturePresetsStr = json.optString("smart_pot_temperature_presets", "");
                if (!TextUtils.isEmpty(temperaturePresetsStr)) {
                    preset.temperaturePresets = parseTemperaturePresets(temperaturePresetsStr);
                }
            }
            // No usable list (absent, empty or not parseable): rebuild it as getTemperaturePresets
            // would, with the mode's primary temperature in slot 0.
            if (preset.temperaturePresets == null) {
                float[] result = DEFAULT_TEMP_PRESETS.clone();
                if (preset.mode == 2) {
                    if (preset.coffeeMachineWaterTemp > 0) {
                        result[0] = preset.coffeeMachineWaterTemp;
                        LogUtils.logi("Utils", "兼容处理：意式预设" + preset.name + "使用原咖啡机水温" +
                                preset.coffeeMachineWaterTemp + "作为第一个温度预设");
                    } else {
                        // A zero primary temperature is replaced with 93 on the preset itself,
                        // while the list keeps the default 88 in slot 0.
                        preset.coffeeMachineWaterTemp = DEFAULT_TEMP_PRESETS[DEFAULT_TEMP_PRESET_INDEX];
                        LogUtils.logi("Utils", "兼容处理：意式预设" + preset.name + "原咖啡机水温为0，修正为93");
                    }
                } else {
                    if (preset.waterTemperature > 0) {
                        result[0] = preset.waterTemperature;
                        LogUtils.logi("Utils", "兼容处理：手冲预设" + preset.name + "使用原水温" +
                                preset.waterTemperature + "作为第一个温度预设");
                    } else {
                        preset.waterTemperature = DEFAULT_TEMP_PRESETS[DEFAULT_TEMP_PRESET_INDEX];
                        LogUtils.logi("Utils", "兼容处理：手冲预设" + preset.name + "原水温为0，修正为93");
                    }
                }
                preset.temperaturePresets = result;
            }
            return preset;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of loadPresetFromWebData: zero numeric fields are written as "" through
     * formatFloatDecimal, and the loader reads them back as 0. On a JSONException the fields
     * already added are still returned.
     */
    public static String assemblePresetJson(PresetBean preset) {
        JSONObject json = new JSONObject();
        try {
            json.put("preset_name", preset.name);
            // Ratios and temperatures are sent as one-decimal strings, not numbers.
            json.put("powder_water_ratio", formatFloatDecimal(preset.powderWaterRatio));
            json.put("powder_liquid_ratio", formatFloatDecimal(preset.powderLiquidRatio));
            json.put("beang_rinder_name", preset.grinder);
            json.put("beang_rinder_grinddegree", preset.grind == null ? "" : preset.grind);
            json.put("smart_pot_name", preset.smartPot);
            json.put("smart_pot_temperature", formatFloatDecimal(preset.waterTemperature));
            json.put("filter_cup_name", preset.filterCup);
            // Any scale unit other than exact "g" formats the filter cup weight as ounces.
            int scaleUnit = !"g".equals(preset.scaleUnit) ? 1 : 0;
            // Zero or negative weight is sent as "" so the field reads as unset.
            if (preset.filterCupWeight <= 0) {
                json.put("filter_cup_weight", "");
            } else {
                json.put("filter_cup_weight",
                        getWeightByPrecisionAndUnit(preset.filterCupWeight, scaleUnit, preset.scalePrecision));
            }
            json.put("coffee_machine_name", preset.coffeeMachineName);
            json.put("coffee_machine_temperature", formatFloatDecimal(preset.coffeeMachineWaterTemp));
            json.put("coffee_machine_extraction", formatFloatDecimal(preset.coffeeMachineExtractPressure));
            json.put("filter_paper", preset.filterPaper);
            json.put("water_quality", preset.waterQuality);
            json.put("coffee_powder_status", preset.coffeePowderState);
            json.put("powder_bowl", preset.powderBowl);
            json.put("powder_needle", preset.powderNeedle);
            json.put("powder_distributo", preset.powderPusher);
            json.put("powder_hammer", preset.powderHammer);
            json.put("scale_unit", preset.scaleUnit);
            json.put("scale_precision", preset.scalePrecision);
            // Mode 2 is sent as "italian", and the loader maps anything other than "hand" back to
            // mode 2.
            json.put("brew_type", preset.mode == 2 ? "italian" : "hand");
            // A preset without its own list sends the defaults "88,90,93,95".
            String tempPresetsStr = temperaturePresetsToString(
                    preset.temperaturePresets == null ? DEFAULT_TEMP_PRESETS : preset.temperaturePresets);
            LogUtils.log("assemblePresetJson", "tempPresetsStr: " + tempPresetsStr);
            // The key depends on the mode, matching the key loadPresetFromWebData reads for that
            // mode.
            if (preset.mode == 2) {
                json.put("coffee_machine_temperature_presets", tempPresetsStr);
            } else {
                json.put("smart_pot_temperature_presets", tempPresetsStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static float getFloatFromJson(JSONObject json, String key) {
        // optDouble returns NaN for a missing key or a value that is not a number, such as "". NaN
        // is mapped to 0 so that callers see an unset field.
        double dValue = json.optDouble(key);
        float fvalue = (float) dValue;
        if (Float.isNaN(fvalue)) {
            fvalue = 0;
        }
        return fvalue;
    }

    /**
     * 根据当前秤类型和单位设置返回重量单位字符串
     *
     * @return
     */
    public static String getWeightUnitStr() {
        // Type 0 always displays grams, whatever unit is stored.
        if (getScaleType() == 0) {
            return "g";
        }
        // Ounces only when the scale is not Basic3 and the stored unit is 1. Any other stored
        // value shows grams.
        if (isBasic3() || getWeightUnit() != 1) {
            return "g";
        } else {
            return "oz";
        }
    }

    /**
     * 默认重量单位字符串
     *
     * @return
     */
    public static String getDefaultWeightUnitStr() {
        // Always grams, independent of the scale and the settings.
        return "g";
    }

    /**
     * Reads the process command line from procfs. Null is returned when the file cannot be read,
     * for example when the pid no longer exists.
     */
    public static String getProcessName(int pid) {
        String processName = null;
        BufferedReader reader = null;
        try {
            // cmdline separates arguments with NUL and has no newline, so readLine returns the
            // whole content.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips trailing NUL characters, since String.trim removes every
                // character up to U+0020.
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Opens url with ACTION_VIEW. If no app can handle it, or the URL is null, the exception is
     * logged and nothing else happens.
     */
    public static void gotoShop(Activity context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 恢复该设备保存的精度为当前精度
     */
    public static void restoreDevicePrecision(String device) {
        // Keys are "precision:" plus the upper-cased device string, using Locale.US so letter case
        // can't create separate keys. A device never saved restores precision 1. device must be
        // non-null.
        int preDefPrecision = SPUtils.getInt(BaseApplication.instance, "precision:" + device.toUpperCase(Locale.US), 1);
        SPUtils.setInt(BaseApplication.instance, "precision", preDefPrecision);
    }

    /**
     * 保存该设备的精度，并同时设为当前精度
     */
    public static void saveDevicePrecision(String device, int value) {
        // Writes the per-device key and the current "precision" key together, so getPrecision
        // reflects the change at once.
        SPUtils.setInt(BaseApplication.instance, "precision:" + device.toUpperCase(Locale.US), value);
        SPUtils.setInt(BaseApplication.instance, "precision", value);
    }

    /**
     * 设置粉量输入框规则
     */
    public static void setPowderInputFilter(EditText editText) {
        // Allowed decimals: precision 1 gives 1 for grams and 2 for ounces; any other precision
        // gives 0 for grams and 1 for ounces.
        int precision = isDoubleScale() ? 1 : Utils.getPrecision();
        int decimal;
        if (precision == 1) {
            decimal = Utils.getWeightUnit() != 0 ? 2 : 1;
        } else {
            decimal = Utils.getWeightUnit() == 0 ? 0 : 1;
        }
        // setFilters replaces any filters already on the field.
        InputFilter[] inputFilters = new InputFilter[]{new DecimalInputFilter(3, decimal)};
        editText.setFilters(inputFilters);
        // The cursor is saved first because setText below can move it.
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        String value = editText.getText().toString();
        int dotIndex = value.indexOf('.');
        // Input filters only act on new edits, so text typed before a switch to whole grams is cut
        // at the dot by hand. For example, "18.5" becomes "18".
        if (decimal == 0 && dotIndex >= 0) {
            editText.setText(value.substring(0, dotIndex));
        }
        // The decimal flag is added only when decimals are allowed, so the keyboard offers a dot
        // only then.
        int inputType = InputType.TYPE_CLASS_NUMBER | (decimal > 0
                ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0);
        // setInputType is called only on a change, to avoid resetting the field needlessly.
        if (editText.getInputType() != inputType) {
            editText.setInputType(inputType);
        }
        // The saved cursor is clamped to the new length, since the text may have become shorter.
        // For example, a cursor at 4 in "18.5" becomes 2 in "18".
        if (selectionStart >= 0 && selectionEnd >= 0) {
            editText.setSelection(Math.min(selectionStart, editText.length()),
                    Math.min(selectionEnd, editText.length()));
        }
    }

    /**
     * Replaces all existing filters with a single CommentInputFilter built with the value 2.
     */
    public static void setInputPasswdFilter(EditText editText) {
        int length = 2;
        InputFilter[] inputFilters = new InputFilter[]{new CommentInputFilter(length)};
        editText.setFilters(inputFilters);
    }

    /**
     * The view must already be laid out. A width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        //创建一个和view相同大小的bitmap
        Bitmap capturedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(capturedBitmap);
        //将view中的内容绘制到画布上
        view.draw(canvas);
        // Returns a new ARGB_8888 bitmap that the caller owns.
        return capturedBitmap;
    }

    /**
     * Writes title.png into the shared Pictures directory, replacing a file of the same name, and
     * then asks the media scanner to index it. On success a toast shows the full path, and on an
     * IOException a failure toast is shown.
     */
    public static void saveBitmapToLocal(Context context, Bitmap bitmap, String title) {
        //获取公共图片目录
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        //创建目录
        if (!downloadsDir.exists()) {
            // The mkdirs result is not checked. A failure shows up as an IOException when the
            // stream opens, which leads to the failure toast.
            downloadsDir.mkdirs();
        }
        //创建文件名
        String fileName = title + ".png";
        //定义文件保存路径
        File file = new File(downloadsDir, fileName);
        //保存Bitmap到文件
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            //通知系统更新媒体库
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            // The broadcast makes the saved image appear in gallery apps without waiting for a
            // later scan.
            context.sendBroadcast(mediaScanIntent);
            ToastDialog2.showFormatted(context, R.string.Save_To, file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastDialog2.showResource(context, R.string.Save_Failed);
        }
    }

    /**
     * Single-choice form: a maximum of one selection.
     */
    public static void showSelectDeviceDialog(Context context, String tagsValue, String title, List<AppConfigResponse.EquipmentItem> equipmentList, String prefKey, CommonBottomTagsSelectorDialog$OnTagsSelectedListener listener) {
        showSelectDeviceDialog(context, tagsValue, title, equipmentList, prefKey, listener, 1);
    }

    /**
     * Shows TagsSelectorDialog with the catalog equipment names in the app language, plus any
     * selected names that are not in the catalog. Only the catalog names are passed as fixed tags.
     * Both buttons just dismiss, and the selection is passed on to listener.
     */
    public static void showSelectDeviceDialog(Context context, String tagsValue, String title, List<AppConfigResponse.EquipmentItem> equipmentList, String prefKey, CommonBottomTagsSelectorDialog$OnTagsSelectedListener listener, int max) {
        List<String> equipmentNameList = new ArrayList<>();
        if (equipmentList != null) {
            for (AppConfigResponse.EquipmentItem equipment : equipmentList) {
                // The language is checked once per item, and each item uses its Chinese or its
                // English name. A missing translation adds a null entry.
                if (isChineseAppLanguage()) {
                    equipmentNameList.add(equipment.getName());
                } else {
                    equipmentNameList.add(equipment.getName_en());
                }
            }
        }
        // A copy is made so that custom entries do not end up in the fixed-tag list passed later.
        List<String> equipmentNameWithCustom = new ArrayList<>(equipmentNameList);
        ArrayList<String> selectedList = new ArrayList<>();
        if (!TextUtils.isEmpty(tagsValue)) {
            Collections.addAll(selectedList, tagsValue.split(","));
        }
        // 已选中但不在设备列表中的自定义项也加入候选
        for (String selected : selectedList) {
            // Keeps custom entries that the user saved earlier visible and selected, even though
            // they are not in the catalog, and adds each only once.
            if (!equipmentNameWithCustom.contains(selected)) {
                equipmentNameWithCustom.add(selected);
            }
        }
        // Both click handlers only dismiss. Results arrive through the tags callback, which
        // forwards the selected and preset tags unchanged.
        TagsSelectorDialog dialog = new TagsSelectorDialog(context, title,
                equipmentNameWithCustom, selectedList,
                (dialogInterface, which) -> dialogInterface.dismiss(),
                (dialogInterface, which) -> dialogInterface.dismiss(),
                (selectedTags, presetTags) -> listener.onTagsSelected(selectedTags, presetTags), max,
                prefKey);
        // The cast is valid because equipmentNameList is created above as an ArrayList.
        dialog.setFixedTags((ArrayList<String>) equipmentNameList);
        dialog.show();
    }

    /**
     * 将 Bitmap 以 PNG 格式写入指定路径，目录不存在时先创建
     */
    public static boolean writeToCachePNG(Bitmap bitmap, String filePath, int quality) {
        // Null bitmap or null path returns false right away.
        boolean result = false;
        if (bitmap == null || filePath == null) return false;
        try {
            File file = new File(filePath);
            // A bare file name has no parent, so new File(null) throws and the catch below returns
            // false.
            String cacheDirPath = file.getParent();
            File cacheDir = new File(cacheDirPath);
            boolean success = true;
            // Missing directories are created. If mkdirs fails, nothing is written and false is
            // returned.
            if (!cacheDir.exists()) {
                success = cacheDir.mkdirs();
            }
            if (success) {
                FileOutputStream fos = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fos, 16384);
                // The result is the compress outcome. quality is passed through, but PNG ignores
                // it because the format is lossless.
                result = bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
                bos.close();
                fos.close();
            }
        } catch (Exception e) {
            // Any I/O error is logged and reported as false. The streams are closed only on the
            // success path.
            e.printStackTrace();
        }
        return result;
    }
}

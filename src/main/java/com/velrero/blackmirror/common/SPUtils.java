/*
 * Static helpers that read and write single typed values in one private SharedPreferences file,
 * plus one method that wipes account data. Each getter and setter has two forms: one takes a
 * Context and does nothing for a null context or empty key, and the other uses the application
 * instance and does not check the key. clearUserScopedData removes every key except a fixed
 * retained set.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrero.blackmirror.ui.BaseApplication;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SPUtils {

    /**
     * All helpers in this class read and write this one preferences file.
     */
    public static final String SP_FILE = "natureclass.dat";

    public static final String KEY_PRECISION = "precision";
    public static final String KEY_WEIGHT_UNIT = "weight_unit";

    public static final String KEY_BASIC3_SOUND_SWITCH = "key_basic3_sound_switch";
    public static final String DONOT_REMEMBER_IGNORE_PRESET_DIALOG = "donot_remember_ignore_preset";
    public static final String DONOT_REMEMBER_LANDSCAPE_RATIO_HINT_DIALOG = "donot_remember_landscape_ratio_hint";
    /**
     * Keys that survive clearUserScopedData: first-run and agreement flags, language, and the
     * saved name lists.
     */
    private static final Set<String> ACCOUNT_RESET_RETAINED_KEYS = new HashSet<>(Arrays.asList(
            "isFirstRun",
            "is_splash_user_agreed",
            "user_language",
            "grinderNameList",
            "filterGlassNameList",
            "filterGlassPaperList",
            "waterQualityNameList",
            "coffeePowderNameList",
            "bakingDivisionBrandNameList",
            "coffeeOriginNameList",
            "coffeeManorNameList",
            "newCoffeeBeanNameList",
            "treatmentMethodNameList",
            "roastLevelNameList",
            "servingTemperatureNameList",
            "flavorNameList",
            "coffeeBeanNameList"
    ));

    /**
     * The context argument is ignored; the value is always read through the application instance.
     */
    public static String getString(Context context, String key) {
        return getString(key);
    }

    public static String getString(String key) {
        // A missing key yields "", never null.
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences(
                SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setString(Context context, String key, String string) {
        // A null context or empty key makes the call a no-op.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, string);
            // Writes synchronously with commit(); the boolean, int and float setters use apply()
            // and return before the write reaches disk.
            editor.commit();
        }
    }

    public static void setString(String key, String string) {
        setString(BaseApplication.instance, key, string);
    }

    /**
     * Returns bDefault without reading when the context is null or the key is empty.
     */
    public static boolean getBoolean(Context context, String key, boolean bDefault) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            return sp.getBoolean(key, bDefault);
        } else {
            return bDefault;
        }
    }

    public static boolean getBoolean(String key, boolean bDefault) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences(
                SP_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, bDefault);
    }

    public static void setBoolean(Context context, String key, boolean bValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, bValue);
            editor.apply();
        }
    }

    public static void setBoolean(String key, boolean bValue) {
        // Unlike the Context form, this accepts an empty key and writes under it.
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences(
                SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, bValue);
        editor.apply();
    }

    public static int getInt(Context context, String key, int nDefault) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            return sp.getInt(key, nDefault);
        } else {
            return nDefault;
        }
    }

    public static int getInt(String key, int nDefault) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences(
                SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(key, nDefault);
    }

    public static void setInt(Context context, String key, int nValue) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(key, nValue);
            edit.apply();
        }
    }

    public static void setInt(String key, int nValue) {
        SharedPreferences sp = BaseApplication.instance.getSharedPreferences(
                SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, nValue);
        edit.apply();
    }

    public static float getFloat(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            return sp.getFloat(key, 0.f);
        }
        // With a null context or empty key the result is 0, the same as a stored key that is
        // absent.
        return 0;
    }

    public static void setFloat(Context context, String key, float value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putFloat(key, value);
            edit.apply();
        }
    }

    public static void remove(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public static void remove(String key) {
        remove(BaseApplication.instance, key);
    }

    /**
     * Returns false only for a null context; otherwise it returns the result of commit().
     */
    public static boolean clearUserScopedData(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Keys are listed once before any removal, and the removals are staged on one editor, so
        // they all apply in a single commit.
        for (String key : sp.getAll().keySet()) {
            if (!ACCOUNT_RESET_RETAINED_KEYS.contains(key)) {
                edit.remove(key);
            }
        }
        // commit() writes synchronously, so the removals are on disk when this method returns
        // true.
        return edit.commit();
    }

}

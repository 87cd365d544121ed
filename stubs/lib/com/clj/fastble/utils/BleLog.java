/* Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the scanner (BleScanner, BleScanPresenter, BleScanRuleConfig) and BleLog, added to the libstubs stand-in; only what the app calls, shaped after the library. */
package com.clj.fastble.utils;

import android.util.Log;

public final class BleLog {
    public static String defaultTag = "FastBle";
    public static boolean isPrint = true;

    public static void e(String msg) {
        if (isPrint && msg != null) Log.e(defaultTag, msg);
    }

    public static void w(String msg) {
        if (isPrint && msg != null) Log.w(defaultTag, msg);
    }

    public static void i(String msg) {
        if (isPrint && msg != null) Log.i(defaultTag, msg);
    }
}

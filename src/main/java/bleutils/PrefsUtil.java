/*
 * Wraps one private SharedPreferences file for the upgrade's strings and ints, and reads flags
 * from it. An unset key reads as an empty string, 0 or false. It also holds a hex byte-order
 * helper and an IntentFilter for four GATT broadcasts. Writes use apply, so a read right after
 * sees the new value in memory while the disk write finishes later.
 */
package bleutils;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;

/**
 * Preferences of the firmware upgrade (bootloader state, row position, file names, MTU) and the
 * filter of the GATT broadcasts BluetoothLeService sends.
 */
public final class PrefsUtil {
    public static final String logFormat = "[%s] %s";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cysmart_ota", Context.MODE_PRIVATE);
    }

    /** The bytes of a hex string in reverse order ("0102" gives "0201"), as the packets carry them. */
    public static String convertHex(String hex) {
        StringBuilder out = new StringBuilder();
        // Walks back from the end two characters at a time; with an odd length the first character
        // is dropped, so "123" gives "23".
        for (int i = hex.length(); i >= 2; i -= 2) {
            out.append(hex, i - 2, i);
        }
        return out.toString();
    }

    public static void setStringPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        // An unset key and a stored empty string both read as "".
        return prefs(context).getString(key, "");
    }

    public static void setIntPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntPreference(Context context, String key) {
        // An unset key reads as 0, the same as a stored 0.
        return prefs(context).getInt(key, 0);
    }

    /**
     * Same as setIntPreference under another name.
     */
    public static void putInt(Context context, String key, int value) {
        setIntPreference(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static IntentFilter createGattFilter() {
        IntentFilter filter = new IntentFilter();
        // These four strings match the ones BluetoothLeService broadcasts; changing one side alone
        // silences the receiver for that event.
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return filter;
    }
}

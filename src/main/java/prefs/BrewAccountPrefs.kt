package prefs

import android.content.Context
import android.text.TextUtils
import com.velrero.blackmirror.common.Utils

/**
 * Brew settings kept per logged-in account in the brew_preferences file.
 */
object BrewAccountPrefs {

    /** The logged-in account's id; 0 without a token or user info. */
    @JvmStatic
    fun currentAccountId(): Int {
        if (TextUtils.isEmpty(Utils.getToken())) return 0
        val info = Utils.getUserInfoBean() ?: return 0
        return when {
            info.id > 0 -> info.id
            info.user_id > 0 -> info.user_id
            else -> 0
        }
    }

    /** Auto tare while logging a brew, stored under the account's key; on until first changed. */
    @JvmStatic
    fun isAutoTareEnabled(context: Context): Boolean {
        val accountId = currentAccountId()
        if (accountId <= 0) return true
        return context.applicationContext
            .getSharedPreferences("brew_preferences", Context.MODE_PRIVATE)
            .getBoolean("auto_tare_when_logging_brew_account_$accountId", true)
    }
}

/*
 * Rebuilds objects from a Parcel and allocates typed arrays for them, and the constructor's type
 * number picks the target class in both methods. Type 0 reads a string key, a count and that many
 * string pairs into a MemoryCache.Key. Types 1 to 15 each yield one permission class; some read
 * their state from the parcel and others read nothing. Any other number falls back to
 * WriteSettingsPermission. A Parcel is read in sequence, so the parcel must hold its fields in the
 * order the chosen branch reads them.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import coil.memory.MemoryCache
import com.hjq.permissions.permission.special.AccessNotificationPolicyPermission
import com.hjq.permissions.permission.special.BindAccessibilityServicePermission
import com.hjq.permissions.permission.special.BindDeviceAdminPermission
import com.hjq.permissions.permission.special.BindNotificationListenerServicePermission
import com.hjq.permissions.permission.special.BindVpnServicePermission
import com.hjq.permissions.permission.special.ManageExternalStoragePermission
import com.hjq.permissions.permission.special.ManageMediaPermission
import com.hjq.permissions.permission.special.NotificationServicePermission
import com.hjq.permissions.permission.special.PackageUsageStatsPermission
import com.hjq.permissions.permission.special.PictureInPicturePermission
import com.hjq.permissions.permission.special.RequestIgnoreBatteryOptimizationsPermission
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission
import com.hjq.permissions.permission.special.ScheduleExactAlarmPermission
import com.hjq.permissions.permission.special.SystemAlertWindowPermission
import com.hjq.permissions.permission.special.UseFullScreenIntentPermission
import com.hjq.permissions.permission.special.WriteSettingsPermission

// One creator class shared by several parcelable types, selected by type.
class PermissionParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> {
            // The key must not have been written as null, since a null read here throws
            // NullPointerException; the same holds for each extra key and value below.
            val key = parcel.readString()!!
            val size = parcel.readInt()
            // The LinkedHashMap keeps the extras in the order they were read. A negative count
            // makes its constructor throw IllegalArgumentException, and a count of 0 gives an
            // empty map.
            val extras = LinkedHashMap<String, String>(size)
            for (index in 0 until size) {
                val extraKey = parcel.readString()!!
                val extraValue = parcel.readString()!!
                // A key read twice keeps only its later value, so the map can end up smaller than
                // the count.
                extras[extraKey] = extraValue
            }
            MemoryCache.Key(key, extras)
        }
        1 -> AccessNotificationPolicyPermission()
        2 -> BindAccessibilityServicePermission(parcel)
        3 -> BindDeviceAdminPermission(parcel)
        4 -> BindNotificationListenerServicePermission(parcel)
        5 -> BindVpnServicePermission()
        6 -> ManageExternalStoragePermission()
        7 -> ManageMediaPermission()
        // readString may return null here, and that null is passed on unchanged.
        8 -> NotificationServicePermission(parcel.readString())
        9 -> PackageUsageStatsPermission()
        10 -> PictureInPicturePermission()
        11 -> RequestIgnoreBatteryOptimizationsPermission()
        12 -> RequestInstallPackagesPermission()
        13 -> ScheduleExactAlarmPermission()
        14 -> SystemAlertWindowPermission()
        15 -> UseFullScreenIntentPermission()
        else -> WriteSettingsPermission()
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<MemoryCache.Key>(size)
        1 -> arrayOfNulls<AccessNotificationPolicyPermission>(size)
        2 -> arrayOfNulls<BindAccessibilityServicePermission>(size)
        3 -> arrayOfNulls<BindDeviceAdminPermission>(size)
        4 -> arrayOfNulls<BindNotificationListenerServicePermission>(size)
        5 -> arrayOfNulls<BindVpnServicePermission>(size)
        6 -> arrayOfNulls<ManageExternalStoragePermission>(size)
        7 -> arrayOfNulls<ManageMediaPermission>(size)
        8 -> arrayOfNulls<NotificationServicePermission>(size)
        9 -> arrayOfNulls<PackageUsageStatsPermission>(size)
        10 -> arrayOfNulls<PictureInPicturePermission>(size)
        11 -> arrayOfNulls<RequestIgnoreBatteryOptimizationsPermission>(size)
        12 -> arrayOfNulls<RequestInstallPackagesPermission>(size)
        13 -> arrayOfNulls<ScheduleExactAlarmPermission>(size)
        14 -> arrayOfNulls<SystemAlertWindowPermission>(size)
        15 -> arrayOfNulls<UseFullScreenIntentPermission>(size)
        else -> arrayOfNulls<WriteSettingsPermission>(size)
    } as Array<Any?>
}

/*
 * Groups unrelated static helpers in the companion object, plus abstract layout, swipe and
 * transition hooks that subclasses must supply. The helpers cover an orientation-setting check,
 * reflective class loading, RecyclerView scrollbar math, Bundle and Activity checks, and
 * permission-name matching. They also hold one process-wide hand session: startSession creates it
 * in ENTERING_HAND, and advanceToWaitPour moves it to ENTERING_WAIT_POUR. The BLE helpers resolve
 * a device from its MAC through findDeviceByMac, which caches the match in cached_ble_device.
 * readCharacteristic2, writeBytes and clearCachedDevice read or overwrite that same field.
 */
package brew.ble

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Trace
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import app.ble.BleConfig
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.hjq.permissions.permission.base.IPermission
import com.velrero.blackmirror.ble.BleDefaultWriteCallback
import com.velrero.blackmirror.ble.BleReadCallback
import com.velrero.blackmirror.ble.BleUuids
import com.velrero.blackmirror.ble.BleUuids2
import com.velrero.blackmirror.brew.session.EsproHandPhase
import com.velrero.blackmirror.common.ByteUtils
import com.velrero.blackmirror.common.EmptyUtil
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.Utils
import com.clj.fastble.exception.OtherException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import support.CommonUtils

abstract class BleUtils {
    companion object {
        /**
         * 是否跟随系统旋转：用户开启了跟随设置，且系统开启了自动旋转
         */
        fun isFollowingSystemRotation(context: Context): Boolean {
            // The preference defaults to true when it was never stored, so until the user turns it
            // off the result depends only on the system setting. That setting defaults to 0 when
            // absent, which makes the result false.
            return context.applicationContext.getSharedPreferences("dashboard_orientation_preferences", 0)
                .getBoolean("follow_system_rotation", true) &&
                Settings.System.getInt(context.contentResolver, "accelerometer_rotation", 0) == 1
        }

        /**
         * 按类名实例化GlideModule实现类；得到的实例不被接受，最终总会抛出异常
         * @param className GlideModule实现类的完整类名
         */
        fun instantiateByName(className: String) {
            // A missing class surfaces as IllegalArgumentException, with the
            // ClassNotFoundException kept as its cause.
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            // Every reflective failure goes through rethrowInstantiationError; because that
            // returns Nothing, the try expression keeps the constructed instance's type.
            val instance = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                rethrowInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                rethrowInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                rethrowInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                rethrowInstantiationError(clazz, e)
            }

            // A successful construction still ends here, and the exception message carries the
            // instance's toString.
            throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
        }

        /**
         * The Nothing return type lets the catch branches above use this call as an expression in
         * place of a value.
         */
        fun rethrowInstantiationError(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        /**
         * 计算滚动的范围
         * @param state RecyclerView的状态，提供item数量
         * @param orientationHelper 方向辅助，用于获取子视图的起止位置
         * @param startChild 起始子视图
         * @param endChild 最后一个子视图
         * @param layoutManager RecyclerView.LayoutManager
         * @param smoothScrollbarEnabled 是否启用平滑滚动条
         * @return 滚动范围；未启用平滑滚动条时为item数量
         */
        fun computeScrollRange(
            state: RecyclerView.State, orientationHelper: OrientationHelper,
            startChild: View?, endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean
        ): Int {
            // Without a smooth scrollbar the range is state.itemCount itself. Otherwise the span from
            // e(startChild) to b(endChild) is shared evenly over the positions between the two
            // children, then scaled by state.itemCount. Example: positions 10 to 14 spanning 500 px give
            // 100 px per item, and state.itemCount = 50 gives 5000. The +1 keeps the divisor at least 1.
            return if (layoutManager.childCount == 0 || state.itemCount == 0
                || startChild == null || endChild == null
            ) 0 else if (!smoothScrollbarEnabled) state.itemCount else ((
                orientationHelper.getDecoratedEnd(endChild) - orientationHelper
                    .getDecoratedStart(
                        startChild
                    )
            ).toFloat() /
                    (abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild))
                            + 1) * state.itemCount
                    ).toInt()
        }

        /**
         * 计算滚动的位移
         * @param state RecyclerView的状态，提供item数量
         * @param orientationHelper 方向辅助，用于获取子视图的起止位置
         * @param startChild 起始子视图
         * @param endChild 最后一个子视图
         * @param layoutManager RecyclerView.LayoutManager
         * @param smoothScrollbarEnabled 是否启用平滑滚动条
         * @param reverseLayout 将会反向布局模式
         * @return 位移；未启用平滑滚动条时为之前的item数量
         */
        fun computeScrollOffset(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean): Int {
            // With no attached children, no items or a missing edge child, there is nothing to
            // measure, so the offset is 0.
            if (layoutManager.childCount == 0 || state.itemCount == 0
                || startChild == null || endChild == null) {
                return 0
            }
            // Either child may have the higher adapter position, so min and max put the two
            // positions in order before counting items.
            val minPosition = min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
            val maxPosition = max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild))
            // In reverse layout this counts the items after the highest visible position:
            // state.itemCount = 50 and maxPosition = 14 give 35. Otherwise it is minPosition. max(0, …)
            // keeps the count non-negative.
            val itemsBefore = if (reverseLayout) max(0, state.itemCount - maxPosition - 1) else max(0, minPosition)
            // Without a smooth scrollbar, the offset is measured in whole items rather than
            // pixels.
            if (!smoothScrollbarEnabled) {
                return itemsBefore
            }
            // abs keeps the pixel span positive whichever child lies first on screen.
            val laidOutArea = abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild))
            val itemRange = (abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild))
                    + 1)
            // Average pixel size per item. Example: 500 px over positions 10 to 14 gives 5 items
            // and 100 px each.
            val avgSizePerRow = laidOutArea.toFloat() / itemRange
            // Adds how far the first child has scrolled past the padded start. Example:
            // itemsBefore 10, 100 px per item, startAfterPadding 0 and decorated start -30 give
            // 1000 + 30 = 1030.
            return Math.round(itemsBefore * avgSizePerRow + (orientationHelper.startAfterPadding - orientationHelper.getDecoratedStart(startChild)))
        }

        /**
         * 计算滚动条的范围
         * @param state RecyclerView的状态，提供item数量
         * @param orientationHelper 方向辅助，用于获取子视图的起止位置
         * @param startChild 起始子视图
         * @param endChild 最后一个子视图
         * @param layoutManager RecyclerView.LayoutManager
         * @param smoothScrollbarEnabled 是否启用平滑滚动条
         * @return 滚动条的范围
         */
        fun computeScrollExtent(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: RecyclerView.LayoutManager,
            smoothScrollbarEnabled: Boolean): Int {
            if (layoutManager.childCount == 0 || state.itemCount == 0
                || startChild == null || endChild == null) {
                return 0
            }
            if (!smoothScrollbarEnabled) {
                // Measured in items: positions 10 to 14 give an extent of 5.
                return abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
            }
            // The pixel span from the start child's decorated start to the end child's decorated
            // end. It can exceed the viewport when children are partly off screen.
            val extend = orientationHelper.getDecoratedEnd(endChild) -  orientationHelper.getDecoratedStart(startChild)
            // Capped at the layout's total space: a 500 px span in a 400 px area gives 400.
            return min(orientationHelper.totalSpace, extend)
        }

        /**
         * Produces a URI of the form package:<this app's package name>.
         */
        fun getPackageSettingsUri(context: Context): Uri = Uri.parse("package:${context.packageName}")

        /**
         * 从bundle中取出key对应的ActivityResult
         *
         * @param bundle Activity的bundle extra
         * @param key 查询的属性key name
         * @return 对应的ActivityResult，不存在或类型不符时为null
         */
        @Suppress("DEPRECATION")
        fun getActivityResultExtra(bundle: Bundle, key: String): Any? {
            // On API 34 and up, the typed BundleCompat getter asks for ActivityResult directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return BundleCompat.getParcelable(bundle, key, ActivityResult::class.java)
            // Below API 34, the untyped getter is used, and the isInstance check below turns any
            // other Parcelable type into null.
            val parcelable: Parcelable? = bundle.getParcelable(key)
            return if (ActivityResult::class.java.isInstance(parcelable)) {
                parcelable
            } else null
        }

        /**
         * 检测activity是否不可用
         * @param activity 检测的activity
         * @return true：为null、已销毁或正在结束
         */
        @JvmStatic
        fun isActivityUnusable(activity: Activity?): Boolean {
            return activity == null || activity.isDestroyed || activity.isFinishing
        }

        /**
         * 检测类名对应的类是否存在
         */
        fun isClassPresent(className: String?): Boolean {
            // Null and empty names return false before reaching Class.forName.
            if (className == null) {
                return false
            }
            if (className.isEmpty()) {
                return false
            }
            return try {
                // Class.forName also initializes the class it finds, so the class's static
                // initializers run during this check.
                Class.forName(className)
                true
            } catch (e: ClassNotFoundException) {
                // An absent class prints a stack trace and yields false; it does not throw.
                e.printStackTrace()
                false
            }
        }

        /**
         * Loaded lazily by reflection in isTraceTagEnabled, together with isTagEnabledMethod, and
         * reused on later calls once set.
         */
        var traceTag: Long = 0 //Trace.TRACE_TAG_APP
        var isTagEnabledMethod: Method? = null

        /**
         * Returns whether some tracing tag is currently enabled.
         */
        fun isTraceTagEnabled(): Boolean {
            try {
                // With no cached method, Trace.isEnabled is tried first. Trace.isEnabled only
                // exists from API 29, and the errors thrown on older platforms are caught so that
                // control falls through to reflection.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
                // ignore;
            } catch (e: NoClassDefFoundError) {
                // ignore;
            }

            try {
                if (isTagEnabledMethod == null) {
                    // Looks up the TRACE_TAG_APP field and the isTagEnabled(long) method once,
                    // then keeps both in the companion fields.
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }

                // A static call, so the receiver is null; the result is cast to Boolean.
                return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                // Errors thrown inside isTagEnabled are unwrapped: a RuntimeException cause is
                // rethrown unchanged, and any other cause is wrapped in a new RuntimeException.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                // Every other reflection failure is only logged at verbose level, and the method
                // then returns false.
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            }

            return false
        }

        /**
         * Returns a mutable ArrayList sized to the argument count, keeping null elements in order.
         */
        fun listOf(vararg elements: Any?): ArrayList<Any?> {
            val result: ArrayList<Any?> = ArrayList(elements.size)
            if (elements.isEmpty()) return result
            elements.forEach { element ->
                result.add(element)
            }
            return result
        }

        /**
         * Session ids start at 1 and rise by one with each accepted startSession call; rejected
         * calls leave the counter unchanged.
         */
        var next_session_id: Long = 1
        var current_session: HandSession? = null
        /**
         * Written by findDeviceByMac, readCharacteristic2 and writeBytes, and reset to null by
         * clearCachedDevice.
         */
        var cached_ble_device: BleDevice? = null

        /**
         * This accessor reads and writes current_session without the companion lock that
         * getCurrentSession and the session methods take.
         */
        var handSession: HandSession?
            get() = current_session
            set(value) {
                current_session = value
            }

        @Synchronized
        fun startSession(source_mode: Int): HandSession? {
            // Only source modes 1 and 3 are accepted; any other mode returns null and leaves the
            // current session as it was.
            if (!isValidSourceMode(source_mode)) {
                return null
            }

            // The post-increment gives the first session id 1 and the next one id 2. The new
            // session replaces any existing one, whatever phase that one had reached.
            val session = HandSession(
                    id = next_session_id++,
                    sourceMode = source_mode,
                    phase = EsproHandPhase.ENTERING_HAND,
                    countdownDeadlineMs = null,
            )
            current_session = session
            return session
        }

        fun isValidSourceMode(sourceMode: Int): Boolean {
            return sourceMode == 1 || sourceMode == 3
        }

        @Synchronized
        fun getCurrentSession(): HandSession? = current_session

        @Synchronized
        fun advanceToWaitPour(): HandSession? {
            val session = current_session ?: return null
            // Only a session in ENTERING_HAND can advance, so a second call returns null because
            // the phase is already ENTERING_WAIT_POUR.
            if (session.phase != EsproHandPhase.ENTERING_HAND) {
                return null
            }
            // copy keeps id and sourceMode, switches the phase and clears the deadline, and the
            // new instance replaces the stored one.
            current_session = session.copy(
                    phase = EsproHandPhase.ENTERING_WAIT_POUR,
                    countdownDeadlineMs = null,
            )
            return current_session
        }

        @JvmStatic
        fun clearCachedDevice(mac: String?) {
            // A null or empty mac clears whatever device is cached; otherwise the mac must equal
            // the cached device's mac. Example: with AA cached, clearing BB does nothing.
            if (cached_ble_device != null
                    && (TextUtils.isEmpty(mac)
                    || mac?.equals(cached_ble_device?.mac) == true)
            ) {
                LogUtils.log("BleUtils", "clear cached ble device: ${cached_ble_device?.mac}")
                cached_ble_device = null
            }
        }

        /**
         * 比较两个字符串，从末尾向前逐字符比较
         */
        fun stringsMatch(
            first: String?,
            second: String?,
        ): Boolean {
            // Either argument being null gives false, even when both are null.
            if (first != null && second != null) {
                // Different hash codes reject the pair at once. Equal hash codes still go through
                // the length check and a full character comparison.
                if (first.hashCode() != second.hashCode()) {
                    return false
                }
                val length = first.length
                if (length != second.length) {
                    return false
                }
                // Walks from the last index down to 0 and stops at the first differing character.
                for (i in length - 1 downTo 0) {
                    if (first[i] != second[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * 比较两个字符串，从开头向后逐字符比较
         */
        fun stringsMatchInOrder(
            first: String?,
            second: String?,
        ): Boolean {
            // Same rules as stringsMatch, including false for null, but the characters are
            // compared from index 0 upward.
            if (first != null && second != null) {
                if (first.hashCode() != second.hashCode()) {
                    return false
                }
                val length = first.length
                if (length != second.length) {
                    return false
                }
                for (i in 0 until length) {
                    if (first[i] != second[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Matches by name through stringsMatch, so a null permissionName never matches. Returns
         * true at the first permission whose name equals it.
         */
        fun hasPermissionInList(
            permissions: Collection<IPermission>,
            permissionName: String?,
        ): Boolean {
            if (permissions.isEmpty()) {
                return false
            }
            for (permission in permissions) {
                if (stringsMatch(permission.getPermissionName(), permissionName)) {
                    return true
                }
            }
            return false
        }

        /**
         * Compares each listed permission's name with the given permission's name and returns true
         * at the first match.
         */
        fun hasPermissionInList(
            permissions: ArrayList<IPermission>,
            permission: IPermission,
        ): Boolean {
            if (permissions.isEmpty()) {
                return false
            }
            for (item in permissions) {
                val name = item.getPermissionName()
                if (stringsMatch(permission.getPermissionName(), name)) {
                    return true
                }
            }
            return false
        }

        /**
         * KClass.qualifiedName is null for local and anonymous classes.
         */
        fun qualifiedNameOf(
            kc: KClass<*>,
        ): String? = kc.qualifiedName

        @JvmStatic
        fun readCharacteristic2(
            device_mac: String,
            service_uuid: UUID,
            characteristic_uuid: UUID,
            callback: BleReadCallback,
        ) {
            // Resolves the device through findDeviceByMac and stores the result, which may be
            // null, in the shared cache.
            cached_ble_device = findDeviceByMac(device_mac)
            val bleManager = BleConfig.DEFAULT
            val decryptedDevice = cached_ble_device
            val connection = bleManager.connections.getBleBluetooth(decryptedDevice)

            // No connection for the device reports failure to the callback right away, and no read
            // is attempted.
            if (connection == null) {
                callback.onReadFailure(OtherException("This device is not connected!"))
            } else {
                val connector = connection.newBleConnector()
                // Points the connector at the service and characteristic by their UUID strings;
                // connector.characteristic is read right after.
                connector.withUUIDString(service_uuid.toString(), characteristic_uuid.toString())

                val characteristic = connector.characteristic

                // The read continues only when the characteristic was found and its PROPERTY_READ
                // bit is set.
                if (characteristic != null && (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    val handler = connector.handler
                    // Removes any pending message 65 first. A new delayed message 65 carrying the
                    // callback is then posted, connectTimeout milliseconds later.
                    handler.removeMessages(65)
                    // The callback is keyed by the characteristic UUID string and registered under
                    // that same key on the connection.
                    callback.setKey(characteristic_uuid.toString())
                    callback.setHandler(connector.handler)
                    val bleConnection = connector.bleBluetooth
                    bleConnection.addReadCallback(characteristic_uuid.toString(), callback)
                    val handler2 = connector.handler
                    handler2.sendMessageDelayed(
                            handler2.obtainMessage(65, callback),
                            bleManager.connectTimeout.toLong()
                    )

                    // BluetoothGatt.readCharacteristic returns false when the request cannot be
                    // started. In that case the pending message 65 is removed and failure is
                    // reported; on true the value arrives later, asynchronously.
                    val isReading = connector.bluetoothGatt.readCharacteristic(connector.characteristic)
                    if (!isReading) {
                        (connector.handler).removeMessages(65)
                        callback.onReadFailure(OtherException("gatt readCharacteristic fail"))
                    }
                } else {
                    callback.onReadFailure(OtherException("this characteristic not support read!"))
                }
            }
        }

        @JvmStatic
        fun writeCommandWithData(
            device_mac: String,
            cmd: Byte,
            data: ByteArray?,
            callback: BleDefaultWriteCallback,
        ) {
            // The frame is the command byte followed by the raw data; null or empty data sends
            // only the command byte. Example: command 0x05 with data [1, 2] gives [05, 01, 02].
            val cmd_bytes = ByteUtils.byteToBytes(cmd)
            val data_without_header = if (data != null && data.size > 0) {
                ByteUtils.mergeBytes(cmd_bytes, data)
            } else {
                cmd_bytes
            }
            // The service argument is BleUuids.WEIGHT_SCALE_SERVICE and the characteristic
            // argument is BleUuids2.vendorServiceUuid, both passed as they stand.
            writeBytes(
                    device_mac,
                    BleUuids.WEIGHT_SCALE_SERVICE,
                    BleUuids2.vendorServiceUuid,
                    data_without_header,
                    callback
            )
        }

        @JvmStatic
        fun sendPeelOff() {
            // With no scale device, only an error is logged and nothing is written.
            val curScaleDevice = Utils.getScaleDevice()
            if (curScaleDevice != null) {
                // Command 0 with an empty string makes writeCommand send a single-byte frame.
                writeCommand(
                        curScaleDevice.deviceAddress,
                        0.toByte(),
                        "",
                        BleDefaultWriteCallback()
                )
            } else {
                LogUtils.loge("BleUtils", "peelOff: no scale device")
            }
        }

        fun writeBytes(
            device_mac: String,
            service_uuid: UUID,
            characteristic_uuid: UUID,
            data_without_header: ByteArray,
            callback: BleWriteCallback,
        ) {
            // Refreshes the shared cache for this MAC; a null result is still passed on to the
            // write.
            cached_ble_device = findDeviceByMac(device_mac)
            // The log line shows the payload in hex.
            LogUtils.log(
                    "BLEUtils",
                    "write: ${service_uuid.toString()}, data=${CommonUtils.bytesToHex(data_without_header)}"
            )
            BleConfig.DEFAULT.write(
                    cached_ble_device,
                    service_uuid.toString(),
                    characteristic_uuid.toString(),
                    data_without_header,
                    true,
                    callback
            )
        }

        @JvmStatic
        fun writeCommand(
            device_mac: String,
            cmd: Byte,
            data: String,
            callback: BleWriteCallback,
        ) {
            // The frame is the command byte, then a length byte, then the string's UTF-8 bytes.
            // Example: command 0x01 with "ab" gives [01, 02, 61, 62]. An empty string sends only
            // the command byte.
            var cmd_bytes = ByteUtils.byteToBytes(cmd)
            if (!TextUtils.isEmpty(data)) {
                val data_bytes_length = data.toByteArray()
                cmd_bytes = ByteUtils.mergeBytes(
                        cmd_bytes,
                        ByteUtils.byteToBytes(data_bytes_length.size.toByte()),
                        data_bytes_length
                )
            }
            writeBytes(
                    device_mac,
                    BleUuids.WEIGHT_SCALE_SERVICE,
                    BleUuids2.vendorServiceUuid,
                    cmd_bytes,
                    callback
            )
        }

        @JvmStatic
        fun findDeviceByMac(mac: String): BleDevice? {
            // Cache hit: the cached device is returned without searching the connected devices.
            if (cached_ble_device != null && mac == cached_ble_device?.mac) {
                return cached_ble_device
            } else {
                val devices = BleConfig.DEFAULT.connectedDevices as ArrayList<BleDevice?>

                if (EmptyUtil.isNotEmpty(devices)) {
                    // Linear search of the connected devices, skipping null entries. The first
                    // device whose mac equals the argument is cached and returned.
                    for (device in devices) {
                        if (device != null && mac.equals(device.mac)) {
                            cached_ble_device = device
                            return device
                        }
                    }
                }
                // With no match, null is returned and the previous cache entry is left as it was.
                return null
            }
        }
    }

    /**
     * Every member from here down is abstract with no default, so each concrete subclass must
     * implement all of them.
     */
    abstract fun getMaxOffset(): Int

    abstract fun canSwipeView(view: View, radius: Float): Boolean

    abstract fun isSwipeAllowed(radius: Float): Boolean

    abstract fun isViewDismissible(view: View): Boolean

    abstract fun isFlingAllowed(velocityX: Float, velocityY: Float): Boolean

    abstract fun onLoadError(error: Throwable?)

    abstract fun applyTransition(transition: Transition)

    abstract fun applyMarginStart(layoutParams: ViewGroup.MarginLayoutParams, marginStart: Int)

    abstract fun applyMarginBoth(layoutParams: ViewGroup.MarginLayoutParams, marginStart: Int, marginEnd: Int)

    abstract fun getMarginStart(layoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun getOffsetFraction(position: Int): Float

    abstract fun getMarginEnd(layoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun getBaseline(): Int

    abstract fun getPaddingStart(): Int

    abstract fun getPaddingEnd(): Int

    abstract fun getPaddingTotal(): Int

    abstract fun getViewOffset(v: View): Int

    abstract fun getCoordinatorInset(containerLayout: CoordinatorLayout): Int

}

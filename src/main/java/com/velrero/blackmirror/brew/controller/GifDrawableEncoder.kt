/*
 * Holds an integer variant and implements several unrelated interfaces in one class. Its main
 * routine, requestPermissions, removes duplicates and filtered-out entries from a permission list.
 * It gathers permissions that share an l() group name into request groups, locks the activity's
 * current screen orientation, then requests the first non-empty group and hands the remaining
 * groups to a continuation built by f4.d. As an encoder it always reports the SOURCE strategy and
 * copies a GIF drawable's byte buffer into a file. The other members add window insets to view
 * padding, read a package's signatures and build okio paths from strings and files.
 */
package com.velrero.blackmirror.brew.controller

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.app.i0
import androidx.core.view.u2_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.c1_2

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.z_2
import com.google.android.material.internal.q0_2
import com.google.android.material.internal.r0_2
import com.hjq.permissions.permission.PermissionChannel
import com.hjq.permissions.permission.base.IPermission


import java.io.File
import java.io.IOException
import java.security.MessageDigest

import okio.e0_2

open class GifDrawableEncoder(@JvmField val variant: Int) :
    t1.j_2<Any>, g2.g_2, g2.f_2, q0_2, n2.a_2<Any>, t1.f_2<Any> {

    /**
     * Both secondary constructors ignore their arguments and only set variant to 11 or 14.
     */
    constructor(appSource: androidx.appcompat.app.z_2?, fragmentSource: c1_2?) : this(11)

    constructor(context: Context, name: String?, callback: androidx.appcompat.app.j_2) : this(14)

    /**
     * Runs three stages in a fixed order: build the groups, lock the orientation, then start the
     * first request. Everything after the grouping loop depends on requestIterator having been
     * moved just past the first non-empty group.
     */
    fun requestPermissions(
        activity: Activity,
        allPermissions: ArrayList<IPermission>,
        callback: i0?,
        permissionRequestCoordinatorObserver: GifDrawableEncoder?,
        permissionRequestPolicy: e4.a_2?
    ) {
        // This one orchestrator serves two roles. Its e() is the fallback when nothing needs
        // requesting, and it is also the first argument of the continuation passed to the first
        // request.
        val permissionRequestOrchestrator = androidx.appcompat.widget.z_2(
            activity,
            allPermissions,
            callback,
            this,
            permissionRequestCoordinatorObserver,
            permissionRequestPolicy
        )

        // An empty list returns at once, before any grouping or orientation lock.
        if (allPermissions.isEmpty()) {
            return
        }

        // 预过滤 + 权限分组
        val groupedPermissionList: MutableList<List<IPermission>> =
            ArrayList<List<IPermission>>(allPermissions.size)
        // Every permission visited is added here, whether it was grouped or filtered out, and each
        // pass starts by checking the current permission against this list. The lookahead below
        // also adds later members of the same group, so their own passes hit that check.
        val processedPermissions = ArrayList<IPermission>(allPermissions.size)

        for (i in allPermissions.indices) {
            val currentPermission = allPermissions[i]

            // 跳过已处理的权限
            if (e5.a_2.i(processedPermissions, currentPermission)) {
                continue
            }
            // The permission is added before the d/c filter, so a permission that gets filtered
            // out is still recorded.
            processedPermissions.add(currentPermission)

            // A permission with d(activity) false or c(activity) true adds no group.
            if (!currentPermission.d(activity) || currentPermission.c(activity)) {
                continue
            }

            // START_ACTIVITY permissions, like those with no group name below, skip both the
            // same-group lookahead and the s4.a_2.s check.
            if (currentPermission.h(activity) == PermissionChannel.START_ACTIVITY) {
                groupedPermissionList.add(e5.a_2.a(*arrayOf<IPermission>()))
                continue
            }

            val currentGroup = currentPermission.l()
            // TextUtils.isEmpty is true for both null and an empty string.
            if (TextUtils.isEmpty(currentGroup)) {
                groupedPermissionList.add(e5.a_2.a(*arrayOf<IPermission>()))
                continue
            }

            // 从当前位置往后收集同组权限
            var temporaryGroup: ArrayList<IPermission>? = null
            // Starts at i rather than i + 1, so the current permission is tested too. Each later
            // member must match the group through e5.a_2.k and pass the same d/c filter. For
            // example, with [A(g1), B(g2), C(g1)], where both pass the filters, pass 0 gathers A
            // and C and records C as processed before pass 2 reaches it.
            for (j in i until allPermissions.size) {
                val futurePermission = allPermissions[j]
                if (e5.a_2.k(futurePermission.l(), currentGroup) &&
                    futurePermission.d(activity) &&
                    !futurePermission.c(activity)
                ) {
                    // Created only when needed, so it stays null if no candidate matched.
                    if (temporaryGroup == null) {
                        temporaryGroup = ArrayList<IPermission>()
                    }
                    temporaryGroup.add(futurePermission)

                    if (!e5.a_2.i(processedPermissions, futurePermission)) {
                        processedPermissions.add(futurePermission)
                    }
                }
            }

            // The whole gathered group is dropped when s4.a_2.s(activity, group) is true.
            if (temporaryGroup != null && !temporaryGroup.isEmpty() &&
                !s4.a_2.s(activity, temporaryGroup)
            ) {
                // 第一个 x() 为真的权限单独成组，排在同组其余权限之后
                var separatedGroup: ArrayList<IPermission>? = null
                // Only the first member with x(activity) true is split off. For example, [P, Q, R]
                // with Q and R both passing x gives [P, R], followed by [Q].
                val groupIterator = temporaryGroup.iterator()
                while (groupIterator.hasNext()) {
                    val perm = groupIterator.next()
                    if (perm.x(activity)) {
                        groupIterator.remove()
                        separatedGroup = ArrayList<IPermission>()
                        separatedGroup.add(perm)
                        break
                    }
                }

                // When the split took the only member, only separatedGroup is added.
                if (!temporaryGroup.isEmpty()) {
                    groupedPermissionList.add(temporaryGroup)
                }
                if (separatedGroup != null && !separatedGroup.isEmpty()) {
                    groupedPermissionList.add(separatedGroup)
                }
            }
        }
        // 如果没有需要请求的权限，直接执行结果
        if (groupedPermissionList.isEmpty()) {
            // With nothing to request, the orchestrator's e() runs directly and the orientation is
            // never locked.
            permissionRequestOrchestrator.e()
            return
        }

        var firstGrantedPermissionGroup: List<IPermission>? = null
        // This iterator is shared with the continuation below, so whatever it has not yet returned
        // is what gets requested after the first group.
        val requestIterator = groupedPermissionList.iterator()

        // 找到第一个非空组作为首次请求目标
        while (requestIterator.hasNext() && (firstGrantedPermissionGroup == null || firstGrantedPermissionGroup.isEmpty())) {
            firstGrantedPermissionGroup = requestIterator.next()
        }

        // Reached when every group in the list is empty.
        if (firstGrantedPermissionGroup == null || firstGrantedPermissionGroup.isEmpty()) {
            permissionRequestOrchestrator.e()
            return
        }

        // 锁定屏幕方向
        val actualActivity = permissionRequestOrchestrator.a as Activity
        val requestCallback = permissionRequestOrchestrator.c as i0
        val callbackOnGrant = permissionRequestOrchestrator.e as GifDrawableEncoder
        // Holding the k4.a_2 class lock keeps the orientation check, the change and the put into
        // k4.a_2.a together, against any other code that locks the same class.
        synchronized(k4.a_2::class.java) {
            // 仅在屏幕方向未指定时锁定
            if (actualActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                // An IllegalStateException here is only printed. The first request below still
                // runs, with the orientation left as it was.
                try {
                    val orientation = actualActivity.getResources().getConfiguration().orientation
                    // Only portrait and landscape are locked; any other configuration value leaves
                    // the orientation unspecified.
                    when (orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            // k4.a_2.a(activity) chooses between the reverse and normal constants,
                            // and the chosen value is stored under the activity's hashCode.
                            val requestedOrientation =
                                if (k4.a_2.a(actualActivity)) ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            actualActivity.setRequestedOrientation(requestedOrientation)
                            k4.a_2.a.put(actualActivity.hashCode(), requestedOrientation)
                        }
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            val requestedOrientation =
                                if (k4.a_2.a(actualActivity)) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            actualActivity.setRequestedOrientation(requestedOrientation)
                            k4.a_2.a.put(actualActivity.hashCode(), requestedOrientation)
                        }
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }

        // 执行首次请求
        androidx.appcompat.widget.z_2.f(
            actualActivity,
            firstGrantedPermissionGroup,
            requestCallback,
            callbackOnGrant,
            f4.d(
                permissionRequestOrchestrator,
                requestIterator,
                actualActivity,
                requestCallback,
                callbackOnGrant
            )
        )
    }

    /**
     * Returns SOURCE no matter what the options hold.
     */
    override fun a(options: t1.h_2): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Calls onStart on the listener at once, on the calling thread.
     */
    override fun b(listener: g2.i_2) {
        listener.onStart()
    }

    override fun c(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
    }

    /**
     * Each call returns a new empty list, so no two callers share one.
     */
    override fun d(): Any {
        return ArrayList<Any>() // Return new empty list
    }

    /**
     * The ByteBuffer is written through asReadOnlyBuffer, which keeps its own position, so the
     * drawable's buffer position does not move. An IOException gives false and is logged only when
     * the GifEncoder tag allows WARN. Other exceptions, such as a ClassCastException from the
     * casts, propagate to the caller.
     */
    override fun e(data: Any, file: File, options: t1.h_2): Boolean {
        val drawable = (data as z_2<*>).get() as e2.c_2
        var encoded: Boolean
        try {
            m2.b_2.d((drawable.a.b as e2.g_2).a.d.asReadOnlyBuffer(), file)
            encoded = true
        } catch (ex: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", ex)
            }
            encoded = false
        }
        return encoded
    }

    override fun f(activity: FragmentActivity) {
    }

    override fun g(listener: g2.i_2) {
    }

    // Adds the system window insets to the view's relative padding
    override fun h(view: View, insets: u2_2, padding: r0_2): u2_2 {
        // setPaddingRelative takes start, top, end and bottom, so padding.d is the bottom and gets
        // insets.a(). padding.b, the top, is passed unchanged.
        padding.d += insets.a()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.b()
        val right = insets.c()
        // In RTL the right inset goes to start and the left inset to end. For example, left 0 and
        // right 48 in RTL add 48 to start and 0 to end. padding is changed in place, so calling
        // again with the same object adds the insets a second time.
        padding.a += if (isRtl) right else left
        padding.c += if (isRtl) left else right
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets
    }

    private fun ignore(obj: Any?) {}

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and
     * signatures may come back null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        packageManager: PackageManager,
        packageName: String
    ): Array<Signature>? {
        return packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

    companion object {
        @JvmStatic
        fun toPath(path: String, normalize: Boolean): e0_2 {
            val buffer = okio.k_2()
            buffer.X0(path)
            return okio.internal.d.d(buffer, normalize)
        }

        @JvmStatic
        fun e0_2.isNonBlank(): Boolean {
            return !kotlin.text.s(b())
        }

        // Strips the base path prefix and resolves the rest with '/' separators
        @JvmStatic
        fun e0_2.relativize(base: e0_2): e0_2 {
            val prefix = base.a.utf8()
            return okio.internal.g_2.e.d(
                kotlin.text.O(
                    kotlin.text.K(this.a.utf8(), prefix),
                    '\\',
                    '/'
                )
            )
        }

        @JvmStatic
        fun File.toOkioPath(): e0_2 {
            // Uses the File's toString() form and always passes normalize as false.
            val raw = this.toString()
            return toPath(raw, false)
        }
    }
}

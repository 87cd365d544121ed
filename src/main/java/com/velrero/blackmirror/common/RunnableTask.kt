/*
 * Runs one deferred job chosen by kind: kinds 0 to 8 each have their own branch, and every other
 * value falls through to the EmojiCompat metadata load at the end. The three constructor slots
 * carry that job's inputs untyped, and each branch casts them to what it needs, so whoever builds
 * the task must pair kind with matching objects. The jobs cover saving a location region, clearing
 * user data, loading or upserting a device row through Room's blocking helper, growing a refresh
 * layout to fit list content, fitting a game curve, and handing off or recycling a share image.
 * Nothing is kept between runs. The database kinds block the thread that runs them, and the layout
 * kinds change view parameters.
 */
package com.velrero.blackmirror.common

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.room.util.performBlocking
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.bean_warehouse.data.local.RequestDispatchFunction
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.bean_warehouse.ui.components.SheetLifecycleCallback
import com.velrero.blackmirror.ble.StillValidCallback
import com.velrero.blackmirror.db.DeviceRepository
import com.velrero.blackmirror.db.DeviceWriteAction
import com.velrero.blackmirror.fragment.MineFragment
import com.velrero.blackmirror.game.ui.GameResultActivity
import com.velrero.blackmirror.game.ui.GameResultShare
import com.velrero.blackmirror.game.ui.ShareRenderTask
import com.velrero.blackmirror.ui.CollectionFolderDetailsActivity
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity
import com.velrero.blackmirror.views.nestscroll.NestedRecyclerView
import com.zhangxq.refreshlayout.QRefreshLayout
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

// Shared runnable; kind selects which deferred task runs.
class RunnableTask(
    val target: Any?,
    val value: Any?,
    val extra: Any?,
    val kind: Int
) : Runnable {

    /**
     * A kind paired with the wrong objects fails with a ClassCastException on the first cast. A
     * null cast to a non-null type fails too; only the image on kind 6's drop path is cast as
     * nullable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The location and callback pass straight to
                // ServerRegionAutoDetector.saveLocationRegion with target as the context, and the
                // region handling happens there.
                val location = value as Location
                val callback = extra as ServerRegionAutoDetector.Callback
                ServerRegionAutoDetector.saveLocationRegion(
                    target as Context,
                    location,
                    callback
                )
            }
            1 -> {
                // The repository and onDone pass straight through to
                // UserDataResetManager.clearPersistentData, with target as the context.
                val dao = value as BeanWarehouseRepository
                val onDone = extra as Runnable
                UserDataResetManager.clearPersistentData(
                    target as Context,
                    dao,
                    onDone
                )
            }
            2 -> {
                // Looks up one device by the address string in extra. The row, or null when none
                // matches, goes to the callback in value on the same thread that ran the task.
                val dao = (target as DeviceRepository).dao
                val request = RequestDispatchFunction(
                    extra as String,
                    7
                )
                // Read with the read-only flag set and no transaction, so the call blocks only for
                // the query itself.
                val bean =
                    performBlocking(
                        dao.database,
                        true,
                        false,
                        request
                    ) as DeviceBean?
                (value as com.velrero.blackmirror.db.`DeviceRepository$OnDeviceLoadedCallback`).onDeviceLoaded(bean)
            }
            3 -> {
                val repository = target as DeviceRepository
                val validity = value as StillValidCallback
                // Once validity returns false, every remaining step is skipped, so a save that has
                // gone stale leaves the database untouched.
                if (validity.isStillValid()) {
                    val device = extra as DeviceBean
                    // The stored row is found by device address, so the address is the identity
                    // behind the insert-or-update choice below.
                    val deviceAddress = device.getDeviceAddress()
                    val dao = repository.dao
                    val request = RequestDispatchFunction(
                        deviceAddress,
                        7
                    )
                    val database = dao.database
                    val bean = performBlocking(
                        database,
                        true,
                        false,
                        request
                    ) as DeviceBean?
                    // Validity is re-checked after each blocking database step
                    if (validity.isStillValid()) {
                        // No stored row exists, so the incoming device itself is stamped with the
                        // current time and written with action code 1.
                        if (bean == null) {
                            device.setLastConnectedAt(System.currentTimeMillis())
                            performBlocking(
                                database,
                                false,
                                true,
                                DeviceWriteAction(dao, device, 1)
                            )
                        } else {
                            // A stored row exists. Only the scale type, the connected and
                            // connecting flags and the timestamp are copied onto it, so its other
                            // fields keep their database values, and it is written with action
                            // code 0.
                            bean.setScaleType(device.getScaleType())
                            bean.setIsConnected(device.isConnected())
                            bean.setConnecting(device.isConnecting())
                            bean.setLastConnectedAt(System.currentTimeMillis())
                            // The check is repeated right before the update, so validity turning
                            // false while the row was read and changed still stops the write.
                            if (validity.isStillValid()) {
                                val databaseTransaction = DeviceWriteAction(dao, bean, 0)
                                performBlocking(
                                    database,
                                    false,
                                    true,
                                    databaseTransaction
                                )
                            }
                        }
                    }
                }
            }
            // Kind 4 grows the refresh layout only when the content overflows the space below
            // the header and the sticky tab bar. For example, a 2400 px screen with a 200 px header
            // and a 150 px tab bar gives a 2050 px limit. Content of 2100 px then sets the height to 2205 (105%).
            4 -> {
                val fragment = target as MineFragment
                val recyclerView = value as RecyclerView
                val swipeLayout = extra as QRefreshLayout
                val height = UIUtils.calculateRecyclerViewContentHeight(recyclerView)
                // The comparison is strict, so content exactly at the limit leaves the params
                // alone. This branch only ever enlarges the height and never resets it when
                // content fits.
                if (height > fragment.getResources().getDisplayMetrics().heightPixels - fragment.headerHeight - fragment.stickyTabHeight) {
                    val params = swipeLayout.getLayoutParams() as LinearLayout.LayoutParams
                    params.height = (height * 1.05f).toInt()
                }
            }
            5 -> {
                // The two views and the activity are handed to
                // GameResultActivity.fitCurveToLayout, where the fitting itself happens.
                GameResultActivity.fitCurveToLayout(
                    target as View,
                    value as View,
                    extra as GameResultActivity
                )
            }
            // The flag is read once, at run time: once set, the image is dropped instead of being
            // handed to the sheet.
            6 -> {
                val dropped = (target as ShareRenderTask).a
                val ready = extra as SheetLifecycleCallback
                if (dropped.get()) {
                    (value as GameResultShare.Image?)?.preview?.recycle()
                } else {
                    // The drop path tolerates a null image or preview through safe calls. This
                    // path casts to a non-null Image, so a null value here throws.
                    ready.invoke(value as GameResultShare.Image)
                }
            }
            // Kind 7 subtracts only the list container's measured height. When the content overflows, it sets the height to
            // the full screen height rather than the content height.
            7 -> {
                val noneMode = CollectionFolderDetailsActivity.NONE_MODE
                val activity = target as CollectionFolderDetailsActivity
                val recyclerView = value as NestedRecyclerView
                val swipeLayout = extra as QRefreshLayout
                val height = UIUtils.calculateRecyclerViewContentHeight(recyclerView)
                LogUtils.logi(
                    "MineFragment",
                    "更新后内容高度：$height"
                )
                // For a 2400 px screen and a 300 px list container the limit is 2100 px. Content
                // of 2200 px then sets the layout to 2400 px, while content of exactly 2100 px
                // leaves it unchanged.
                if (height > activity.getResources().getDisplayMetrics().heightPixels - activity.listHeight) {
                    val params = swipeLayout.getLayoutParams() as LinearLayout.LayoutParams
                    params.height = activity.getResources().getDisplayMetrics().heightPixels
                }
            }
            // Kind 8 is like kind 7 but subtracts the header and its content area, and it expects FrameLayout
            // params.
            8 -> {
                val defaultIndex = BrewUserDetailActivity.DEFAULT_INDEX
                val activity = target as BrewUserDetailActivity
                val recyclerView = value as RecyclerView
                val swipeLayout = extra as QRefreshLayout
                val height = UIUtils.calculateRecyclerViewContentHeight(recyclerView)
                LogUtils.logi(
                    "其他用户主页",
                    "更新后内容高度：$height"
                )
                // For example, a 2400 px screen minus a 250 px header and a 350 px content area
                // gives an 1800 px limit, and 1900 px of content sets the layout to the full 2400
                // px.
                if (height > activity.getResources().getDisplayMetrics().heightPixels - activity.headerHeight - activity.contentHeight) {
                    val params = swipeLayout.getLayoutParams() as FrameLayout.LayoutParams
                    params.height = activity.getResources().getDisplayMetrics().heightPixels
                }
            }
            else -> {
                // Any kind above 8 or below 0 lands here. It loads emoji font metadata on the
                // given executor and reports through the given callback.
                val context = target as Context
                val callback = value as EmojiCompat.MetadataRepoLoaderCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // create returns null when no font provider is found. That case is turned into
                    // an exception, which the catch below reports as a failure.
                    val provider = DefaultEmojiCompatConfig.create(
                        context
                    ) ?: throw RuntimeException(
                        "EmojiCompat font provider not available on this device."
                    )
                    (provider as FontRequestEmojiCompatConfig).setLoadingExecutor(executor)
                    // getMetadataRepoLoader is protected in EmojiCompat.Config, so it is reached by reflection.
                    (EmojiCompat.Config::class.java.getDeclaredMethod("getMetadataRepoLoader").apply { isAccessible = true }
                        .invoke(provider) as EmojiCompat.MetadataRepoLoader).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                        // Success and failure both forward to the caller's callback and then shut
                        // the executor down in a finally, so a throwing callback still ends it.
                        // Each load therefore needs an executor of its own.
                        override fun onLoaded(metadataRepo: MetadataRepo) {
                            try {
                                callback.onLoaded(metadataRepo)
                            } finally {
                                executor.shutdown()
                            }
                        }

                        override fun onFailed(throwable: Throwable?) {
                            try {
                                callback.onFailed(throwable)
                            } finally {
                                executor.shutdown()
                            }
                        }
                    })
                } catch (th: Throwable) {
                    // Failures before loading starts end up here and shut the executor down the
                    // same way. These include a missing provider, a config that isn't font-request
                    // based (its cast throws) and a failed reflective lookup.
                    callback.onFailed(th)
                    executor.shutdown()
                }
            }
        }
    }
}

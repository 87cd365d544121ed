/*
 * Runs the device discovery screen: it scans for Bluetooth LE scales and shows two lists. One
 * holds the saved devices read from the database's device table, the other the devices found by
 * the current scan, and tapping either starts a manual connection through the bound BLE service.
 * onResume takes scanning over from the service (suspendScan) and queues scanRestartTask. That
 * task goes through setScanning's location, Bluetooth and permission checks into startScan, and
 * every scan result passes through addScannedDevice. While shouldKeepScanning holds, each finished
 * scan queues the next one. Connection progress arrives as EventBus MessageBean events; connecting
 * and connectingDevice act as a single-attempt lock shared by the click handlers, the event
 * handler and the scan loop. A finished connection is written to the table, whose observer moves
 * the device from the scanned list to the saved one.
 */
package com.velrero.blackmirror.ui.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.ContextCompat
import app.ble.BleConfig
import app.ble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.scan.BleScanner
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import databinding.BrewingActivityComponent
import org.greenrobot.eventbus.Subscribe
import app.scale.connection.ScaleConnectionSnapshot
import app.scale.connection.ScaleConnectionTracker
import app.scale.ble.ScaleAdvertisementParser
import support.CommonUtils
import androidx.viewbinding.ViewBindings

import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.BluetoothConnectPermission
import com.hjq.permissions.permission.dangerous.BluetoothScanPermission
import com.velrero.blackmirror.adapter.DeviceScanAdapter
import com.velrero.blackmirror.bean.DeviceBean
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.ble.connection.ConnectionPhase
import com.velrero.blackmirror.common.EmptyUtil
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.OnItemClickListener
import com.velrero.blackmirror.common.OnResultListener
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.db.AppExecutors
import com.velrero.blackmirror.db.DeviceRepository
import com.velrero.blackmirror.db.DeviceTableReader
import com.velrero.blackmirror.db.DeviceViewModel
import com.velrero.blackmirror.db.DeviceWriteTask
import com.velrero.blackmirror.views.HeaderView
import com.velrero.blackmirror.views.ToastDialog2

import java.util.Locale
import java.util.UUID

import org.greenrobot.eventbus.ThreadMode

class DeviceScanActivity() : BLEBaseActivity<BrewingActivityComponent>() {
    /**
     * ParcelUuid wrappers of the companion UUIDs, so addScannedDevice can match them with
     * contains() against the advertised service UUID list.
     */
    val weightServiceUuid = ParcelUuid(WEIGHT_SERVICE_UUID)
    val scaleServiceUuid = ParcelUuid(SCALE_SERVICE_UUID)
    /**
     * Adapter over scannedDevices, created in initWidget; the !! uses elsewhere assume initWidget
     * has already run.
     */
    @JvmField
    var scanAdapter: DeviceScanAdapter? = null
    /**
     * Devices found by scanning that are not saved. startScan clears it at the start of each
     * cycle, and an entry is removed once its address appears in savedDevices or its connection
     * completes.
     */
    @JvmField
    val scannedDevices = ArrayList<DeviceBean>()
    /**
     * Mirror of the device table, replaced wholesale by updateSavedDeviceList; moveConnectedToTop
     * keeps the first connected entry at index 0.
     */
    val savedDevices = ArrayList<DeviceBean>()

    /**
     * Single-attempt lock: while true, taps on other devices are refused and shouldKeepScanning is
     * false, so no new scan cycle is queued.
     */
    var connecting = false

    /**
     * Row of the attempt in progress. It can stay null while connecting is true when a
     * connection-state event names an address found in neither list.
     */
    var connectingDevice: DeviceBean? = null

    /**
     * Main-looper handler that holds the delayed scanRestartTask; onDestroy drops every message it
     * has queued.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // Re-enters the scan flow, including the location and permission checks.
    val scanRestartTask = Runnable { setScanning(true) }
    /**
     * Adapter over savedDevices, created in initWidget.
     */
    var savedAdapter: DeviceScanAdapter? = null
    /**
     * Persistence for saved devices; loadDevice hands its result to a callback, so follow-up
     * writes happen inside that callback.
     */
    var deviceStore: DeviceRepository? = null

    /**
     * True between onResume and onPause; required by shouldKeepScanning and by restartScanning
     * before any scan is queued.
     */
    var resumed = false

    /**
     * Set only after both scan permissions are granted in requestScanPermissions and never reset
     * in this class, so later setScanning calls go straight to startScan.
     */
    var permissionsGranted = false

    /**
     * True while an enable prompt or the connect-permission request behind it is outstanding; it
     * blocks duplicate requests until onActivityResult, a denial, restartScanning or a check that
     * finds Bluetooth already on clears it.
     */
    var enableRequestPending = false

    /**
     * Remembers that an enable prompt was raised, so requests not started by the user (from
     * onResume) do not prompt again; cleared when Bluetooth is found on and by restartScanning.
     */
    var enablePromptShown = false

    /**
     * Whether this page currently holds scanning instead of the service; it makes suspendScan and
     * resumeScan skip repeated calls in the same state.
     */
    var scanSuspended = false

    /**
     * Takes discovery over from the service under the service's lock, so discoveryForeground, the
     * reconnect loop and scanStarted change together. Without a service it returns before setting
     * scanSuspended, which lets onServiceReady call it again once the service arrives.
     */
    fun suspendScan() {
        val service = bleService ?: return
        if (scanSuspended) return
        synchronized(service) {
            service.discoveryForeground = true
            service.stopReconnect()
            // The scan is cancelled only when the service started it and the scanner is actually
            // scanning; scanStarted is cleared in both cases.
            if (service.scanStarted) {
                if (BleScanner.getInstance().scanState == BleScanState.STATE_SCANNING) {
                    BleManager.cancelScan()
                }
            }
            service.scanStarted = false
            // An auto-reconnect the service reports as running is only logged here.
            if (service.autoReconnecting) {
                LogUtils.logi("BleService", "设备发现页前台展示，保留在途自动回连: " + service.autoReconnectAddress)
            }
        }
        scanSuspended = true
    }

    /**
     * Hands discovery back to the service. If a scale device is remembered, Bluetooth is on and
     * that address is not connected, it restarts the service's reconnect to it.
     */
    fun resumeScan() {
        val service = bleService
        if (service != null && scanSuspended) {
            synchronized(service) {
                service.discoveryForeground = false
                val deviceBean = Utils.getScaleDevice()
                if (deviceBean != null) {
                    val bleController = BleConfig.DEFAULT
                    if (bleController.isBluetoothEnabled() && !bleController.isDeviceConnected(
                            deviceBean.getDeviceAddress()
                        )
                    ) {
                        service.startReconnect(deviceBean.getDeviceAddress())
                    }
                }
            }
        }
        // Cleared even without a service, so a later suspendScan is never skipped.
        scanSuspended = false
    }

    /**
     * Saved entries are searched before scanned ones, so an address present in both resolves to
     * the saved row. A null or empty address returns null without searching.
     */
    fun findDeviceByAddress(address: String?): DeviceBean? {
        if (TextUtils.isEmpty(address)) return null
        val savedIndex = indexOfAddress(savedDevices, address)
        if (savedIndex >= 0) return savedDevices[savedIndex]
        val scannedIndex = indexOfAddress(scannedDevices, address)
        return if (scannedIndex >= 0) scannedDevices[scannedIndex] else null
    }

    // Reset local UI state and notify scan rows only for volatile discovered devices.
    fun clearConnecting(notifyScannedItem: Boolean) {
        // Only the scanned row's flag is reset here; saved rows are cleared separately through
        // setSavedDeviceConnecting.
        val previous = connectingDevice
        if (previous != null && notifyScannedItem) {
            setScannedDeviceConnecting(previous.getDeviceAddress(), false)
        }
        this.connecting = false
        connectingDevice = null
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. id always holds the
     * id being checked, so when a lookup returns null the thrown message names the first missing
     * view. Two of the checked views must exist but are not passed to the binding.
     */
    final override fun getViewBinding(): BrewingActivityComponent {
        val view = LayoutInflater.from(this).inflate(2131558454, null, false)
        var id = 2131362197
        val savedDeviceList = ViewBindings.findChildViewById(view, 2131362197) as RecyclerView?
        if (savedDeviceList != null) {
            id = 2131362274
            if ((ViewBindings.findChildViewById(view, 2131362274) as LinearLayout?) != null) {
                id = 2131362304
                val emptyScanLayout = ViewBindings.findChildViewById(view, 2131362304) as LinearLayout?
                if (emptyScanLayout != null) {
                    id = 2131362456
                    val headerView = ViewBindings.findChildViewById(view, 2131362456) as HeaderView?
                    if (headerView != null) {
                        id = 2131362954
                        val scanPermissionTip = ViewBindings.findChildViewById(view, 2131362954) as LinearLayout?
                        if (scanPermissionTip != null) {
                            id = 2131362981
                            val connectPermissionTip =
                                ViewBindings.findChildViewById(view, 2131362981) as LinearLayout?
                            if (connectPermissionTip != null) {
                                id = 2131363031
                                val scanningIndicator =
                                    ViewBindings.findChildViewById(view, 2131363031) as ImageView?
                                if (scanningIndicator != null) {
                                    id = 2131363032
                                    val scannedDeviceList =
                                        ViewBindings.findChildViewById(view, 2131363032) as RecyclerView?
                                    if (scannedDeviceList != null) {
                                        id = 2131363761
                                        val savedDevicesTitle =
                                            ViewBindings.findChildViewById(view, 2131363761) as TextView?
                                        if (savedDevicesTitle != null) {
                                            id = com.velrero.qrcode.R.id.tv_title
                                            if ((ViewBindings.findChildViewById(view, com.velrero.qrcode.R.id.tv_title) as TextView?) != null
                                            ) {
                                                return BrewingActivityComponent(
                                                    view as LinearLayout, savedDeviceList, emptyScanLayout,
                                                    headerView, scanPermissionTip, connectPermissionTip,
                                                    scanningIndicator, scannedDeviceList, savedDevicesTitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, so getResourceName reports that view's name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * configureScanUuids installs the scan filter before any scan can start. The device table is
     * then observed for the activity's lifetime: each change to device_table rereads every row and
     * passes the result to updateSavedDeviceList.
     */
    final override fun initData() {
        super.initData()
        configureScanUuids()
        val deviceViewModel: DeviceViewModel =
            ViewModelProvider(this).get(DeviceViewModel::class.java)
        deviceStore = DeviceRepository(getApplication())
        // Observe the device table; the list is reloaded whenever it changes.
        val invalidationTracker = deviceViewModel.localSource.dao.database.invalidationTracker
        invalidationTracker.createLiveData(arrayOf("device_table"), false) { connection ->
            DeviceTableReader.readAllDevices(connection)
        }.observe(this) { deviceBeans -> updateSavedDeviceList(deviceBeans) }
    }

    /**
     * Wires both lists to the shared backing lists; the click handlers read and write connecting
     * and connectingDevice, the same lock the event handler uses.
     */
    final override fun initWidget() {
        viewBinding.headerView.setBackColor(ContextCompat.getColor(this, 2131099788))
        viewBinding.headerView.getTitle().setTextSize(18f)
        val layoutManager = LinearLayoutManager(this)
        viewBinding.scannedDeviceList.setLayoutManager(layoutManager)
        scanAdapter = DeviceScanAdapter(this, scannedDevices, 1)
        viewBinding.scannedDeviceList.setAdapter(scanAdapter)
        // Tap on a discovered row. Index checks come first because the list can shrink between
        // binding and the click. The tap is refused while any attempt is running, and rows already
        // marked connected do nothing.
        scanAdapter!!.onItemClickListener = object : OnItemClickListener() {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                if (!EmptyUtil.isNotEmpty(scannedDevices)
                    || position < 0 || position >= scannedDevices.size
                ) {
                    return
                }
                val deviceBean = scannedDevices[position]
                if (deviceBean == null) {
                    LogUtils.loge(TAG, "deviceBean is null")
                    return
                }
                // Example: with device A connecting, tapping A only logs that it is still in
                // progress, and tapping B logs the refusal; neither starts a connection.
                if (connecting) {
                    if (isConnectingAddress(deviceBean.getDeviceAddress())) {
                        LogUtils.logi(
                            TAG,
                            "当前设备仍在连接流程中: " + deviceBean.getDeviceAddress()
                        )
                    } else {
                        LogUtils.logi(TAG, "isConnecting，禁止再连接其他的设备")
                    }
                    return
                }
                // Returns true only when a service is bound, which is what the bleService!! call
                // below relies on.
                if (!checkBluetoothReady()) {
                    return
                }
                if (!deviceBean.isConnected) {
                    connecting = true
                    connectingDevice = deviceBean
                    // The lock and the row flag are set before connectManually, so an event raised
                    // during the call already sees the attempt.
                    setScannedDeviceConnecting(deviceBean.getDeviceAddress(), true)
                    // 停止扫描
                    mainHandler.removeCallbacks(scanRestartTask)
                    setScanning(false)
                    LogUtils.logi(
                        TAG, "connecting device: " + deviceBean.getDeviceName()
                                + " " + deviceBean.getDeviceAddress()
                    )
                    logDeviceBond("click discovered device", deviceBean)
                    bleService!!.connectManually(
                        deviceBean.getScaleType(),
                        deviceBean.getDeviceAddress()
                    )
                }
            }
        }

        // 设备配置页显示设备列表
        savedAdapter = DeviceScanAdapter(this, savedDevices, 0)
        viewBinding.savedDeviceList.setLayoutManager(LinearLayoutManager(this))
        viewBinding.savedDeviceList.setAdapter(savedAdapter)
        // Tap on a saved row; scanning stops on every valid tap. The handler picks one case in
        // order: open details when connected through the service, show a message when connectable
        // but not usable here, re-mark an attempt already in flight, refuse while another attempt
        // runs, and otherwise start connecting and persist the connecting flag.
        savedAdapter!!.onItemClickListener = object : OnItemClickListener() {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                if (position < 0 || position >= savedDevices.size) {
                    LogUtils.log(TAG, "Invalid item position clicked: $position")
                    return
                }
                stopScan()

                val deviceBean = savedDevices[position]
                if (deviceBean == null) {
                    LogUtils.loge(TAG, "clicked saved device is null")
                    return
                }
                val service = bleService
                // Usable only when the address is non-empty, the service holds no exclusive
                // connection to another address, and BleConfig reports it connected. Example:
                // exclusiveAddress "AA:BB:CC:DD:EE:FF" and tapped "aa:bb:cc:dd:ee:ff" match,
                // because the comparison ignores case.
                val serviceConnected = if (service != null) {
                    val address = deviceBean.deviceAddress
                    synchronized(service) {
                        !TextUtils.isEmpty(address)
                                && (!service.exclusiveConnection || TextUtils.isEmpty(service.exclusiveAddress)
                                || address.equals(service.exclusiveAddress, ignoreCase = true))
                                && BleConfig.DEFAULT.isDeviceConnected(address)
                    }
                } else {
                    false
                }
                // Written to the bean's connected flag before any branch, so the row reflects the
                // service's view whichever case follows.
                val canShowDetails = bleService?.isConnectable(deviceBean.deviceAddress) == true
                deviceBean.setIsConnected(canShowDetails)
                // 已经连接成功的设备才可以进入详情页面
                if (serviceConnected) {
                    deviceBean.setConnecting(false)
                    val intent = Intent(
                        this@DeviceScanActivity, DeviceDetailsActivity::class.java
                    )
                    intent.putExtra("deviceBean", deviceBean)
                    startActivity(intent)
                    return
                }
                // Reached when the service reports the device connectable but the exclusive or
                // connected check above failed, so only a message is shown.
                if (canShowDetails) {
                    ToastDialog2.showForCurrent(2131952373)
                    return
                }
                // Re-entering an attempt that is already running only restores the lock and the
                // row flag; connectManually is not called again.
                if (isConnectingAddress(deviceBean.deviceAddress)) {
                    connecting = true
                    connectingDevice = deviceBean
                    deviceBean.setConnecting(true)
                    savedAdapter!!.notifyItemChanged(position)
                    LogUtils.logi(
                        TAG,
                        "当前设备仍在连接流程中: " + deviceBean.deviceAddress
                    )
                    return
                }
                if (connecting) {
                    LogUtils.logi(TAG, "isConnecting，禁止再连接其他的设备")
                    return
                }
                if (!serviceConnected) {
                    if (!checkBluetoothReady()) {
                        return
                    }
                    connecting = true
                    connectingDevice = deviceBean
                    // 停止扫描
                    mainHandler.removeCallbacks(scanRestartTask)

                    LogUtils.logi(
                        TAG,
                        "connecting device: " + deviceBean.deviceName + " " + deviceBean.deviceAddress
                    )

                    logDeviceBond("click saved device", deviceBean)
                    // The bleService!! call relies on checkBluetoothReady having returned true
                    // just above.
                    bleService!!.connectManually(
                        deviceBean.scaleType,
                        deviceBean.deviceAddress
                    )
                    deviceBean.setIsConnected(false)
                    deviceBean.setConnecting(true)
                    // 存储到数据库
                    deviceStore!!.saveDevice(deviceBean)
                    deviceStore!!.loadDevice(deviceBean.deviceAddress) { storedDevice ->
                        if (storedDevice == null) {
                            LogUtils.loge(
                                TAG,
                                "saved device not found when update connecting: " + deviceBean.deviceAddress
                            )
                        } else {
                            storedDevice.setConnecting(true)
                            deviceStore!!.saveDevice(storedDevice)
                            viewBinding.savedDeviceList.post { savedAdapter!!.notifyDataSetChanged() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every table change. Stored flags are overwritten with live service state before
     * sorting, because moveConnectedToTop reads isConnected.
     */
    fun updateSavedDeviceList(deviceBeans: List<DeviceBean>) {
        savedDevices.clear()
        savedDevices.addAll(deviceBeans)
        refreshConnectionStates()
        moveConnectedToTop()
        if (savedAdapter != null) {
            savedAdapter!!.notifyDataSetChanged()
        }

        // Keep a device from appearing in both lists.
        val iterator = scannedDevices.iterator()
        while (iterator.hasNext()) {
            val device = iterator.next()
            if (indexOfAddress(savedDevices, device.getDeviceAddress()) >= 0) {
                iterator.remove()
            }
        }
        if (scanAdapter != null) {
            scanAdapter!!.notifyDataSetChanged()
        }
        updateScanUi()

        // The saved section is hidden entirely when the table is empty.
        val hasSavedDevices = !savedDevices.isEmpty()
        viewBinding.savedDevicesTitle.setVisibility(if (hasSavedDevices) View.VISIBLE else View.GONE)
        viewBinding.savedDeviceList.setVisibility(if (hasSavedDevices) View.VISIBLE else View.GONE)
        updateScanUi()
    }

    /**
     * Handles one scan result. The advertised name is stored in the service's map under the
     * upper-cased MAC, and every advertisement is recorded with the tracker before any filtering.
     * A MAC already saved only refreshes a changed name, persisting it. A MAC already discovered
     * refreshes RSSI and name. Anything else becomes a new row, but only when it advertises a
     * name.
     */
    fun addScannedDevice(device: BleDevice) {
        val advertisedName = device.getAdvertisedName()
        LogUtils.log(
            TAG,
            "try add device info:" + advertisedName + " " + device.getMac() + " " + device.getRssi()
        )
        val service = bleService
        if (service != null) {
            val mac = device.getMac()
            if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(advertisedName)) {
                service.advertisedNames.put(mac.uppercase(Locale.ROOT), advertisedName)
            }
        }
        val scanRecord = device.getScanRecord()
        // The manufacturer-specific data under this id is what ScaleAdvertisementParser reads; a
        // missing scan record passes null.
        val manufacturerData = scanRecord?.getManufacturerSpecificData(65535)
        val advertisement = ScaleAdvertisementParser.parseAdvertisement(device.getMac(), manufacturerData)
        ScaleConnectionTracker.recordAdvertisement(advertisement)
        if (advertisement.isKnown()) {
            LogUtils.log(TAG, "通过 Manufacturer Data 识别设备: " + advertisement)
        }
        val mac = device.getMac()
        val latestName = device.getAdvertisedName()
        for (savedDevice in savedDevices) {
            // This MAC comparison is exact and case-sensitive, unlike the upper-cased key used for
            // the names map above.
            if (!savedDevice.getDeviceAddress().equals(mac)) {
                continue
            }
            if (!TextUtils.isEmpty(latestName) && !TextUtils.equals(savedDevice.getDeviceName(), latestName)) {
                savedDevice.setDeviceName(latestName)
                deviceStore!!.saveDevice(savedDevice)
            }
            return
        }
        for (scannedDevice in scannedDevices) {
            if (scannedDevice.getDeviceAddress().equals(mac)) {
                scannedDevice.setRssi(device.getRssi())
                scannedDevice.setDeviceName(latestName)
                return
            }
        }
        val model = advertisement.model
        if (advertisement.isKnown()) {
            LogUtils.logi(
                "BlePairTrace",
                "discovered advertisement, address=" + device.getMac() + ", name=" + advertisedName
                        + ", broadcastType=" + advertisement.source + ", model=" + model
                        + ", protocol=" + advertisement.generationCode + ", bond=" + getBondState(device.getMac())
            )
        }
        if (!TextUtils.isEmpty(advertisedName)) {
            val newDevice = DeviceBean()
            newDevice.setDeviceAddress(device.getMac())
            newDevice.setDeviceName(advertisedName)
            newDevice.setRssi(device.getRssi())
            // Counts as a scale when the manufacturer data was recognised or either the weight or
            // the scale service UUID is advertised; the environment UUID alone does not qualify.
            newDevice.setIsScale(
                advertisement.isKnown() || (scanRecord != null
                        && EmptyUtil.isNotEmpty(scanRecord.getServiceUuids())
                        && (scanRecord.getServiceUuids().contains(weightServiceUuid)
                        || scanRecord.getServiceUuids().contains(scaleServiceUuid)))
            )
            // A recognised advertisement supplies the type from its model. Otherwise the scale
            // service is checked first, so a record advertising both UUIDs gets -1 rather than 0,
            // and a record with neither keeps the bean's default.
            if (advertisement.isKnown()) {
                newDevice.setScaleType(model.scaleType)
            } else if (scanRecord != null) {
                val serviceUuids = scanRecord.getServiceUuids()
                if (serviceUuids != null) {
                    if (serviceUuids.contains(scaleServiceUuid)) {
                        newDevice.setScaleType(-1)
                        LogUtils.log(TAG, "检测到2025新秤设备: " + newDevice.getDeviceName())
                    } else if (serviceUuids.contains(weightServiceUuid)) {
                        newDevice.setScaleType(0)
                        LogUtils.log(TAG, "检测到双秤设备: " + newDevice.getDeviceName())
                    }
                }
            }
            // The size is taken before add so it equals the new row's index. Example: with 3 rows
            // the new one is announced as inserted at 3.
            val size = scannedDevices.size
            scannedDevices.add(newDevice)
            scanAdapter!!.notifyItemInserted(size)
            updateScanUi()
        }
    }

    /**
     * Moves only the first connected device to index 0. The loop breaks right after the remove and
     * insert, so it never continues over the reshuffled list. Example: [A, B(connected), C]
     * becomes [B, A, C].
     */
    fun moveConnectedToTop() {
        if (savedDevices.isEmpty()) {
            return
        }
        for (i in savedDevices.indices) {
            val device = savedDevices[i]
            if (device.isConnected) {
                savedDevices.remove(device)
                savedDevices.add(0, device) // 将设备移到列表最上方
                savedAdapter!!.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Used once Bluetooth comes back on. It clears both prompt flags so a later power-off can
     * prompt again, takes scanning from the service, and when resumed queues scanRestartTask after
     * 1.5 s directly rather than through scheduleScanRestart's shouldKeepScanning check.
     */
    fun restartScanning() {
        enableRequestPending = false
        enablePromptShown = false
        if (bleService != null) {
            suspendScan()
        }
        if (resumed) {
            mainHandler.removeCallbacks(scanRestartTask)
            mainHandler.postDelayed(scanRestartTask, 1500L)
            updateScanUi()

        } else {
            updateScanUi()
        }
    }

    /**
     * Called once the service is available. suspendScan is repeated here because an earlier call
     * from onResume returned early without a service; the first scan is then queued after 100 ms.
     */
    final override fun onServiceReady() {
        refreshConnectionStates()
        moveConnectedToTop()
        if (savedAdapter != null) {
            savedAdapter!!.notifyDataSetChanged()
        }
        if (resumed) {
            suspendScan()
            scheduleScanRestart(SERVICE_READY_SCAN_DELAY_MS)
        }
    }

    /**
     * Removes any queued restart first, so at most one is ever pending, and queues a new one only
     * while shouldKeepScanning holds. While the service is auto-reconnecting the delay becomes
     * 1000 ms whatever was asked. Example: a 5000 ms request during auto-reconnect fires after
     * 1000 ms.
     */
    fun scheduleScanRestart(delayMillis: Long) {
        mainHandler.removeCallbacks(scanRestartTask)
        if (shouldKeepScanning()) {
            val service = bleService
            val initialDelay = if (service != null && service.autoReconnecting) {
                CONTINUOUS_SCAN_WHILE_CONNECTING_DELAY
            } else {
                delayMillis
            }
            mainHandler.postDelayed(scanRestartTask, initialDelay)
        }
        updateScanUi()
    }

    /**
     * False while paused, finishing, in an attempt or with Bluetooth off; it gates both queued
     * restarts and the scanning indicator.
     */
    fun shouldKeepScanning(): Boolean {
        return resumed && !isFinishing && !connecting && BleConfig.DEFAULT.isBluetoothEnabled()
    }

    /**
     * Works on the remembered scale device, not on the event's address. With isUpdate true it
     * completes a connection only when the service reports the device connectable and, for types
     * other than 0, it is bonded and BLUETOOTH_CONNECT is granted on Android S and later. With
     * isUpdate false it marks the device disconnected and releases the lock.
     */
    fun updateScaleConnection(isUpdate: Boolean) {
        val deviceBean = Utils.getScaleDevice()
        // With no remembered device any attempt is abandoned, its scanned row included.
        if (deviceBean == null) {
            LogUtils.log(
                TAG,
                "updateDevice: deviceBean is null，请检查连接阶段是否正常"
            )
            clearConnecting(true)
            return
        }
        LogUtils.logi(
            TAG,
            "updateDevice: " + deviceBean.getDeviceName() + " isConnecting: " + connecting
        )
        if (isUpdate) {
            if (bleService?.isConnectable(deviceBean.getDeviceAddress()) != true) {
                LogUtils.logi(
                    TAG,
                    "忽略 GATT/配对尚未完成的连接状态: " + deviceBean.getDeviceAddress()
                )
                return
            }
            // Type 0 skips the bond check entirely. For other types, a missing permission on S and
            // later or any bond state other than BOND_BONDED keeps the device in the discovered
            // list and rechecks after the settling delay.
            if (deviceBean.getScaleType() != 0 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                    this@DeviceScanActivity,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
                        || BleConfig.DEFAULT.adapter
                    .getRemoteDevice(deviceBean.getDeviceAddress()).bondState != BluetoothDevice.BOND_BONDED)
            ) {
                LogUtils.logi(
                    TAG,
                    "设备尚未完成系统配对，继续保留在发现设备列表: " + deviceBean.getDeviceAddress()
                )
                scheduleScanRestart(SETTLING_SCAN_DELAY_MS)
                return
            }
            // false leaves the scanned row alone, since handleDeviceConnectResult removes it.
            clearConnecting(false)
            deviceBean.setConnecting(false)
            deviceBean.setIsConnected(true)
            deviceBean.setLastConnectedAt(System.currentTimeMillis())

            Utils.setScaleDevice(deviceBean)
            // The stored row decides whether the existing entry is updated or a new one is
            // inserted.
            deviceStore!!.loadDevice(deviceBean.deviceAddress) { existingDevice ->
                handleDeviceConnectResult(deviceBean, existingDevice)
            }

        } else {
            deviceBean.setIsConnected(false)
            deviceBean.setConnecting(false)
            clearConnecting(true)
            LogUtils.logi(TAG, "updateDevice: device is disconnected 设置为未连接状态, 在bleservice中处理")
        }
    }

    /**
     * Two paths. An existing row gets the connected flags and timestamp and is saved, then the UI
     * thread removes the scanned row and refreshes the saved row in place. A new device is written
     * on the app executor, and the table observer later adds it to the saved list. List changes
     * run through runOnUiThread because the adapters may only be touched on the UI thread.
     */
    fun handleDeviceConnectResult(
        updateDevice: DeviceBean, existingDevice: DeviceBean?
    ) {
        if (existingDevice != null) {
            existingDevice.setIsConnected(true)
            existingDevice.setConnecting(false)
            existingDevice.setLastConnectedAt(updateDevice.getLastConnectedAt())
            deviceStore!!.saveDevice(existingDevice)
            runOnUiThread {
                val scannedIndex = indexOfAddress(scannedDevices, updateDevice.deviceAddress)
                if (scannedIndex >= 0) {
                    scannedDevices.removeAt(scannedIndex)
                    if (scanAdapter != null) {
                        scanAdapter!!.notifyItemRemoved(scannedIndex)
                    }
                }
                val savedIndex = indexOfAddress(savedDevices, updateDevice.deviceAddress)
                if (savedIndex >= 0) {
                    val savedDevice = savedDevices[savedIndex]
                    savedDevice.setIsConnected(true)
                    savedDevice.setConnecting(false)
                    if (savedAdapter != null) {
                        savedAdapter!!.notifyItemChanged(savedIndex)
                    }
                }
                updateScanUi()
            }
        } else {
            updateDevice.setIsConnected(true)
            updateDevice.setConnecting(false)
            val repository = deviceStore!!
            AppExecutors.INSTANCE.executor.execute(DeviceWriteTask(repository, updateDevice, 1))
            runOnUiThread {
                // The index advances only when nothing was removed, so every row with the address
                // goes. Example: [A, A, B] with address A ends as [B].
                var index = 0
                while (index < scannedDevices.size) {
                    val item = scannedDevices[index]
                    if (updateDevice.deviceAddress == item.deviceAddress) {
                        LogUtils.logd(TAG, "updateDevice: 删除扫描设备：" + item.deviceName)
                        scannedDevices.remove(item)
                    } else {
                        index++
                    }
                }
                if (scanAdapter != null) {
                    scanAdapter!!.notifyDataSetChanged()
                }
                updateScanUi()
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so the list and lock updates here need no posting.
     * Events are told apart by their message string, and data is expected to be an address string
     * or a ScaleConnectionSnapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageBean?) {
        if (event == null) return
        // The saved row's connecting flag is cleared first. The lock is kept when another device
        // disconnects during an attempt; otherwise the attempt is released and the next scan is
        // queued after 5 s.
        if (event.getMessage() == "UPDATE_DISCONNECT_DEVICE") {
            val disconnectingAddress = event.getData() as? String
            LogUtils.logi(TAG, "disconnectDevice: $disconnectingAddress")
            if (!TextUtils.isEmpty(disconnectingAddress)) {
                setSavedDeviceConnecting(disconnectingAddress, false)
            }
            // A disconnect of another device must not cancel the connection in progress.
            if (connecting && connectingDevice != null && !TextUtils.isEmpty(disconnectingAddress)
                && disconnectingAddress != connectingDevice!!.getDeviceAddress()
            ) {
                LogUtils.logi(
                    TAG,
                    "忽略上一台设备的断开事件，当前正在连接: " + connectingDevice!!.getDeviceAddress()
                )
            } else {
                clearConnecting(true)
                scheduleScanRestart(RECONNECT_SCAN_DELAY_MS)
            }
        } else if (event.getMessage() == "UPDATE_CONNECTION_STATE" && event.getData() is ScaleConnectionSnapshot) {
            val snapshot = event.getData() as ScaleConnectionSnapshot
            val phase = snapshot.phase
            val address = snapshot.address
            // Non-terminal phases: while CommonUtils.isDeviceAvailable is false the attempt is
            // treated as in progress and both rows are marked. Once it is true, the connection is
            // completed only if this page tracks an attempt or lists the device as not connected,
            // and then the saved rows are resynced.
            if (phase != ConnectionPhase.DISCONNECTING && phase != ConnectionPhase.FAILED
                && phase != ConnectionPhase.DISCONNECTED
            ) {
                if (!CommonUtils.isDeviceAvailable(address)) {
                    // The lock is taken even when neither list has the address; connectingDevice
                    // then keeps its previous value.
                    connecting = true
                    val device = findDeviceByAddress(address)
                    if (device != null) {
                        connectingDevice = device
                    }
                    setScannedDeviceConnecting(address, true)
                    setSavedDeviceConnecting(address, true)
                } else {
                    val device = findDeviceByAddress(address)
                    if (connecting || device != null && !device.isConnected) {
                        updateScaleConnection(true)
                    }
                    refreshConnectionStates()
                    moveConnectedToTop()
                    if (savedAdapter != null) {
                        savedAdapter!!.notifyDataSetChanged()
                    }
                }
            } else {
                // Terminal phases: the saved row is cleared in every case, but a failure for an
                // address other than the one being connected leaves the attempt alone.
                setSavedDeviceConnecting(address, false)
                if (connecting && connectingDevice != null && !TextUtils.equals(
                        address, connectingDevice!!.getDeviceAddress()
                    )
                ) {
                    return
                }
                clearConnecting(true)
                scheduleScanRestart(RECONNECT_SCAN_DELAY_MS)
            }
        } else if (event.getMessage() == "UPDATE_CONNECT_DEVICE") {
            LogUtils.log(TAG, "onMessageEvent: " + event.getMessage())
            // Only scale type 0 resets the stored weight unit.
            if (Utils.getScaleType() == 0) {
                Utils.setWeightUnit(0)
            }
            // As for the connection state: only the page tracking the attempt, or listing the
            // device as not yet connected, completes it; a covered scan page would save it again.
            val device = findDeviceByAddress(event.getData() as? String)
            if (connecting || device != null && !device.isConnected) {
                updateScaleConnection(true)
            }
            scheduleScanRestart(RECONNECT_SCAN_DELAY_MS)
        } else if (event.getMessage() == "蓝牙未启用") {
            // Passed as user-initiated, so the prompt can reappear even when one was already
            // shown.
            requestEnable(true)
        } else if (event.getMessage() == "蓝牙连接失败") {
            LogUtils.log(TAG, "onMessageEvent: " + event.getMessage())
            clearConnecting(true)
            ToastDialog2.showMessage(this, getString(2131951835))
            // Marks the remembered device disconnected and releases the lock again, then queues a
            // retry scan after 5 s.
            updateScaleConnection(false)
            scheduleScanRestart(RECONNECT_SCAN_DELAY_MS)
        } else if (event.getMessage() == "BLUETOOTH_POWERED_OFF") {
            // No restart is queued; shouldKeepScanning stays false while Bluetooth is off, so
            // updateScanUi hides the indicator.
            mainHandler.removeCallbacks(scanRestartTask)
            clearConnecting(true)
            stopScan()
            updateScanUi()
        } else if (event.getMessage() == "BLUETOOTH_POWERED_ON") {
            restartScanning()
        }
    }

    // 设置页面点击设备，同步更新列表状态
    fun setSavedDeviceConnecting(address: String?, isConnect: Boolean) {
        // No-op when the address is not saved. The connected flag is cleared both in memory and,
        // through loadDevice, in the stored row, whichever way isConnect goes.
        val index = indexOfAddress(savedDevices, address)
        if (index < 0) {
            return
        }
        val deviceBean = savedDevices[index]
        deviceBean.setConnecting(isConnect)
        deviceBean.setIsConnected(false)
        savedAdapter!!.notifyItemChanged(index)

        deviceStore!!.loadDevice(address) { storedDevice ->
            if (storedDevice != null) {
                storedDevice.setConnecting(isConnect)
                storedDevice.setIsConnected(false)
                deviceStore!!.saveDevice(storedDevice)
            }
        }
    }

    // Updates the discovered row by address.
    fun setScannedDeviceConnecting(address: String?, isConnect: Boolean) {
        // Discovered rows exist only in memory, so nothing is persisted here.
        val index = indexOfAddress(scannedDevices, address)
        if (index < 0) {
            return
        }
        val device = scannedDevices[index]
        device.setConnecting(isConnect)
        scanAdapter!!.notifyItemChanged(index)
        updateScanUi()
    }

    // Syncs each saved row with the service's connection state.
    fun refreshConnectionStates() {
        // For each saved row, the connected flag comes from the service and the connecting flag is
        // set when not yet connectable but the service or this page is connecting to it. An
        // in-flight row takes the lock, so attempts the service starts also block taps; the
        // tracked row that turns connectable releases it. Example: tracking A, the service reports
        // A connectable, so connecting becomes false.
        for (device in savedDevices) {
            if (device == null || TextUtils.isEmpty(device.deviceAddress)) {
                continue
            }
            val address = device.deviceAddress
            val connectable = bleService?.isConnectable(address) == true
            val isInFlight = (!connectable && (
                bleService?.isConnectingTo(address) == true
                    || connecting && connectingDevice != null
                    && TextUtils.equals(address, connectingDevice!!.getDeviceAddress())
            ))
            device.setIsConnected(connectable)
            device.setConnecting(isInFlight)
            if (isInFlight) {
                connecting = true
                connectingDevice = device
            } else if (connectable && connectingDevice != null
                && TextUtils.equals(address, connectingDevice!!.getDeviceAddress())
            ) {
                connecting = false
                connectingDevice = null
            }
        }
    }

    /**
     * The enable result restarts scanning when granted or when Bluetooth turns out to be on
     * anyway; otherwise everything stops. The location result only checks whether both providers
     * are still off and shows a message, without queuing a scan.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_ENABLE_BT -> {
                enableRequestPending = false
                if (resultCode == RESULT_OK || BleConfig.DEFAULT.isBluetoothEnabled()) {
                    restartScanning()
                } else {
                    mainHandler.removeCallbacks(scanRestartTask)
                    clearConnecting(true)
                    stopScan()
                    updateScanUi()
                }
            }

            REQUEST_ENABLE_LOCATION -> {
                // This request code is started only from the dialog in setScanning, which is shown
                // only when a service is bound.
                val applicationContext = bleService!!.applicationContext
                val locationManager =
                    applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (!networkEnabled && !gpsEnabled) {
                    ToastDialog2.showForCurrent(2131952784)
                }
            }

            else -> {}
        }
    }

    /**
     * Clears every queued task, including the one restartScanning posts, then stops this page's
     * scan before resumeScan lets the service reconnect; the scanned rows are dropped.
     */
    final override fun onDestroy() {
        resumed = false
        mainHandler.removeCallbacksAndMessages(null)
        setScanning(false)
        resumeScan()
        scannedDevices.clear()
        super.onDestroy()
    }

    /**
     * resumed is cleared first so setScanning(false) hides the indicator and shouldKeepScanning
     * stops further restarts; then scanning returns to the service.
     */
    final override fun onPause() {
        resumed = false
        mainHandler.removeCallbacks(scanRestartTask)
        setScanning(false)
        resumeScan()
        super.onPause()
    }

    /**
     * resumed is set before suspendScan and scheduling, because shouldKeepScanning requires it.
     * Without LE support only a message is shown; with Bluetooth off a once-only, not
     * user-initiated prompt is raised; otherwise the first scan is queued after 500 ms.
     */
    final override fun onResume() {
        super.onResume()
        resumed = true
        suspendScan()
        refreshConnectionStates()
        moveConnectedToTop()
        if (savedAdapter != null) {
            savedAdapter!!.notifyDataSetChanged()
        }
        Utils.getScaleDevice()
        updateScanUi()
        val bleController = BleConfig.DEFAULT
        if (!bleController.application.applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        ) {
            ToastDialog2.showResource(this, 2131952178)
        } else if (!bleController.isBluetoothEnabled()) {
            requestEnable(false)
        } else {
            scheduleScanRestart(SCAN_RESTART_UI_SETTLE_DELAY_MS)
        }
    }

    /**
     * True for the local attempt's address or any address the service reports it is connecting to;
     * null or empty gives false.
     */
    fun isConnectingAddress(address: String?): Boolean {
        if (TextUtils.isEmpty(address)) {
            return false
        }
        return (connectingDevice != null && TextUtils.equals(
            address,
            connectingDevice!!.getDeviceAddress()
        ))
                || (bleService != null && bleService!!.isConnectingTo(address))
    }

    /**
     * Checks LE support, then whether Bluetooth is enabled, then whether a service is bound. The
     * last two failures also release the lock; a true result guarantees bleService is non-null.
     */
    fun checkBluetoothReady(): Boolean {
        val bleController = BleConfig.DEFAULT
        if (!bleController.application.applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        ) {
            ToastDialog2.showResource(this, 2131952178)
            return false
        }
        if (!bleController.isBluetoothEnabled()) {
            connecting = false
            connectingDevice = null
            requestEnable(true)
            return false
        }
        if (bleService == null) {
            connecting = false
            connectingDevice = null
            ToastDialog2.showResource(this, 2131951835)
            return false
        }
        return true
    }

    /**
     * Bluetooth already on clears both flags and returns. Both flags are set before the permission
     * check, so the connect-permission path also counts as the one allowed prompt. The system
     * prompt's result comes back in onActivityResult under REQUEST_ENABLE_BT.
     */
    fun requestEnable(userInitiated: Boolean) {
        if (BleConfig.DEFAULT.isBluetoothEnabled()) {
            enableRequestPending = false
            enablePromptShown = false
            return
        }
        if (enableRequestPending) {
            return
        }
        // Without a user action the prompt is shown only once.
        if (!userInitiated && enablePromptShown) {
            return
        }
        enableRequestPending = true
        enablePromptShown = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestConnectPermission()
            return
        }
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
    }

    // BLUETOOTH_CONNECT is required to launch the system enable prompt.
    fun requestConnectPermission() {
        // The tip stays visible only while the request is pending. On grant the enable prompt is
        // launched and enableRequestPending stays set until onActivityResult; on denial it is
        // cleared and a message is shown.
        viewBinding.connectPermissionTip.visibility = View.VISIBLE
        val permissionRequest = XXPermissions.with(this)
        val connectPermission: IPermission = BluetoothConnectPermission()
        permissionRequest.permission(connectPermission)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onResult(
                grantedList: List<IPermission>,
                deniedList: List<IPermission>
            ) {
                viewBinding.connectPermissionTip.setVisibility(View.GONE)
                if (deniedList.isEmpty()) {
                    LogUtils.logi("permissionBLEConnectRequest", "onGranted")
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    if (ContextCompat.checkSelfPermission(
                            this@DeviceScanActivity,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        LogUtils.logi(
                            "permissionBLEConnectRequest",
                            "没有找到开启蓝牙的权限： BLUETOOTH_CONNECT "
                        )
                    }
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                } else {
                    enableRequestPending = false
                    ToastDialog2.showResource(this@DeviceScanActivity, 2131951837)
                }
            }
        })
    }

    /**
     * Requests connect and scan together. When all are granted the flag is set and the callback
     * receives true, which for DeviceScanResultListener action 0 starts the scan. Any denial shows
     * a message, opens the first settings intent if there is one, and finishes this activity.
     */
    fun requestScanPermissions(callback: OnResultListener?) {
        viewBinding.scanPermissionTip.setVisibility(View.VISIBLE)
        val permissionRequest = XXPermissions.with(this)
        val connectPermission: IPermission = BluetoothConnectPermission()
        permissionRequest.permission(connectPermission)
        val scanPermission: IPermission = BluetoothScanPermission()
        permissionRequest.permission(scanPermission)
        permissionRequest.request(object : OnPermissionCallback {
            override fun onResult(
                grantedList: List<IPermission>,
                deniedList: List<IPermission>
            ) {
                viewBinding.scanPermissionTip.setVisibility(View.GONE)
                if (deniedList.isEmpty()) {
                    permissionsGranted = true
                    if (callback != null) callback.onResult(true)
                } else {
                    ToastDialog2.showForCurrent(2131952784)
                    val activity = this@DeviceScanActivity
                    val intents =
                        CommonUtils.resolveSettingsIntents(activity, ArrayList(0), true)
                    if (!intents.isEmpty()) {
                        activity.startActivityForResult(intents[0], 1025)
                    }

                    finish()
                }
            }
        })
    }

    /**
     * Entry point of scanRestartTask. When starting, an ongoing scan is left to finish and
     * onScanFinished queues the next cycle. With a bound service and both location providers off,
     * a dialog is shown instead. Then Bluetooth on leads to startScan or the permission request,
     * and Bluetooth off to a user-initiated enable prompt.
     */
    fun setScanning(isScanning: Boolean) {
        if (isScanning) {
            // 防止重复扫描
            if (BleScanner.getInstance().scanState == BleScanState.STATE_SCANNING) {
                LogUtils.logd(TAG, "正在扫描中，等待当前扫描周期结束")
                return
            }
            if (bleService != null) {
                val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (!networkEnabled && !gpsEnabled) {
                    // The listener with action 1 opens location settings when the dialog returns
                    // true.
                    showMessageDialog(
                        getString(2131952667),
                        getString(2131952375),
                        DeviceScanResultListener(this, 1)
                    )
                    return
                }
            }
            if (BleConfig.DEFAULT.isBluetoothEnabled()) {
                if (permissionsGranted) {
                    startScan()
                } else {
                    requestScanPermissions(DeviceScanResultListener(this, 0))
                }
            } else {
                requestEnable(true)
            }
        } else {
            // While resumed the indicator is left to updateScanUi, since a restart may still be
            // queued.
            if (!resumed) {
                viewBinding.scanningIndicator.setVisibility(View.GONE)
            }
            stopScan()
        }
    }

    /**
     * A busy scanner defers this cycle by 5 s instead of starting. Each cycle clears the scanned
     * list, except that a device still connecting is kept as its only row.
     */
    fun startScan() {
        if (BleScanner.getInstance().scanState != BleScanState.STATE_IDLE) {
            LogUtils.logd("startLeScan", "isScanning")
            scheduleScanRestart(CONTINUOUS_SCAN_INTERVAL_MS)
            return
        }
        if (connectingDevice != null && connectingDevice!!.isConnecting) {
            // Keep the device being connected visible while a new scan starts.
            scannedDevices.clear()
            scannedDevices.add(connectingDevice!!)
            scanAdapter!!.notifyDataSetChanged()
            updateScanUi()
        } else {
            // The old count is kept so the removal is announced as one range. Example: 4 rows are
            // reported removed from index 0 with count 4.
            val previousCount = scannedDevices.size
            scannedDevices.clear()
            if (previousCount > 0) {
                scanAdapter!!.notifyItemRangeRemoved(0, previousCount)
            }
            updateScanUi()
        }
        viewBinding.scanningIndicator.visibility = View.VISIBLE
        UIUtils.playRotationAnimation(viewBinding.scanningIndicator)
        BleConfig.DEFAULT.scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                LogUtils.log(
                    TAG,
                    "onScanStarted success: $success"
                )
                // A failed start is retried after 1 s through the normal restart path.
                if (!success) {
                    scheduleScanRestart(SCAN_START_RETRY_DELAY_MS)
                }
            }

            override fun onScanning(result: BleDevice) {
                // Each result is added before the raw advertisement bytes are logged, so logging
                // never delays the list.
                addScannedDevice(result)
                if (result.scanRecord == null) {
                    return
                }
                LogUtils.log(
                    TAG,
                    "onScanning 广播原始数据:" + CommonUtils.bytesToHex(result.scanRecord!!.bytes)
                )
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
                LogUtils.log(TAG, "onScanFinished")
                // Keeps the continuous loop: a new cycle starts 5 s after each finish while the
                // page is resumed, not connecting and Bluetooth is on.
                if (shouldKeepScanning()) {
                    scheduleScanRestart(CONTINUOUS_SCAN_INTERVAL_MS)
                } else {
                    updateScanUi()
                }
            }

            override fun onLeScan(result: BleDevice) {
                // Only saved addresses reach the service here; when the service reports it acted
                // on the result, the saved row is marked connecting.
                if (bleService != null && indexOfAddress(
                        savedDevices,
                        result.mac
                    ) >= 0
                ) {
                    if (bleService!!.onScanResult(result)) {
                        setSavedDeviceConnecting(result.mac, true)
                    }
                }
            }
        })
    }

    /**
     * Cancels only while the scanner reports scanning. Both exception types are logged and
     * swallowed, so a failed cancel never propagates out of onPause, onDestroy or the click
     * handlers.
     */
    fun stopScan() {
        if (BleScanner.getInstance().scanState == BleScanState.STATE_SCANNING) {
            try {
                BleManager.cancelScan()
            } catch (exception: IllegalStateException) {
                LogUtils.loge(TAG, "stopLeScan ignored: " + exception.message)
            } catch (exception: SecurityException) {
                LogUtils.loge(TAG, "stopLeScan ignored: " + exception.message)
            }
        }
    }

    // The scan indicator mirrors the scan lifecycle.
    fun updateScanUi() {
        // Returns early when no binding exists yet.
        if (viewBinding == null) {
            return
        }
        // The indicator spins while a scan runs or another is expected; the empty layout is shown
        // exactly when no device has been discovered.
        val shouldAnimate = shouldKeepScanning()
                || BleScanner.getInstance().scanState == BleScanState.STATE_SCANNING
        viewBinding.scanningIndicator.visibility = if (shouldAnimate) View.VISIBLE else View.GONE
        if (shouldAnimate) {
            UIUtils.playRotationAnimation(viewBinding.scanningIndicator)
        } else {
            viewBinding.scanningIndicator.clearAnimation()
        }
        val hasScannedDevices = !scannedDevices.isEmpty()
        viewBinding.scannedDeviceList.setVisibility(if (hasScannedDevices) View.VISIBLE else View.GONE)
        viewBinding.emptyScanLayout.setVisibility(if (hasScannedDevices) View.GONE else View.VISIBLE)
    }

    /**
     * Used only for trace logging. Returns BluetoothDevice.ERROR for an empty address, for missing
     * BLUETOOTH_CONNECT on Android S and later, and for any exception from the lookup, such as a
     * malformed address rejected by getRemoteDevice.
     */
    fun getBondState(address: String?): Int {
        if (TextUtils.isEmpty(address)) {
            return BluetoothDevice.ERROR
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return BluetoothDevice.ERROR
        }
        return try {
            BleConfig.DEFAULT.adapter.getRemoteDevice(address).bondState
        } catch (exception: Exception) {
            BluetoothDevice.ERROR
        }
    }

    /**
     * One trace line per manual connect, with the address, name, type and current bond state.
     */
    fun logDeviceBond(reason: String, deviceBean: DeviceBean) {
        LogUtils.logi(
            "BlePairTrace",
            ("$reason, address=" + deviceBean.getDeviceAddress()
                    + ", name=" + deviceBean.deviceName + ", type=" + deviceBean.scaleType
                    + ", bond=" + this.getBondState(deviceBean.deviceAddress)))
    }

    /**
     * Shared callback for two prompts: action 1 handles the location dialog and opens location
     * settings on true, while any other action starts the scan on true. Only a Boolean true passes
     * the data == true checks.
     */
    class DeviceScanResultListener(
        private val activity: DeviceScanActivity, private val action: Int
    ) : OnResultListener {

        override fun onResult(data: Any?) {
            if (action == 1) {
                if (data == true) {
                    activity.startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        REQUEST_ENABLE_LOCATION
                    )
                }
                return
            }

            if (data == true) {
                activity.startScan()
            }
        }
    }

    companion object {
        /**
         * Request codes matched in onActivityResult.
         */
        private const val REQUEST_ENABLE_BT = 1006
        private const val REQUEST_ENABLE_LOCATION = 1008

        /**
         * Delay before the first scan after onResume.
         */
        private const val SCAN_RESTART_UI_SETTLE_DELAY_MS = 500L

        /**
         * Delay before scanning again after disconnects, failures and finished connections.
         */
        private const val RECONNECT_SCAN_DELAY_MS = 5000L

        /**
         * Delay before the first scan once the service becomes ready.
         */
        private const val SERVICE_READY_SCAN_DELAY_MS = 100L

        /**
         * Recheck delay while a scale whose type is not 0 has not finished bonding.
         */
        private const val SETTLING_SCAN_DELAY_MS = 5000L

        /**
         * Retry delay after onScanStarted reports failure.
         */
        private const val SCAN_START_RETRY_DELAY_MS = 1000L

        /**
         * Gap between scan cycles, also used when startScan finds the scanner busy.
         */
        private const val CONTINUOUS_SCAN_INTERVAL_MS = 5000L

        /**
         * Replaces any requested delay while the service is auto-reconnecting.
         */
        private const val CONTINUOUS_SCAN_WHILE_CONNECTING_DELAY = 1000L

        /**
         * Used both in the scan filter and in addScannedDevice's type detection, where it maps to
         * type 0.
         */
        @JvmField
        val WEIGHT_SERVICE_UUID: UUID =
            UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")

        /**
         * Used in the scan filter and in type detection, where it maps to type -1 and is checked
         * before the weight UUID.
         */
        @JvmField
        val SCALE_SERVICE_UUID: UUID =
            UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")

        /**
         * Appears only in the scan filter, so it lets matching devices through without marking
         * them as scales.
         */
        @JvmField
        val ENVIRONMENT_SERVICE_UUID: UUID =
            UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb")

        /**
         * Returns the index of the first non-null entry whose address matches exactly and
         * case-sensitively, or -1 for a null or empty list or no match. address is dereferenced
         * with !! once a non-null entry is reached, so it must be non-null whenever the list has
         * entries.
         */
        @JvmStatic
        fun indexOfAddress(devices: List<DeviceBean?>?, address: String?): Int {
            if (EmptyUtil.isNotEmpty(devices)) {
                for (i in devices!!.indices) {
                    val device = devices[i]
                    if (device != null && address!! == device.deviceAddress) {
                        return i
                    }
                }
            }
            return -1
        }

        /**
         * Builds a scan rule that admits devices advertising any of the three service UUIDs and
         * stores it in BleConfig.DEFAULT.callbacks; initData runs it before any scan starts.
         */
        @JvmStatic
        fun configureScanUuids() {
            val serviceUuids = arrayOf(
                WEIGHT_SERVICE_UUID,
                ENVIRONMENT_SERVICE_UUID,
                SCALE_SERVICE_UUID
            )
            val scanRule = BleScanRuleConfig.Builder().setServiceUuids(serviceUuids).build()
            BleConfig.DEFAULT.callbacks = scanRule
        }

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, DeviceScanActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Same as launch.
         */
        @JvmStatic
        fun start(context: Context) {
            launch(context)
        }
    }
}

/*
 * Shows one finished brew record so the user can annotate it (title, description, rating, flavor
 * tags, eight radar scores, bean details and an image), then saves it to the server or publishes
 * it. The record arrives as `start5` extras and is read back by `initArgs`. `initWidget` copies
 * `brewData` into the views, and edits flow back either directly (rating, flavors, radar sliders)
 * or when `buildParams` rewrites `brewData` from the views and `preset`. `commitBrewData` posts
 * the resulting map as an add or an update, attaching the temporary image file when one exists.
 * Guest users are sent to log in, and two flags plus the `LOGIN_SUCCESS` event resume the save or
 * publish afterwards. The rest of the class keeps window flags, padding, the bottom bar and the
 * requested orientation in step with rotation, the soft keyboard and the auto-rotate setting.
 */
package com.velrero.blackmirror.ui.share

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import com.velrero.blackmirror.R
import com.velrero.blackmirror.adapter.AdapterClickRouter
import com.velrero.blackmirror.bean.AppConfigResponse
import com.velrero.blackmirror.bean.BrewDataDetailBean
import com.velrero.blackmirror.bean.MessageBean
import com.velrero.blackmirror.bean.UserInfoBean
import com.velrero.blackmirror.bean.WorkBean
import com.velrero.blackmirror.bean_warehouse.data.repository.BeanWarehouseRepository
import com.velrero.blackmirror.common.AppDialogWindowPolicy
import com.velrero.blackmirror.common.AppFontManager
import com.velrero.blackmirror.common.BrewCurveToggleEvent
import com.velrero.blackmirror.common.ChartDataCardHelper
import com.velrero.blackmirror.common.DialogDismissListener
import com.velrero.blackmirror.common.DateUtils
import com.velrero.blackmirror.common.FileUtils
import com.velrero.blackmirror.common.ImageLoader
import com.velrero.blackmirror.common.LandscapeWindowInsets
import com.velrero.blackmirror.common.LogUtils
import com.velrero.blackmirror.common.NetworkMonitor
import com.velrero.blackmirror.common.ToastUtils
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.config.ServerUrl.Data
import com.velrero.blackmirror.db.PresetBean
import com.velrero.blackmirror.net.RequestHelper
import com.velrero.blackmirror.ui.ScreenAdaptTarget
import com.velrero.blackmirror.ui.brew.dashboard.DashboardOrientationCoordinator
import com.velrero.blackmirror.ui.brew.dashboard.PhysicalOrientation
import com.velrero.blackmirror.views.ShareInfo
import com.velrero.blackmirror.views.ConfirmDialog2
import com.velrero.blackmirror.views.FlavorSeekBar
import com.velrero.blackmirror.views.TagsSelectorDialog
import app.beans.FlavorCategory
import com.velrero.blackmirror.views.ToastDialog2
import com.velrero.blackmirror.views.RatingBarView
import com.velrero.blackmirror.views.CommonSharePublishDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ShareReportLayoutBinding
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Hilt injects `beanRepository` before `initWidget` can use it. `viewBinding`, `initArgs`,
 * `initData`, `initWidget` and `setContentView` belong to the base class, and this class overrides
 * them to bind one brew record.
 */
@AndroidEntryPoint
class ShareActivity : HiltShareActivityBase(), ScreenAdaptTarget, AppDialogWindowPolicy.Host {

    /**
     * This field is nullable, and `initWidget` loads the preset flavors only when the injected
     * repository is present.
     */
    @Inject
    @JvmField
    var beanRepository: BeanWarehouseRepository? = null

    /**
     * Mode 1 edits an existing work: `saveRecord` sends an update, flavor chips become removable,
     * and a saved remote image is shown. Mode 2 creates a new work. `initArgs` falls back to 2
     * when the extra is missing, and `onBackPressed` finishes at once for any other value.
     */
    @JvmField var editMode = 0
    /**
     * Set by `done` when the user confirms removal and cleared by `onImagePicked`.
     * `commitBrewData` reads it to send `delete_image` on an update that has no new file.
     */
    var imageDeleted = false

    @JvmField var pendingGuestSave: Boolean = false  // 导航到登录前是否正在等待登录后保存
    @JvmField var wasOnlineBeforeLogin: Boolean = false  // 导航到登录前是否在线
    /**
     * Set by `finishWithResult` so that a later `onResume` does not register this instance in
     * `currentActivityRef` again.
     */
    @JvmField var finishing: Boolean = false

    /**
     * Set only on the add path of `commitBrewData`, just before the add request is posted.
     */
    @JvmField var addingWork: Boolean = false

    /**
     * Recomputed in `refreshInsets` from the root insets. `scheduleScrollFix`,
     * `scrollFocusedIntoView` and `updateBottomMargin` read it.
     */
    @JvmField var imeVisible = false
    /**
     * Holds the last orientation passed to `applyOrientation`, and `configureDialogWindow` chooses
     * landscape or portrait window behaviour from it.
     */
    private var windowMode = 0
    /**
     * Holds the scroll view's bottom margin from the layout, captured once in `setupInsets`.
     * `updateBottomMargin` restores this value after dropping it to 0.
     */
    private var defaultBottomMargin = 0
    /**
     * While this set is non-empty, `refreshInsets` skips `applyWindowInsets` and
     * `updateBottomMargin` treats landscape as compact even if the keyboard is hidden. `onDestroy`
     * empties it.
     */
    @JvmField val focusedInputs = HashSet<Any>()
    private val focusRunnable = ShareActionRunnable(this, 1)
    /**
     * Guards register and unregister so that `onStart` and `onStop` pairs never register the
     * observer twice or unregister it when absent.
     */
    private var rotationObserverRegistered = false
    /**
     * The coordinator reports an orientation through this lambda, which writes it to
     * `requestedOrientation`. `refreshOrientation` feeds it the current inputs.
     */
    private val displayHelper = DashboardOrientationCoordinator { requestedOrientation = it }
    /**
     * Runs on the main looper, so every change to the auto-rotate setting recomputes eligibility
     * on the UI thread while the activity is started.
     */
    private val rotationObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            refreshOrientation()
        }
    }

    /**
     * Almost every method dereferences this with `!!`, so the activity needs a non-null record in
     * its extras.
     */
    @JvmField var brewData: BrewDataDetailBean? = null
    /**
     * 0 means unrated. Otherwise it holds the star count as an integer, set in `initWidget` and
     * `onRatingChanged` and copied into `brewData` by `buildParams`.
     */
    private var rating = 0
    private var ratingBar: RatingBarView? = null
    /**
     * Only assigned when the record is not espresso (`brew_mode != 2`), so any code that reads it
     * must stay on that path.
     */
    lateinit var ratingLabels: Array<String>
    @JvmField var preset: PresetBean? = null
    /**
     * Assigned outside this class, since no method here writes it.
     */
    var configData: AppConfigResponse.ConfigData? = null
    /**
     * Kept so that `onActivityResult` can put a chosen cover image into the dialog that
     * `showShareDialog` opened last.
     */
    private var shareDialog: CommonSharePublishDialog? = null  // 分享对话框

    // flavor 相关变量
    @JvmField var selectedFlavors = ArrayList<String>()
    /**
     * `selectedFlavors` holds the chosen tags and `flavorOptions` the candidate list.
     * `toggleFlavorList` replaces both references rather than copying them, and `buildParams`
     * joins the selection with commas into `flavor`. `allFlavors` decides which picker
     * `showFlavorSheet` opens: when it is empty, the plain tag dialog is used.
     */
    @JvmField var flavorOptions = ArrayList<String>()
    @JvmField var allFlavors: List<FlavorCategory> = ArrayList<FlavorCategory>()

    // 咖啡豆信息
    @JvmField val coffeeBeanInfo = ShareInfo()

    // 风味特征雷达图数据，8个维度的评分值
    private val radarValues = FloatArray(8)

    // 图片选择器
    @JvmField val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShareActivityCallbacks(this, 10))

    /**
     * This is a cast of the base class's `viewBinding`, so it is valid only after `getViewBinding`
     * has inflated the layout. Callbacks that can fire earlier check `viewBinding` for null first.
     */
    val binding: ShareReportLayoutBinding
        get() = viewBinding as ShareReportLayoutBinding

    /**
     * `currentActivityRef` is weak, so the instance it points to can still be collected. Only
     * `onResume` (mode 2, not finishing) sets it. `onDestroy` and `finishWithResult` clear it only
     * when it still refers to that same instance, so a newer page's entry survives.
     */
    companion object {
        // 当前活跃的页面实例
        @JvmField var currentActivityRef: WeakReference<ShareActivity?> = WeakReference(null)

        // 中日韩汉字按 2 个字符宽度计算
        @JvmStatic
        fun getCharWidth(ch: Char): Int {
            // Only the four blocks listed count as wide. Any other character, including kana,
            // Hangul and a null block for unassigned code points, falls to 1. For example, "咖啡ab"
            // measures 2+2+1+1 = 6.
            val ub = Character.UnicodeBlock.of(ch)
            if (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) {
                return 2
            } else {
                return 1
            }
        }

        /**
         * The check passes if either the visibility flag or a positive bottom IME inset is
         * present. This covers cases where one signal is reported without the other.
         */
        @JvmStatic
        fun isImeVisible(insets: WindowInsetsCompat): Boolean {
            return insets.isVisible(WindowInsetsCompat.Type.ime()) ||
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0
        }

        /**
         * The extra keys match the ones `initArgs` reads. Both beans travel as Serializable, so
         * the started activity receives its own deserialized instances.
         */
        @JvmStatic
        fun start5(context: Context, data: BrewDataDetailBean?, preset: PresetBean?, editMode: Int) {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra("BrewDataDetailBean", data)
            intent.putExtra("PresetBean", preset)
            intent.putExtra("mode", editMode)
            context.startActivity(intent)
        }
    }

    /**
     * `designDensity` comes from `getDesignDensity`, which returns the current configuration
     * orientation, so this compares orientations rather than densities.
     */
    override fun isBaseOnWidth(): Boolean {
        // Scales by width except in landscape on a screen that is not large.
        return support.ScreenAdaptHelper.isLargeScreen() || designDensity != Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Three widths are possible: the helper's design width on large screens, 390 dp in landscape
     * (equal to `getDesignHeightDp`), and otherwise the global AutoSize design width.
     */
    override fun getSizeInDp(): Float {
        if (support.ScreenAdaptHelper.isLargeScreen()) {
            return support.ScreenAdaptHelper.getLargeScreenDesignWidth()
        }
        return if (designDensity == Configuration.ORIENTATION_LANDSCAPE) {
            390.0f
        } else {
            AutoSizeConfig.getInstance().designWidthInDp.toFloat()
        }
    }

    override fun getViewBinding(): ViewBinding {
        return ShareReportLayoutBinding.inflate(layoutInflater)
    }

    override fun getDesignWidthDp(): Float = 844.0f

    override fun getDesignHeightDp(): Float = 390.0f

    override fun getDesignDensity(): Int = resources.configuration.orientation

    override fun initArgs(bundle: Bundle): Boolean {
        // A missing or absent extra leaves the field null, and `initWidget` later fails on
        // `brewData!!`, so callers must go through `start5` or supply the same keys.
        brewData = bundle.getSerializable("BrewDataDetailBean") as BrewDataDetailBean?
        preset = bundle.getSerializable("PresetBean") as PresetBean?
        editMode = bundle.getInt("mode", 2)

        // 意式模式下未设置 saturation_time 时置为 0
        if (editMode == 2) {
            // Only a new espresso record (mode 2, `brew_mode` 2, `Utils.isEspro()`) with no
            // saturation time is patched. `buildParams` later sends `saturation_time` only when it
            // is not null.
            val data = brewData
            if (data != null && data.brew_mode == 2 && Utils.isEspro() && data.saturation_time == null) {
                data.setSaturation_time(0)
            }
        }
        // The return value of the base class decides whether initialization continues. This
        // override only adds field reads in front of it.
        return super.initArgs(bundle)
    }

    override fun configureDialogWindow(window: Window, resizeSoftInput: Boolean) {
        // `windowMode` comes from the most recent `applyOrientation`, so this follows the
        // activity's orientation rather than the dialog's own size.
        val useLandscapeWindow = windowMode == Configuration.ORIENTATION_LANDSCAPE
        val systemUiFlags = if (useLandscapeWindow) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            0
        }
        val systemUiMask = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        val decorView = window.decorView
        // Only the four bits in the mask are replaced, and all other visibility bits stay as they
        // were. In landscape, immersive sticky, fullscreen and hide-navigation are set. In
        // portrait, all four masked bits are cleared.
        val nextSystemUiFlags = (decorView.systemUiVisibility and systemUiMask.inv()) or systemUiFlags
        // The value is written only when it differs, which avoids repeated visibility updates each
        // time dialog windows are refreshed.
        if (decorView.systemUiVisibility != nextSystemUiFlags) {
            decorView.systemUiVisibility = nextSystemUiFlags
        }

        if (resizeSoftInput) {
            val softInputMode = window.attributes.softInputMode
            // The adjust bits are cleared and the state bits are kept. Landscape then pans the
            // window over the keyboard and portrait resizes it. For example,
            // `stateHidden|adjustResize` in landscape becomes `stateHidden|adjustPan`.
            val baseSoftInputMode = softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST.inv()
            val resizeMode = if (useLandscapeWindow) {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            } else {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            }
            val nextSoftInputMode = baseSoftInputMode or resizeMode
            if (softInputMode != nextSoftInputMode) {
                window.setSoftInputMode(nextSoftInputMode)
            }
        }
    }

    override fun initData() {
        // After the base setup, three GET requests run: the user's homepage, ritual text metadata
        // and app configuration. Each is handled by its own callback, which receives this
        // activity.
        super.initData()
        loadHomepage()
        RequestHelper.get(Data.GetRitualTextMetadata, HashMap<String, Any>(), getToken(), RitualTextCallback(this, this, false))
        // 获取产品公共参数
        RequestHelper.get(Data.AppConfigs, HashMap<String, Any>(), getToken(), AppConfigCallback(this, this, false))
    }

    override fun initWidget() {
        // Window flags are set before `setupInsets`, so the first insets dispatch already reflects
        // the orientation's decor settings.
        applyOrientation(resources.configuration.orientation)
        setupInsets()

        // The description field and, below, the title field use the same filter class with
        // different integer arguments.
        binding.noteInput.setFilters(arrayOf<InputFilter>(ShareTextLengthFilter(this, 0)))

        // 根据编辑模式隐藏/显示编辑按钮
        if (editMode == 1) {
            // Editing an existing work hides the detail row, removes the counter's drawable, swaps
            // the share icon for the star icon and renames the comment label.
            binding.detailRow.visibility = View.GONE
            binding.summaryRow.visibility = View.VISIBLE
            binding.headerRow.visibility = View.VISIBLE
            binding.commentCounter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            brewData!!.getId()
            binding.shareIcon.visibility = View.GONE
            binding.starIcon.visibility = View.VISIBLE
            binding.commentLabel.setText(R.string.txt_self_talk)
            binding.starIcon.setOnClickListener(ShareClickListener(this, 0))
        } else if (editMode == 2) {
            // A new record shows both the summary and detail rows. Modes other than 1 and 2 leave
            // the layout defaults unchanged.
            binding.summaryRow.visibility = View.VISIBLE
            binding.detailRow.visibility = View.VISIBLE
        }
        // 图片删除按钮
        binding.closeIcon.setOnClickListener(ShareClickListener(this, 1))
        binding.shareIcon.setOnClickListener(ShareClickListener(this, 2))
        binding.headerRow.setOnClickListener(ShareClickListener(this, 3))
        binding.contentIcon.setOnClickListener(ShareClickListener(this, 4))

        binding.commentInput.setFilters(arrayOf<InputFilter>(ShareTextLengthFilter(this, 1)))
        // 分享名：优先使用记录名称，为空时（非编辑模式）使用咖啡豆名称
        var defaultTitle = brewData!!.name
        if (TextUtils.isEmpty(defaultTitle) && editMode != 1) {
            val beanName: String?
            if (brewData!!.bean_warehouse_id > 0) {
                beanName = brewData!!.bean_warehouse_name
            } else {
                beanName = brewData!!.new_bean_category
            }
            if (!TextUtils.isEmpty(beanName)) {
                brewData!!.name = beanName
                defaultTitle = beanName
            }
        }
        binding.commentInput.setText(
            if (TextUtils.isEmpty(defaultTitle)) "" else defaultTitle
        )
        //自定义描述
        binding.noteInput.setText(brewData!!.other_description)
        //标题修改
        binding.commentInput.addTextChangedListener(ShareNameWatcher(this))
        binding.noteInput.addTextChangedListener(ShareDescriptionWatcher(this))
        // 编辑模式下，如果有描述，显示到界面上
        if (editMode == 1 && !TextUtils.isEmpty(brewData!!.other_description)) {
            binding.noteInput.visibility = View.VISIBLE
        }
        // Espresso records (`brew_mode` 2) skip the rating bar, flavors and radar setup, and hide
        // those rows further down.
        val isespro = brewData!!.brew_mode == 2
        if (!isespro) {
            // 加载评分标签
            ratingLabels = resources.getStringArray(R.array.rating_labels)

            // 初始化评分
            ratingBar = binding.ratingBar
            // The label index is the star count minus one, so a stored rating of 3 shows
            // `ratingLabels[2]`. A rating of 0 or less shows the tip text.
            if (brewData!!.rating > 0) {
                rating = brewData!!.rating
                binding.ratingLabel.text = ratingLabels[rating - 1]
            } else {
                rating = 0
                binding.ratingLabel.text = getString(R.string.txt_rating_tip)
            }
            ratingBar!!.setRating(rating.toFloat())
            ratingBar!!.setOnRatingChangeListener(ShareActivityCallbacks(this, 9))
        }

        // 初始化咖啡豆状态显示
        if (brewData!!.bean_warehouse_id > 0) {
            //以库中数据为主
            coffeeBeanInfo.name = brewData!!.bean_warehouse_name
            coffeeBeanInfo.code = brewData!!.bean_warehouse_origin
        } else {
            //库中没有是用详情中的数据
            coffeeBeanInfo.name = brewData!!.new_bean_category
            coffeeBeanInfo.code = brewData!!.origin_address
        }
        coffeeBeanInfo.description = brewData!!.bean_altitude
        coffeeBeanInfo.icon = brewData!!.treatment_method
        coffeeBeanInfo.extra = brewData!!.baking_level
        bindBeanInfo(coffeeBeanInfo)

        binding.chartRow.setOnClickListener(ShareClickListener(this, 5))
        binding.ratingRow.setOnClickListener(ShareClickListener(this, 6))
        binding.radarRow.setOnClickListener(ShareClickListener(this, 7))
        binding.tagRow.setOnClickListener(ShareClickListener(this, 8))
        binding.extraRow.setOnClickListener(ShareClickListener(this, 9))
        binding.lowerRow.setOnClickListener(ShareClickListener(this, 10))
        binding.chipButton.setOnClickListener(ShareClickListener(this, 11))

        if (!isespro) {
            // 风味特征展开/收起
            binding.chipIcon.setOnClickListener(ShareClickListener(this, 13))
            // 加载flavor数据
            val jsonArray = brewData!!.flavor

            // Splitting "fruity,floral," gives ["fruity", "floral"]: `dropLastWhile` removes
            // trailing empty parts only. An empty stored string keeps the initial empty list.
            if (!TextUtils.isEmpty(jsonArray)) {
                selectedFlavors = ArrayList<String>(
                    jsonArray.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toList())
            }

            // The lists are passed in as themselves, so `toggleFlavorList` keeps the same
            // instances and draws either their chips or the add tip.
            toggleFlavorList(selectedFlavors, flavorOptions)
            bindRadarFeatures()

            // 加载预设风味数据
            val repository = beanRepository
            // Preset flavors load asynchronously and come back through the callback. Until then,
            // `allFlavors` stays empty and `showFlavorSheet` uses the fallback dialog.
            if (repository != null) {
                FlavorPresetLoader.load(this, repository, ShareActivityCallbacks(this, 11))
            }

            // 风味标签添加点击
            binding.shareLabel.setOnClickListener(ShareClickListener(this, 14))
        } else {
            binding.chipRow.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        // 设置CurveView为只读模式，并加载图表数据
        binding.lineChart.initStaticMode(1, brewData)

        // 绑定曲线开关事件（共用Helper）
        UIUtils.bindCurveToggleButtons(
            binding.lineChart,
            binding.shareValue, binding.shareUnit,
            binding.metricLabel, binding.metricValue,
            "double" == brewData!!.scale_type,
            brewData!!.brew_mode
        )

        // The helper is attached to the root view and is not stored in a field.
        ChartDataCardHelper(this, binding.lineChart).attach(binding.root)

        binding.chartIcon.setOnClickListener(ShareClickListener(this, 15))
        binding.barIcon.setOnClickListener(ShareClickListener(this, 16))
        binding.shareCard.setShowExtractionTip(true)
        // Both data cards receive the record now. `bindOtherDataCard` later rebinds the second
        // card once the app configuration arrives.
        binding.shareCard.setBrewDataDetailBean(brewData)
        binding.otherShareCard.setBrewDataDetailBean(this, brewData, preset, null)

        // 绑定按钮点击事件
        binding.summaryRow.setOnClickListener(ShareClickListener(this, 17))
        binding.detailRow.setOnClickListener(ShareClickListener(this, 18))
    }

    fun scheduleScrollFix() {
        // Any queued `focusRunnable` is removed first, so repeated insets or layout passes leave
        // at most one pending post. Nothing is posted while the keyboard is hidden.
        val view = binding.scrollView
        view.removeCallbacks(focusRunnable)
        if (imeVisible) {
            view.post(focusRunnable)
        }
    }

    // 软键盘弹出时，把获得焦点的输入框滚动到可见区域
    fun scrollFocusedIntoView() {
        // Landscape adds 20 dp of margin above and below the focused rectangle and portrait adds 8
        // dp. At density 3, landscape grows the rectangle by 60 px on each side. `immediate =
        // true` asks the parent to scroll without animation.
        val focused = binding.scrollView.findFocus()
        if (imeVisible && binding.root.hasWindowFocus() && focused != null && focused.onCheckIsTextEditor()) {
            val rect = Rect()
            focused.getFocusedRect(rect)
            val extra = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 20 else 8
            rect.inset(0, -Math.round(extra * resources.displayMetrics.density))
            focused.requestRectangleOnScreen(rect, true)
        }
    }

    fun setupInsets() {
        // This must run before any `updateBottomMargin`, because that method overwrites the margin
        // with 0 in compact landscape and restores it from this captured value.
        defaultBottomMargin = (binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        val root = binding.root
        ViewCompat.setOnApplyWindowInsetsListener(root, ShareActivityCallbacks(this, 13))
        ViewCompat.setWindowInsetsAnimationCallback(root, InsetsCallback(this, 1))
        binding.scrollView.addOnLayoutChangeListener(ShareLayoutChangeListener(this))
        // Requesting insets here makes the listener run once even if the system has already
        // dispatched them.
        ViewCompat.requestApplyInsets(root)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The screen size and window flags are updated before `super.onConfigurationChanged`. The
        // insets are refreshed only once the binding exists.
        support.ScreenAdaptHelper.applyScreenSize(this, newConfig.orientation)
        applyOrientation(newConfig.orientation)
        super.onConfigurationChanged(newConfig)
        if (viewBinding != null) {
            refreshInsets()
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time the window regains focus, the orientation-specific decor flags are applied
        // again and a fresh insets pass is requested.
        if (hasFocus && viewBinding != null) {
            applyOrientation(resources.configuration.orientation)
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    override fun shouldFitSystemWindows(): Boolean = false

    override fun setContentView() {
        // Decor flags are applied before the base class inflates and sets the content view.
        applyOrientation(resources.configuration.orientation)
        super.setContentView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The requested orientation is computed before `super.onCreate`, so the coordinator can
        // set `requestedOrientation` before the content is created.
        refreshOrientation()
        super.onCreate(savedInstanceState)
        // `getColor(id, theme)` resolves the colour against this activity's theme.
        window.navigationBarColor = resources.getColor(com.velrero.qrcode.R.color.card_area_bg, theme)
    }

    override fun onStart() {
        super.onStart()
        if (!rotationObserverRegistered) {
            // The URI for the `accelerometer_rotation` system setting is watched without
            // descendants. The observer is registered only between `onStart` and `onStop`.
            contentResolver.registerContentObserver(
                Settings.System.getUriFor("accelerometer_rotation"),
                false,
                rotationObserver
            )
            rotationObserverRegistered = true
        }
    }

    override fun onStop() {
        if (rotationObserverRegistered) {
            contentResolver.unregisterContentObserver(rotationObserver)
            rotationObserverRegistered = false
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // 如果正在等待登录后的保存/上传，但用户仍是游客身份，清除等待标记
        if ((pendingGuestSave || wasOnlineBeforeLogin) && Utils.isGuest()) {
            pendingGuestSave = false
            wasOnlineBeforeLogin = false
        }

        // Orientation eligibility, decor flags, keyboard state and padding are all recomputed each
        // time the page resumes.
        refreshOrientation()
        applyOrientation(resources.configuration.orientation)
        refreshInsets()
        ViewCompat.requestApplyInsets(binding.root)

        // Only a new record in mode 2 that is not already finishing registers itself as the
        // current page.
        if (editMode == 2 && !finishing) {
            currentActivityRef = WeakReference(this)
            LogUtils.logi(TAG, "自动保存候选结果已登记: mode=${brewData?.brew_mode}")
        }

        // 初始化加载图片
        val tempImgPath = FileUtils.getTempBrewImgPath(this, false)
        // The picked temporary image wins over the record's saved `imageUrl`. The saved URL is
        // consulted only in mode 1, so `brewData!!` is not reached in other modes. With neither
        // present, the placeholder is shown and the delete button hidden.
        if (FileUtils.isFileExists(tempImgPath)) {
            // 加载用户拍照/选择的新图片
            ImageLoader.loadRoundCornerImageFitCenter(binding.contentIcon, tempImgPath)
            binding.closeIcon.visibility = View.VISIBLE
        } else if (editMode == 1 && !TextUtils.isEmpty(brewData!!.imageUrl)) {
            // 编辑模式下检查是否有原图
            val imgUrl = brewData!!.imageUrl
            ImageLoader.loadRoundCornerImageFitCenter(binding.contentIcon, imgUrl)
            binding.closeIcon.visibility = View.VISIBLE
        } else {
            binding.contentIcon.setImageResource(R.drawable.share_image_placeholder)
            binding.closeIcon.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The reference is cleared only when it points to this instance, so a newer page that
        // registered itself is unaffected.
        if (currentActivityRef.get() == this) {
            currentActivityRef.clear()
        }
        if (viewBinding != null) {
            // The queued scroll runnable and both insets callbacks are detached before the base
            // class tears down the views.
            binding.scrollView.removeCallbacks(focusRunnable)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
            ViewCompat.setWindowInsetsAnimationCallback(binding.root, null)
        }
        focusedInputs.clear()
        super.onDestroy()
        LogUtils.log(TAG, "onDestroy")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 with `RESULT_OK` shows the returned image URI as the share dialog's
        // cover. The result is ignored when no dialog has been created or the URI is missing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val dialog = shareDialog
            if (dialog != null && data != null) {
                val uri = data.data
                if (uri != null) {
                    val dialogBinding = dialog.binding
                    dialogBinding.coverImage.setImageURI(uri)
                    dialogBinding.coverContent.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        // Modes 2 and 1 both ask for confirmation, using different message strings and button
        // listeners. Any other mode logs and finishes without a toast.
        if (editMode == 2) {
            ConfirmDialog2(
                this, null, getString(2131951914), getString(2131952145), ShareDialogClickListener(this, 1),
                getString(2131952040), ShareDialogClickListener(this, 2), 0
            ).show()
        } else if (editMode == 1) {
            ConfirmDialog2(
                this, null, getString(2131951912), getString(2131952145), ShareDialogClickListener(this, 7),
                getString(2131952040), ShareDialogClickListener(this, 0), 0
            ).show()
        } else {
            LogUtils.loge(TAG, "curEditMode is invalid: $editMode")
            finishWithResult(0)
        }
    }

    /**
     * Event-bus subscriber delivered on the main thread. It copies the four curve visibility flags
     * from the event into this page's chart and toggle views, and does nothing if the binding or
     * event is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBrewCurveToggleEvent(event: BrewCurveToggleEvent?) {
        val vb = viewBinding
        if (vb != null && (vb as ShareReportLayoutBinding).lineChart != null && event != null) {
            UIUtils.syncCurveToggleStates(
                vb.lineChart,
                vb.shareValue, vb.shareUnit,
                vb.metricLabel, vb.metricValue,
                event.showWaterWeight, event.showExtractionWeight,
                event.showWaterSpeed, event.showExtractionSpeed
            )
        }
    }

    /**
     * Acts only when a guest flow was started here. `wasOnlineBeforeLogin` is read before both
     * flags are cleared, and the clearing happens even if the user is still a guest or the page is
     * finishing, so the resume is attempted at most once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(bean: MessageBean?) {
        if (bean != null && "LOGIN_SUCCESS" == bean.message) {
            if (!pendingGuestSave && !wasOnlineBeforeLogin) {
                return
            }
            val publishAfterLogin = wasOnlineBeforeLogin
            pendingGuestSave = false
            wasOnlineBeforeLogin = false
            if (!Utils.isGuest() && !isFinishing) {
                loadHomepage()
                // If `onPublishClicked` started the login, the record is published after a new
                // network check. If not, it is saved through `saveRecord` under a default name.
                if (publishAfterLogin) {
                    LogUtils.log(TAG, "游客登录成功，继续发布冲煮记录")
                    if (!Utils.isNetworkAvailable(this)) {
                        ToastUtils.showMsg(this, 2131952634)
                    } else {
                        commitBrewData(ShareActivityCallbacks(this, 0), false, null)
                    }
                } else {
                    LogUtils.log(TAG, "游客登录成功，继续保存冲煮记录")
                    saveRecord()
                }
            }
        }
    }

    fun applyWindowInsets(insets: WindowInsetsCompat) {
        // Padding is the larger value per side of the cutout, the keyboard and a third inset.
        // Landscape uses the caption bar. Portrait uses the system bars, counted even when hidden.
        // For example, in portrait with a 48 px navigation bar and a 300 px keyboard, the bottom
        // padding becomes 300.
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        val basePadding = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Insets.max(Insets.max(cutout, ime), insets.getInsets(WindowInsetsCompat.Type.captionBar()))
        } else {
            Insets.max(
                Insets.max(cutout, ime),
                insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            )
        }
        val root = binding.root
        // Padding is set only when some side differs, which avoids a relayout on every insets
        // callback.
        if (root.paddingLeft != basePadding.left || root.paddingTop != basePadding.top ||
            root.paddingRight != basePadding.right || root.paddingBottom != basePadding.bottom
        ) {
            root.setPadding(basePadding.left, basePadding.top, basePadding.right, basePadding.bottom)
        }
        // After the padding changes, the focused input may need to scroll back into view.
        scheduleScrollFix()
    }

    /**
     * 处理分享页选图回调，把裁剪结果复制到临时文件。
     */
    fun onImagePicked(result: ActivityResult) {
        // The cropped image URI is read from the `bean_cover_result_uri` extra. A cancelled
        // result, missing data or an empty extra leaves the current image unchanged.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val croppedUriStr = data.getStringExtra("bean_cover_result_uri")
                if (!TextUtils.isEmpty(croppedUriStr)) {
                    val croppedUri = Uri.parse(croppedUriStr)
                    try {
                        val tempPath = FileUtils.getTempBrewImgPath(this, true)
                        val inputStream = contentResolver.openInputStream(croppedUri)
                        if (inputStream != null) {
                            inputStream.use {
                                // The stream is copied in 4096-byte chunks until `read` returns
                                // -1. Both streams are closed by `use`, including when an
                                // exception is thrown.
                                FileOutputStream(File(tempPath)).use { outputStream ->
                                    val buffer = ByteArray(4096)
                                    while (true) {
                                        val readLength = inputStream.read(buffer)
                                        if (readLength == -1) {
                                            break
                                        }
                                        outputStream.write(buffer, 0, readLength)
                                    }
                                    outputStream.flush()
                                }
                            }
                            // A new image cancels any earlier deletion, so an update uploads the
                            // file instead of sending `delete_image`.
                            imageDeleted = false
                            ImageLoader.loadRoundCornerImage(binding.contentIcon, tempPath)
                            binding.closeIcon.visibility = View.VISIBLE
                            return
                        }
                    } catch (exception: Exception) {
                        LogUtils.loge(TAG, "saveUriToTempBrewImg error: ${exception.message}")
                        ToastUtils.showMsg("保存图片失败")
                    }
                }
            }
        }
    }

    /**
     * 删除图片确认回调，清理临时或远端图片状态。
     */
    fun done(d: DialogInterface) {
        // Removing the temporary file and clearing `imageUrl` means `onResume` shows the
        // placeholder. Setting `imageDeleted` lets an update request ask the server to drop the
        // stored image.
        d.dismiss()
        FileUtils.deleteFile(FileUtils.getTempBrewImgPath(this, false))
        imageDeleted = true
        brewData!!.imageUrl = ""
        binding.contentIcon.setImageResource(R.drawable.share_image_placeholder)
        binding.closeIcon.visibility = View.GONE
    }

    fun onRatingChanged(value: Float) {
        // The float is truncated, so 3.5 stars becomes 3 and shows `ratingLabels[2]`. 0, or a
        // value above the label count, shows the tip text. The value is written into `brewData`
        // straight away.
        rating = value.toInt()
        brewData!!.setRating(rating)
        val current = rating
        if (current >= 1) {
            val labels = ratingLabels
            if (current <= labels.size) {
                binding.ratingLabel.text = labels[current - 1]
                return
            }
        }
        binding.ratingLabel.text = getString(R.string.txt_rating_tip)
    }

    /**
     * 展开/收起曲线区域。
     */
    fun toggleCurveSection() {
        // The line chart's visibility decides the direction, and the chip row, bar icon, share
        // card and arrow icon follow it.
        if (binding.lineChart.visibility == View.GONE) {
            binding.lineChart.visibility = View.VISIBLE
            binding.chipFlexbox.visibility = View.VISIBLE
            binding.barIcon.visibility = View.VISIBLE
            binding.shareCard.visibility = View.VISIBLE
            binding.chartIcon.setImageResource(R.drawable.icon_expanded)
        } else {
            binding.lineChart.visibility = View.GONE
            binding.chipFlexbox.visibility = View.GONE
            binding.barIcon.visibility = View.GONE
            binding.shareCard.visibility = View.GONE
            binding.chartIcon.setImageResource(R.drawable.icon_collapsed)
        }
    }

    /**
     * 带上当前曲线开关状态打开全屏曲线页。
     */
    fun openCurveFullscreen() {
        // The four curve flags are passed in a fixed order: water weight, extraction weight, water
        // speed, extraction speed. The receiving screen has to read `curve_states` in that same
        // order.
        val data = brewData
        val showWaterWeight = binding.lineChart.isShowWaterWeight()
        val showExtractionWeight = binding.lineChart.isShowExtractionWeight()
        val showWaterSpeed = binding.lineChart.isShowWaterSpeed()
        val showExtractionSpeed = binding.lineChart.isShowExtractionSpeed()
        val intent = Intent(this, CurveFullscreenActivity::class.java)
        intent.putExtra("BrewDataDetailBean", data)
        intent.putExtra(
            "curve_states",
            booleanArrayOf(showWaterWeight, showExtractionWeight, showWaterSpeed, showExtractionSpeed)
        )
        startActivity(intent)
    }

    fun onPublishClicked() {
        // The checks run in order: network, then a non-blank title, then guest status, then mode.
        // Mode 1 makes no request from this button.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showMsg(this, 2131952634)
        } else if (TextUtils.isEmpty(binding.commentInput.text.toString().trim())) {
            binding.commentInput.requestFocus()
            ToastUtils.showMsg(getString(2131952774))
        } else if (Utils.isGuest()) {
            // Recording whether the device was online makes `onLoginSuccessEvent` take the publish
            // path after login instead of the save path.
            pendingGuestSave = false
            wasOnlineBeforeLogin = NetworkMonitor.isOnline()
            Utils.interceptIfGuest(this)
        } else if (editMode == 2) {
            // ConfirmDialog2's first button reads OK: it publishes, Cancel only closes.
            ConfirmDialog2(this, null, getString(2131952926), ShareDialogClickListener(this, 9), DialogDismissListener(9)).show()
        }
    }

    fun checkWorkResult(bean: WorkBean?): Boolean {
        val success: Boolean
        // A null bean, or one that reports failure, shows its message, or a fallback string when
        // the message is empty, and the method returns false.
        if (bean != null && bean.isSuccess()) {
            success = true
        } else {
            val message = bean?.getMessage()
            ToastDialog2.showMessage(this, if (TextUtils.isEmpty(message)) getString(2131951801) else message)
            success = false
        }
        return success
    }

    /**
     * Called with the app configuration once it arrives, to rebind the second data card with the
     * same record and preset.
     */
    fun bindOtherDataCard(data: AppConfigResponse.ConfigData?) {
        binding.otherShareCard.setBrewDataDetailBean(this, brewData, preset, data)
    }

    fun showShareDialog(content: String?) {
        // The dialog is kept in `shareDialog` so that a cover image picked with request code 1 can
        // be placed into it later.
        val dialog = CommonSharePublishDialog(this, ShareDialogClickListener(this, 8))
        shareDialog = dialog
        dialog.brewData = brewData
        // `work_time` is divided by 1000 and truncated to whole seconds before formatting, so
        // 125400 becomes 125.
        val workTime = DateUtils.secToTime((dialog.brewData!!.work_time / 1000.0f).toInt())
        val dialogBinding = dialog.binding
        dialogBinding.tvWorkTime.text = workTime
        dialogBinding.tvUnit.text = Utils.getWeightUnitStr()
        val brewMode = dialog.brewData!!.brew_mode
        val ratioView = dialogBinding.tvRatio
        val weightView = dialogBinding.tvWeight
        val weightLabel = dialogBinding.tvWeightLabel
        val modeLabel = dialogBinding.tvModeLabel
        // Espresso (mode 2) shows the extraction weight and bean-to-water ratio. Mode 1 shows the
        // water weight and water ratio, and both scale types set the same fields. Any other mode
        // leaves these views as inflated.
        if (brewMode == 2) {
            modeLabel.text = dialog.context.getString(2131952209)
            weightLabel.text = dialog.context.getString(2131952896)
            weightView.text = Utils.getStrByPrecision(dialog.brewData!!.extraction_weight)
            ratioView.text = Utils.formatRatio(dialog.brewData!!.real_bean_water_ratio)
        } else if (dialog.brewData!!.brew_mode == 1) {
            if (!Utils.isDoubleScale()) {
                modeLabel.text = dialog.context.getString(2131953217)
                weightLabel.text = dialog.context.getString(2131952899)
                weightView.text = Utils.getStrByPrecision(dialog.brewData!!.water_weight)
                ratioView.text = Utils.formatRatio(dialog.brewData!!.real_water_ratio)
            } else {
                modeLabel.text = dialog.context.getString(2131953217)
                weightLabel.text = dialog.context.getString(2131952899)
                weightView.text = Utils.getStrByPrecision(dialog.brewData!!.water_weight)
                ratioView.text = Utils.formatRatio(dialog.brewData!!.real_water_ratio)
            }
        }
        val title = binding.commentInput.text.toString()
        dialog.binding.tvTitle.text = title
        val today = DateUtils.getToday()
        dialog.binding.tvDate.text = today
        dialog.binding.tvText.text = binding.commentHint.text.toString()
        val userInfoBean: UserInfoBean? = Utils.getUserInfoBean()
        if (userInfoBean != null) {
            ImageLoader.loadCircleImage(dialog.binding.ivAvatar, userInfoBean.avatar_url, 2131231414)
        }
        // The dialog copies the current star count and rating label text rather than reading them
        // from `brewData`.
        val feeling = binding.ratingLabel.text.toString()
        dialog.ratingBar.setRating(rating.toFloat())
        dialog.binding.tvFeeling.text = feeling
        dialog.showQrCode(content)
        dialog.show()
    }

    /**
     * 拖动风味 SeekBar 时同步数值和雷达图
     */
    fun onFlavorProgressChanged(seekIds: IntArray, labelIds: IntArray, bar: FlavorSeekBar, progress: Int) {
        // The moved bar is found by matching view ids, and its index selects both the radar slot
        // and the value label. For example, the bar at `seekIds[3]` moved to 7 sets
        // `radarValues[3] = 7` and that label to "7". If nothing matches, nothing changes.
        var index = 0
        while (index < seekIds.size) {
            val view = findViewById<FlavorSeekBar?>(seekIds[index])
            if (view == null || view.id != bar.id) {
                index++
                continue
            }
            radarValues[index] = progress.toFloat()
            val label = findViewById<TextView?>(labelIds[index])
            label?.text = progress.toString()
            binding.radarView.setValues(radarValues)
            break
        }
    }

    fun commitBrewData(ok: OnCommitBrewDataOk, isUpdate: Boolean, name: String?) {
        // Order matters here. The network and guest checks come before `buildParams`, because
        // `buildParams` mutates `brewData`. A null result from `buildParams` means the title was
        // empty, and nothing is sent.
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showMsg(this, 2131952634)
            return
        }
        if (Utils.interceptIfGuest(this)) {
            return
        }
        val params = buildParams(name, isUpdate) ?: return
        val tempPath = FileUtils.getTempBrewImgPath(this, false)
        val file: File?
        if (FileUtils.isFileExists(tempPath)) {
            LogUtils.logd(TAG, "图片存在")
            file = File(tempPath)
        } else {
            if (isUpdate && imageDeleted) {
                LogUtils.logd(TAG, "用户已确认删除配方图片")
                params["delete_image"] = "1"
            }
            file = null
        }
        // An update posts to the update endpoint with the update callback. An add sets
        // `addingWork` and posts to the add endpoint. Both receive the caller's `ok` callback.
        if (isUpdate) {
            RequestHelper.post(Data.PostUpdateWork, params, file, "image", getToken(), WorkCallback(this, this, ok))
        } else {
            addingWork = true
            RequestHelper.post(Data.PostAddWork, params, file, "image", getToken(), AddWorkCallback(this, this, ok))
        }
    }

    /**
     * 把界面数据写回 brewData，并生成上传参数；名称为空时返回 null
     */
    fun buildParams(name: String?, isUpdate: Boolean): HashMap<String, Any?>? {
        // Every view-derived field is written into `brewData` before the map is built, so the
        // record keeps these values even if the request later fails.
        brewData!!.setFeeling(binding.ratingLabel.text.toString().trim())
        brewData!!.getId()
        // Only new records take the scale type and precision from the current device settings.
        // Edited records keep their stored values.
        if (editMode == 2) {
            if (Utils.isNewScale()) {
                brewData!!.setScale_type("single")
            } else {
                brewData!!.setScale_type("double")
            }
            brewData!!.setScale_accuracy(Utils.getPrecision())
        }
        if (brewData!!.brew_mode == 1) {
            brewData!!.setBrew_type("hand")
        } else {
            brewData!!.setBrew_type("italian")
        }
        // A non-null `name` wins over the typed title. When the result is empty, the toast appears
        // only for the typed-title path, and the method returns null.
        val title: String? = name ?: binding.commentInput.text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            if (name == null) {
                ToastDialog2.showCurrentMessage(getString(2131952774))
            }
            return null
        }
        val description = binding.noteInput.text.toString().trim()
        // A blank description leaves the previously stored `other_description` unchanged rather
        // than clearing it.
        if (!TextUtils.isEmpty(description)) {
            brewData!!.setOther_description(description)
        }
        brewData!!.setRating(rating)
        val data = brewData!!
        data.setNew_bean_category(coffeeBeanInfo.name)
        brewData!!.setOrigin_address(coffeeBeanInfo.code)
        brewData!!.setBean_altitude(coffeeBeanInfo.description)
        brewData!!.setTreatment_method(coffeeBeanInfo.icon)
        brewData!!.setBaking_level(coffeeBeanInfo.extra)
        brewData!!.setFlavor(TextUtils.join(",", selectedFlavors))
        // The eight radar slots become integer JSON fields in the same key order
        // `bindRadarFeatures` reads. For example, `radarValues[0] = 6.0` becomes `"aroma":6`.
        var radarFeatures = "{}"
        try {
            val jsonObject = JSONObject()
            val keys = arrayOf("aroma", "flavor", "aftertaste", "acidity", "sweetness", "body", "clean_cup", "balance")
            for (i in 0 until 8) {
                jsonObject.put(keys[i], radarValues[i].toInt())
            }
            radarFeatures = jsonObject.toString()
        } catch (e: Exception) {
            // 序列化失败时沿用 "{}"
        }
        brewData!!.setRadar_features(radarFeatures)
        // From here on, `preset` must be non-null. Preset mode 1 takes the accessory and
        // temperature from the smart pot fields, and any other mode takes them from the coffee
        // machine fields.
        brewData!!.setBean_grinder(preset!!.grinder)
        brewData!!.setGrand_size(preset!!.grind)
        if (preset!!.mode == 1) {
            brewData!!.setAccessories(preset!!.smartPot)
            brewData!!.setTemperature(preset!!.waterTemperature.toString())
        } else {
            brewData!!.setAccessories(preset!!.coffeeMachineName)
            brewData!!.setTemperature(preset!!.coffeeMachineWaterTemp.toString())
        }
        brewData!!.setMachine_pressure(binding.otherShareCard.getMachine_pressure().toString())
        brewData!!.setWater_quality_description(preset!!.waterQuality)
        brewData!!.setFilter_type(preset!!.filterCup)
        brewData!!.setFilter_weight(preset!!.filterCupWeight.toString())
        brewData!!.setFilter_pager_type(preset!!.filterPaper)
        brewData!!.setPowder_bowl(preset!!.powderBowl)
        brewData!!.setPowder_distributor(preset!!.powderPusher)
        brewData!!.setCloth_powder_needle(preset!!.powderNeedle)
        brewData!!.setPressing_hammer(preset!!.powderHammer)
        brewData!!.setBean_status(preset!!.coffeePowderState)

        val bean = brewData!!
        val presetBean = preset!!
        val mode = editMode
        val params = HashMap<String, Any?>()
        // An id is sent only when the record has a positive one. An update also carries
        // `_method=put` alongside the same field set.
        if (bean.getId() > 0) {
            params["id"] = bean.getId()
        }
        if (isUpdate) {
            params["_method"] = "put"
        }
        params["name"] = title
        params["scale_type"] = bean.getScale_type()
        params["brew_type"] = bean.getBrew_type()
        params["rating"] = bean.getRating()
        params["bean_category"] = bean.getBean()
        params["real_water_ratio"] = bean.getReal_water_ratio()
        params["real_bean_water_ratio"] = bean.getReal_bean_water_ratio()
        params["stuffy_steam_time"] = bean.getStuffy_steam_time()
        // A weight that already carries a unit passes through unchanged. Otherwise the current
        // unit string is appended after a comma, so a bare 18.0 is sent as "18.0,<unit>".
        if (WeightFormat.hasUnit(bean.getBean_weight())) {
            params["bean_weight"] = bean.getBean_weight()
        } else {
            params["bean_weight"] = bean.getBean_weight().toString() + "," + Utils.getWeightUnitStr()
        }
        if (WeightFormat.hasUnit(bean.getWater_weight())) {
            params["water_weight"] = bean.getWater_weight()
        } else {
            params["water_weight"] = bean.getWater_weight().toString() + "," + Utils.getWeightUnitStr()
        }
        if (WeightFormat.hasUnit(bean.getExtraction_weight())) {
            params["extraction_weight"] = bean.getExtraction_weight()
        } else {
            params["extraction_weight"] = bean.getExtraction_weight().toString() + "," + Utils.getWeightUnitStr()
        }
        params["work_time"] = bean.getWork_time()
        if (bean.getSaturation_time() != null) {
            params["saturation_time"] = bean.getSaturation_time()
        }
        params["average_water_rate"] = bean.getAverage_water_rate()
        params["average_extraction_rate"] = bean.getAverage_extraction_rate()
        params["started_at"] = bean.getStarted_at()
        params["grand_size"] = bean.getGrand_size()
        params["flavor"] = bean.getFlavor()
        params["radar_features"] = bean.getRadar_features()
        params["feeling"] = bean.getFeeling()
        params["baking_date"] = bean.getBaking_date()
        params["baking_level"] = bean.getBaking_level()
        params["bean_status"] = bean.getBean_status()
        params["best_drike_temperature"] = bean.getBest_drike_temperature()
        params["other_description"] = bean.getOther_description()
        params["bean_grinder"] = bean.getBean_grinder()
        params["filter_type"] = bean.getFilter_type()
        params["filter_weight"] = Utils.getFilterWeightWithUnit(bean.getFilter_weight(), presetBean.scaleUnit)
        params["filter_pager_type"] = bean.getFilter_pager_type()
        params["water_quality_description"] = bean.getWater_quality_description()
        if (TextUtils.isEmpty(bean.getAccessories())) {
            params["accessories"] = ""
        } else {
            params["accessories"] = bean.getAccessories()
        }
        params["temperature"] = bean.getTemperature()
        params["preset_temp"] = Utils.temperaturePresetsToString(Utils.getTemperaturePresets(presetBean))
        params["baker"] = bean.getBaker()
        params["origin_address"] = bean.getOrigin_address()
        params["manor"] = bean.getManor()
        params["new_bean_category"] = bean.getNew_bean_category()
        params["treatment_method"] = bean.getTreatment_method()
        params["machine_pressure"] = bean.getMachine_pressure()
        params["bean_altitude"] = bean.getBean_altitude()
        params["powder_bowl"] = bean.getPowder_bowl()
        params["cloth_powder_needle"] = bean.getCloth_powder_needle()
        params["powder_distributor"] = bean.getPowder_distributor()
        params["pressing_hammer"] = bean.getPressing_hammer()
        params["scale_accuracy"] = bean.getScale_accuracy()
        // An empty curve `data` or `rate` is replaced with a single zero sample, so the field is
        // never sent empty.
        if (!TextUtils.isEmpty(bean.getData())) {
            params["data"] = bean.getData()
        } else {
            params["data"] = "[[0,\"0\",\"0\"]]"
        }
        if (!TextUtils.isEmpty(bean.getRate())) {
            params["rate"] = bean.getRate()
        } else {
            params["rate"] = "[[0,\"0\",\"0\"]]"
        }
        // This overwrites the `scale_accuracy` set earlier. New records send the current device
        // precision, and edited records send the stored value.
        if (mode == 2) {
            params["scale_accuracy"] = Utils.getPrecision()
        } else {
            params["scale_accuracy"] = bean.getScale_accuracy()
        }
        for ((key, value) in params) {
            LogUtils.log("params", "$key:$value")
        }
        return params
    }

    /**
     * 展开/收起咖啡豆信息面板。
     */
    fun toggleBeanInfo() {
        // The visibility of `upperRow` decides the direction: an expanded panel collapses and a
        // collapsed one expands.
        showBeanInfo(binding.upperRow.visibility != View.VISIBLE)
    }

    /**
     * 展开或收起风味列表，并同步箭头状态。
     */
    fun toggleFlavorDetail() {
        // The tag container's visibility decides the direction, and the arrow icon is kept in step
        // with it.
        if (binding.tagContainer.visibility == View.GONE) {
            binding.tagContainer.visibility = View.VISIBLE
            binding.chipIcon.setImageResource(R.drawable.icon_expanded)
        } else {
            binding.tagContainer.visibility = View.GONE
            binding.chipIcon.setImageResource(R.drawable.icon_collapsed)
        }
    }

    fun publishToHall(workId: Int) {
        // Publishing stops when the record is already marked published or the work id is not
        // positive. A null record does not stop it.
        val data = brewData
        if (data != null && data.getIs_publish()) {
            LogUtils.loge(TAG, "当前数据为空，或者已经发布过到数据大厅，不再发布")
            return
        }
        if (workId <= 0) {
            LogUtils.loge(TAG, "workId <= 0")
            return
        }
        val params = HashMap<String, Any>()
        params["work_id"] = workId
        RequestHelper.post(Data.PostUserUploadWork, params, getToken(), PublishCallback(this, this))
    }

    fun bindBeanInfo(coffeeBean: ShareInfo?) {
        if (coffeeBean == null) {
            LogUtils.loge(TAG, "coffeeBean is null")
            return
        }

        // Six labels are filled: name, origin, manor, bean, altitude and processing method.
        // `extra` (roast level) is not shown here. The panel is then forced open.
        val hintColor = resources.getColor(2131099723, theme)
        bindOptionalText(binding.titleLabel, coffeeBean.name, hintColor)
        binding.titleLabel.visibility = View.VISIBLE
        bindOptionalText(binding.scoreLabel, coffeeBean.code, hintColor)
        binding.scoreLabel.visibility = View.VISIBLE
        bindOptionalText(binding.dateLabel, brewData!!.manor, hintColor)
        binding.dateLabel.visibility = View.VISIBLE
        bindOptionalText(binding.durationLabel, brewData!!.bean, hintColor)
        binding.durationLabel.visibility = View.VISIBLE
        bindOptionalText(binding.weightLabel, coffeeBean.description, hintColor)
        binding.weightLabel.visibility = View.VISIBLE
        bindOptionalText(binding.scrollTitle, coffeeBean.icon, hintColor)
        binding.scrollTitle.visibility = View.VISIBLE

        showBeanInfo(true)
    }

    fun bindOptionalText(tv: TextView, value: String?, placeholderColor: Int) {
        // An empty value clears the text and shows the add-bean hint in `placeholderColor`. A
        // value is shown in white with the hint removed, so a later empty value switches the view
        // back to the hint.
        if (TextUtils.isEmpty(value)) {
            tv.text = ""
            tv.setHint(R.string.txt_open_bean_add)
            tv.setHintTextColor(placeholderColor)
        } else {
            tv.text = value
            tv.hint = ""
            tv.setTextColor(resources.getColor(com.velrero.qrcode.R.color.white, theme))
        }
    }

    //更换豆子信息
    fun showBeanInfo(need: Boolean) {
        // When collapsed, the tip label stands in for the panel and shows only the bean name from
        // `coffeeBeanInfo`.
        if (need) {
            binding.tipLabel.visibility = View.GONE
            binding.upperRow.visibility = View.VISIBLE
            binding.chipButton.setImageResource(R.drawable.icon_expanded)
        } else {
            binding.tipLabel.visibility = View.VISIBLE
            binding.tipLabel.setText(coffeeBeanInfo.name)
            binding.upperRow.visibility = View.GONE
            binding.chipButton.setImageResource(R.drawable.icon_collapsed)
        }
    }

    /**
     * finish with toast
     */
    fun finishWithResult(errorMsgResId: Int) {
        // `finishing` is set before `finish()`, so `onResume` does not register this page again. A
        // resource id of 0 finishes without a toast.
        finishing = true
        if (currentActivityRef.get() == this) {
            currentActivityRef.clear()
        }
        if (errorMsgResId != 0) {
            ToastDialog2.showResource(this, errorMsgResId)
            finish()
        } else {
            finish()
        }

        // 清空缓存的brew图片
        FileUtils.deleteFile(FileUtils.getTempBrewImgPath(this, false))
    }

    /**
     * 加载用户主页数据
     */
    fun loadHomepage() {
        val params = HashMap<String, Any>()
        params["is_need_works_data"] = 0   // 不需要 works 数据
        params["page"] = 1
        RequestHelper.get(Data.GetUserHomepage, params, getToken(), BrewUserCallback(this, this, false))
    }

    /**
     * 标题为空时按冲煮方式和当前时间生成默认名称
     */
    fun defaultRecordName(): String {
        // A non-blank typed title is returned trimmed. Otherwise the name is built from a per-mode
        // string resource and the time. Mode 1 uses the pour-over string, and any other mode uses
        // the espresso string, with for example "14:05". `Locale.US` keeps the digits ASCII.
        val input = binding.commentInput.text.toString().trim()
        if (!TextUtils.isEmpty(input)) {
            return input
        }
        return getString(
            if (brewData!!.brew_mode == 1) {
                R.string.txt_pour_brew_name
            } else {
                R.string.txt_espro_brew_name
            },
            SimpleDateFormat("HH:mm", Locale.US).format(Date())
        )
    }

    /**
     * 绑定风味特征数据到SeekBar显示
     */
    private fun bindRadarFeatures() {
        val radarFeatures: String? = brewData!!.radar_features
        // A key missing from the JSON yields 0. A parse error is logged and leaves the radar array
        // as it was, which is all zeros on first bind.
        if (!TextUtils.isEmpty(radarFeatures)) {
            try {
                val jsonObject = JSONObject(radarFeatures)
                radarValues[0] = jsonObject.optInt("aroma", 0).toFloat()
                radarValues[1] = jsonObject.optInt("flavor", 0).toFloat()
                radarValues[2] = jsonObject.optInt("aftertaste", 0).toFloat()
                radarValues[3] = jsonObject.optInt("acidity", 0).toFloat()
                radarValues[4] = jsonObject.optInt("sweetness", 0).toFloat()
                radarValues[5] = jsonObject.optInt("body", 0).toFloat()
                radarValues[6] = jsonObject.optInt("clean_cup", 0).toFloat()
                radarValues[7] = jsonObject.optInt("balance", 0).toFloat()
            } catch (e: Exception) {
                LogUtils.loge(TAG, "解析风味特征数据失败: " + e.message)
            }
        }

        // The radar chart is drawn before the sliders are looked up, so it shows the stored values
        // even if some slider views are absent.
        binding.radarView.setValues(radarValues)

        // FlavorSeekBar 与数值 TextView 的 ID，顺序与上面的维度一致
        val seekIds = intArrayOf(
            2131363239, 2131363244, 2131363238, 2131363237,
            2131363243, 2131363241, 2131363242, 2131363240
        )
        val labelIds = intArrayOf(
            2131363488, 2131363823, 2131363481, 2131363471,
            2131363808, 2131363505, 2131363530, 2131363493
        )
        // Each slider and label is set from the same index. Missing views are skipped, so a layout
        // without radar sliders binds nothing.
        for (i in 0 until 8) {
            val seekBar = findViewById<FlavorSeekBar?>(seekIds[i])
            if (seekBar != null) {
                seekBar.setProgress(radarValues[i].toInt())
            }
            val progressLabel = findViewById<TextView?>(labelIds[i])
            progressLabel?.text = radarValues[i].toInt().toString()
        }
        // One listener instance, holding both id arrays, serves all eight sliders and calls
        // `onFlavorProgressChanged` with the shared index mapping.
        val progressListener = FlavorSeekBarListener(this, seekIds, labelIds)
        for (i in 0..7) {
            val seekBar = findViewById<FlavorSeekBar?>(seekIds[i])
            seekBar?.setOnProgressChangeListener(progressListener)
        }
    }

    fun saveRecord() {
        // Only mode 1 updates an existing work. Passing `defaultRecordName()` means the name is
        // never null, so `buildParams` never shows the empty-title toast on this path.
        val isUpdate = editMode == 1
        if (!Utils.isNetworkAvailable(this)) {
            ToastUtils.showMsg(this, 2131952634)
            return
        }
        commitBrewData(ShareActivityCallbacks(this, 1), isUpdate, defaultRecordName())
    }

    /**
     * 显示简单的文本输入弹窗
     */
    fun showBeanFieldDialog(
        title: String?,
        existingValue: String?,
        listener: OnCoffeeBeanFieldChangeListener
    ) {
        // An empty existing value is passed as "", and the add-bean hint text is supplied as the
        // placeholder. The caller's listener is wrapped so it receives the entered value.
        showInputBoxDialog(
            title,
            if (TextUtils.isEmpty(existingValue)) "" else existingValue,
            getString(R.string.txt_open_bean_add),
            "",
            ShareActivityCallbacks(listener, 15),
            1,
            30
        )
    }

    private fun applyOrientation(orientation: Int) {
        // `windowMode` is stored first because `configureDialogWindow` reads it when
        // `AppDialogWindowPolicy.refresh` runs at the end. Landscape window setup is handed to
        // `LandscapeWindowInsets`. Portrait draws edge to edge with stable layout flags and leaves
        // the bars visible.
        windowMode = orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LandscapeWindowInsets.configureWindow(this, true)
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        }
        AppDialogWindowPolicy.refresh(this)
    }

    fun refreshInsets() {
        // Without root insets, the keyboard flag keeps its last value, but the bottom bar and
        // margin are still updated.
        val insets = ViewCompat.getRootWindowInsets(binding.root)
        if (insets != null) {
            imeVisible = isImeVisible(insets)
        }
        updateBottomMargin()
        // Padding is applied here only when no input is tracked in `focusedInputs`.
        if (insets != null && focusedInputs.isEmpty()) {
            applyWindowInsets(insets)
        }
    }

    // 横屏且键盘弹出（或正在执行 insets 动画）时隐藏底部栏并去掉底部边距
    fun updateBottomMargin() {
        // The footer becomes INVISIBLE rather than GONE, so its layout space is kept while the
        // scroll view's bottom margin drops to 0. Portrait always restores the footer and
        // `defaultBottomMargin`.
        val orientation = resources.configuration.orientation
        val compact = orientation == Configuration.ORIENTATION_LANDSCAPE && (imeVisible || !focusedInputs.isEmpty())
        val bottomVisibility = if (compact) View.INVISIBLE else View.VISIBLE
        if (binding.footerRow.visibility != bottomVisibility) {
            binding.footerRow.visibility = bottomVisibility
        }
        val layoutParams = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
        val bottomMargin = if (compact) 0 else defaultBottomMargin
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin
            binding.scrollView.layoutParams = layoutParams
        }
    }

    private fun refreshOrientation() {
        // The setting read defaults to 0 when absent, which counts as auto-rotate off. The
        // coordinator is given the scale type (single when not double), the auto-rotate state and
        // the current physical orientation.
        val orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PhysicalOrientation.LANDSCAPE
        } else {
            PhysicalOrientation.PORTRAIT
        }
        val singleScale = !Utils.isDoubleScale()
        val autoRotate = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
        displayHelper.onEligibilityChanged(singleScale, autoRotate, orientation)
    }

    /**
     * `commitBrewData` takes this callback, and the add or update request callback passes it a
     * result string and the work id.
     */
    interface OnCommitBrewDataOk {
        fun onCommit(result: String?, workId: Int)
    }

    interface OnCoffeeBeanFieldChangeListener {
        fun onChanged(value: String?)
    }

    /**
     * 多选弹窗
     */
    fun showFlavorSheet() {
        // The fallback path runs when no preset categories have loaded. Built-in presets fill the
        // candidate list only if it is empty, and they are marked as fixed tags in the dialog.
        if (this.allFlavors.isEmpty()) {
            // 兜底默认口味
            val defaultFlavors = ArrayList<String>()
            Collections.addAll(
                defaultFlavors,
                *UIUtils.getApp().getResources().getStringArray(R.array.flavor_presets)
            )

            if (this.flavorOptions.isEmpty()) {
                this.flavorOptions.addAll(defaultFlavors)
            }

            // 把当前选中但候选列表中没有的口味也加入候选列表
            for (selected in this.selectedFlavors) {
                if (!this.flavorOptions.contains(selected)) {
                    this.flavorOptions.add(selected)
                }
            }

            val flavorSelectDialog = TagsSelectorDialog(
                this, getString(R.string.local_title_create_recipe_flavor_detail),
                this.flavorOptions,
                this.selectedFlavors,
                DialogDismissListener(10),
                DialogDismissListener(11),
                ShareActivityCallbacks(this, 14),
                100000,
                ""
            )
            flavorSelectDialog.setFixedTags(defaultFlavors)
            flavorSelectDialog.show()
            return
        }
        // Once preset categories exist, the Compose picker is used instead, with the current
        // selection. Its result returns through the callback.
        ComposeFlavorPickerDialog.show(
            this,
            this.allFlavors,
            this.selectedFlavors,
            ShareActivityCallbacks(this, 12)
        )
    }

    /**
     * 重建风味标签
     */
    fun toggleFlavorList(selected: ArrayList<String>, options: ArrayList<String>) {
        // The passed lists become the activity's state, and later mutation by the caller shows up
        // here.
        this.selectedFlavors = selected
        this.flavorOptions = options

        // All chips are removed and rebuilt from `selected`, so every call fully redraws the tag
        // row.
        binding.tagFlexbox.removeAllViews()

        // 编辑模式下的标签带删除图标，可点击
        val editing = editMode == 1

        for (flavor in selected) {
            val view = TextView(this)
            view.setText(flavor)
            view.setTextSize(12f)
            // Padding and the 28/24 margins are raw pixels, not dp, unlike the icon sizes
            // converted with `dp2px` below.
            view.setPadding(16, 12, 16, 12)
            view.setBackgroundResource(R.drawable.bg_flavor_chip)
            view.setTextColor(Color.parseColor("#FF7A33"))
            // 应用字体
            AppFontManager.install(view)

            // In mode 1, each chip is wrapped with a small icon. The wrapper takes the background
            // and the click, which carries the flavor string, and the inner text loses its own
            // background and padding.
            if (editing) {
                val layout = LinearLayout(this)
                layout.orientation = LinearLayout.HORIZONTAL
                layout.setBackgroundResource(R.drawable.bg_flavor_chip)
                layout.gravity = Gravity.CENTER_VERTICAL

                view.setBackgroundResource(0)
                view.setPadding(0, 0, 0, 0)
                layout.addView(
                    view,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                val imageView = ImageView(this)
                imageView.setImageResource(R.drawable.icon_cp6)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                val params = LinearLayout.LayoutParams(UIUtils.dp2px(10.0f), UIUtils.dp2px(10.0f))
                params.setMargins(UIUtils.dp2px(4.0f), 0, 0, 0)
                layout.addView(imageView, params)

                layout.setOnClickListener(AdapterClickRouter(11, this@ShareActivity, flavor))

                val layoutFlavorChip = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutFlavorChip.setMargins(0, 0, 28, 24)
                layout.layoutParams = layoutFlavorChip

                binding.tagFlexbox.addView(layout)
            } else {
                val layoutFlavorChip = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                layoutFlavorChip.setMargins(0, 0, 28, 24)

                view.setLayoutParams(layoutFlavorChip)

                binding.tagFlexbox.addView(view)
            }
        }

        // 如果没有选中的口味，显示提示
        if (selected.isEmpty()) {
            val tip = TextView(this)
            tip.setText(R.string.txt_add_flavor)
            tip.setTextSize(12f)
            tip.setBackgroundResource(R.drawable.bg_flavor_chip_add)
            tip.setTextColor(resources.getColor(2131099808))
            tip.gravity = Gravity.CENTER_VERTICAL

            val layoutFlavorChip = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dp2px(32.0f)
            )
            layoutFlavorChip.setMargins(0, 2, 28, 28)
            tip.setLayoutParams(layoutFlavorChip)

            // 应用字体
            AppFontManager.install(tip)

            // 设置点击事件，点击后可以添加口味
            binding.tagFlexbox.addView(tip)
            tip.setOnClickListener(ShareClickListener(this, 12))
        }
    }
}

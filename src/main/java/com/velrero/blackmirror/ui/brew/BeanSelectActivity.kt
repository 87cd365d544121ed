/*
 * Lets the user pick one coffee bean, or none, from the list the view model returns for ownership
 * "current", and hands the choice back to the caller. onCreate reads any bean passed in under
 * "selected_bean", wires the views, then observes beansState. The search text and the sort menu
 * both re-query through setListQuery, and each new list refills beanList and re-finds the chosen
 * bean by id to highlight it. The inner adapter binds each row and toggles the choice on tap,
 * keeping selectedPosition and selectedBean in step until confirm returns selectedBean.
 */
package com.velrero.blackmirror.ui.brew

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.domain.model.AgeingStatus
import com.velrero.blackmirror.bean_warehouse.ui.BeanWarehouseViewModel
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActivity
import com.velrero.blackmirror.common.AppFontManager
import com.velrero.blackmirror.common.ImageLoader
import com.velrero.blackmirror.common.UIUtils
import com.velrero.blackmirror.ui.BaseApplication

import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

@AndroidEntryPoint
class BeanSelectActivity : HiltComponentActivity() {

    /**
     * Every resource and string lookup made by this activity goes through the context returned by
     * BaseApplication.wrapContext, because it replaces the base context before onCreate runs.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(BaseApplication.wrapContext(newBase))
    }
    
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var dateFilterView: TextView? = null
    private var countView: TextView? = null
    /**
     * Public Java field, like handler, pendingSearchRunnable and searchDelayMillis below, so code
     * outside this class can reach it directly.
     */
    @JvmField var searchInput: EditText? = null
    private var tvSortType: TextView? = null
    private var ivSearchClear: View? = null
    
    private val beanList = ArrayList<CoffeeBeanItem>()
    /**
     * Index in beanList of the highlighted row, or -1 for none; it only holds for the current list
     * contents and is recomputed by the observer after every reload.
     */
    private var selectedPosition = -1
    private var selectedBean: CoffeeBeanItem? = null // 当前已选中的咖啡豆
    private var sortType = 0 // 0: 全部, 1: 烘焙日期, 2: 养豆时间, 3: 剩余克重

    private var adapter: BeanSelectAdapter? = null
    lateinit var viewModel: BeanWarehouseViewModel
    private var sortPopup: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bean_select_brew_style)
        AppFontManager.install(window.decorView)

        selectedBean = intent.getSerializableExtra("selected_bean") as CoffeeBeanItem?
        
        window.navigationBarColor = getResources().getColor(R.color.menu_background_not_empty, theme)
        recyclerView = findViewById(R.id.rv_bean_list)
        emptyView = findViewById(R.id.emptyView)
        dateFilterView = findViewById(R.id.tvDateFilter)
        countView = findViewById(R.id.tvBrewHistoryCountLabel)
        searchInput = findViewById(R.id.etBeanSearch)
        tvSortType = findViewById(R.id.tvSortType)
        ivSearchClear = findViewById(R.id.ivSearchClear)
        
        val btnSortArrow = findViewById<ImageView>(R.id.ivSortArrow)
        
        refreshSortLabel()
        ivSearchClear?.setOnClickListener { searchInput?.text?.clear() }
        btnSortArrow?.setOnClickListener { showSortDropdown(it) }
        dateFilterView?.setOnClickListener { }
        
        // 初始化视图
        setupViews()

        // setupViews has already created the adapter, so the first list the observer receives is
        // shown at once.
        viewModel = ViewModelProvider(this)[BeanWarehouseViewModel::class.java]
        viewModel.beansState.observe(this) { items ->
            beanList.clear()
            items.forEach { beanList.add(it) }
            // Rebinds every row with the old selectedPosition; the notifyItemChanged calls below
            // then repaint the old and new highlighted rows.
            adapter?.notifyDataSetChanged()
            updateCountAndEmpty()

            if (selectedBean != null) {
                // Matching by id rather than by object or position keeps the highlight across
                // reloads, e.g. after re-sorting moves the bean from index 0 to 3 the highlight
                // moves with it.
                val idx = beanList.indexOfFirst { it.id == selectedBean?.id }
                if (idx >= 0) {
                    val previous = selectedPosition
                    selectedPosition = idx
                    if (previous >= 0) adapter?.notifyItemChanged(previous)
                    adapter?.notifyItemChanged(selectedPosition)
                } else {
                    // When the bean is missing from the returned list, for example hidden by the
                    // search text, no row is highlighted but selectedBean is kept, so confirm
                    // still returns it and a later list containing it highlights it again.
                    selectedPosition = -1
                }
            }
        }

        // sortType is still 0 here, so this first query carries a null sort field.
        viewModel.setListQuery(
            ownership = "current",
            query = "",
            sortField = sortFieldFromType(sortType)
        )

        // The listener is built with this activity; onDestroy later removes pendingSearchRunnable
        // from handler.
        searchInput?.addTextChangedListener(`BeanSelectActivity$1`(this))

        viewModel.setListQuery(
            ownership = "current",
            query = currentSearch,
            sortField = sortFieldFromType(sortType)
        )
        viewModel.synchronize(forceFetch = false)
    }

    /**
     * Last search text applied; the sort menu reuses it so changing the sort keeps the current
     * filter.
     */
    private var currentSearch = ""
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var pendingSearchRunnable: Runnable? = null
    @JvmField val searchDelayMillis = 300L

    /**
     * Stores the text and re-queries with the current sort; the selection is left alone and
     * re-resolved by id when the new list arrives.
     */
    fun handleSearchText(text: String) {
        currentSearch = text
        viewModel.setListQuery(
            ownership = "current",
            query = currentSearch,
            sortField = sortFieldFromType(sortType)
        )
    }

    private fun setupViews() {
        adapter = BeanSelectAdapter()
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter

        // 添加新豆子按钮
        val addBeanButton = findViewById<View>(R.id.btnAddBean)
        addBeanButton?.setOnClickListener {
            val intent = BeanEditActivity.createIntent(this)
            // The result of the edit screen goes to the ActivityResultHandler registered in
            // addBeanLauncher.
            addBeanLauncher.launch(intent)
        }
        findViewById<View>(R.id.ivBack)?.setOnClickListener { finish() }
        findViewById<View>(R.id.btnConfirm)?.setOnClickListener { finishWithSelectedBean(selectedBean) }

        // 点击空白处收起键盘
        val contentView = findViewById<View>(android.R.id.content)!!
        // Making the root focusable in touch mode and requesting focus gives focus a home other
        // than the search field.
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
        val touchListener = BeanSelectTouchListener(
            this,
            contentView
        )
        contentView.setOnTouchListener(touchListener)
        // The same listener instance is set on both views, so touches over the list are handled
        // like touches on the rest of the screen.
        recyclerView?.setOnTouchListener(touchListener)
    }
    
    /**
     * Maps the sort menu index to the view model's sort field; 0, and any value outside 1..3,
     * gives null, so no sort field is sent.
     */
    private fun sortFieldFromType(type: Int): String? = when (type) {
        1 -> "baking_date"
        2 -> "number_of_days"
        3 -> "remaining_weight"
        else -> null
    }
    private fun refreshSortLabel() {
        // sortType indexes both arrays, so it must stay within 0..3, the size of LABEL_RES_IDS and
        // ICON_RES_IDS.
        tvSortType?.setText(LABEL_RES_IDS[sortType])
        tvSortType?.setCompoundDrawablesWithIntrinsicBounds(
            ICON_RES_IDS[sortType], 0, 0, 0
        )
        val color = ContextCompat.getColor(this, R.color.main_text)
        // Tints the icon with main_text so each sort icon shows in one color whatever the
        // drawable's own color is.
        tvSortType?.compoundDrawableTintList =
            ColorStateList.valueOf(color)
    }

    private fun showSortDropdown(anchor: View) {
        // A second tap on the arrow while the menu is open closes it instead of building another
        // one.
        sortPopup?.let { if (it.isShowing) { it.dismiss(); return } }

        // Must equal the length of LABEL_RES_IDS and ICON_RES_IDS, since each index i reads both
        // arrays.
        val itemCount = 4
        val popupView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(
                ContextCompat.getColor(this@BeanSelectActivity, R.color.background_white)
            )
            for (i in 0 until itemCount) {
                val item = LayoutInflater.from(this@BeanSelectActivity)
                    .inflate(R.layout.item_brew_history_sort, this, false)
                item.findViewById<TextView>(R.id.tvSortLabel)!!.setText(LABEL_RES_IDS[i])
                item.findViewById<ImageView>(R.id.ivSort)!!.setImageResource(ICON_RES_IDS[i])
                // Marks the row of the active sort so its layout can style it as chosen.
                item.isSelected = (i == sortType)
                item.setOnClickListener {
                    sortPopup?.dismiss()
                    // sortType is set before refreshSortLabel and setListQuery read it;
                    // currentSearch is passed unchanged so the filter survives the new sort.
                    sortType = i
                    refreshSortLabel()
                    viewModel.setListQuery(
                        ownership = "current",
                        query = currentSearch,
                        sortField = sortFieldFromType(sortType)
                    )
                }
                addView(item, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ))
            }
        }

    // 146 dp wide; focusable true lets the popup take touches, and together with
    // isOutsideTouchable a tap outside dismisses it.
    sortPopup = PopupWindow(popupView, px(146), LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            // Shown under anchor and shifted 20 dp down, e.g. 55 px at density 2.75.
            showAsDropDown(anchor, 0, px(20))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sortPopup?.let { if (it.isShowing) it.dismiss() }
        // Removes any delayed search runnable so it never runs after the activity is destroyed.
        pendingSearchRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * Created as a property initializer, so registration happens while the activity is
     * constructed, before it starts, which registerForActivityResult requires.
     */
    private val addBeanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1) as ActivityResultCallback<ActivityResult>
    )

    /**
     * The result is put under the same `"selected_bean"` extra the incoming bean is read from; no
     * selection returns it empty.
     */
    private fun finishWithSelectedBean(bean: CoffeeBeanItem?) {
        setResult(
            android.app.Activity.RESULT_OK,
            Intent().putExtra("selected_bean", bean)
        )
        finish()
    }

    private fun updateCountAndEmpty() {
        // Shows the number of beans in the latest list the observer received, which depends on the
        // search text sent with the query.
        countView?.text = "${beanList.size}"
        emptyView?.visibility = if (beanList.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Converts dp to px and truncates, e.g. 146 dp at density 2.75 is 401.5, giving 401.
     */
    private fun px(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * 咖啡豆选择列表适配器
     */
    private inner class BeanSelectAdapter : RecyclerView.Adapter<BeanSelectAdapter.ViewHolder>() {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = layoutInflater.inflate(R.layout.item_bean_select_brew_style, parent, false)
            return ViewHolder(itemView)
        }

        private fun bindAgeingStatus(tvStatus: TextView, item: CoffeeBeanItem) {
            // A negative raiseDays hides the badge entirely, so status and colors are only worked
            // out for 0 and above.
            if (item.raiseDays < 0) {
                tvStatus.visibility = View.GONE
                return
            }
            tvStatus.visibility = View.VISIBLE
            // Values above 99 use the fixed 99+ string, keeping the badge short; 0..99 are
            // formatted as a number.
            tvStatus.text = if (item.raiseDays > 99) {
                UIUtils.getString(R.string.bean_ageing_99plus_d)
            } else {
                String.format(UIUtils.getString(R.string.bean_ageing_d), item.raiseDays)
            }
            // First match wins: with period 14, raiseDays 10 is GREEN, 30 is BLUE and 60 is RED;
            // if period exceeds 45, a bean stays GREEN until it passes period and never turns
            // BLUE.
            val status = when {
                item.raiseDays <= item.period -> AgeingStatus.GREEN
                item.raiseDays <= 45 -> AgeingStatus.BLUE
                else -> AgeingStatus.RED
            }
            val textColor = when (status) {
                AgeingStatus.GREEN -> Color.parseColor("#10B981")
                AgeingStatus.BLUE -> Color.parseColor("#3B82F6")
                else -> Color.parseColor("#FB3748")
            }
            tvStatus.setTextColor(textColor)
            tvStatus.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = UIUtils.dp2px(10f).toFloat()
                // Alpha 38 of 255, about 15 percent, gives a pale fill of the same hue under a
                // solid 1 dp border in the text color.
                setColor(Color.argb(38, Color.red(textColor), Color.green(textColor), Color.blue(textColor)))
                setStroke(UIUtils.dp2px(1f), textColor)
            }
        }

        // 产地与庄园去除首尾空白后以空格拼接，任一为空则只显示另一个
        private fun joinBeanLocation(origin: String?, garden: String?): String {
            val originText = origin?.trim() ?: ""
            val gardenText = garden?.trim() ?: ""
            if (originText.isEmpty()) return gardenText
            if (gardenText.isEmpty()) return originText
            // e.g. origin " A " and garden "B" give "A B"; when both are blank or null the result
            // is empty.
            return "$originText $gardenText"
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = beanList[position]

            // An empty or null imageUrl skips the loader and sets the placeholder directly;
            // otherwise the same placeholder is handed to the loader.
            if (!TextUtils.isEmpty(item.imageUrl)) {
                ImageLoader.loadImage(holder.ivBeanImage, item.imageUrl, R.drawable.bg_photo_placeholder_coffee_bean_square)
            } else {
                holder.ivBeanImage.setImageResource(R.drawable.bg_photo_placeholder_coffee_bean_square)
            }

            holder.tvBeanName.text = item.name
            holder.tvBeanOrigin.text = joinBeanLocation(item.origin, item.garden)

            if (!TextUtils.isEmpty(item.roastDate)) {
                holder.tvRoastDate.text = String.format(UIUtils.getString(R.string.bean_baking_date_format), item.roastDate)
            } else {
                // Cleared explicitly because a recycled row would otherwise keep the previous
                // bean's date.
                holder.tvRoastDate.text = ""
            }
            bindAgeingStatus(holder.tvBeanStatus, item)
            
            // 设置进度条和重量（根据比例显示）
            holder.progressRemain.progress = item.remainPercent
            
            // 设置剩余重量
            holder.tvBeanRemainWeight.text = String.format(
                Locale.getDefault(),
                UIUtils.getString(R.string.unit_bean_remain),
                item.remainWeight
            )
            
            // 设置总重量
            holder.tvBeanTotalWeight.text = String.format(
                Locale.getDefault(),
                UIUtils.getString(R.string.unit_bean_total),
                item.totalWeight
            )
            
            // 设置冰冻标签显示
            holder.ivIceTag.visibility = if (item.isFrozen) View.VISIBLE else View.GONE

            // 设置选中状态
            val isSelected = position == selectedPosition
            // Both branches set a background because a recycled row keeps whatever background its
            // previous bind left.
            if (isSelected) {
                holder.itemView.setBackgroundResource(R.drawable.selected_outlet_background_bean_select_activity)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selectable_item_background_white_bg_15)
            }

            holder.itemView.setOnClickListener {
                // Read at click time instead of using position, which can be stale once rows are
                // inserted or removed after this bind.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val clickedItem = beanList[adapterPosition]
                    // Tapping the chosen bean again clears the choice; the id comparison also
                    // works when selectedBean came in through the intent as a different object.
                    if (selectedBean != null && clickedItem.id == selectedBean?.id) {
                        // 反选 (取消选中，视作选择了无豆子)
                        val oldPos = selectedPosition
                        selectedPosition = -1
                        selectedBean = null
                        // Only the old row needs repainting, since no row is highlighted
                        // afterwards.
                        if (oldPos >= 0) notifyItemChanged(oldPos)
                    } else {
                        // 选中新的豆子
                        val oldPos = selectedPosition
                        selectedPosition = adapterPosition
                        selectedBean = clickedItem
                        if (oldPos >= 0) notifyItemChanged(oldPos)
                        // The old row is repainted to lose its highlight and the new one to gain
                        // it; oldPos is skipped when nothing was highlighted.
                        notifyItemChanged(selectedPosition)
                    }
                }
            }
        }

        override fun getItemCount(): Int = beanList.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each !! throws when the row is created if item_bean_select_brew_style lacks that id,
             * so every id here must exist in that layout.
             */
            val ivBeanImage: ImageView = itemView.findViewById(R.id.iv_bean_image)!!
            val ivIceTag: ImageView = itemView.findViewById(R.id.iv_ice_tag)!!
            val tvBeanName: TextView = itemView.findViewById(R.id.tv_bean_name)!!
            val tvBeanOrigin: TextView = itemView.findViewById(R.id.tv_bean_origin)!!
            val tvRoastDate: TextView = itemView.findViewById(R.id.tv_roast_date)!!
            val tvBeanStatus: TextView = itemView.findViewById(R.id.tv_bean_status)!!
            val tvBeanRemainWeight: TextView = itemView.findViewById(R.id.tv_bean_remain_weight)!!
            val tvBeanTotalWeight: TextView = itemView.findViewById(R.id.tv_bean_total_weight)!!
            val progressRemain: ProgressBar = itemView.findViewById(R.id.progress_remain)!!
        }
    }

    companion object {
        /**
         * Index i pairs with LABEL_RES_IDS[i] and sortFieldFromType(i), so the order of both
         * arrays must match those sort types.
         */
        @JvmField val ICON_RES_IDS = intArrayOf(
            R.drawable.ic_sort_all,
            R.drawable.ic_date,
            R.drawable.ic_sort_ripe_days,
            R.drawable.ic_sort_rest,
        )
        private val LABEL_RES_IDS = intArrayOf(
            R.string.brew_sort_all,
            R.string.filter_days,
            R.string.brew_sort_ripe_days,
            R.string.brew_sort_remaining_weight,
        )
    }
}

/*
 * Lays out the flavor-picker bottom sheet in three parts: a drag handle, a header with cancel,
 * title and done actions, and a two-pane body. The left pane is a category column and the right
 * pane shows either flavor chips or custom-tag management. Selection, navigation and
 * toast-throttle state live in MutableState and SnapshotStateList objects supplied by the caller.
 * Every click mutates that shared state, and Compose recomposes the sheet from it.
 * selectedCategoryIndex decides the right pane: -1 shows custom tags, and any other value shows
 * displayedSubCategories. Done reaches onConfirm only after checks on the selection count, the
 * custom-tag count and, when the tags changed, the server save.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import android.content.Context
import android.os.SystemClock
import android.text.InputFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.beans.FlavorCategory
import app.beans.FlavorSubCategory
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import com.velrero.blackmirror.views.CommonInputBoxDialog
import com.velrero.blackmirror.views.InvalidCharFilter
import com.velrero.blackmirror.views.ToastDialog2

/**
 * 风味选择底部弹层的内容布局。
 *
 * @property onDismissRequest 关闭弹层。
 * @property sheetTitle 弹层标题的字符串资源 ID。
 * @property selectedFlavors 当前选中的风味。
 * @property maxSelectionCount 最多可选数量。
 * @property customTags 自定义标签列表。
 * @property context 上下文。
 * @property savedCustomTags 已保存到服务器的自定义标签。
 * @property onConfirm 确认回调。
 * @property selectionLimitMessage 选中数量超限的 Toast 提示。
 * @property navigationListWidth 左侧导航列宽度（dp）。
 * @property selectedCategoryIndex 选中的主分类索引（null=全部，-1=自定义）。
 * @property categories 风味分类列表。
 * @property displayedSubCategories 当前展示的子分类列表。
 * @property lastCustomTagLimitToastAt 上次提示自定义标签数量已达上限的时间（elapsedRealtime）。
 */
internal class FlavorPickerSheetContent(
    private val onDismissRequest: () -> Unit,
    private val sheetTitle: Int,
    private val selectedFlavors: MutableState<List<String>>,
    private val maxSelectionCount: Int,
    private val customTags: SnapshotStateList<String>,
    private val context: Context,
    private val savedCustomTags: List<String>,
    private val onConfirm: (List<String>) -> Unit,
    private val selectionLimitMessage: String,
    private val navigationListWidth: Float,
    private val selectedCategoryIndex: MutableState<Int?>,
    private val categories: List<FlavorCategory>,
    private val displayedSubCategories: List<FlavorSubCategory>,
    private val lastCustomTagLimitToastAt: MutableState<Long>,
) {
    /**
     * 渲染弹层视图。
     */
    @Composable
    operator fun invoke() {
        // The fixed SheetMaxHeight gives the weighted body Row below a bounded space to fill after
        // the handle and header take their share.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(SheetMaxHeight)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A decorative 40×4 dp rounded bar with no click handling.
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color(0xFF3A3A3C)),
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(49.dp)
                    .drawBehind {
                        // The divider's stroke is centred on dividerY, so the line is lifted half
                        // a stroke above the bottom edge to keep it fully inside the box. At
                        // density 2 the stroke is 1 px, so a 98 px tall box draws the line at y =
                        // 97.5.
                        val dividerY = size.height - 0.5.dp.toPx() / 2f
                        drawLine(
                            color = Color(0x991F1F22),
                            start = Offset(0f, dividerY),
                            end = Offset(size.width, dividerY),
                            strokeWidth = 0.5.dp.toPx(),
                        )
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // Cancel only calls onDismissRequest and leaves selectedFlavors and customTags as
                // they are. Because clickable comes before padding, the padded area is part of the
                // touch target.
                appText(
                    text = stringResource(com.velrero.blackmirror.R.string.general_cancel),
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable(onClick = onDismissRequest)
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    color = Color(0xFF9CA3AF),
                    fontSize = 16.sp,
                )
                appText(
                    text = stringResource(sheetTitle),
                    modifier = Modifier.align(Alignment.Center),
                    color = AppThemeColors.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The keys are the state holders themselves, not their values. The lambda reads
                // selectedFlavors.value and customTags at click time, so it always sees the
                // current selection without being rebuilt.
                val onConfirmClick = remember(selectedFlavors, maxSelectionCount, customTags, context, savedCustomTags, onConfirm, selectionLimitMessage) {
                    {
                        // The selection-count check runs first, and a selection exactly at
                        // maxSelectionCount is accepted. With max 3, three selected flavors pass
                        // and four show selectionLimitMessage.
                        if (selectedFlavors.value.size <= maxSelectionCount) {
                            // More than 50 custom tags blocks confirming with the max-reached
                            // toast, while exactly 50 passes. onAddTag refuses new tags once 50
                            // exist, so adding alone cannot go past 50.
                            if (customTags.size > 50) {
                                ToastDialog2.showResource(context, com.velrero.blackmirror.R.string.custom_flavor_tag_max_reached)
                            } else if (customTags.toList() == savedCustomTags ||
                                Utils.updateCustomFlavorTagsToServer(context, customTags)
                            ) {
                                // This is reached in two cases: customTags equals savedCustomTags
                                // element by element and in the same order, or
                                // updateCustomFlavorTagsToServer returned true. The ||
                                // short-circuits, so unchanged tags never trigger the server call.
                                // A false result leaves the sheet open without calling onConfirm.
                                onConfirm(selectedFlavors.value)
                            }
                        } else {
                            // Over the limit, nothing is saved or confirmed; only the supplied
                            // message is shown.
                            ToastDialog2.showMessage(context, selectionLimitMessage)
                        }
                    }
                }
                appText(
                    text = stringResource(com.velrero.blackmirror.R.string.general_done),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clickable(onClick = onConfirmClick)
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    color = AppThemeColors.Accent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // weight(1f) gives this Row all of the Column's fixed height left after the handle and
            // the 49 dp header.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The navigation column's width comes from navigationListWidth, read as dp. The 48
                // dp bottom padding lets the last entries scroll clear of the sheet's bottom edge.
                LazyColumn(
                    modifier = Modifier
                        .width(navigationListWidth.dp)
                        .fillMaxHeight()
                        .background(Color(0xFF0A0A0C))
                        .border(0.5.dp, Color(0xFF242428)),
                    contentPadding = PaddingValues(bottom = 48.dp),
                ) {
                    buildCategoryList(categories, selectedCategoryIndex)
                }
                // Only -1 switches to custom-tag management. null and every category index show
                // the sub-category list built from displayedSubCategories.
                if (selectedCategoryIndex.value != -1) {
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(Color(0xFF151517)),
                        contentPadding = PaddingValues(20.dp, 20.dp, 20.dp, 48.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                    ) {
                        // Keys combine position and name, so two sub-categories with the same name
                        // at indexes 0 and 3 still get distinct keys, "0-x" and "3-x".
                        itemsIndexed(
                            items = displayedSubCategories,
                            key = { index, item -> subCategoryKey(index, item) },
                        ) { _, item ->
                            SubCategoryItem(
                                item,
                                maxSelectionCount,
                                selectedFlavors,
                                context,
                                selectionLimitMessage
                            )
                        }
                    }
                } else {
                    // Custom tags follow the same rules as catalogue flavors. A selected tag is
                    // removed, and an unselected one is added only while below maxSelectionCount.
                    val onToggleCustomTag = remember(selectedFlavors, maxSelectionCount, context, selectionLimitMessage) {
                        { tag: String -> toggleFlavorTag(maxSelectionCount, context, selectionLimitMessage, selectedFlavors, tag) }
                    }
                    // At 50 or more custom tags the add dialog is not opened. Instead a limit
                    // toast is shown, throttled through lastCustomTagLimitToastAt.
                    val onAddTag = remember(customTags, context, selectedFlavors, maxSelectionCount, selectionLimitMessage) {
                        {
                            if (customTags.size >= 50) {
                                val now = SystemClock.elapsedRealtime()
                                // A toast appears only if at least 2000 ms of elapsedRealtime have
                                // passed since the last one, and only a shown toast updates the
                                // stamp. With the stamp at 10000, a click at 11500 stays silent
                                // and a click at 12000 toasts and moves the stamp to 12000.
                                if (now - lastCustomTagLimitToastAt.value >= 2000L) {
                                    ToastDialog2.showResource(context, com.velrero.blackmirror.R.string.custom_flavor_tag_max_reached)
                                    lastCustomTagLimitToastAt.value = now
                                }
                            } else {
                                // Below the limit, an input dialog is opened with an empty initial
                                // text. Its confirm listener receives customTags and a
                                // TagSelectionCallback built from the same limit, context, message
                                // and selection state that this sheet uses.
                                val addDialog = CommonInputBoxDialog(
                                    context,
                                    context.getString(com.velrero.blackmirror.R.string.flavor_add_title),
                                    "",
                                    context.getString(com.velrero.blackmirror.R.string.user_editor_nick_name_hint),
                                    context.getString(com.velrero.blackmirror.R.string.general_cancel),
                                    DismissDialogClickListener(),
                                    context.getString(com.velrero.blackmirror.R.string.general_done),
                                    CommonInputConfirmListener(customTags, TagSelectionCallback(maxSelectionCount, context, selectionLimitMessage, selectedFlavors, 0)),
                                    1,
                                    20,
                                )
                                addDialog.needChineseIMHint = false
                                // Assigning filters replaces any filters the EditText already had.
                                addDialog.inputField.filters = arrayOf<InputFilter>(
                                    WidthLimitInputFilter(),
                                    InvalidCharFilter(),
                                )
                                // Filters are installed before show(), so they apply from the
                                // first keystroke.
                                addDialog.show()
                            }
                        }
                    }
                    // Deleting goes through removeCustomTag, which updates both the tag list and
                    // the selection.
                    val onDeleteTag = remember(customTags, selectedFlavors) {
                        { tag: String -> removeCustomTag(customTags, selectedFlavors, tag) }
                    }
                    // Reading selectedFlavors.value here subscribes this composition to selection
                    // changes, so the chips recompose whenever any toggle assigns a new list.
                    CustomTagManagementContent(
                        customTags = customTags,
                        selected = selectedFlavors.value,
                        onTagEdit = onToggleCustomTag,
                        onAddTag = onAddTag,
                        onTagRemove = onDeleteTag,
                    )
                }
            }
        }
    }

    /**
     * 生成分类列表的稳定 key。
     *
     * @param index 分类索引。
     * @param item 分类数据。
     * @return 稳定的列表 key。
     */
    private fun categoryKey(index: Int, item: FlavorCategory): Any = "$index-${item.name}"

    /**
     * 生成子分类列表的稳定 key。
     *
     * @param index 子分类索引。
     * @param item 子分类数据。
     * @return 稳定的列表 key。
     */
    private fun subCategoryKey(index: Int, item: FlavorSubCategory): Any = "$index-${item.name}"

    // Static, as TagSelectionCallback calls them.
    companion object {
        /**
         * 切换风味标签选中状态。
         *
         * @param maxSelectionCount 最多可选数量。
         * @param context 上下文。
         * @param selectionLimitMessage 选中数量超限的 Toast 提示。
         * @param selectedFlavors 当前选中的风味。
         * @param tag 要切换的标签。
         */
        @JvmStatic fun toggleFlavorTag(
            maxSelectionCount: Int,
            context: Context,
            selectionLimitMessage: String,
            selectedFlavors: MutableState<List<String>>,
            tag: String,
        ) {
            // A selected tag is always removed. An unselected tag is added only below the limit.
            // With max 3 and [a, b, c] selected, toggling d shows the toast and toggling b leaves
            // [a, c].
            if (tag in selectedFlavors.value) {
                // minus and plus build new List instances, and assigning one to value is what
                // notifies Compose. -= drops only the first occurrence of tag.
                selectedFlavors.value -= tag
            } else {
                if (selectedFlavors.value.size >= maxSelectionCount) {
                    ToastDialog2.showMessage(context, selectionLimitMessage)
                } else {
                    selectedFlavors.value += tag
                }
            }
        }

        /**
         * 添加自定义标签并选中。
         *
         * @param maxSelectionCount 最多可选数量。
         * @param context 上下文。
         * @param selectionLimitMessage 选中数量超限的 Toast 提示。
         * @param selectedFlavors 当前选中的风味。
         * @param newTag 待添加的标签。
         */
        @JvmStatic fun addCustomTag(
            maxSelectionCount: Int,
            context: Context,
            selectionLimitMessage: String,
            selectedFlavors: MutableState<List<String>>,
            newTag: String,
        ) {
            // Unlike toggleFlavorTag, this never removes; it only appends newTag while the
            // selection is below the limit. With max 3, two selected flavors grow to three, and
            // three selected trigger the toast instead.
            if (selectedFlavors.value.size < maxSelectionCount) {
                selectedFlavors.value += newTag
            } else {
                ToastDialog2.showMessage(context, selectionLimitMessage)
            }
        }
    }

    /**
     * 删除自定义标签并从选中列表中移除。
     *
     * @param customTags 自定义标签列表。
     * @param selectedFlavors 当前选中的风味。
     * @param tag 待删除的标签。
     */
    private fun removeCustomTag(
        customTags: SnapshotStateList<String>,
        selectedFlavors: MutableState<List<String>>,
        tag: String,
    ) {
        // The tag is removed from customTags first and then from the selection, so a deleted tag
        // is not left checked. SnapshotStateList.remove drops only the first matching element.
        customTags.remove(tag)
        if (tag in selectedFlavors.value) selectedFlavors.value -= tag
    }

    /**
     * 构建分类左侧导航列表。
     *
     * @param categories 分类列表。
     * @param selectedCategoryIndex 当前选中的分类索引。
     */
    private fun LazyListScope.buildCategoryList(
        categories: List<FlavorCategory>,
        selectedCategoryIndex: MutableState<Int?>,
    ) {
        // The list order is "all", then the categories, then "custom". The two fixed keys contain
        // no hyphen, while every categoryKey starts with digits and a hyphen, such as "0-fruity",
        // so the keys cannot collide.
        item(key = "all") {
            AllCategoryItem(selectedCategoryIndex)
        }
        itemsIndexed(
            items = categories,
            key = { index, item -> categoryKey(index, item) },
        ) { index, item ->
            CategoryItem(index, item, selectedCategoryIndex)
        }
        item(key = "custom") {
            CustomCategoryItem(selectedCategoryIndex)
        }
    }

    /**
     * 渲染“全部”分类导航项。
     *
     * @param selectedCategoryIndex 当前选中的分类索引。
     */
    @Composable
    private fun AllCategoryItem(selectedCategoryIndex: MutableState<Int?>) {
        // "All" is highlighted only while the index is null, and clicking it resets the index to
        // null.
        FlavorCategoryNavigationItem(
            categoryName = stringResource(com.velrero.blackmirror.R.string.flavors_all),
            isSelected = selectedCategoryIndex.value == null,
            onClick = remember(selectedCategoryIndex) {
                { selectedCategoryIndex.value = null }
            },
        )
    }

    /**
     * 渲染“自定义”分类导航项。
     *
     * @param selectedCategoryIndex 当前选中的分类索引。
     */
    @Composable
    private fun CustomCategoryItem(selectedCategoryIndex: MutableState<Int?>) {
        // Custom is represented by -1, which no category position can equal because itemsIndexed
        // indexes start at 0.
        FlavorCategoryNavigationItem(
            categoryName = stringResource(com.velrero.blackmirror.R.string.bean_flavor_custom),
            isSelected = selectedCategoryIndex.value == -1,
            onClick = remember(selectedCategoryIndex) {
                { selectedCategoryIndex.value = -1 }
            },
        )
    }

    /**
     * 渲染单个风味大分类导航项。
     *
     * @param index 分类索引。
     * @param item 分类数据。
     * @param selectedCategoryIndex 当前选中的分类索引。
     */
    @Composable
    private fun CategoryItem(
        index: Int,
        item: FlavorCategory,
        selectedCategoryIndex: MutableState<Int?>,
    ) {
        // index is the category's position in categories, so a selected index of 2 highlights the
        // third category.
        FlavorCategoryNavigationItem(
            categoryName = item.name,
            isSelected = selectedCategoryIndex.value == index,
            onClick = remember(selectedCategoryIndex, index) {
                { selectedCategoryIndex.value = index }
            },
        )
    }

    /**
     * 渲染单个风味子分类及风味标签网格。
     *
     * @param item 子分类数据。
     * @param maxSelectionCount 最多可选数量。
     * @param selectedFlavors 当前选中的风味。
     * @param context 上下文。
     * @param selectionLimitMessage 选中数量超限的 Toast 提示。
     */
    @Composable
    private fun SubCategoryItem(
        item: FlavorSubCategory,
        maxSelectionCount: Int,
        selectedFlavors: MutableState<List<String>>,
        context: Context,
        selectionLimitMessage: String,
    ) {
        // Each sub-category shows its name as a small header above a wrapping grid of its flavors,
        // with 10 dp spacing in both directions.
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            appText(
                text = item.name,
                color = Color(0xFF9CA3AF),
                fontSize = 11.sp,
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item.flavors.forEach { flavor ->
                    val isChecked = flavor in selectedFlavors.value
                    // The same toggle rules as toggleFlavorTag are repeated inline. The lambda is
                    // remembered per flavor together with the limit settings.
                    val onToggle = remember(selectedFlavors, flavor, maxSelectionCount, context, selectionLimitMessage) {
                        {
                            // Membership is checked against selectedFlavors.value at click time
                            // rather than the isChecked value captured at composition. Two quick
                            // taps therefore act on the latest selection.
                            if (flavor in selectedFlavors.value) {
                                selectedFlavors.value -= flavor
                            } else {
                                if (selectedFlavors.value.size >= maxSelectionCount) {
                                    ToastDialog2.showMessage(context, selectionLimitMessage)
                                } else {
                                    selectedFlavors.value += flavor
                                }
                            }
                        }
                    }
                    SelectableFlavorChip(
                        text = flavor,
                        selected = isChecked,
                        onClick = onToggle,
                    )
                }
            }
        }
    }
}

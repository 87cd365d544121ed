/*
 * Builds a bottom-sheet flavor picker with four parts: a left navigation column (all, each
 * FlavorCategory, custom), a right pane of selectable flavor chips or editable custom tags, a
 * footer that lists the selection next to a confirm button, and a dialog for adding or renaming
 * custom tags. FlavorPickerBottomSheet owns all the state: the selection list, the chosen
 * category, the custom tag list and a serial that resets the dialog input. It passes values and
 * callbacks down to the chip and navigation composables, which keep no state of their own. The
 * custom tag pane and the dialog send every add, rename or remove to
 * Utils.updateCustomFlavorTagsToServer as the full tag list. The selection leaves the sheet only
 * through onConfirm.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

import app.beans.FlavorCategory

/**
 * Draws a dashed pill outline behind a centered label and calls onClick on a tap. The caller's
 * modifier comes first in the chain, so the caller sets the width and this code adds the fixed
 * 36dp height.
 */
@Composable
internal fun AddCustomTagButton(onClick: () -> Unit, modifier: Modifier) {
    // Remembered so one effect is reused across recompositions. The intervals are 6px drawn and
    // then a 4px gap, given in pixels rather than dp, so the dash length does not scale with
    // density.
    val dashEffect = remember { PathEffect.dashPathEffect(floatArrayOf(6f, 4f), 0f) }
    Box(
        modifier = modifier
            .height(36.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color.Transparent)
            .drawBehind {
                // The outline is drawn by hand so the stroke can carry the dash effect. The 18dp
                // radius is half the 36dp height, which gives fully round ends.
                drawRoundRect(
                    color = Color(0xFF9AA0AF),
                    style = Stroke(width = 1.dp.toPx(), pathEffect = dashEffect),
                    cornerRadius = CornerRadius(18.dp.toPx())
                )
            }
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        appText(
            text = stringResource(R.string.bean_warehouse_add_tag_action),
            color = Color(0xFF9CA3AF),
            fontSize = 13.sp,
            maxLines = 1
        )
    }
}

/**
 * Pill chip whose background, border and text colors switch between accent tints and neutral
 * colors according to selected. It only reports taps and keeps no selection of its own.
 */
@Composable
internal fun SelectableFlavorChip(
    text: String, selected: Boolean, onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(if (selected) AppThemeColors.Accent.copy(alpha = 0.1f) else Color.Transparent)
            .border(
                width = 1.dp,
                color = if (selected) AppThemeColors.Accent.copy(alpha = 0.5f) else Color(0xFF374151),
                shape = RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        appText(
            text = text,
            color = if (selected) AppThemeColors.Accent else Color(0xFFD1D5DB),
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}

/**
 * Same look as SelectableFlavorChip, with a trailing × that calls onRemove. A tap anywhere else on
 * the chip calls onClick.
 */
@Composable
internal fun CustomTagChip(text: String, selected: Boolean, onClick: () -> Unit, onRemove: () -> Unit) {
    Row(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(if (selected) AppThemeColors.Accent.copy(alpha = 0.1f) else Color.Transparent)
            .border(
                width = 1.dp,
                color = if (selected) AppThemeColors.Accent.copy(alpha = 0.5f) else Color(0xFF374151),
                shape = RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        appText(
            text = text,
            color = if (selected) AppThemeColors.Accent else Color(0xFFD1D5DB),
            fontSize = 12.sp,
            maxLines = 1
        )
        // The × has its own clickable nested inside the Row's, so a tap on it goes to onRemove and
        // not to onClick.
        appText(
            text = "×",
            modifier = Modifier
                .padding(start = 14.dp)
                .clickable(onClick = onRemove),
            color = if (selected) AppThemeColors.Accent else Color(0xFFD1D5DB),
            fontSize = 16.sp
        )
    }
}

/**
 * Full-width navigation row at least 44dp tall. When selected it gets a darker background, a 3dp
 * accent bar on its left edge and a white label.
 */
@Composable
internal fun FlavorCategoryNavigationItem(categoryName: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(if (isSelected) Color(0xFF151517) else Color.Transparent)
            .clickable(onClick = onClick)
            .drawBehind {
                if (isSelected) {
                    // size.copy keeps the full row height and narrows the width to 3dp, so the bar
                    // runs down the whole left edge.
                    drawRect(color = AppThemeColors.Accent, size = size.copy(width = 3.dp.toPx()))
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The label is centered through its own align, which overrides the box's TopStart. Long
        // names are cut to one line with an ellipsis.
        appText(
            text = categoryName,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp),
            color = if (isSelected) AppThemeColors.White else Color(0xFF6B7280),
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Cap on the picker's whole column height. The chip area gets whatever is left after the title and
 * the footer.
 */
internal val SheetMaxHeight: Dp = 400.dp

/**
 * Matches any single Unicode punctuation character. validateCustomTag rejects a whole tag if it
 * contains even one.
 */
internal val PunctuationRegex = Regex("\\p{P}")

/**
 * Lists custom tags as chips followed by a full-width add button. A chip is marked selected when
 * its tag is in selected. It only forwards taps to the three callbacks and changes nothing itself.
 */
@Composable
internal fun CustomTagManagementContent(
    customTags: List<String>,
    selected: List<String>,
    onTagEdit: (String) -> Unit,
    onAddTag: () -> Unit,
    onTagRemove: (String) -> Unit
) {
    // The 48dp bottom padding leaves space below the add button once the list is scrolled to the
    // end.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF151517)),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(
            start = 20.dp,
            top = 20.dp,
            end = 20.dp,
            bottom = 48.dp
        )
    ) {
        items(customTags) { tag ->
            Box(modifier = Modifier.padding(bottom = 10.dp)) {
                // Tapping the chip opens it for editing rather than toggling it, so the selected
                // look here is display only.
                CustomTagChip(
                    text = tag,
                    selected = tag in selected,
                    onClick = { onTagEdit(tag) },
                    onRemove = { onTagRemove(tag) }
                )
            }
        }
        item {
            AddCustomTagButton(
                onClick = onAddTag,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Takes the categories and a starting selection and hands the final list to onConfirm.
 * maxSelection caps the number of chosen items, custom tags included. The selection keeps the
 * order in which items were added.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlavorPickerBottomSheet(
    categories: List<FlavorCategory>,
    initialSelection: List<String>,
    onDismissRequest: () -> Unit,
    onConfirm: (List<String>) -> Unit,
    maxSelection: Int = 10
) {
    val context = LocalContext.current
    // Title with the limit formatted in. It is also shown as the toast when the limit is reached.
    val constraintTitle = stringResource(R.string.bean_warehouse_flavor_select_title_constraint, maxSelection)
    // The confirm label is chosen once from the initial selection: add when it is empty, done
    // otherwise. It does not change as the user selects.
    val confirmResId = if (initialSelection.isEmpty()) R.string.bean_warehouse_confirm_add else R.string.bean_warehouse_confirm_done

    // Copied into a new list and keyed on initialSelection, so a new initial list from the caller
    // resets the sheet's selection. Edits made here never touch the caller's list.
    val selected = remember(initialSelection) { mutableStateOf(initialSelection.toList()) }
    // null shows every category, -1 shows the custom tags, any other value is a category index
    val selectedCategory = remember(categories) { mutableStateOf(categories.indices.firstOrNull()) }
    // Every flavor name across all subcategories. It is used only to tell which initial selections
    // are custom.
    val knownFlavors = remember(categories) { categories.flatMap { it.subCategories.flatMap { sub -> sub.flavors } }.toSet() }

    // Remembered with no key, so it is read once while the sheet stays composed.
    val customTags = remember { Utils.getCustomFlavorTags() }
    // Selected flavors that are not in any category are treated as custom tags
    val allCustomTags = remember(customTags, categories, initialSelection) {
        val result = customTags!!.toMutableList()
        // Example: stored tags [a] and initial selection [x, a, k], where k is a category flavor,
        // give result [a, x].
        for (tag in initialSelection) {
            if (tag !in knownFlavors && tag !in result) {
                result.add(tag)
            }
        }
        result
    }

    // Mutable copy that the UI edits. A new allCustomTags key replaces its contents with that
    // list.
    val customTagsState = remember(allCustomTags) {
        mutableStateListOf<String>().apply { addAll(allCustomTags) }
    }
    // Bumped on every dialog opening. The dialog's input state is keyed on it.
    val validationSerial = remember { mutableStateOf(0L) }

    // Subcategories for the right pane. -1 gives none, because the custom tags take over the pane.
    // An index gives that category's subcategories, and an index out of range gives an empty list.
    // null gives every category's subcategories in order. Example: with three categories, 1 gives
    // categories[1].subCategories.
    val visibleFlavorChips = remember(categories, selectedCategory.value) {
        if (selectedCategory.value == -1) {
            emptyList()
        } else {
            selectedCategory.value?.let { categories.getOrNull(it)?.subCategories ?: emptyList() }
                ?: categories.flatMap { it.subCategories }
        }
    }

    // Labels of all navigation entries in the order the column draws them. They are used only to
    // size the column.
    val navigationCategories = listOf(
        stringResource(R.string.bean_warehouse_flavor_category_all),
        *(categories.map { it.name }.toTypedArray()),
        stringResource(R.string.bean_warehouse_flavor_category_custom)
    )

    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // This must match the 14sp used by FlavorCategoryNavigationItem, on the same theme text style
    // (its letter spacing) that appText draws with, or the measured widths will not fit the
    // rendered text.
    val style = LocalTextStyle.current.merge(TextStyle(fontSize = 14.sp))
    // Width of the navigation column: widest label plus padding, at most 100dp
    val tabContainerWidth = remember(navigationCategories, density) {
        // The 32dp matches the label's 16dp horizontal padding on each side. Example: a widest
        // label of 50dp gives 82dp, and one of 80dp gives 112dp, which is capped to 100dp.
        navigationCategories.maxOfOrNull { label ->
            with(density) { textMeasurer.measure(AnnotatedString(label), style).size.width.toDp() }
        }?.let { (32.dp + it).coerceAtMost(100.dp) } ?: 100.dp
    }

    // The dialog flags live inside the sheet content. The local functions below read and write
    // both these and the outer state.
    LockedBottomSheet(backgroundColor = AppThemeColors.White) {
        val dialogVisible = remember { mutableStateOf(false) }
        val editingTag = remember { mutableStateOf<String?>(null) }

        // Returns the trimmed tag, or null when it is blank or contains punctuation. For example,
        // "  Cocoa  " becomes "Cocoa" and "a,b" gives null. A null makes submitCustomTag return
        // early.
        fun validateCustomTag(tag: String): String? {
            val cleaned = tag.trim()
            if (cleaned.isEmpty()) return null
            if (cleaned.contains(PunctuationRegex)) return null
            return cleaned
        }

        // Removing always works. Adding is refused with a toast once the selection holds
        // maxSelection items. The list is replaced rather than mutated, so the state change
        // triggers recomposition.
        fun toggleFlavor(flavor: String) {
            if (flavor in selected.value) {
                selected.value = selected.value - flavor
                return
            }
            if (selected.value.size >= maxSelection) {
                Toast.makeText(context, constraintTitle, Toast.LENGTH_SHORT).show()
                return
            }
            selected.value = selected.value + flavor
        }

        // A null tagToEdit means add mode, and a tag means rename mode with the input pre-filled.
        // The serial is bumped before showing, so the input resets even when the same tag is
        // edited twice in a row.
        fun showAddTagDialog(tagToEdit: String? = null) {
            editingTag.value = tagToEdit
            validationSerial.value += 1
            dialogVisible.value = true
        }

        fun submitCustomTag(inputText: String) {
            // Invalid input returns here and leaves the dialog open with the text as typed.
            val normalized = validateCustomTag(inputText) ?: return
            val oldTag = editingTag.value
            // Editing renames the tag in place, both in the tag list and in the selection, so its
            // position and selected state are kept. Renaming onto another existing tag merges the
            // two into that tag. If the old tag is no longer in the list, nothing changes, but the
            // dialog still closes.
            if (oldTag != null) {
                val index = customTagsState.indexOfFirst { it == oldTag }
                if (index >= 0) {
                    // Example: with tags [a, b] and selection [a, b], renaming a to b maps the
                    // selection to [b, b], distinct makes it [b], and a is removed from the tags.
                    // Renaming a to c instead gives tags [c, b] and selection [c, b].
                    val remainedSelection = selected.value.map { if (it == oldTag) normalized else it }.distinct()
                    if (normalized != oldTag && normalized in customTagsState) {
                        customTagsState.removeAt(index)
                    } else {
                        customTagsState[index] = normalized
                    }
                    selected.value = remainedSelection
                    // The whole updated list is sent after a rename.
                    Utils.updateCustomFlavorTagsToServer(context, customTagsState.toList())
                }
            } else {
                // Add mode does not duplicate an existing tag and sends nothing in that case. The
                // tag is still selected below if there is room.
                if (normalized !in customTagsState) {
                    customTagsState.add(normalized)
                    Utils.updateCustomFlavorTagsToServer(context, customTagsState.toList())
                }
                // Unlike toggleFlavor, a full selection here skips selecting the new tag without a
                // toast.
                if (normalized !in selected.value && selected.value.size < maxSelection) {
                    selected.value = selected.value + normalized
                }
            }
            dialogVisible.value = false
        }

        // Title, then the navigation and content row, which takes the remaining height through
        // weight, then the footer. The whole column is capped at SheetMaxHeight.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = SheetMaxHeight)
        ) {
            appText(
                text = constraintTitle,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 16.dp),
                color = Color(0xFF18191E),
                fontSize = 16.sp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Each category's position in categories is stored directly in selectedCategory.
                // The first entry stores null and the last stores -1.
                LazyColumn(
                    modifier = Modifier
                        .width(tabContainerWidth)
                        .fillMaxHeight()
                        .background(Color(0xFF222630)),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    item {
                        FlavorCategoryNavigationItem(
                            categoryName = stringResource(R.string.bean_warehouse_flavor_category_all),
                            isSelected = selectedCategory.value == null
                        ) {
                            selectedCategory.value = null
                        }
                    }
                    itemsIndexed(categories) { index, category ->
                        FlavorCategoryNavigationItem(
                            categoryName = category.name,
                            isSelected = selectedCategory.value == index
                        ) {
                            selectedCategory.value = index
                        }
                    }
                    item {
                        FlavorCategoryNavigationItem(
                            categoryName = stringResource(R.string.bean_warehouse_flavor_category_custom),
                            isSelected = selectedCategory.value == -1
                        ) {
                            selectedCategory.value = -1
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .background(Color(0xFF151517))
                ) {
                    // Custom tag pane. Editing and adding go through the dialog. Removing a tag
                    // also drops it from the selection and sends the updated list.
                    if (selectedCategory.value == -1) {
                        CustomTagManagementContent(
                            customTags = customTagsState,
                            selected = selected.value,
                            onTagEdit = { showAddTagDialog(it) },
                            onAddTag = { showAddTagDialog() },
                            onTagRemove = { tag ->
                                selected.value = selected.value - tag
                                val index = customTagsState.indexOf(tag)
                                if (index != -1) {
                                    // The tag is removed only if it is still in the list, but the
                                    // list is sent to the server either way.
                                    customTagsState.removeAt(index)
                                }
                                Utils.updateCustomFlavorTagsToServer(context, customTagsState.toList())
                            }
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 6.dp)
                        ) {
                            // One FlowRow per subcategory wraps its chips with 8dp gaps. Selection
                            // is matched by name, so a flavor that appears in several
                            // subcategories shows the same selected state on every chip.
                            items(visibleFlavorChips) { subCategory ->
                                FlowRow(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    subCategory.flavors.forEach { flavor ->
                                        SelectableFlavorChip(
                                            text = flavor,
                                            selected = flavor in selected.value,
                                            onClick = { toggleFlavor(flavor) }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF222630))
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the selection in its current order, joined by commas. It is empty when
                // nothing is selected.
                appText(
                    text = selected.value.joinToString(", "),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 13.sp
                )
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(AppThemeColors.Accent)
                        .clickable {
                            // The selection is read before onDismissRequest runs, so onConfirm
                            // gets the list as it stood at the tap, whatever dismissing does to
                            // this state.
                            val currentSelected = selected.value
                            onDismissRequest()
                            onConfirm(currentSelected)
                        }
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    appText(
                        text = stringResource(id = confirmResId),
                        color = AppThemeColors.White,
                        fontSize = 14.sp
                    )
                }
            }
        }

        if (dialogVisible.value) {
            // A new serial resets the input for every opening of the dialog
            val inputText = remember(validationSerial.value) { mutableStateOf(editingTag.value ?: "") }
            // Dismissing from outside the dialog only hides it and leaves the tags and the
            // selection unchanged.
            Dialog(onDismissRequest = { dialogVisible.value = false }) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(AppThemeColors.White)
                        .padding(20.dp)
                ) {
                    appText(
                        text = stringResource(R.string.bean_warehouse_add_tag_action),
                        color = Color(0xFF18191E),
                        fontSize = 16.sp
                    )
                    BasicTextField(
                        value = inputText.value,
                        onValueChange = { inputText.value = it },
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        // The empty field shows what goes in it (it has no outline of its own).
                        decorationBox = { innerTextField ->
                            Box {
                                if (inputText.value.isEmpty()) {
                                    appText(stringResource(R.string.bean_custom_tag_hint), color = Color(0xFF6B7280), fontSize = 14.sp)
                                }
                                innerTextField()
                            }
                        }
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // Cancel only hides the dialog. The serial gives the next opening a fresh
                        // input.
                        appText(
                            text = stringResource(android.R.string.cancel),
                            modifier = Modifier.clickable { dialogVisible.value = false },
                            color = Color(0xFF6B7280),
                            fontSize = 14.sp
                        )
                        // OK submits the raw text. submitCustomTag trims and validates it and
                        // closes the dialog only when the input is valid.
                        appText(
                            text = stringResource(android.R.string.ok),
                            modifier = Modifier
                                .padding(start = 24.dp)
                                .clickable { submitCustomTag(inputText.value) },
                            color = AppThemeColors.Accent,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

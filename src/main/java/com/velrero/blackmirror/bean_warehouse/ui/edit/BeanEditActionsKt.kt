/*
 * Shows a full-screen currency picker. It reads a comma-separated currency list from a raw
 * resource once per context, filters it by the search text against the code and the name in the
 * app language, and groups the matches by the code's first letter. The groups render in a lazy
 * list under a search field; a row reports its code through onCurrencyPicked, and the back button
 * calls onBack. While the search is blank, a letter rail on the right scrolls the list to each
 * group's header, using indices computed from the same grouping that builds the list.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.common.Utils
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * A selectable row with the label on the left, the code in a fixed 34dp column and a fixed 18dp
 * slot that shows a check only when selected, so the code column lines up whether or not the row
 * is selected. Selected rows use the accent color and a faint accent background.
 */
@Composable fun CurrencyOptionRow(option: CurrencyOption, label: String, selected: Boolean, onClick: () -> Unit) { Row(Modifier.fillMaxWidth().height(56.dp).background(if (selected) AppThemeColors.Accent.copy(alpha = 0.08f) else Color.Transparent).clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) { appText(text = label, modifier = Modifier.weight(1f), color = if (selected) AppThemeColors.Accent else AppThemeColors.White, fontSize = 14.sp, maxLines = 1); appText(text = option.code, modifier = Modifier.width(34.dp), color = if (selected) AppThemeColors.Accent else AppThemeColors.Secondary, fontSize = 12.sp, textAlign = TextAlign.End); Spacer(Modifier.width(10.dp)); Box(Modifier.width(18.dp), contentAlignment = Alignment.Center) { if (selected) { Icon(Icons.Filled.Check, null, Modifier.size(18.dp), AppThemeColors.Accent) } } }
}

/**
 * A single-line search box. The placeholder is drawn inside the decoration box only while the text
 * is empty, and inner() is drawn after it in every case, so the editable text and cursor are
 * always present.
 */
@Composable fun CurrencySearchField(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit) { BasicTextField(value = value, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth().height(44.dp).clip(RoundedCornerShape(10.dp)).background(Color(0xFF1A1A1C)).border(1.dp, AppThemeColors.Primary, RoundedCornerShape(10.dp)).padding(horizontal = 14.dp), textStyle = TextStyle(color = AppThemeColors.White, fontSize = 13.sp), singleLine = true, cursorBrush = SolidColor(AppThemeColors.Accent), decorationBox = { inner -> Box(contentAlignment = Alignment.CenterStart) { if (value.text.isEmpty()) appText(stringResource(R.string.bean_currency_search_placeholder), color = AppThemeColors.Secondary, fontSize = 13.sp); inner() } }) }

@Composable
fun CurrencySelectionScreen(selectedKey: String, onBack: () -> Unit, onCurrencyPicked: (String) -> Unit) {
    val context = LocalContext.current
    // Read once on first composition with no key, so a language change while this screen stays
    // composed does not switch the shown names.
    val isChinese = remember { Utils.isChineseAppLanguage() }
    // Keyed on context, so the resource is parsed again only when the context changes, not on each
    // recomposition.
    val currencies = remember(context) {
        // Any failure reading or parsing the resource yields an empty list, and the screen then
        // shows the no-match message.
        runCatching {
            // The first line is skipped as a header. After parsing, distinctBy keeps the first row
            // for each uppercased code, and the result is sorted by code. toList runs inside
            // useLines, so the whole sequence is consumed before the reader is closed.
            context.resources.openRawResource(R.raw.currency_list).bufferedReader().useLines { lines ->
                lines.drop(1)
                    .map { line -> line.split(',').map { it.trim() } }
                    .mapNotNull { fields ->
                        val code = fields.getOrNull(4)?.takeIf(String::isNotBlank) ?: return@mapNotNull null
                        // Column 4 holds the code, 5 the Chinese name and 6 the English name, and
                        // lines with a missing or blank code are dropped. The English name falls
                        // back to the uppercased code, and the Chinese name falls back to the
                        // English name and then the code, so neither is blank. For example, fields
                        // "usd", "" and "US Dollar" give USD, US Dollar, US Dollar.
                        CurrencyOption(
                            code = code.uppercase(Locale.ROOT),
                            nameEn = fields.getOrNull(6).orEmpty().ifBlank { code.uppercase(Locale.ROOT) },
                            nameZh = fields.getOrNull(5).orEmpty().ifBlank { fields.getOrNull(6).orEmpty().ifBlank { code.uppercase(Locale.ROOT) } }
                        )
                    }
                    .distinctBy { it.code }
                    .sortedBy { it.code }
                    .toList()
            }
        }.getOrDefault(emptyList())
    }
    // TextFieldValue keeps the cursor and selection across recompositions, and only its text
    // drives filtering.
    var searchValue by remember { mutableStateOf(TextFieldValue("")) }
    val keyword = searchValue.text
    // Recomputed when the list or the keyword changes. A blank keyword keeps every currency.
    // Otherwise a case-insensitive match on the code or on the name for the current language keeps
    // it, so "jp" matches by code and "yen" by name.
    val filtered = remember(currencies, keyword) {
        currencies.filter { option ->
            val displayName = if (isChinese) option.nameZh else option.nameEn
            keyword.isBlank() || option.code.contains(keyword, ignoreCase = true) || displayName.contains(keyword, ignoreCase = true)
        }
    }
    // Codes are non-blank after parsing, so first() always has a character. groupBy keeps
    // first-appearance order, and because the list is sorted by code, the groups come out
    // alphabetical, which is also the order in which the list renders them.
    val groupedCurrencies = remember(filtered) {
        filtered.groupBy { option -> option.code.first().toString() }
    }
    // Shared by the LazyColumn and the rail's scroll calls.
    val listState = rememberLazyListState()
    // Click handlers cannot suspend, so the scroll calls are launched in this composition-bound
    // scope.
    val coroutineScope = rememberCoroutineScope()
    // List index of each letter's header item: every group takes one header plus its rows.
    val alphabetIndexMap = remember(groupedCurrencies) {
        // Each letter maps to a running index that starts at 1, after the search field, and grows
        // by its group size plus one. For example, groups A with 3 rows and B with 2 give A→1 and B→5.
        groupedCurrencies.keys.fold(linkedMapOf<String, Int>() to 1) { (map, index), letter ->
            map[letter] = index
            map to (index + groupedCurrencies.getValue(letter).size + 1)
        }.first
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF050505)), verticalArrangement = Arrangement.Top) {
        Box(modifier = Modifier.fillMaxWidth().height(58.dp).background(Color.Black).padding(horizontal = 12.dp), contentAlignment = Alignment.TopStart) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart).size(44.dp)) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = AppThemeColors.White, modifier = Modifier.size(22.dp)) }
            appText(text = stringResource(R.string.bean_currency_title), modifier = Modifier.align(Alignment.Center), color = AppThemeColors.White, fontSize = 16.sp)
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Item 0 is always the search field. Header and row items follow in group order,
            // matching the indices in alphabetIndexMap.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(start = 26.dp, top = 12.dp, end = 26.dp, bottom = 24.dp)) {
                item { CurrencySearchField(value = searchValue, onValueChange = { searchValue = it }) }
                // With no groups, a single message item follows the search field instead.
                if (groupedCurrencies.isEmpty()) item { Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) { appText(text = stringResource(R.string.picker_no_match), color = AppThemeColors.Secondary, fontSize = 14.sp) } }
                else groupedCurrencies.forEach { (letter, items) -> item { appText(text = letter, color = AppThemeColors.Accent, fontSize = 14.sp, modifier = Modifier.padding(vertical = 12.dp)) }; items(items) { option -> CurrencyOptionRow(option = option, label = if (isChinese) option.nameZh else option.nameEn, selected = option.code == selectedKey, onClick = { onCurrencyPicked(option.code) }) } }
            }
            // The rail is hidden while a search is typed, so it appears only when every currency
            // is listed.
            if (keyword.isBlank()) {
                Column(
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 74.dp, end = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // One letter for each group, in the map's insertion order. The letter equal to
                    // the first character of selectedKey uses the accent color, and the other
                    // letters use the error color.
                    alphabetIndexMap.keys.forEach { letter ->
                        appText(
                            text = letter,
                            color = if (letter == selectedKey.firstOrNull()?.toString()) AppThemeColors.Accent else AppThemeColors.Error,
                            fontSize = 9.sp,
                            lineHeight = 15.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .clickable {
                                    // The letters come from the map's own keys, so this lookup
                                    // finds a value. The null branch only returns.
                                    val target = alphabetIndexMap[letter] ?: return@clickable
                                    coroutineScope.launch {
                                        // The list animates to the header while it can still move
                                        // forward. Otherwise scrollToItem jumps straight to the
                                        // target.
                                        if (listState.canScrollForward) {
                                            listState.animateScrollToItem(target)
                                        } else {
                                            listState.scrollToItem(target)
                                        }
                                    }
                                }
                                .padding(vertical = 0.dp)
                        )
                    }
                }
            }
        }
    }

}

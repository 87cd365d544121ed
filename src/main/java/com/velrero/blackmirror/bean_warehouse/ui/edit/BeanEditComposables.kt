/*
 * Builds the bean edit screen and the small form widgets it uses: labels, text rows, a decimal
 * field, a top bar, the photo header, the sensory card and chips. BeanEditScreen collects
 * BeanEditViewModel's uiState and loads or clears the form from beanId. It turns view-model
 * events, errors and save success into toasts or navigation. It draws a Scaffold whose body comes
 * from BeanEditScreenContent. Scroll, focus-range and sheet-visibility state live here and are
 * passed down as State objects, so the body can open the roast-date and flavor sheets that this
 * function draws. FieldLabel takes its width from LocalEditStyle, so labels in the same provider
 * scope share one column width.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.ui.components.FlavorPickerBottomSheet
import com.velrero.blackmirror.bean_warehouse.ui.components.RoastDatePickerBottomSheet
import com.velrero.blackmirror.ui.compose.components.ConfirmDialog
import com.velrero.blackmirror.ui.compose.components.theme.ThemeLocals.LocalAppDimensions
import kotlinx.coroutines.delay
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.appTextAnnotated
import com.velrero.blackmirror.ui.compose.components.theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.style.TextAlign
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import coil.load
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.filled.ChevronRight

/**
 * 页面背景色
 */
val PageBackgroundColor = Color(0xFF050505)

val SurfaceColor = Color(0xFF121214)

val MutedTextColor = Color(0xFF4B5563)

/**
 * Width that every FieldLabel uses. Without a provider the default is 0.dp. Because it is a static
 * local, changing the provided value recomposes the whole subtree under the provider.
 */
internal val LocalEditStyle = staticCompositionLocalOf { 0.dp }

/**
 * 说明文字样式
 */
private val CaptionStyle = TextStyle(
    fontSize = 12.sp,
    letterSpacing = 1.sp
)

/**
 * 主界面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BeanEditScreen(
    beanId: Int?,
    defaultImagePath: String?,
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
    viewModel: BeanEditViewModel = hiltViewModel()
) {
    // The State holder is kept as well as the delegated value because the holder itself goes to
    // BeanEditActionFunction and to the content builder.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val kb: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    val dims = LocalAppDimensions.current

    // Measured once per density and label set; see rememberFormLabelWidth for how the widest label
    // plus 10dp is found.
    val maxLabelWidth = rememberFormLabelWidth()

    val scrollState = rememberScrollState()
    // Its visibleHeight and totalHeight are the keys of the restore effect below. It is also
    // handed to the content as formViewportHeight, so both sides read and write the same state.
    val focusRangeState = remember { mutableStateOf(DefaultRange(0, 0)) }
    // True only while the user is dragging the scroll container; it drives the delayed keyboard
    // dismissal below.
    val isDragged by scrollState.interactionSource.collectIsDraggedAsState()
    val interactionSource = remember { MutableInteractionSource() }
    // The sheet flags stay as MutableState objects so the content can open a sheet. The delegated
    // vars below read and write the same state when the sheets close.
    val showFlavorSheetState = remember { mutableStateOf(false) }
    var showFlavorSheet by showFlavorSheetState
    val showDatePickerState = remember { mutableStateOf(false) }
    var showDatePicker by showDatePickerState
    // A counter shared with the content; this screen only passes it down.
    val presetMenuDismissVersion = remember { mutableIntStateOf(0) }
    var showLeaveConfirm by remember { mutableStateOf(false) }
    var dragFocusCount by remember { mutableIntStateOf(0) }
    var restoringFocusRange by remember { mutableStateOf(false) }

    // Remembered per focus manager and keyboard controller. It clears focus, hides the keyboard
    // when a controller exists and resets dragFocusCount. It is used both by the drag effect and
    // by the content as dismissInputOverlays.
    val dismissDrag = remember(focusManager, kb) {
        {
            focusManager.clearFocus()
            kb?.hide()
            dragFocusCount = 0
        }
    }

    // Runs on every change of the viewport heights, but acts only once dragFocusCount reaches 2
    // and no restore is in progress. Resetting the range to (0, 0) changes this effect's keys, so
    // Compose restarts it. Setting dragFocusCount to 0 straight after makes the restarted run skip
    // the body.
    LaunchedEffect(focusRangeState.value.visibleHeight, focusRangeState.value.totalHeight) {
        if (dragFocusCount >= 2 && !restoringFocusRange) {
            restoringFocusRange = true
            focusManager.clearFocus()
            delay(50)
            focusRangeState.value = DefaultRange(0, 0)
            dragFocusCount = 0
            delay(50)
            restoringFocusRange = false
        }
    }

    // remember keyed on viewModel keeps the same callback object across recompositions, so the
    // registered launcher is not rebuilt on every frame.
    val setDetailsExpanded = remember(viewModel) { ActivityResultHandler(viewModel, 1) }
    // This launcher is passed to the content as coverCameraLauncher; its results go to
    // setDetailsExpanded.
    val detailsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), setDetailsExpanded)
    val setFavorite = remember(viewModel) { ActivityResultHandler(viewModel, 0) }
    // This launcher is passed to the content as currencySelectionLauncher; its results go to
    // setFavorite.
    val favoriteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), setFavorite)

    // Runs on first composition and whenever beanId changes. An id loads that bean. A null id
    // clears the form with keepImage = false, so a new bean starts without an image.
    LaunchedEffect(beanId) {
        if (beanId != null) {
            viewModel.loadBeanForEdit(beanId)
        } else {
            viewModel.clear(keepImage = false)
        }
    }

    // Keyed on the flag itself, so the toast and onSaveSuccess fire once when it turns true, not
    // on every recomposition while it stays true.
    LaunchedEffect(uiState.saveSucceeded) {
        if (uiState.saveSucceeded) {
            Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
            onSaveSuccess()
        }
    }

    // Collects for as long as the screen is composed with this view model. Both page-opening
    // events end in onSaveSuccess, the same exit as a normal save.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is BeanEditEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is BeanEditEvent.OpenEnergyPage -> onSaveSuccess()
                is BeanEditEvent.OpenExtractionPage -> onSaveSuccess()
            }
        }
    }

    // Keyed on the error value, so the same message shows only once until the error changes, for
    // example to null and back.
    LaunchedEffect(uiState.error) {
        if (uiState.error != null) {
            Toast.makeText(context, uiState.error, Toast.LENGTH_SHORT).show()
        }
    }

    // A drag must last 300 ms to dismiss the keyboard. If the drag ends sooner, isDragged turns
    // false, this effect restarts and the pending delay is cancelled.
    LaunchedEffect(isDragged) {
        if (isDragged) {
            delay(300)
            dismissDrag()
        }
    }

    // Order of choice: a pending delete always wins and gives null. Next comes a non-blank
    // imageUri. defaultImagePath is used only for an existing bean that is not yet in edit mode or
    // still loading. Example: editing bean 5 while isLoading is true with no imageUri shows
    // defaultImagePath. After loading, with isEditMode true and a blank imageUri, the result is
    // null.
    val effectiveImagePath = if (uiState.deleteImage) null else {
        uiState.imageUri?.takeIf { it.isNotBlank() }
            ?: if (beanId != null && (!uiState.isEditMode || uiState.isLoading)) defaultImagePath else null
    }

    // Ignores taps while a save is running, on top of the button being disabled.
    // The required-field and weight checks run first; only a passing form starts the save.
    val handleSave = {
        if (!uiState.isSaving) {
            // A new action object is built on each tap and called at once. It gets the State
            // holder, not a copy of the current state.
            BeanEditActionFunction(viewModel, context, uiStateHolder, 0)()
        }
    }
    // Shared by the system back gesture and the toolbar arrow. Focus is cleared first. With
    // unsaved changes it only raises the leave dialog and does not navigate.
    val onBackPress = {
        focusManager.clearFocus()
        if (uiState.hasUnsavedChanges) {
            showLeaveConfirm = true
        } else {
            onNavigateBack()
        }
    }

    // Intercepts system back for as long as this screen is composed, so back always goes through
    // onBackPress.
    BackHandler(onBack = onBackPress)

    // The bottom inset is left out, so the Scaffold pads content only at the top and sides.
    val insets = WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)

    // Both app bar colors are transparent, so PageBackgroundColor shows through whether or not the
    // content is scrolled.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.bean_edit_title),
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackPress) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "返回"
                        )
                    }
                },
                actions = {
                    TextButton(
                        onClick = handleSave,
                        enabled = !uiState.isSaving
                    ) {
                        // While saving, the button is disabled and a 20dp spinner takes the place
                        // of the label.
                        if (uiState.isSaving) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                                color = MaterialTheme.colorScheme.primary
                            )
                        } else {
                            Text("保存")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                )
            )
        },
        containerColor = PageBackgroundColor,
        contentWindowInsets = insets
    ) { innerPadding ->
        BeanEditScreenContent(
            scrollState = scrollState,
            pageInteractionSource = interactionSource,
            dismissInputOverlays = dismissDrag,
            formViewportHeight = focusRangeState,
            coverImageUri = effectiveImagePath.orEmpty(),
            appDimensions = dims,
            coverCameraLauncher = detailsLauncher,
            context = context,
            viewModel = viewModel,
            formLabelWidth = maxLabelWidth,
            currencySelectionLauncher = favoriteLauncher,
            uiState = uiStateHolder,
            focusManager = focusManager,
            showRoastDatePicker = showDatePickerState,
            showFlavorDialog = showFlavorSheetState,
            presetMenuDismissVersion = presetMenuDismissVersion,
        ).invoke(innerPadding)
    }

    // Dismissing only closes the sheet. Confirming stores the date in the view model first, then
    // closes it.
    if (showDatePicker) {
        RoastDatePickerBottomSheet(
            uiState.bakingDate,
            { showDatePicker = false },
            { date ->
                viewModel.setRoastDate(date)
                showDatePicker = false
            }
        )
    }

    if (showFlavorSheet) {
        val flavorOptions = uiState.flavorCategories
        // The stored flavor string is split on either listed separator, then trimmed, and blanks
        // are dropped. Example: "Berry, Citrus,," becomes ["Berry", "Citrus"].
        val selectedFlavors = uiState.flavor.split(",", "\uff0c")
            .map { it.trim() }
            .filter { it.isNotBlank() }
        // Options come from uiState.flavorCategories. A confirmed pick replaces the flavor through
        // setFlavor before the sheet closes.
        FlavorPickerBottomSheet(
            flavorOptions,
            selectedFlavors,
            { showFlavorSheet = false },
            { flavors ->
                viewModel.setFlavor(flavors)
                showFlavorSheet = false
            },
        )
    }

    // 未保存离开确认弹窗
    if (showLeaveConfirm) {
        // The negative button only hides the dialog. The positive button calls onNavigateBack
        // directly.
        ConfirmDialog(
            title = stringResource(R.string.bean_edit_leave_confirm_title),
            message = stringResource(R.string.bean_edit_leave_confirm_message),
            negativeText = stringResource(R.string.cancel),
            positiveText = stringResource(R.string.bean_edit_leave_confirm_save),
            onNegative = { showLeaveConfirm = false },
            onPositive = onNavigateBack
        )
    }

    // 复购提醒弹窗
    if (uiState.showDialog) {
        // Shown while uiState.showDialog is true. It has no negative button text and ignores taps
        // outside, so it leaves through the view model's dismiss or confirm handlers.
        ConfirmDialog(
            title = stringResource(R.string.info_repurchase_reminder_title),
            message = stringResource(R.string.info_repurchase_reminder_message),
            negativeText = null,
            positiveText = stringResource(R.string.confirm),
            onNegative = viewModel::dismissRepurchaseReminder,
            onPositive = viewModel::confirmRepurchaseReminder,
            dismissOnClickOutside = false
        )
    }

    // A save refused because the remaining weight is above the total says why.
    if (uiState.showRemainingWeightErrorDialog) {
        // Shown while the view model's flag is set. Its two buttons are wired to handlers built
        // from the view model.
        ConfirmDialog(
            title = stringResource(R.string.bean_remaining_over_total_title),
            message = stringResource(R.string.bean_remaining_over_total_message),
            negativeText = null,
            positiveText = stringResource(R.string.confirm),
            onNegative = remainingWeightDismiss14(viewModel),
            onPositive = remainingWeightDismiss15(viewModel)
        )
    }
}

/**
 * 表单标签的最大宽度（必填项带 " *"），再加 10dp 间距
 */
@Composable
private fun rememberFormLabelWidth(): Dp {
    // Each label is paired with its required flag. Required labels are measured with " *"
    // appended, the same text FieldLabel draws, so the star never overflows the shared width.
    val labelsWithRequired = listOf(
        stringResource(R.string.bean_name_label) to true,
        stringResource(R.string.roast_date_label) to true,
        stringResource(R.string.bean_origin_label) to true,
        stringResource(R.string.bean_region_label) to false,
        stringResource(R.string.bean_varietal_label) to false,
        stringResource(R.string.bean_price_label) to false,
        stringResource(R.string.info_label_bag_weight) to false,
        stringResource(R.string.info_label_net_weight) to false,
        stringResource(R.string.info_label_processing) to false,
        stringResource(R.string.info_label_fermentation) to false,
        stringResource(R.string.flavor_picker_hint) to false,
        stringResource(R.string.form_label_brewing_method) to false,
        stringResource(R.string.recommended_brewing) to false
    )

    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // Same size and line height as FieldLabel, so the measured widths match what is drawn.
    val labelTextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)

    // The list is rebuilt on each composition, but remember compares keys with equals. The
    // measurement therefore reruns only when a string or the density changes. Example: a widest
    // label of 96dp gives 106dp.
    return remember(labelsWithRequired, density) {
        labelsWithRequired.maxOf { (text, isRequired) ->
            val t = if (isRequired) "$text *" else text
            with(density) {
                // The measured width is in pixels; the density turns it into dp.
                textMeasurer.measure(t, labelTextStyle).size.width.toDp()
            }
        } + 10.dp
    }
}

private val accentColor = Color(0xFF0A0A0C)
private val accentColor2 = Color(0xFF1F2937)
private val colorOutline = Color(0x1A3B82F6)

/**
 * Text style of ControlledOneDecimalTextField; its white color is part of the style.
 */
private val FieldCaptionStyle =
    TextStyle(
        color = AppThemeColors.White,
        fontSize = 12.sp,
        lineHeight = 20.sp,
    )

/**
 * A full-width 1dp line used between form rows and card sections.
 */
@Composable
fun CardDivider() {
    Spacer(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(accentColor2),
    )
}

/**
 * Keeps its own TextFieldValue so the cursor and selection survive recomposition, while the parent
 * sees only strings. Every edit is stored locally first and then passed to onValueChange as text.
 */
@Composable
fun ControlledOneDecimalTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    keyboardOptions: KeyboardOptions,
    placeholder: String,
) {
    // Created only on first composition, with the cursor at the end. Later outside changes are
    // handled by the effect below.
    var fieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length),
            ),
        )
    }

    // Keeps the local field state in sync when the external value changes.
    LaunchedEffect(value) {
        // If the incoming value already equals the local text, the current object is kept, so the
        // user's cursor stays put. Otherwise the text is replaced and the cursor moves to the end.
        // Example: the parent resets "12.5" to "", giving an empty field with the cursor at 0.
        fieldValue =
            if (fieldValue.text == value) {
                fieldValue
            } else {
                TextFieldValue(
                    text = value,
                    selection = TextRange(value.length),
                )
            }
    }

    BasicTextField(
        value = fieldValue,
        onValueChange = { next ->
            fieldValue = next
            onValueChange(next.text)
        },
        textStyle = FieldCaptionStyle,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        cursorBrush = SolidColor(AppColors.Accent),
        modifier = modifier,
        decorationBox = { innerTextField ->
            Box {
                // The placeholder is drawn only while the text is empty. innerTextField is
                // composed after it, so the cursor sits on top.
                if (fieldValue.text.isEmpty()) {
                    appText(
                        text = placeholder,
                        color = AccentColor,
                        fontSize = 12.sp,
                    )
                }
                innerTextField()
            }
        },
    )
}

/**
 * A fixed-height bar with the back button at the start, a centered title, and at the end either a
 * spinner while loading or a clickable save label.
 */
@Composable
fun EditTopBar(
    title: String,
    loading: Boolean,
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
) {
    val dimens = LocalAppDimensions.current
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(dimens.topBarHeight)
                .background(PageBackgroundColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // The offset pulls the 50dp touch target left by half of its extra width, (50 - 16) / 2 =
        // 17dp, so the 16dp icon lines up with the page margin. Example: a 20dp margin gives a 3dp
        // offset, and the icon then starts at 20dp.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = dimens.pageHorizontalMargin - (50.dp - 16.dp) / 2).size(50.dp),
        ) {
            // Color.Unspecified leaves the drawable's own colors untinted.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = "返回",
                tint = Color.Unspecified,
                modifier = Modifier.size(16.dp),
            )
        }
        appText(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = AppColors.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W600,
            letterSpacing = 0.4.sp,
            lineHeight = 24.sp,
        )
        // One shared modifier, so the spinner and the save text sit in the same place at the end
        // margin.
        val actionModifier = Modifier.align(Alignment.CenterEnd).padding(end = dimens.pageHorizontalMargin)
        if (loading) {
            CircularProgressIndicator(
                modifier = actionModifier.size(16.dp),
                color = AppColors.Accent,
                strokeWidth = 2.dp,
            )
        } else {
            // Role.Button lets accessibility services announce the text as a button.
            appText(
                text = stringResource(R.string.common_save),
                modifier =
                    actionModifier.clickable(
                        role = Role.Button,
                        onClick = onActionClick,
                    ),
                color = AppColors.Accent,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
            )
        }
    }
}


/**
 * Draws the label on a single line, with a space and an accent-colored star when required. Its
 * width comes from LocalEditStyle, so all labels under one provider form an even column.
 */
@Composable
fun FieldLabel(
    label: String,
    required: Boolean = false,
) {
    val text =
        buildAnnotatedString {
            append(label)
            if (required) {
                append(" ")
                withStyle(SpanStyle(color = AppColors.Accent)) {
                    append("*")
                }
            }
        }
    appTextAnnotated(
        text = text,
        modifier = Modifier.width(LocalEditStyle.current),
        color = AppColors.Secondary,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        maxLines = 1,
    )
}

/**
 * Height 28dp with a 14dp corner radius, half the height, gives fully rounded ends. The fill and
 * border are the accent color at 12% and 50% alpha.
 */
@Composable
fun FlavorChip(label: String) {
    val chipColor = AppColors.Accent
    Box(
        modifier =
            Modifier
                .height(28.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(chipColor.copy(alpha = 0.12f))
                .border(
                    width = 1.dp,
                    color = chipColor.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(14.dp),
                )
                .padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        appText(
            text = label,
            color = chipColor,
            fontSize = 12.sp,
        )
    }
}


private val chipRadius = 12.dp

/**
 * Text and placeholder style of the plain field in FormTextRow.
 */
private val RowCaptionStyle: TextStyle = TextStyle(color = AppThemeColors.White, fontSize = 14.sp)

// A form row: label, text field and optional clickable trailing text, followed by a divider unless hidden.
@Composable
fun FormTextRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLength: Int? = null,
    trailingText: String? = null,
    trailingColor: Color = AppThemeColors.Secondary,
    onTrailingClick: (() -> Unit)? = null,
    required: Boolean = false,
    readOnly: Boolean = false,
    onUnfocused: (() -> Unit)? = null,
    singleLine: Boolean = true,
    decimalInput: Boolean = false,
    hideDivider: Boolean = false,
) {
    // Without a placeholder, the shared input hint string is used.
    val hint = placeholder ?: stringResource(R.string.bean_placeholder_input)
    val editStyle = LocalEditStyle.current
    // Its modifier wraps the whole row column, and the field's focus changes are sent to it.
    val fieldState = rememberKeyboardAvoidance()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(fieldState.modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Minimum height 54dp, with 15dp of vertical padding on each side of the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 54.dp)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FieldLabel(label, required = required)
            Spacer(modifier = Modifier.width(12.dp))
            // The focus callback is remembered on its keys, so the same lambda survives
            // recomposition. Each change is reported to the avoidance state, and onUnfocused runs
            // only when the new state is unfocused.
            val textModifier = Modifier
                .weight(1f)
                .onFocusChanged(
                    fieldState
                        .let { fs ->
                            remember<Function1<FocusState, Unit>>(fs, readOnly, onUnfocused) {
                                { focusState ->
                                    fs.onFocusChanged(focusState.isFocused)
                                    if (!focusState.isFocused) {
                                        onUnfocused?.invoke()
                                    }
                                }
                            }
                        },
                )

            // readOnly, singleLine and RowCaptionStyle are passed only to the plain field below, not
            // to the decimal field.
            if (decimalInput) {
                ControlledOneDecimalTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = textModifier,
                    keyboardOptions = keyboardOptions,
                    placeholder = hint,
                )
            } else {
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = textModifier,
                    readOnly = readOnly,
                    textStyle = RowCaptionStyle,
                    keyboardOptions = keyboardOptions,
                    singleLine = singleLine,
                    cursorBrush = SolidColor(AppThemeColors.Primary),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The hint is shown only while the value is empty, in the same style
                            // as typed text but in colorAccent.
                            if (value.isEmpty()) {
                                appText(text = hint, style = RowCaptionStyle, color = colorAccent)
                            }
                            innerTextField()
                        }
                    },
                )
            }

            // The trailing slot is a fixed 50dp wide. It is clickable only when onTrailingClick is
            // given; otherwise the text is only displayed.
            if (trailingText != null) {
                Box(
                    modifier = Modifier
                        .width(50.dp)
                        .clickable(enabled = onTrailingClick != null) { onTrailingClick?.invoke() },
                    contentAlignment = Alignment.Center,
                ) {
                    appText(
                        text = trailingText,
                        color = trailingColor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                        maxLines = 1,
                    )
                }
            }
        }

        // hideDivider lets the last row of a group skip the bottom line.
        if (!hideDivider) {
            CardDivider()
        }
    }
}

/**
 * Groups the photo header of the edit form.
 */
object BeanEditComposables {
    val HeroBgColor = Color(0xFF121214)

    /**
     * A non-blank image is loaded into a classic ImageView through Coil. A null or blank image
     * falls back to the bundled bean drawable. The upload button is drawn on top at the bottom end
     * in both cases.
     */
    @Composable
    fun ImageHero(
        image: String?,
        sideMargin: Dp,
        onUpload: () -> Unit,
        onRetry: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = sideMargin)
                .aspectRatio(1f / 0.75f)
                .background(HeroBgColor),
            contentAlignment = Alignment.TopStart
        ) {
            if (!image.isNullOrBlank()) {
                val description = stringResource(R.string.beans_edit_photo_preview)
                // factory creates the ImageView once with center-crop. update runs on first
                // composition and on recomposition, reapplying the description and starting a Coil
                // load with crossfade for the current image.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        ImageView(context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            contentDescription = description
                        }
                    },
                    update = { imageView ->
                        imageView.contentDescription = description
                        imageView.load(image) {
                            crossfade(true)
                        }
                    }
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_bean),
                    contentDescription = stringResource(R.string.beans_edit_photo_placeholder_hint),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
            }

            // 右下角更换图片按钮
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 2.dp, bottom = 10.dp)
                    .clickable(onClick = onUpload),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The icon and its label share one clickable Column, so a tap on either calls
                // onUpload.
                Icon(
                    painter = painterResource(R.drawable.ic_camera),
                    contentDescription = stringResource(R.string.beans_edit_photo_replace),
                    modifier = Modifier.size(20.dp),
                    tint = AppThemeColors.White.copy(alpha = 0.85f)
                )
                Spacer(modifier = Modifier.height(4.dp))
                appText(
                    text = stringResource(R.string.beans_edit_photo_replace),
                    color = AppThemeColors.White.copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

// ── Color constants ─────────────────────────────────────────────────────────────

val HeroBackgroundColor = Color(0xFF121214)
val ColorAccent = Color(0xFF0A0A0C)
val AccentColor = Color(0xFF4B5563)
val ColorGold = Color(0xFF1F2937)

// ── Sensory Card ───────────────────────────────────────────────────────────────

@Composable
fun SensoryCard(
    rating: Int,
    tags: String,
    note: String,
    onRatingChange: (Int) -> Unit,
    onTagsClick: () -> Unit,
    onNoteChange: (String) -> Unit,
) {
    // Tags are split, trimmed and filtered the same way as the flavor sheet's selection. A
    // non-empty list switches the header text from the hint string to the count string.
    val tagList = tags.split(",", "，").map { it.trim() }.filter { it.isNotBlank() }
    val tagLabel = if (tagList.isNotEmpty()) R.string.bean_edit_flavor_count else R.string.bean_edit_flavor_hint

    // The avoidance state is used only by the note field below, not by the rating or tag rows.
    val fieldState = rememberKeyboardAvoidance()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(HeroBackgroundColor)
            .border(1.dp, AppThemeColors.Primary, RoundedCornerShape(12.dp))
            .padding(17.dp),
    ) {
        // Header: left title, right stars (composed together)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appText(
                text = stringResource(R.string.bean_edit_rating),
                color = AppThemeColors.Secondary,
                fontSize = 14.sp,
            )
            Spacer(Modifier.weight(1f))
            // The rating and its change callback go straight to starRating; the card keeps no
            // rating state of its own.
            starRating(rating, onRatingChange)
        }

        Spacer(Modifier.height(16.dp))

        CardDivider()

        Spacer(Modifier.height(16.dp))

        // Flavor section header
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appText(
                text = stringResource(R.string.bean_edit_flavor),
                color = AppThemeColors.Secondary,
                fontSize = 14.sp,
            )
            Spacer(Modifier.weight(1f))
            // Only the text is clickable; the chevron next to it is not.
            appText(
                text = stringResource(tagLabel),
                color = AppThemeColors.Secondary,
                fontSize = 12.sp,
                modifier = Modifier.clickable(onClick = onTagsClick),
            )
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AccentColor,
            )
        }

        Spacer(Modifier.height(12.dp))

        // Tags wrap onto new lines with 8dp gaps both ways; the chips come from
        // SensoryTagsContent.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SensoryTagsContent(tags = tagList, onTagsClick)
        }

        Spacer(Modifier.height(16.dp))

        CardDivider()

        Spacer(Modifier.height(16.dp))

        // Note
        appText(
            text = stringResource(R.string.bean_edit_note),
            color = AppThemeColors.Secondary,
            fontSize = 14.sp,
        )

        Spacer(Modifier.height(8.dp))

        // A fixed 80dp box with 13dp inner padding. The avoidance modifier comes before clip and
        // background, so it wraps the whole decorated box. Focus changes are reported to the same
        // avoidance state.
        BasicTextField(
            value = note,
            onValueChange = onNoteChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .then(fieldState.modifier)
                .onFocusChanged { fieldState.onFocusChanged(it.isFocused) }
                .clip(RoundedCornerShape(12.dp))
                .background(ColorAccent)
                .border(1.dp, ColorGold, RoundedCornerShape(12.dp))
                .padding(13.dp),
            textStyle = TextStyle(
                fontSize = 13.sp,
                color = AppThemeColors.White,
                lineHeight = 19.5.sp,
            ),
            cursorBrush = SolidColor(AppThemeColors.Accent),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The placeholder shows only while the note is empty and is drawn under the
                    // editable text.
                    if (note.isEmpty()) {
                        appText(
                            stringResource(R.string.bean_edit_note_placeholder),
                            color = AccentColor,
                            fontSize = 13.sp,
                        )
                    }
                    innerTextField()
                }
            },
        )
    }
}

// ── Small Choice Chip ─────────────────────────────────────────────────────────

@Composable
fun SmallChoiceChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected: an accent fill at 15% alpha with an accent border and text. Unselected:
    // transparent, with an AccentColor border and Secondary text. The 14dp radius, half of the
    // 28dp height, gives pill ends.
    Box(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                if (selected) AppThemeColors.Accent.copy(alpha = 0.15f) else Color.Transparent,
            )
            .border(
                1.dp,
                if (selected) AppThemeColors.Accent else AccentColor,
                RoundedCornerShape(14.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 13.dp),
        contentAlignment = Alignment.Center,
    ) {
        // softWrap false and maxLines 1 keep the label on one line, so the chip grows in width
        // instead of height.
        appText(
            text = label,
            color = if (selected) AppThemeColors.Accent else AppThemeColors.Secondary,
            fontSize = 10.sp,
            lineHeight = 15.sp,
            softWrap = false,
            maxLines = 1,
        )
    }
}
